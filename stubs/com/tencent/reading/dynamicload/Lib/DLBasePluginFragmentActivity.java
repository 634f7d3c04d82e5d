// Stand-in for the host app's plug-in activity base: a plain FragmentActivity.
package com.tencent.reading.dynamicload.Lib;

import android.support.v4.app.FragmentActivity;

public class DLBasePluginFragmentActivity extends FragmentActivity {
    private boolean slideDisabled;

    public void disableSlide(boolean disable) {
        // The stand-in has no swipe-back gesture; the flag is only kept.
        this.slideDisabled = disable;
    }
}
