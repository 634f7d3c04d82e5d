/*
 * NBA schedule source for one team: the same current, older and newer requests as the hot
 * schedule, each carrying teamId and tagged for BaseScheduleFragment's reply routing, and cached
 * under its own schedule type.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.utils.SportsVerticalLog;

public class NBAScheduleFragment extends BaseScheduleFragment {

    /**
     * Defaults to 0; set it before onCreateView, whose background load calls loadData with it.
     */
    private int teamId;

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    protected void loadData() {
        SportsVerticalLog.info("NBAScheduleFragment", "-->getDataFromNet(), mTeamId=" + teamId);
        SportsDataApi.requestNbaMatchList(teamId, "", "0", "sports_hot_schedule_cur", this);
    }

    @Override
    protected void loadHistory() {
        SportsVerticalLog.info("NBAScheduleFragment", "-->getHistoryFromNet(), mTeamId=" + teamId);
        if (adapter != null && matchData != null) {
            SportsDataApi.requestNbaMatchList(teamId, matchData.getOldestDate(), "1", "sports_hot_schedule_per", this);
        }
    }

    @Override
    protected void loadFuture() {
        // Skipped until data exists to supply the latest date.
        if (adapter != null && matchData != null) {
            SportsDataApi.requestNbaMatchList(teamId, matchData.getLatestDate(), "0", "sports_hot_schedule_next", this);
        }
    }

    @Override
    protected String getScheduleType() {
        return "nba_schedule";
    }
}
