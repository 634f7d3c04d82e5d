// Stand-in for the host app's network tips bar: a plain, passive view.
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DLNetTipsBar extends View {
    private boolean canChangeTipText;

    public DLNetTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChangeTipText(boolean canChange) {
        this.canChangeTipText = canChange;
    }
}
