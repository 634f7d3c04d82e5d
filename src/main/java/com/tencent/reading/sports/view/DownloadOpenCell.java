/*
 * Builds a list cell around a DownloadAndOpenKBSView: createView makes the view and wires its open
 * action to SportsUtils.openQQSports, and bindData pushes the item's title into it and asks it to
 * refresh its state. createView must run before bindData, because both work through rootView.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.sports.data.SportItemData;
import com.tencent.reading.sports.utils.SportsUtils;

public class DownloadOpenCell extends BaseSportCell{

    /**
     * Set from each bound SportItemData; when later data is not a SportItemData, the last value is
     * kept.
     */
    private String jumpUrl = null;

    public DownloadOpenCell(Context context) {
        super(context);
    }


    @Override
    public View createView(LayoutInflater inflater, int section, int position, boolean isExpanded, boolean isEven, ViewGroup parent) {
        DownloadAndOpenKBSView view = new DownloadAndOpenKBSView(context);
        view.setOpenQQSportsListener(new DownloadAndOpenKBSView.OpenQQSportsListener() {
            @Override
            public void onOpenQQSports() {
                SportsUtils.openQQSports(context, 101, null);
            }
        });
        rootView = view;
        return rootView;
    }

    @Override
    public void bindData(Object context, Object data, int section, int position, boolean isExpanded, boolean isEven) {
        // Null or non-SportItemData input leaves the title and jumpUrl unchanged, but the view
        // state is still refreshed below.
        if (data != null && data instanceof SportItemData) {
            updateTitle((((SportItemData) data).getTitle()));
            jumpUrl = ((SportItemData) data).getJumpUrl();
        }
        if( rootView instanceof DownloadAndOpenKBSView)
            ((DownloadAndOpenKBSView)rootView).updateState();
    }

    /**
     * Does nothing until createView has set rootView to a DownloadAndOpenKBSView.
     */
    public void updateTitle(String title){
        if( rootView instanceof DownloadAndOpenKBSView)
            ((DownloadAndOpenKBSView)rootView).setTitle(title);
    }
}
