// Stand-in for the host app's tag badges of a list item; the plug-in only passes it on.
package com.tencent.reading.model.pojo;

public class TagData {
}
