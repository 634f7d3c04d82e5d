// Stand-in for the host app's image view: a plain ImageView.
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DLImageView extends ImageView {
    public DLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
