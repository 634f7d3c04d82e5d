/*
 * Lets a list row report whether it can be selected and which view type it uses.
 */
package com.tencent.reading.sports.data;

/**
 * List Item的可选性，类型判定
 */
public interface Selectable {
    boolean isSelectable();

    int getType();
}
