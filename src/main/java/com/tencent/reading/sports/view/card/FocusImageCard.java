/*
 * Displays a team's focus banner in a list row: a 16:9 background image, the team name, three stat
 * texts chosen by sport type, an optional logo and a pair of support/oppose vote buttons.
 * createView inflates the layout, caches every child view and reads the icon size, so it must run
 * before bindData, which fills those views for each item. While no vote is recorded, both buttons
 * carry a side tag (1 support, 2 oppose) and share one click listener. That listener plays a
 * rising, growing, fading popup over the chosen button and passes the side on to the context when
 * the context implements OnSupportClickListener. The card is also the popup animation's listener,
 * showing popupText when the animation starts and hiding it when it ends.
 */
package com.tencent.reading.sports.view.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLDecodeOption;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.SportsSupportBarLayout;
import com.tencent.reading.sports.view.ViewHolderBase;

public class FocusImageCard extends ViewHolderBase implements Animation.AnimationListener {
    private static final String TAG = FocusImageCard.class.getSimpleName();
    /**
     * Popup animation settings, fixed in the constructor: the popup scales from 1.0 to 1.5 and
     * fades from 0.8 to 0 alpha over 1000 ms.
     */
    final public float alphaFrom;
    final public float alphaTo;
    final public long animationDuration;
    private LinearLayout buttonContainer;
    private View.OnClickListener clickListener;
    /**
     * Placeholder drawable for the background image, picked once from the sport type by
     * getSportBackground.
     */
    private int defaultImageRes;
    /**
     * Pixel size of the vote button icons, read in createView and applied as drawable bounds in
     * setButtonIcon; both stay zero until createView runs.
     */
    private int iconHeight;
    private int iconWidth;
    private String sportType;
    final public float scaleFrom;
    final public float scaleTo;
    private DLImageView bgImage;
    private DLAsyncImageViewProxy bgImageProxy;
    private TextView param1View;
    private TextView param2View;
    private TextView param3View;
    private DLImageView logoImage;
    private DLAsyncImageViewProxy logoImageProxy;
    private TextView opposeView;
    private RelativeLayout opposeLayout;
    private TextView popupText;
    private RelativeLayout supportLayout;
    private TextView supportView;
    private TextView titleView;

    /**
     * Item contract for bindData. The ...F getters fill the three param views when the sport type
     * is "1", and the ...B getters fill them when it is "2".
     */
    public interface FocusData {
        String getFocusImgUrl();
        String getTeamName();
        CharSequence getFstTxtF();
        CharSequence getFstTxtB();
        CharSequence getSecTxtF();
        CharSequence getSecTxtB();
        CharSequence getThirdTxtF();
        CharSequence getThirdTxtB();
        String getLogoImgUrl();
        boolean isOpposed();
        boolean isSupported();
        CharSequence getSupportCnt();
        CharSequence getOpposeCnt();
    }

