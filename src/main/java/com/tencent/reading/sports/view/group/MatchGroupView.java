/*
 * Renders the day header of a match schedule list. createView inflates the header layout once and
 * caches its date text, colored tag bar and ad image; bindData then fills them for each group. The
 * group title is parsed as a yyyy-MM-dd date, shown as a relative-day label, and the tag bar is
 * colored by comparing that date with today. An ad image appears only when the group is also a day
 * list carrying an ad picture. Data of any other type hides the whole row.
 */
package com.tencent.reading.sports.view.group;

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
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.DateUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

public class MatchGroupView extends ViewHolderBase {

    private LinearLayout container;
    private View timeTag;
    private TextView matchTime;

    /**
     * Colors are read from resources on every bind that has a non-empty date, not once in
     * createView.
     */
    private int blueColor;
    private int orangeColor;
    private int greenColor;
    private int titleColor;
    private int bgColor;

    /**
     * The image view is driven through adImageProxy, which loads the URL asynchronously and shows
     * a placeholder meanwhile.
     */
    private DLImageView adImageView;
    private DLAsyncImageViewProxy adImageProxy;

    public MatchGroupView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int viewType, int viewPosition,
                           boolean isSelect, boolean isWx, ViewGroup rootView) {
        // createView must run before bindData, since bindData writes to the views cached here with
        // no null checks.
        itemView = layoutInflater.inflate(R.layout.sport_all_list_group_view_layout, rootView, false);
        container = (LinearLayout)itemView.findViewById(R.id.container);
        timeTag = itemView.findViewById(R.id.match_time_tag);
        matchTime = (TextView)itemView.findViewById(R.id.match_time);
        adImageView = (DLImageView) itemView.findViewById(R.id.ad_img_view);
        adImageProxy = new DLAsyncImageViewProxy(context, adImageView, ImageView.ScaleType.CENTER_INSIDE);
        // A clickable but disabled view still takes touch events without reacting to them, so taps
        // on the header are consumed here.
        itemView.setClickable(true);
        itemView.setEnabled(false);
        return itemView;
    }

    @Override
    public void bindData(Object data, Object relateData, int childPosition, int groupPosition,
                         boolean isExpanded, boolean isMatch) {
        if (data instanceof ExpandableGroup) {
            ExpandableGroup expandableGroup = (ExpandableGroup)data;
            String time = expandableGroup.getGroupTitle();
            // An empty title skips the colors, date text and visibility update entirely; the ad
            // handling below still runs.
            if (!TextUtils.isEmpty(time)) {
                blueColor = context.getResources().getColor(R.color.blue_primary);
                orangeColor = context.getResources().getColor(R.color.orange_status);
                greenColor = context.getResources().getColor(R.color.green_status);
                titleColor = context.getResources().getColor(R.color.black_primary);
                bgColor = context.getResources().getColor(R.color.sport_base_bg_color);
                container.setBackgroundColor(bgColor);
                matchTime.setTextColor(titleColor);
                itemView.setVisibility(View.VISIBLE);
                String date = DateUtil.getRelativeDayLabel(time, "yyyy-MM-dd");
                matchTime.setText(date);
                // compareWithToday gives -1, 0 or 1 for a past day, today or a future day; any
                // other result falls back to the same orange used for today.
                switch (DateUtil.compareWithToday(time, "yyyy-MM-dd")) {
                    //小于today
                    case -1:
                        timeTag.setBackgroundColor(blueColor);
                        break;
                    //相等为today
                    case 0:
                        timeTag.setBackgroundColor(orangeColor);
                        break;
                    //大于today
                    case 1:
                        timeTag.setBackgroundColor(greenColor);
                        break;
                    default:
                        timeTag.setBackgroundColor(orangeColor);
                        break;
                }
            }
            // Starting from false means a recycled header that showed an ad before is hidden again
            // when this group has none.
            boolean showAd = false;
            if (data instanceof CompetitionMatchList.DayMatchListInfo) {
                CompetitionMatchList.ScheduleAd ad = ((CompetitionMatchList.DayMatchListInfo)data).ad;
                if(ad != null && !TextUtils.isEmpty(ad.pic)) {
                    showAd = true;
                    adImageProxy.setUrl(ad.pic, ImageType.SMALL_IMAGE, R.drawable.schedule_match_ad_small_icon);
                    ViewGroup.LayoutParams adParams = adImageView.getLayoutParams();
                    if (adParams != null) {
                        // The height is fixed at 18dp and the width follows the ad's
                        // width-to-height ratio: a ratio of 2.5 on a density-2 screen gives a 36px
                        // height and a 90px width.
                        float topHeight = DisplayUtil.dpToPx(18);
                        adParams.width = (int)(ad.getAdWhRatioForFloat() * topHeight);
                    }
                    // Reassigning the params requests a new layout so the changed width is
                    // applied.
                    adImageView.setLayoutParams(adParams);
                    adImageView.setVisibility(View.VISIBLE);
                }
            }
            if (!showAd) {
                adImageView.setVisibility(View.GONE);
            }
        } else {
            // Only ExpandableGroup data counts as a header; anything else collapses the row.
            itemView.setVisibility(View.GONE);
        }
    }

}
