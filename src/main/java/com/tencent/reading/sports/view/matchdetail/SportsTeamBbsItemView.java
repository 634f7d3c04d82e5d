/*
 * Shows one team forum entry as a logo and a name. `createView` inflates a new row from the
 * holder's context and creates an async proxy for the logo. `bindData` accepts only a
 * `SportsBbsInfoGroup.SportsBBSModuleItem`. It loads the item's icon and name and sets a click
 * listener that opens the item's URL, titled with its name, in a web view when the URL is
 * non-empty.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.matchdetail.SportsBbsInfoGroup;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

public class SportsTeamBbsItemView extends ViewHolderBase {
    private static final String logTag = SportsTeamBbsItemView.class.getSimpleName();

    private LinearLayout itemLayout;
    private DLImageView teamLogoView;
    private DLAsyncImageViewProxy teamLogoProxy;
    private TextView teamNameView;
    private View bottomDivider;
    private SportsBbsInfoGroup.SportsBBSModuleItem moduleItem;

    public SportsTeamBbsItemView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int pageType, int position, boolean isLogView, boolean isFirstItem, ViewGroup parentView) {
        // Inflates from the holder's own context rather than the passed inflater, so each call
        // builds a new view.
        itemView = LayoutInflater.from(context).inflate(R.layout.sports_team_bbs_item, parentView, false);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.sports_team_bbs_item);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        teamLogoView = (DLImageView) itemView.findViewById(R.id.team_logo);
        // The logo is scaled `CENTER_INSIDE`.
        teamLogoProxy = new DLAsyncImageViewProxy(context,teamLogoView, ImageView.ScaleType.CENTER_INSIDE);
        teamNameView = (TextView) itemView.findViewById(R.id.team_name);
        return itemView;
    }

    @Override
    public void bindData(Object param, Object data, int pageType, int position, boolean isLogView, boolean isFirstItem) {
        if (data != null && data instanceof SportsBbsInfoGroup.SportsBBSModuleItem) {
            moduleItem = (SportsBbsInfoGroup.SportsBBSModuleItem)data;

            if (moduleItem != null) {
                // Only one placeholder drawable is passed here, unlike the two passed in the
                // sibling views.
                teamLogoProxy.setUrl(moduleItem.getIcon(), ImageType.SMALL_IMAGE,R.drawable.default_small_logo);
                teamNameView.setText(moduleItem.getName());
                // The listener reads the `moduleItem` field at click time, so it uses the most
                // recently bound item.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(moduleItem.getUrl())) {
                            SportsUtil.openSpecialWebView(context, moduleItem.getUrl(), moduleItem.getName());
                        }
                    }
                });
            }
        }
    }
}
