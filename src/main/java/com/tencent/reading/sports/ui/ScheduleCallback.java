/*
 * Adapts a schedule activity to the Dismissible interface, so every dismiss call refreshes that
 * activity.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.sports.view.Dismissible;

class ScheduleCallback implements Dismissible {

    final BaseScheduleActivity activity;

    ScheduleCallback(BaseScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        activity.refresh();
    }

}
