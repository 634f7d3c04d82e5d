/*
 * Supplies a list row built from DownloadAndOpenKBSView, whose open action launches the sports app
 * through SportsUtil. createView must run before bindData, because bindData and setTitle only act
 * once itemView holds that view. bindData copies the row's primary text into the view's title and
 * keeps the secondary text in subtitle.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.sports.data.SelectableText;
import com.tencent.reading.sports.utils.SportsUtil;

public class DownloadAndOpenKbsHolder extends ViewHolderBase {

    private String subtitle = null;


    public DownloadAndOpenKbsHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int count, boolean hasGroup,
            boolean isChild, ViewGroup parent) {
        DownloadAndOpenKBSView view = new DownloadAndOpenKBSView(context);
        view.setOpenQQSportsListener(new DownloadAndOpenKBSView.OpenQQSportsListener() {

            @Override
            public void onOpenQQSports() {
                // The 101 code and the null third argument are passed to SportsUtil unchanged;
                // their meaning is defined there.
                SportsUtil.openSportsApp(context, 101, null);
                
            }
        });
        itemView = view;
        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object childData, int headerPos, int currGroupNum, boolean hasGroup,
            boolean isChild) {
        if (childData != null && childData instanceof SelectableText) {
            setTitle(((SelectableText) childData).getPrimaryText());
            subtitle = ((SelectableText) childData).getSecondaryText();
        }

        // This runs on every bind, even when childData is not a SelectableText, so the view
        // refreshes its state each time the row is shown.
        if (itemView instanceof DownloadAndOpenKBSView) {
            ((DownloadAndOpenKBSView) itemView).updateState();
        }
    }


    public void setTitle(String title) {
        if (itemView instanceof DownloadAndOpenKBSView) {
            ((DownloadAndOpenKBSView) itemView).setTitle(title);
        }
    }

}
