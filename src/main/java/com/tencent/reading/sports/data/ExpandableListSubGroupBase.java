/*
 * Plain holder whose only member is the public subText field.
 */
package com.tencent.reading.sports.data;

/**
 * A child that GroupHeaderHolder shows as a sub-header with subText.
 */
public class ExpandableListSubGroupBase {
    public String subText;
}
