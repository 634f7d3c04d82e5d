/*
 * Defines the contract for list row holders: createView builds the row's view, which each subclass
 * stores in itemView, and bindData then fills it with group and child data for each position.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolderBase {
    protected Context context = null;

    protected View itemView = null;

    public ViewHolderBase(Context context) {
        super();
        this.context = context;
    }

    public abstract View createView(LayoutInflater inflater, int position, int count,
            boolean hasGroup, boolean isChild, ViewGroup parent);

    public abstract void bindData(Object groupData, Object childData,
            int headerPosInGroup, int currGroupNum, boolean hasGroup, boolean isChild);

}
