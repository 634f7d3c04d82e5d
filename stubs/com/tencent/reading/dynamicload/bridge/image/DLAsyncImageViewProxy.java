// Stand-in for the host app's async image loader: the loader is not rebuilt, the view shows the default drawable.
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.reading.model.pojo.ImageType;

public class DLAsyncImageViewProxy {
    private final DLImageView view;
    private DLDecodeOption decodeOption;

    public DLAsyncImageViewProxy(Context context, DLImageView view, ImageView.ScaleType scaleType) {
        this.view = view;
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
    }

    public void setDecodeOption(DLDecodeOption option) {
        this.decodeOption = option;
    }

    public void setUrl(String url, ImageType type, int defaultResId) {
        view.setImageResource(defaultResId);
    }

    public void setUrl(String url, ImageType type, int defaultResId, int failResId) {
        view.setImageResource(defaultResId);
    }
}
