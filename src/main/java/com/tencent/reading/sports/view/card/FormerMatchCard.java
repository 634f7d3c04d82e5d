/*
 * Shows one row per match: two team slots with logos, names and scores, a date, a status button
 * and a time. Tapping the row opens that match's detail page. createView inflates the layout and
 * fills a MatchViewHolder, and bindData then reads a FormerMatchInfo into it. A status code
 * derived from the match period decides score visibility, score color and the time text. For
 * basketball the two teams swap slots. An item that is not a FormerMatchInfo only resets the
 * colors and the button background, and leaves the other views as they were.
 */
package com.tencent.reading.sports.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.FormerMatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.SportVideoTriggerBtn;
import com.tencent.reading.sports.view.ViewHolderBase;

public class FormerMatchCard extends ViewHolderBase {
    private static final String TAG = FormerMatchCard.class.getSimpleName();
    /**
     * Filled by loadColors in createView, so it is 0 until the row has been created.
     */
    private int blackColor;
    private MatchViewHolder holder = null;
    // When set, the away team is shown in the first slot and the home team in the second
    private boolean reversed = false;

    private String sportType = null;

    /**
     * Despite their names, the home fields are the first slot (team1 ids) and the away fields the
     * second. When reversed is set, the away team's data goes into the home fields.
     */
    class MatchViewHolder {
        private ViewGroup awayContainer;
        private TextView awayName;
        private DLAsyncImageViewProxy awayLogoProxy;
        private DLImageView awayLogo;
        private TextView awayScore;
        private SportVideoTriggerBtn statusButton;
        private ViewGroup homeContainer;
        private TextView homeName;
        private DLAsyncImageViewProxy homeLogoProxy;
        private DLImageView homeLogo;
        private TextView homeScore;
        private TextView matchStatusText;
        private TextView matchTime;
    }

    public FormerMatchCard(Context c,String sportType) {
        super(c);
        this.sportType = sportType;
    }

    @Override
    public View createView(LayoutInflater inflater, int itemType, int itemCount, boolean isForParent, boolean isPinnedItem, ViewGroup parent) {
        this.itemView = inflater.inflate(R.layout.sport_team_detail_future_match_item, parent, false);
        this.holder = new MatchViewHolder();
        this.holder.homeLogo = (DLImageView) this.itemView.findViewById(R.id.home_logo);
        this.holder.awayLogo = (DLImageView) this.itemView.findViewById(R.id.away_logo);
        this.holder.homeLogoProxy = new DLAsyncImageViewProxy(this.context, this.holder.homeLogo, null);
        this.holder.awayLogoProxy = new DLAsyncImageViewProxy(this.context, this.holder.awayLogo, null);
        this.holder.homeName = (TextView) this.itemView.findViewById(R.id.team1_name);
        this.holder.awayName = (TextView) this.itemView.findViewById(R.id.team2_name);
        this.holder.homeScore = (TextView) this.itemView.findViewById(R.id.team1_score);
        this.holder.awayScore = (TextView) this.itemView.findViewById(R.id.team2_score);
        this.holder.statusButton = (SportVideoTriggerBtn) this.itemView.findViewById(R.id.isStop_img);
        this.holder.matchTime = (TextView) this.itemView.findViewById(R.id.match_time);
        this.holder.homeContainer = (ViewGroup) this.itemView.findViewById(R.id.team1);
        this.holder.awayContainer = (ViewGroup) this.itemView.findViewById(R.id.team2);
        this.holder.matchStatusText = (TextView) this.itemView.findViewById(R.id.match_left_text_view);
        loadColors();
        return this.itemView;
    }

