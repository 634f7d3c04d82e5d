// Stand-in for the host app's tag badge builder.
package com.tencent.reading.model.pojo;

public class TagModeUtil {
    public static TagData createTagData(Item item, String channel, String tagMode) {
        return new TagData();
    }
}