    public FocusImageCard(Context c, String sportType) {
        super(c);
        this.scaleFrom = 1.0f;
        this.scaleTo = 1.5f;
        this.alphaFrom = 0.8f;
        this.alphaTo = 0.0f;
        this.animationDuration = 1000;
        // One listener instance is shared by both vote buttons; the button's Integer tag tells
        // which side was tapped.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged by bindVoteButton carry an Integer tag; clicks on any other
                // view are ignored.
                if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                    int sideType = ((Integer) v.getTag()).intValue();
                    // When the context does not implement the callback, the popup does not play
                    // and nothing is reported.
                    if (FocusImageCard.this.context instanceof SportsSupportBarLayout.OnSupportClickListener) {
                        // Any other tag value is still forwarded to onSupportClick, but without a
                        // popup.
                        if (sideType == 1) {
                            playPopupAnimation(supportLayout, popupText);
                        } else if (sideType == 2) {
                            playPopupAnimation(opposeLayout, popupText);
                        }
                        ((SportsSupportBarLayout.OnSupportClickListener) FocusImageCard.this.context).onSupportClick(sideType);
                    }
                }
            }
        };
        this.defaultImageRes = getSportBackground(sportType);
        this.sportType = sportType;
    }

    @Override
    public View createView(LayoutInflater inflater, int itemType, int itemCount, boolean isForParent, boolean isPinnedItem, ViewGroup parent) {
        // Read here rather than in the constructor; setButtonIcon relies on these values, so
        // createView must run before bindData.
        this.iconWidth = this.context.getResources().getDimensionPixelSize(R.dimen.sport_focus_img_spt_opo_drawable_width);
        this.iconHeight = this.context.getResources().getDimensionPixelSize(R.dimen.sport_focus_img_spt_opo_drawable_height);
        this.itemView = inflater.inflate(R.layout.sport_team_focus_img_layout, parent, false);
        this.titleView = (TextView) this.itemView.findViewById(R.id.title_view);
        this.titleView.setPadding(0, 0, 0, 0);
        this.bgImage = (DLImageView) this.itemView.findViewById(R.id.img_bg);
        this.bgImageProxy = new DLAsyncImageViewProxy(this.context, this.bgImage, null);
        this.param1View = (TextView) this.itemView.findViewById(R.id.param_1);
        this.param2View = (TextView) this.itemView.findViewById(R.id.param_2);
        this.param3View = (TextView) this.itemView.findViewById(R.id.param_3);
        this.logoImage = (DLImageView) this.itemView.findViewById(R.id.img_logo);
        this.logoImageProxy = new DLAsyncImageViewProxy(this.context, this.logoImage, null);
        this.supportView = (TextView) this.itemView.findViewById(R.id.support);
        this.opposeView = (TextView) this.itemView.findViewById(R.id.oppose);
        this.popupText = (TextView) this.itemView.findViewById(R.id.popup_text);
        this.supportLayout = (RelativeLayout) this.itemView.findViewById(R.id.support_layout);
        this.opposeLayout = (RelativeLayout) this.itemView.findViewById(R.id.oppose_layout);
        this.buttonContainer = (LinearLayout) this.itemView.findViewById(R.id.suppot_oppose_container);
        this.itemView.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth();
        // Focus image uses a 16:9 aspect ratio
        int imageHeight = screenWidth * 9 / 16;
        // For a 1080 px wide screen, 1080*9/16 truncates to 607 px. The row's layout params and
        // the decode target share this size, so the center-cropped image fills the row exactly.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth, imageHeight);
        DLDecodeOption option = new DLDecodeOption();
        option.height = imageHeight;
        option.width = screenWidth;
        option.centerCrop = true;
        this.bgImageProxy.setDecodeOption(option);
        this.itemView.setLayoutParams(params);
        return this.itemView;
    }

    @Override
    public void bindData(Object data, Object item, int position, int itemType, boolean isForParent, boolean isPinnedItem) {
        FocusData focusBlock = null;
        // A non-FocusData item hides the card (GONE) rather than leaving stale content. A valid
        // item makes it VISIBLE again.
        if (item == null || !(item instanceof FocusData)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        this.itemView.setVisibility(View.VISIBLE);
        focusBlock = (FocusData) item;
        // Fields set here, unlike the param views below, are overwritten on every bind, which
        // matters for recycled rows.
        this.titleView.setText(focusBlock.getTeamName());
        // A sport type other than "1" or "2" leaves the three param views as they were.
        if (String.valueOf(1).equals(this.sportType)) {
            this.param1View.setText(focusBlock.getFstTxtF());
            this.param2View.setText(focusBlock.getSecTxtF());
            this.param3View.setText(focusBlock.getThirdTxtF());
        } else if (String.valueOf(2).equals(this.sportType)) {
            this.param1View.setText(focusBlock.getFstTxtB());
            this.param2View.setText(focusBlock.getSecTxtB());
            this.param3View.setText(focusBlock.getThirdTxtB());
        }
        this.supportView.setText(focusBlock.getSupportCnt());
        this.opposeView.setText(focusBlock.getOpposeCnt());
        // Once a vote exists, both buttons stop taking taps. A listener set for an earlier item
        // stays attached, but a view that is not clickable does not pass taps to it.
        if (focusBlock.isOpposed() || focusBlock.isSupported()) {
            this.supportView.setClickable(false);
            this.opposeView.setClickable(false);
            // If both flags are true, the oppose branch wins.
            if (focusBlock.isOpposed()) {
                setButtonIcon(this.opposeView, R.drawable.sport_oppose_btn_selected, false);
                setButtonIcon(this.supportView, R.drawable.sport_support_btn_unclicked, true);
            } else if (focusBlock.isSupported()) {
                setButtonIcon(this.opposeView, R.drawable.sport_oppose_btn_unclicked, false);
                setButtonIcon(this.supportView, R.drawable.sport_support_btn_selected, true);
            }
        } else {
            // Both buttons get a listener again, so a recycled row that was locked by an earlier
            // voted item becomes tappable.
            this.supportView.setClickable(true);
            this.opposeView.setClickable(true);
            bindVoteButton(this.supportView, 1, item);
            bindVoteButton(this.opposeView, 2, item);
            // The boolean puts the support icon on the left of its text and the oppose icon on the
            // right.
            setButtonIcon(this.supportView, R.drawable.sport_support_btn, true);
            setButtonIcon(this.opposeView, R.drawable.sport_oppose_btn, false);
        }
        String focusImgUrl = focusBlock.getFocusImgUrl();
        // The sport-specific placeholder shows until the image loads, and also when the URL is
        // missing.
        this.bgImageProxy.setUrl(focusImgUrl, ImageType.LARGE_IMAGE, this.defaultImageRes);
        String logoImgUrl = focusBlock.getLogoImgUrl();
        // A null or empty logo URL hides the logo. Otherwise it is made visible again, because a
        // recycled row may have hidden it.
        if (TextUtils.isEmpty(logoImgUrl)) {
            this.logoImage.setVisibility(View.GONE);
        } else {
            this.logoImage.setVisibility(View.VISIBLE);
            this.logoImageProxy.setUrl(logoImgUrl, ImageType.LARGE_IMAGE, R.drawable.defaultteam);
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the icon
     * size first. Icons are zero-sized if createView has not run.
     */
    private void setButtonIcon(TextView buttonView, int drawableResourceId, boolean isSupport) {
        Drawable drawable = this.context.getResources().getDrawable(drawableResourceId);
        drawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
        if (isSupport) {
            buttonView.setCompoundDrawables(drawable, null, null, null);
        } else {
            buttonView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * A null button is skipped; the tag is what the shared click listener reads to tell the sides
     * apart.
     */
    private void bindVoteButton(TextView buttonView, int sideType, Object data) {
        if (buttonView != null) {
            buttonView.setTag(new Integer(sideType));
            buttonView.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Centers the popup over the tapped button, then floats it up by twice its own height. With a
     * left of 100, a button width of 200 and a popup width of 60, startX = 100 + 100 - 30 = 170.
     * startY uses the button container's top plus half the button height, minus half the popup
     * height. These values are pixel offsets that TranslateAnimation adds to the popup's own
     * laid-out position.
     */
    private void playPopupAnimation(ViewGroup parentLayout, TextView child) {
        if (parentLayout != null && child != null) {
            int startX = (parentLayout.getLeft() + (parentLayout.getWidth() / 2)) - (child.getWidth() / 2);
            int startY = (this.buttonContainer.getTop() + (parentLayout.getHeight() / 2)) - (child.getHeight() / 2);
            int deltaY = child.getHeight() * 2;
            SportsLogger.log(TAG, "startX: " + startX + ", startY: " + startY + ", deltaY: " + deltaY);
            // true makes all three animations share the set's interpolator; setDuration on the set
            // applies the 1000 ms to each of them.
            AnimationSet animationSet = new AnimationSet(true);
            // The scale pivot is the popup's center, so it grows in place while the translation
            // moves it.
            ScaleAnimation scaleAnimation = new ScaleAnimation(this.scaleFrom, this.scaleTo, this.scaleFrom, this.scaleTo, child.getWidth() / 2, child.getHeight() / 2);
            TranslateAnimation translateAnimation = new TranslateAnimation(startX, startX, startY, startY - deltaY);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(new AlphaAnimation(this.alphaFrom, this.alphaTo));
            animationSet.setDuration(this.animationDuration);
            // The card itself handles start and end, toggling the single popupText that both
            // buttons share.
            animationSet.setAnimationListener(this);
            child.startAnimation(animationSet);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SportsLogger.log(TAG, "IN onAnimationStart");
        if (this.popupText != null) {
            this.popupText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SportsLogger.log(TAG, "IN onAnimationEnd");
        if (this.popupText != null) {
            // INVISIBLE rather than GONE keeps the popup's space in the layout.
            this.popupText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        SportsLogger.log(TAG, "IN onAnimationRepeat");
    }

    /**
     * A parsed type of 1 gives the football background, 2 gives basketball, and anything else
     * gives the general one.
     */
    private int getSportBackground(String sportType) {
        if (1 == SportsUtil.parseSportType(sportType)) {
            return R.drawable.sport_bg_football;
        }
        if (2 == SportsUtil.parseSportType(sportType)) {
            return R.drawable.sport_bg_basketball;
        }
        return R.drawable.sport_bg_general;
    }
}
