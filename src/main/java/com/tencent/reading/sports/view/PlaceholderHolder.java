/*
 * Produces an empty filler row: createView inflates a layout with no bound content, and bindData
 * has nothing to fill, so the row looks the same for any data.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.sports.R;

public class PlaceholderHolder extends ViewHolderBase {

    public PlaceholderHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int count, boolean hasGroup,
            boolean isChild, ViewGroup parent) {
        // Like GroupHeaderHolder, this ignores the passed inflater and inflates through the
        // holder's context.
        itemView = LayoutInflater.from(context).inflate(R.layout.none_view_place_holder,
                parent, false);
        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object childData, int headerPos, int currGroupNum, boolean hasGroup,
            boolean isChild) {

    }
}
