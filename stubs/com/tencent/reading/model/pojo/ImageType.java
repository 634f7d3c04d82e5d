// Stand-in for the host app's image size classes.
package com.tencent.reading.model.pojo;

public enum ImageType {
    SMALL_IMAGE,
    LARGE_IMAGE
}
