// Stand-in for the host app's interface for views that take the channel background.
package com.tencent.reading.dynamicload.Lib.Interface;

import android.graphics.drawable.Drawable;

public interface DLBackgroundInterface {
    void setPluginBackgroud(Drawable drawable);
}
