/*
 * Fills the match header of a detail page: two team badges with tap targets, a centre text pair
 * showing either the start time and date or the score and period, a support bar, and a live-type
 * button. The constructor loads colours and paddings and sets up a SupportManager. createView
 * inflates the layout into a HeaderHolder and wires the listeners. bindData stores the match
 * objects that bindHeader and the click listeners read later. After a match with a home team id is
 * bound, showGuideMask may place a badge-tap guide over the home badge through the hosting
 * MatchDetailActivity, retrying while the badge is not yet laid out. createView must run before
 * bindData, because binding writes into the holder that createView creates.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.SportShareInfo;
import com.tencent.reading.sports.ui.MatchDetailActivity;
import com.tencent.reading.sports.utils.MatchStatusFormatter;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SupportManager;
import com.tencent.reading.sports.view.SportsSupportBarLayout;
import com.tencent.reading.sports.view.ViewHolderBase;

public class MatchDetailInfoView extends ViewHolderBase {

    private static final String logTag = MatchDetailInfoView.class.getSimpleName();

    /**
     * Values loaded by initResources in the constructor, so they exist before createView applies
     * them.
     */
    private int backgroundRes;

    private int dateQuarterColor;
    private int scoreColor;
    private int liveTypeTextColor;
    private int normalTypeTextColor;

    /**
     * Counts delayed showGuideMask attempts. Nothing in this class resets it, so across all binds
     * it allows at most three retries.
     */
    int guideRetryCount = 0;

    /**
     * Live item and share info, refreshed from the hosting activity on each live-type tap; when
     * the context is not that activity, they stay as last set, which is initially null.
     */
    private Item liveItem = null;
    private SportShareInfo shareInfo = null;

    /**
     * The holder is built by createView and the match data is set by bindData; the listeners read
     * the data at click time, so a tap always uses the most recent bind.
     */
    private HeaderHolder headerHolder = null;
    private MatchDetailInfo matchDetailInfo = null;
    private MatchInfo matchInfo = null;

    private View.OnClickListener teamIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (matchInfo == null) {
                return;
            }
            // The listener is set on the two mask views, and the view id decides home or away; the
            // match type is passed as its decimal string.
            if (v.getId() == R.id.home_team_icon_mask) {
                SportsUtil.jumpToTeamDetailPage(context, matchInfo.getLeftId(), matchInfo.getLeftName(), String.valueOf(matchInfo.getMatchType()));
            }else if (v.getId() == R.id.away_team_icon_mask) {
                SportsUtil.jumpToTeamDetailPage(context, matchInfo.getRightId(), matchInfo.getRightName(), String.valueOf(matchInfo.getMatchType()));
            }
        }
    };

    private View.OnClickListener liveTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (matchDetailInfo == null) {
                return;
            }

            // Values are taken from the activity again on every tap, so the item reflects what the
            // activity currently holds.
            if (context instanceof MatchDetailActivity) {
                liveItem = ((MatchDetailActivity) context).getRoseShareItem();
                shareInfo = ((MatchDetailActivity) context).getShareInfo();
            }

            // With no live item, the match is shared instead of opening the live page.
            if (liveItem == null) {
                SportsUtil.shareMatch(MatchDetailInfoView.this.context, matchDetailInfo, shareInfo);
            } else {
                if (matchDetailInfo.matchInfo != null) {
                    // The flag is first set to "2" when both team names are present, and live type
                    // 2 then overrides it with "1"; live type 3 leaves the flag and sets zhibo_vid
                    // instead. Example: with both names and type 3, the flag is "2" and zhibo_vid
                    // is "100". These fields are written on the activity's item before it is
                    // passed on.
                    if (!TextUtils.isEmpty(matchDetailInfo.matchInfo.leftName) && !TextUtils.isEmpty(matchDetailInfo.matchInfo.rightName)) {
                        liveItem.zhibo_audio_flag = "2";
                    }
                    int type = matchDetailInfo.matchInfo.getLiveType();
                    if (type == 2) {
                        liveItem.zhibo_audio_flag = "1";
                    } else if (type == 3) {
                        liveItem.zhibo_vid = "100";
                    }
                }
                SportsUtil.jumpToRoseLiveDetail(context, liveItem);
            }
        }
    };

    /**
     * Support status from the last bind; bindHeader logs it and passes it to the support bar.
     */
    private int supportType = 0;

    /**
     * Attached to the support bar in createView; it gets the context as its callback only when the
     * context implements SupportCallback.
     */
    private SupportManager guideMaskHelper = null;

    /**
     * Root layout padding, applied in createView.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingHorizontal = 0;

    public MatchDetailInfoView(Context context) {
        super(context);

        guideMaskHelper = new SupportManager(this.context);
        if (this.context instanceof SupportManager.SupportCallback) {
            guideMaskHelper.setSupportCallback((SupportManager.SupportCallback) this.context);
        }
        initResources();
    }

    @Override
    public View createView(LayoutInflater inflater, int listItemLeftPadding, int pageType, boolean isLastItem, boolean isMore, ViewGroup parent) {
        headerHolder = new HeaderHolder();

        // Inflation uses an inflater obtained from this view's own context.
        itemView = LayoutInflater.from(context).inflate(R.layout.sports_match_detail_info, parent, false);

        headerHolder.rootLayout = (RelativeLayout) itemView.findViewById(R.id.sport_match_detail_info);
        headerHolder.rootLayout.setBackgroundResource(backgroundRes);
        // Padding is set after the background, so the values from initResources are kept even if
        // the background drawable brings its own padding.
        headerHolder.rootLayout.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);

        /* host team icon */
        headerHolder.homeTeamIcon = (DLImageView) itemView.findViewById(R.id.host_team_icon);
        headerHolder.homeTeamImageProxy = new DLAsyncImageViewProxy(context, headerHolder.homeTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        headerHolder.homeTeamIconMask = (ImageView) itemView.findViewById(R.id.home_team_icon_mask);
        headerHolder.homeTeamIconMask.setOnClickListener(teamIconClickListener);


        //for mid section : match time/score and date/quarter
        headerHolder.scoreTimeView = (TextView) itemView.findViewById(R.id.score_time_view);
        headerHolder.scoreTimeView.setTextColor(scoreColor);

        headerHolder.dateQuarterView = (TextView) itemView.findViewById(R.id.date_quarter_view);
        headerHolder.dateQuarterView.setTextColor(dateQuarterColor);

        /*away team icon */
        headerHolder.awayTeamIcon = (DLImageView) itemView.findViewById(R.id.away_team_icon);
        headerHolder.awayTeamImageProxy = new DLAsyncImageViewProxy(context, headerHolder.awayTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        headerHolder.awayTeamIconMask = (ImageView) itemView.findViewById(R.id.away_team_icon_mask);
        headerHolder.awayTeamIconMask.setOnClickListener(teamIconClickListener);

        headerHolder.supportBar = (SportsSupportBarLayout) itemView.findViewById(R.id.support_bar);
        // Only the bar text and the support status are shown; the ratio part stays hidden.
        headerHolder.supportBar.setRatioBarVisibility(false);

        headerHolder.liveTypeLayout = (LinearLayout) itemView.findViewById(R.id.match_live_type);
        headerHolder.liveTypeLayout.setOnClickListener(liveTypeClickListener);
        headerHolder.liveTypeIcon = (ImageView) itemView.findViewById(R.id.match_live_type_icon);
        headerHolder.liveTypeView = (TextView) itemView.findViewById(R.id.match_live_type_view);

        guideMaskHelper.attachSupportBar(headerHolder.supportBar);

        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object data, int index, int position, boolean isLastIndex, boolean isLastdata) {
        if (data != null) {
            if (data instanceof MatchDetailInfo) {
                matchDetailInfo = (MatchDetailInfo) data;
                if (matchDetailInfo != null) {
                    // matchInfo is copied out so the listeners and bindHeader share it; when it is
                    // null, bindHeader does nothing and team taps are ignored.
                    matchInfo = matchDetailInfo.matchInfo;
                } else {
                    matchInfo = null;
                }
                if (matchInfo != null) {
                    guideMaskHelper.setMatchId(matchInfo.mid);
                }
                bindHeader(headerHolder);

                // The guide is offered only when the home team has an id, which is also when its
                // badge mask is shown.
                if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getLeftId())) {
                    showGuideMask();
                }
            }
        }
    }

    private void bindHeader(HeaderHolder holder) {
        // Missing data leaves every view as the previous bind left it, including the live-type
        // row, since this returns before bindLiveType.
        if (matchDetailInfo == null || matchInfo == null) {
            return;
        }

        int matchType = matchInfo.getMatchType();
        // For match type 4, the badges, masks and support bar are hidden and the centre shows the
        // start time and date; INVISIBLE keeps the bar's space in the layout.
        if (matchType == 4) {
            holder.supportBar.setVisibility(View.INVISIBLE);

            holder.homeTeamIcon.setVisibility(View.GONE);
            holder.awayTeamIcon.setVisibility(View.GONE);
            holder.homeTeamIconMask.setVisibility(View.GONE);
            holder.awayTeamIconMask.setVisibility(View.GONE);

            // startTime is parsed with the full date-time pattern; the first line gets the hour
            // and minute, and the second gets the month and day.
            holder.scoreTimeView.setText(SportsUtil.formatDateStrict(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.dateQuarterView.setText(SportsUtil.formatDateStrict(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        } else {
            holder.supportBar.setVisibility(View.VISIBLE);
            holder.homeTeamIcon.setVisibility(View.VISIBLE);
            holder.awayTeamIcon.setVisibility(View.VISIBLE);

            /* left and right team icons */
            holder.homeTeamImageProxy.setUrl(matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
            holder.awayTeamImageProxy.setUrl(matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
            // Each mask shows only when its team has an id, so a team without one cannot be
            // tapped.
            holder.homeTeamIconMask.setVisibility(TextUtils.isEmpty(matchInfo.getLeftId()) ? View.GONE : View.VISIBLE);
            holder.awayTeamIconMask.setVisibility(TextUtils.isEmpty(matchInfo.getRightId()) ? View.GONE : View.VISIBLE);

            /* match time/score and date/quarter TextView */
            switch (matchInfo.matchPeriod) {
                case 0:
                case 3:
                case 5:
                    holder.scoreTimeView.setText(SportsUtil.formatDateStrict(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    holder.dateQuarterView.setText(SportsUtil.formatDateStrict(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
                    break;
                case 1:
                    // Description priority is the detail-level quarterDesc, else quarter plus two
                    // spaces plus quarterTime, else quarterTime alone. Example: quarter "Q3" and
                    // quarterTime "08:12" give "Q3  08:12".
                    String quarterDesc = matchInfo.quarterTime;
                    if (!TextUtils.isEmpty(matchDetailInfo.quarterDesc)) {
                        quarterDesc = matchDetailInfo.quarterDesc;
                    } else if (!TextUtils.isEmpty(matchInfo.quarter)) {
                        quarterDesc = matchInfo.quarter + "  " + quarterDesc;
                    }

                    // Goals are joined as left, colon, right; 2 and 1 give "2 : 1".
                    holder.scoreTimeView.setText(matchInfo.leftGoal + " : " + matchInfo.rightGoal);
                    holder.dateQuarterView.setText(quarterDesc);
                    break;
                case 2:
                case 4:
                    holder.scoreTimeView.setText(matchInfo.leftGoal + " : " + matchInfo.rightGoal);
                    holder.dateQuarterView.setText(SportsUtil.formatDateStrict(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
                    break;
                default:
                    break;
            }

            /* support bar */
            holder.supportBar.setBarText(matchDetailInfo.leftSupport, matchDetailInfo.rightSupport, "");
            supportType = matchDetailInfo.supportType;
            SportsLogger.debug(logTag, "-->setHeaderInfoViewHolder(), mSupportedStatus=" + supportType);
            // Zero and negative statuses both reach the bar as 0; for example, -1 is passed as 0.
            if (supportType > 0) {
                holder.supportBar.setSupportStatus(supportType);
            } else {
                holder.supportBar.setSupportStatus(0);
            }
        }

        // Runs after either branch, so the live-type row is refreshed for every match type.
        bindLiveType(holder);
    }

    /**
     * The row is clickable, with the selector background and liveTypeTextColor, only when a live
     * room exists; otherwise it has no background and uses normalTypeTextColor. The icon is hidden
     * when getLiveTypeIcon returns 0.
     */
    private void bindLiveType(HeaderHolder holder) {
        if (matchDetailInfo == null || matchInfo == null) {
            // With data missing, the row is left clickable; the listener then returns at once only
            // if matchDetailInfo itself is null.
            holder.liveTypeLayout.setClickable(true);
            return;
        }
        boolean isLive = matchDetailInfo.isRoseLiveExist();
        String statusText = MatchStatusFormatter.getStatusText(matchInfo);
        int iconRes = getLiveTypeIcon(matchInfo, isLive);

        if (iconRes > 0) {
            holder.liveTypeIcon.setVisibility(View.VISIBLE);
            holder.liveTypeIcon.setImageResource(iconRes);
        } else {
            holder.liveTypeIcon.setVisibility(View.GONE);
        }

        if (isLive) {
            holder.liveTypeLayout.setClickable(true);
            holder.liveTypeLayout.setBackgroundResource(R.drawable.sports_match_detail_info_live_type_bg_selector);
            holder.liveTypeView.setTextColor(liveTypeTextColor);
        } else {
            holder.liveTypeLayout.setClickable(false);
            // Resource id 0 removes the background.
            holder.liveTypeLayout.setBackgroundResource(0);
            holder.liveTypeView.setTextColor(normalTypeTextColor);
        }
        holder.liveTypeView.setText(statusText);
    }

    /**
     * Returns 0 for a null match or a live type outside 1 to 4, which makes bindLiveType hide the
     * icon. Types 1 and 2 map to the text icons and 3 and 4 to the video icons, each in a live or
     * normal variant chosen by isLive.
     */
    public int getLiveTypeIcon(MatchInfo matchInfo, boolean isLive) {
        int iconRes = 0;
        if (matchInfo != null) {
            switch(matchInfo.getLiveType()) {
                case 1:
                case 2:
                    iconRes = isLive ? R.drawable.sport_matchdetail_icon_text_live : R.drawable.sport_matchdetail_icon_text_nor;
                    break;
                case 3:
                case 4:
                    iconRes = isLive ? R.drawable.sport_matchdetail_icon_video_live : R.drawable.sport_matchdetail_icon_video_nor;
                    break;
            }
        }

        return iconRes;
    }

    /**
     * Background, colours and paddings are resolved once per instance.
     */
    private void initResources() {
        Resources resources = context.getResources();
        backgroundRes = R.drawable.list_bg_first_last;

        dateQuarterColor = resources.getColor(R.color.list_abstract_color);
        scoreColor = resources.getColor(R.color.list_abstract_color);

        liveTypeTextColor = resources.getColor(R.color.white);
        normalTypeTextColor = resources.getColor(R.color.blue_primary);

        paddingTop = resources.getDimensionPixelSize(R.dimen.sports_match_detail_info_padding_top);
        paddingBottom = resources.getDimensionPixelSize(R.dimen.sports_match_detail_info_padding_bottom);
        paddingHorizontal = resources.getDimensionPixelSize(R.dimen.sports_match_detail_info_padding_lr);
    }

    /**
     * Places the guide at the home badge's position inside its parent plus the parent's own
     * offset, shifted down by the title bar height. These are layout positions, so they read zero
     * before the first layout pass.
     */
    private void showGuideMask() {
        boolean isGuideShown = SportsUtil.isBadgeGuideShown();
        SportsLogger.debug(logTag, "-->initGuideMaskView(), isGuideShown=" + isGuideShown);

        // Checked again on every retry, so a guide marked as shown in the meantime is not placed.
        if (!isGuideShown) {
            int leftX = headerHolder.homeTeamIcon.getLeft();
            int topY = headerHolder.homeTeamIcon.getTop();

            ViewParent parent = headerHolder.homeTeamIcon.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                leftX += ((ViewGroup) parent).getLeft();
                topY += ((ViewGroup) parent).getTop();
            }

            int contentTopLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height);
            topY += contentTopLayoutHeight;

            // Retries every 200 ms while either coordinate is not positive; after three retries
            // the guide is placed with whatever coordinates were found. topY already includes the
            // title bar height at this point.
            if ((leftX <= 0 || topY <= 0) && guideRetryCount < 3) {
                SportsLogger.info(logTag, "badge view is not ready yet, delay to show guide view");
                guideRetryCount++;
                headerHolder.homeTeamIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideMask();
                    }
                }, 200);
                return;
            }
            int normalIconSize = context.getResources().getDimensionPixelOffset(R.dimen.sports_detail_info_team_badge_icon_size);
            // The guide area is four badge sizes wide and two high; a 40-pixel badge gives 160 by
            // 80.
            int width = normalIconSize * 4;
            int height = 2 * normalIconSize;
            // Nothing is shown when the view is not hosted by MatchDetailActivity.
            if (context instanceof MatchDetailActivity) {
                ((MatchDetailActivity) context).showGuideMaskView(leftX, topY, width, height, R.drawable.sport_detail_badge_click_guide);
            }
        }
    }


    /**
     * View references filled by createView and read by bindHeader, bindLiveType and showGuideMask.
     */
    public class HeaderHolder {
        DLImageView homeTeamIcon;                 //主场队伍图标
        ImageView homeTeamIconMask;
        DLAsyncImageViewProxy homeTeamImageProxy;

        TextView scoreTimeView;                   //比赛时间或比分

        TextView dateQuarterView;                 //日期或比赛阶段

        DLImageView awayTeamIcon;                 //客场队伍图标
        ImageView awayTeamIconMask;
        DLAsyncImageViewProxy awayTeamImageProxy;

        SportsSupportBarLayout supportBar;        //支持条

        RelativeLayout rootLayout;
        LinearLayout liveTypeLayout;
        ImageView liveTypeIcon;
        TextView liveTypeView;
    }
}