    @Override
    public void bindData(Object data, Object item, int position, int itemType, boolean isForParent, boolean isPinnedItem) {
        // These resets run before the type check, so they apply even when the item is not a match.
        this.holder.statusButton.setBtnBackground(this.context.getResources().getDrawable(R.drawable.team_match_btn));
        this.holder.matchStatusText.setTextColor(this.blackColor);
        this.holder.homeName.setTextColor(this.blackColor);
        this.holder.awayName.setTextColor(this.blackColor);
        if (item != null && (item instanceof FormerMatchInfo)) {
            final FormerMatchInfo match = (FormerMatchInfo) item;
            // This is derived from the card's sport type alone, so it has the same value for every
            // row of this card.
            this.reversed = SportsUtil.isBasketball(this.sportType);
            // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as month and
            // day in the left text view.
            this.holder.matchStatusText.setText(formatStartDate(match));
            this.holder.homeLogoProxy.setUrl(this.reversed ? match.getAwayBadge() : match.getHomeBadge(), ImageType.LARGE_IMAGE, R.drawable.night_sports_default_team);
            this.holder.awayLogoProxy.setUrl(this.reversed ? match.getHomeBadge() : match.getAwayBadge(), ImageType.LARGE_IMAGE, R.drawable.night_sports_default_team);
            // Computed once and shared by the score and status binding, so both agree on the match
            // state.
            int status = SportsUtil.matchStatusCode(match.getPeriod());
            bindTeamsAndScores(match, status);
            bindStatus(match, status);
            // The listener is replaced on every bind and captures this bind's match, so a recycled
            // row opens the correct match.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mid = match.getMid();
                    if (!TextUtils.isEmpty(mid)) {
                        // A null or empty mid does nothing. Otherwise underscores become colons
                        // before navigating, so "a_b" is passed as "a:b".
                        SportsUtil.jumpToMatchDetailPage(FormerMatchCard.this.context, mid.replace("_", ":"));
                    }
                }
            });
        }
    }

    private void loadColors() {
        blackColor = this.context.getResources().getColor(R.color.sport_black);
    }

    /**
     * This helper and formatStartTime parse the same input pattern and differ only in the output
     * pattern: date here, hour and minute there.
     */
    private String formatStartDate(FormerMatchInfo match) {
        return SportsUtil.formatDateSafe(match.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
    }

    private String formatStartTime(FormerMatchInfo match) {
        return SportsUtil.formatDateSafe(match.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    /**
     * Containers and logos are forced VISIBLE because the reused row may come from another
     * item. Scores appear only for status 1, 2 or 4. Otherwise they are INVISIBLE, so the
     * layout keeps their space.
     */
    private void bindTeamsAndScores(FormerMatchInfo match, int status) {
        this.holder.homeContainer.setVisibility(View.VISIBLE);
        this.holder.awayContainer.setVisibility(View.VISIBLE);
        this.holder.homeLogo.setVisibility(View.VISIBLE);
        this.holder.awayLogo.setVisibility(View.VISIBLE);
        this.holder.homeName.setText(this.reversed ? match.getAwayName() : match.getHomeName());
        this.holder.awayName.setText(this.reversed ? match.getHomeName() : match.getAwayName());
        // Status 1 shows red scores; 2 and 4 show them in the score black color; any other status
        // hides them.
        if (status == 1 || status == 2 || status == 4) {
            this.holder.homeScore.setVisibility(View.VISIBLE);
            this.holder.awayScore.setVisibility(View.VISIBLE);
            this.holder.homeScore.setText(this.reversed ? match.getAwayGoal() : match.getHomeGoal());
            this.holder.awayScore.setText(this.reversed ? match.getHomeGoal() : match.getAwayGoal());
            if (status == 1) {
                this.holder.homeScore.setTextColor(this.context.getResources().getColor(R.color.sport_red));
                this.holder.awayScore.setTextColor(this.context.getResources().getColor(R.color.sport_red));
            } else {
                this.holder.homeScore.setTextColor(this.context.getResources().getColor(R.color.sport_score_black));
                this.holder.awayScore.setTextColor(this.context.getResources().getColor(R.color.sport_score_black));
            }
        } else {
            this.holder.homeScore.setVisibility(View.INVISIBLE);
            this.holder.awayScore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Status 1 shows the quarter and the time in that quarter joined by a space; every other
     * status shows the start time as HH:mm.
     */
    private void bindStatus(FormerMatchInfo match, int status) {
        this.holder.statusButton.setTeamBtnStatus(status);
        if (status == 1) {
            this.holder.matchTime.setText(match.getQuarter() + " " + match.getQuarterTime());
        } else {
            this.holder.matchTime.setText(formatStartTime(match));
        }
    }
}
