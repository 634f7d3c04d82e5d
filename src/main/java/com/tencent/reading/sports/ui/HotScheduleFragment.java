/*
 * Hot-schedule source: loadData fetches the current list, and older or newer pages start from the
 * oldest or latest date in matchData, each tagged so that BaseScheduleFragment's HTTP callbacks
 * route the reply.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.utils.SportsVerticalLog;

public class HotScheduleFragment extends BaseScheduleFragment {

    @Override
    protected void loadData() {
        SportsDataApi.requestHotList("", "0", "sports_hot_schedule_cur", this);
    }

    @Override
    protected void loadHistory() {
        SportsVerticalLog.info("HotScheduleFragment", "getHistoryFromNet ...");
        // No page request is sent until data exists, since the start date comes from matchData.
        if (adapter != null && matchData != null) {
            SportsDataApi.requestHotList(matchData.getOldestDate(), "1", "sports_hot_schedule_per", this);
        }
    }

    @Override
    protected void loadFuture() {
        SportsVerticalLog.info("HotScheduleFragment", "getFutureFromNet ...");
        if (adapter != null && matchData != null) {
            SportsDataApi.requestHotList(matchData.getLatestDate(), "0", "sports_hot_schedule_next", this);
        }
    }

    @Override
    protected String getScheduleType() {
        return "hot_schedule";
    }
}
