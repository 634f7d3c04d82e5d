/*
 * Renders one schedule row for a match that shows a single participant, with no opponent and no
 * score. createView inflates the row and caches its views; bindData then fills them from a
 * ScheduleMatchItem passed as relateData and ignores data. The name and badge come from the left
 * side of MatchInfo, the time text depends on the match period, and an optional promotion label is
 * built from the item's ad. The ad is stored as the label's tag, so one shared click listener can
 * open the URL of whichever item is currently bound.
 */
package com.tencent.reading.sports.view.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.SportVideoTriggerBtn;
import com.tencent.reading.sports.view.ViewHolderBase;

public class NonVsMatchView extends ViewHolderBase {

    private View container;
    private DLImageView teamUpLogo;
    private DLAsyncImageViewProxy teamUpLogoProxy;

    private TextView teamUpName;
    private SportVideoTriggerBtn videoTriggerBtn;
    private TextView matchTimeRmd;
    private TextView matchType;
    private TextView attendCount;
    private TextView matchTag;
    private TextView matchDesc;
    private RelativeLayout labelLayout;
    /**
     * Plain white background for a label that has no link; loaded in createView.
     */
    private int defaultBgColor = 0;
    /**
     * Pressed-state selector drawable used as the label background when the label has a link.
     */
    private int tuiguangBgRes = 0;
    private View detailArrow;
    private TextView memberTag;


    public NonVsMatchView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int viewType, int viewPosition, boolean isSelect, boolean isWx, ViewGroup rootView) {
        itemView = layoutInflater.inflate(R.layout.sport_all_list_non_vs_match_view_layout, rootView, false);
        container = itemView.findViewById(R.id.container);
        teamUpLogo = (DLImageView)itemView.findViewById(R.id.team_up_logo);
        // A null scale type is passed here, unlike the header ad image, which uses CENTER_INSIDE.
        teamUpLogoProxy = new DLAsyncImageViewProxy(context, teamUpLogo, null);
        teamUpName = (TextView)itemView.findViewById(R.id.team_up_name);
        videoTriggerBtn = (SportVideoTriggerBtn)itemView.findViewById(R.id.state_img_rmd);
        matchTimeRmd = (TextView)itemView.findViewById(R.id.match_time_rmd);
        matchTag = (TextView)itemView.findViewById(R.id.match_tag);
        matchDesc = (TextView) itemView.findViewById(R.id.match_desc);
        labelLayout = (RelativeLayout)itemView.findViewById(R.id.label_tuiguang_layout);
        tuiguangBgRes = R.drawable.news_item_top_bottom_bg_selector;
        defaultBgColor = context.getResources().getColor(R.color.white);
        // The listener field is already set at this point, because field initializers run in the
        // constructor before createView is called.
        labelLayout.setOnClickListener(tagClickListener);
        matchType = (TextView)itemView.findViewById(R.id.match_type);
        attendCount = (TextView)itemView.findViewById(R.id.attend_count);
        detailArrow = itemView.findViewById(R.id.detail_arrow);
        memberTag = (TextView) itemView.findViewById(R.id.huiyuan);
        return itemView;
    }
    /**
     * 推广标签点击监听
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the ad stored by the last bindData; with no tag, or with an empty URL,
            // the click does nothing.
            if(v.getTag() != null && v.getTag() instanceof CompetitionMatchList.ADItemInSport){
                CompetitionMatchList.ADItemInSport adItemInSport = (CompetitionMatchList.ADItemInSport) v.getTag();
                if(!TextUtils.isEmpty(adItemInSport.getmUrl())){
                    SportsUtil.openSpecialWebView(context,adItemInSport.getmUrl(),"");
                }
            }
        }
    };

    @Override
    public void bindData(Object data, Object relateData, int childPosition, int groupPosition, boolean isExpanded, boolean isMatch) {
        // Row data arrives in relateData; any other type hides the row.
        if (relateData != null && relateData instanceof CompetitionMatchList.ScheduleMatchItem) {
            CompetitionMatchList.ScheduleMatchItem matchItem = (CompetitionMatchList.ScheduleMatchItem)relateData;
            itemView.setVisibility(View.VISIBLE);
            MatchInfo matchInfo = matchItem.getMatchInfo();
            CompetitionMatchList.ADItemInSport ad = matchItem.getAd();
            if (matchInfo != null) {
                int matchPeriod = matchInfo.getMatchPeriod();

                teamUpName.setText(matchInfo.getLeftName());
                teamUpLogoProxy.setUrl(matchInfo.getLeftBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                videoTriggerBtn.setRmdBtnStatus(matchInfo);
                // Periods 0, 2, 3 and 4 show only the clock part of the start time, so a start
                // ending in 19:30:05 shows "19:30". Period 1 shows the quarter and its time joined
                // by a space. Any other period leaves the earlier text in place.
                switch (matchPeriod) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        matchTimeRmd.setText(SportsUtil.formatDateSafe(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                        break;
                    case 1:
                        matchTimeRmd.setText(matchInfo.getQuarter() + " " + matchInfo.getQuarterTime());
                        break;
                }

                matchType.setText(matchInfo.getMatchDesc());
                // A non-empty user count gets the popularity suffix. An empty one clears the text
                // so a recycled row does not keep the previous count.
                if(!TextUtils.isEmpty(matchItem.getUserNum())){
                    attendCount.setText(matchItem.getUserNum()+ "人气");
                } else {
                    attendCount.setText("");
                }
            }

            // The label is shown only when the ad has a non-empty tag; its description is set as
            // given.
            if(ad != null && !TextUtils.isEmpty(ad.getTag())){
                labelLayout.setVisibility(View.VISIBLE);
                labelLayout.setTag(ad);
                matchTag.setText(ad.getTag());
                matchDesc.setText(ad.getDesc());
                // Both branches set clickability, background and arrow, so rebinding a recycled
                // row never carries over the other state. Without a link, setBackgroundResource(0)
                // drops the selector before the plain color is applied.
                if(!TextUtils.isEmpty(ad.getmUrl())){
                    labelLayout.setClickable(true);
                    labelLayout.setBackgroundResource(tuiguangBgRes);
                    detailArrow.setVisibility(View.VISIBLE);
                } else {
                    labelLayout.setClickable(false);
                    labelLayout.setBackgroundResource(0);
                    labelLayout.setBackgroundColor(defaultBgColor);
                    detailArrow.setVisibility(View.GONE);
                }
            } else {
                // Without an ad, or with an empty tag, the whole label is hidden.
                labelLayout.setVisibility(View.GONE);
            }

        } else {
            itemView.setVisibility(View.GONE);
        }
    }

}
