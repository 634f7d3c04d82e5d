// Stand-in for the host app's image decode options.
package com.tencent.reading.dynamicload.bridge.image;

public class DLDecodeOption {
    public int width;
    public int height;
    public boolean centerCrop;
}
