/*
 * Selectable row that also supplies primary and secondary display text.
 */
package com.tencent.reading.sports.data;

/**
 * 含有主次信息(primary text, secondary text)的Item类型
 */
public interface SelectableText extends Selectable {
    public String getPrimaryText();

    public String getSecondaryText();
}
