/*
 * Renders one schedule row for a head-to-head match, with both sides' names, badges and scores.
 * createView inflates the row and caches its views; bindData then fills them from a
 * ScheduleMatchItem passed as relateData and ignores data. The match period drives two separate
 * choices: whether and in which color the scores show, and what the time text says. An optional
 * promotion label keeps its ad as the view tag, so one shared click listener can open the URL of
 * whichever item is currently bound.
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
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.view.SportVideoTriggerBtn;
import com.tencent.reading.sports.view.ViewHolderBase;

public class VsMatchView extends ViewHolderBase {

    /**
     * Log tag for the period trace written on each bind.
     */
    private static final String TAG = VsMatchView.class.getSimpleName();
    private View container;
    private View bottomDivider;
    private DLImageView teamUpLogo;
    private DLAsyncImageViewProxy teamUpLogoProxy;

    private TextView teamUpName;

    private TextView upGoal;
    private TextView downGoal;
    /**
     * Score color for period 2 and any unlisted period, read once in createView; the red used for
     * period 1 is read from resources on every bind.
     */
    private int defaultGoalColor;

    private DLImageView teamDownLogo;
    private DLAsyncImageViewProxy teamDownLogoProxy;
    private TextView teamDownName;

    private SportVideoTriggerBtn videoTriggerBtn;
    private TextView matchTimeRmd;
    private TextView matchType;
    private TextView attendCount;

    private TextView memberTag;

    private TextView matchTag;
    private TextView matchDesc;
    /**
     * Pressed-state selector drawable for a label with a link.
     */
    private int tuiguangBgRes = 0;
    /**
     * Plain white background for a label without a link.
     */
    private int defaultBgColor = 0;

    private View detailArrow;

    private RelativeLayout labelLayout;

    public VsMatchView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int viewType, int viewPosition, boolean isSelect, boolean isWx, ViewGroup rootView) {
        itemView = layoutInflater.inflate(R.layout.sport_all_list_match_view_layout, rootView, false);
        container = itemView.findViewById(R.id.container);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        teamUpLogo = (DLImageView)itemView.findViewById(R.id.team_up_logo);
        // Both badge proxies use a null scale type and fall back to the default team drawable
        // while loading.
        teamUpLogoProxy = new DLAsyncImageViewProxy(context, teamUpLogo, null);

        teamUpName = (TextView)itemView.findViewById(R.id.team_up_name);

        upGoal = (TextView)itemView.findViewById(R.id.up_goal);

        teamDownLogo = (DLImageView)itemView.findViewById(R.id.team_down_logo);
        teamDownLogoProxy = new DLAsyncImageViewProxy(context, teamDownLogo, null);
        teamDownName = (TextView)itemView.findViewById(R.id.team_down_name);

        downGoal = (TextView)itemView.findViewById(R.id.down_goal);

        videoTriggerBtn = (SportVideoTriggerBtn)itemView.findViewById(R.id.state_img_rmd);
        matchTimeRmd = (TextView)itemView.findViewById(R.id.match_time_rmd);
        matchType = (TextView)itemView.findViewById(R.id.match_type);
        attendCount = (TextView)itemView.findViewById(R.id.attend_count);

        memberTag = (TextView)itemView.findViewById(R.id.huiyuan);
        matchTag = (TextView)itemView.findViewById(R.id.match_tag);
        matchDesc = (TextView)itemView.findViewById(R.id.match_desc);
        detailArrow = itemView.findViewById(R.id.detail_arrow);

        labelLayout = (RelativeLayout)itemView.findViewById(R.id.label_tuiguang_layout);
        defaultGoalColor = context.getResources().getColor(R.color.sport_score_black);
        tuiguangBgRes = R.drawable.news_item_top_bottom_bg_selector;
        defaultBgColor = context.getResources().getColor(R.color.white);
        // The listener field is already set here, because field initializers run in the
        // constructor before createView is called.
        labelLayout.setOnClickListener(tagClickListener);
        return itemView;
    }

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
                // This line runs on every bind that has match info, logging the raw period value.
                SportsVerticalLog.info(TAG, "matchStatus " + matchPeriod);

                // Scores use INVISIBLE rather than GONE for periods 0, 3, 4 and 5, so their views
                // keep their layout space.
                switch (matchPeriod) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                        upGoal.setVisibility(View.INVISIBLE);
                        downGoal.setVisibility(View.INVISIBLE);
                        break;
                    // Period 1 shows both scores in red and makes them visible again after a
                    // recycled row may have hidden them.
                    case 1:
                        upGoal.setText(matchInfo.getLeftGoal());
                        downGoal.setText(matchInfo.getRightGoal());
                        upGoal.setTextColor(context.getResources().getColor(R.color.sport_red));
                        downGoal.setTextColor(context.getResources().getColor(R.color.sport_red));
                        upGoal.setVisibility(View.VISIBLE);
                        downGoal.setVisibility(View.VISIBLE);
                        break;
                    // Period 2 and any period not listed above show the scores in the default
                    // color. A period of 6, for example, lands here and shows them.
                    default:
                        upGoal.setText(matchInfo.getLeftGoal());
                        downGoal.setText(matchInfo.getRightGoal());
                        upGoal.setTextColor(defaultGoalColor);
                        downGoal.setTextColor(defaultGoalColor);
                        upGoal.setVisibility(View.VISIBLE);
                        downGoal.setVisibility(View.VISIBLE);
                        break;
                }

                teamUpName.setText(matchInfo.getLeftName());
                teamUpLogoProxy.setUrl(matchInfo.getLeftBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                teamDownName.setText(matchInfo.getRightName());
                teamDownLogoProxy.setUrl(matchInfo.getRightBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                videoTriggerBtn.setRmdBtnStatus(matchInfo);
                // This table differs from the score switch. Period 5 hides the scores but leaves
                // the time text from the earlier bind untouched. Period 1 shows only the quarter
                // name, without the quarter time that the single-side row adds.
                switch (matchPeriod) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        // Only the clock part of the start time is kept, so a start ending in
                        // 19:30:05 shows "19:30".
                        matchTimeRmd.setText(SportsUtil.formatDateSafe(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                        break;
                    case 1:
                        String quarterName =matchInfo.getQuarter();
                        matchTimeRmd.setText(quarterName);
                        break;
                }

                matchType.setText(matchInfo.getMatchDesc());
                // An empty user count clears the text so a recycled row does not keep the previous
                // count.
                if(!TextUtils.isEmpty(matchItem.getUserNum())){
                    attendCount.setText(matchItem.getUserNum()+ "人气");
                } else {
                    attendCount.setText("");
                }
            }
            // The label needs an ad with a non-empty tag; its description is set as given.
            if(ad != null && !TextUtils.isEmpty(ad.getTag())){
                labelLayout.setVisibility(View.VISIBLE);
                labelLayout.setTag(ad);
                matchTag.setText(ad.getTag());
                matchDesc.setText(ad.getDesc());
                // Both branches set clickability, background and arrow, so rebinding never carries
                // over the other state. Without a link, setBackgroundResource(0) drops the
                // selector before the plain color is applied.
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
