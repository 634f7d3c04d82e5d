// Stand-in for the host app's per-article counters bean, filled by fastjson.
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class Id implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String comments;
    public String video_hits;
    public String day;
    public String night;
    public String width;
    public String special;

    public String getId() {
        return id;
    }

    public String getComments() {
        return comments;
    }

    public String getVideo_hits() {
        return video_hits;
    }

    public String getDay() {
        return day;
    }

    public String getNight() {
        return night;
    }

    public String getWidth() {
        return width;
    }

    public String getSpecial() {
        return special;
    }
}
