/*
 * Hot schedule screen that only supplies its layout; the base activity does all the reading,
 * fragment setup and refreshing.
 */
package com.tencent.reading.sports.ui;

import android.os.Bundle;

import com.tencent.reading.sports.R;

/**
 * 热门赛事列表
 */
public class HotScheduleActivity extends BaseScheduleActivity {
    private static final String logTag = HotScheduleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the base class builds
        // its views and fragment.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_hot_schedule_layout;
    }
}
