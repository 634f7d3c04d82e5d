/*
 * Shows two opposing support counts, each with a tap area, icon and number, above a two-part ratio
 * bar whose widths reflect each side's share. Counts arrive through setBarText, and the bar fills
 * in a 600 ms animation once both the first global layout and the counts have arrived, whichever
 * comes second. Taps go to an OnSupportClickListener and lock both areas. The caller then reports
 * back through notifySupportDone or setSupportedOnclick, which update icons, colors, numbers and
 * the popup text.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.SportsLogger;

/**
 * 表达支持对阵天平的View
 */
public class SportsSupportBarLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = SportsSupportBarLayout.class.getSimpleName();

    /**
     * These are the layout params of the two ratio views, cached by prepareRatios and edited in
     * place by updateBarWidths. They are null until prepareRatios first succeeds.
     */
    RelativeLayout.LayoutParams leftLayoutParams = null;
    RelativeLayout.LayoutParams rightLayoutParams = null;

    private RelativeLayout ratioLayout = null;

    private View leftRatio = null;
    private View rightRatio = null;
    private View leftSupportArea = null;
    private View rightSupportArea = null;
    private ImageView leftSupportIcon = null;
    private ImageView rightSupportIcon = null;

    private boolean ratioBarVisible = true;

    private TextView leftSupportText = null;
    private TextView rightSupportText = null;
    private TextView middleLabelText = null;

    private View   popupTxt = null;

    /**
     * A value of -1 means no counts yet; prepareRatios refuses to draw the bar while either count
     * is negative.
     */
    private int leftCount = -1;
    private int rightCount = -1;
    private int totalCount = -1;

    private OnSupportClickListener supportListener = null;
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(supportListener != null){
                // Side codes: 1 is left and 2 is right, the same codes setSupportStatus and
                // notifySupportDone use.
                supportListener.onSupportClick(1);
                // Both areas stay unclickable until notifySupportDone or setSupportStatus with a
                // code other than 1 or 2 re-enables them. This blocks a second request while one
                // is pending. With no listener set, nothing is disabled.
                leftSupportArea.setClickable(false);
                rightSupportArea.setClickable(false);
            }
        }
    };
    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(supportListener != null){
                supportListener.onSupportClick(2);
                leftSupportArea.setClickable(false);
                rightSupportArea.setClickable(false);
            }
        }
    };

    /**
     * This is set when the fill animation starts and never cleared, so the animation plays at most
     * once per view; later redraws go through refreshRatioBar.
     */
    private boolean scrollStarted = false;
    /**
     * This is set by the first onGlobalLayout; until then startRatioAnimation does nothing.
     */
    private boolean layoutReady = false;

    /**
     * These are each side's share of the bar after clamping in prepareRatios; together they sum to
     * about 1.
     */
    private float leftPercent = 0.0f;
    private float rightPercent = 0.0f;
    private int normalColor = 0;
    private int redColor = 0;
    private int blueColor = 0;
    private int grayColor = 0;

    private Scroller scroller;

    private int barWidth = 0;
    /**
     * This counts calls to prepareRatios that got past the visibility check, and it is never
     * reset.
     */
    private int waitCount = 0;

    private void initViews(Context context) {
        normalColor = context.getResources().getColor(R.color.list_abstract_color);
        redColor = context.getResources().getColor(R.color.sports_text_color_red);
        blueColor = context.getResources().getColor(R.color.sports_text_color_blue);
        grayColor = context.getResources().getColor(R.color.list_abstract_color);

        LayoutInflater.from(context).inflate(R.layout.sports_support_bar, this, true);

        ratioLayout = (RelativeLayout) findViewById(R.id.ratio_layout);
        leftRatio = findViewById(R.id.left_ratio);
        rightRatio = findViewById(R.id.right_ratio);
        leftSupportArea = findViewById(R.id.left_support_area);
        rightSupportArea = findViewById(R.id.right_support_area);
        leftSupportIcon = (ImageView) findViewById(R.id.left_support_icon);
        leftSupportArea.setOnClickListener(leftClickListener);
        rightSupportIcon = (ImageView) findViewById(R.id.right_support_icon);
        rightSupportArea.setOnClickListener(rightClickListener);
        leftSupportText = (TextView) findViewById(R.id.left_support_text);
        rightSupportText = (TextView) findViewById(R.id.right_support_text);
        middleLabelText = (TextView) findViewById(R.id.middle_label_text);

        popupTxt   = findViewById(R.id.popup_txt);
        scroller   = new Scroller(context, new LinearInterpolator());

        // The listener removes itself on its first call, so only the first global layout is
        // handled.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SportsSupportBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SportsSupportBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SportsSupportBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 设置按钮上的文字
     */
    public void setBarText(int left, int right, String centerText) {
        SportsLogger.info(TAG, "-->setBarText(), left=" + left + ", right=" + right + ", middle="
                              + centerText + ", total width=" + getWidth());

        leftCount = left;
        rightCount = right;
        // totalCount is clamped to at least 1 here and again in prepareRatios, which recomputes it
        // from the stored counts.
        totalCount = leftCount + rightCount;
        if (totalCount <= 0) {
            totalCount = 1;
        }

        leftSupportText.setText(String.valueOf(left));
        rightSupportText.setText(String.valueOf(right));
        middleLabelText.setText(centerText);

        // Before layout, or once the animation has already started, this call does nothing (see
        // startRatioAnimation).
        if (ratioBarVisible) {
            startRatioAnimation();
        }
    }

    /**
     * 设置按钮的图片
     */
    public void setSupportStatus(int status) {
        // Status 1 or 2 marks that side as chosen, greys the other side and locks both areas. Any
        // other value restores the neutral icons and colors and unlocks both areas.
        if (status == 1) {
            leftSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_left_pressed);
            rightSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_right_disable);
            leftSupportText.setTextColor(redColor);
            rightSupportText.setTextColor(grayColor);

            leftSupportArea.setClickable(false);
            rightSupportArea.setClickable(false);
        } else if (status == 2) {
            leftSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_left_disable);
            rightSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_right_pressed);
            leftSupportText.setTextColor(grayColor);
            rightSupportText.setTextColor(blueColor);

            leftSupportArea.setClickable(false);
            rightSupportArea.setClickable(false);
        } else {
            leftSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_left_nor);
            rightSupportIcon.setImageResource(R.drawable.sport_matchdetail_icon_support_right_nor);
            leftSupportText.setTextColor(normalColor);
            rightSupportText.setTextColor(normalColor);

            leftSupportArea.setClickable(true);
            rightSupportArea.setClickable(true);
        }

    }

    /**
     * 点击支持按钮时的动作
     */
    public void setSupportedOnclick(int supportStatus) {
        // This pops the text over the chosen side, applies its status, then redraws the bar at
        // full width from the stored counts. Unlike notifySupportDone, it does not increment the
        // displayed numbers.
        if (supportStatus == 1) {
            showPopupAnimation(leftSupportArea);
        } else if (supportStatus == 2) {
            showPopupAnimation(rightSupportArea);
        }

        setSupportStatus(supportStatus);
        refreshRatioBar();
    }

    /**
     * 支持请求完成后的结果处理
     */
    public void notifySupportDone(boolean isSuccess, int support) {
        SportsLogger.info(TAG, "-->notifySupportDone(), success=" + isSuccess + ", supportStatus=" + support);

        // Both areas are unlocked first, so a failed request leaves them tappable; on success,
        // setSupportStatus locks them again for side 1 or 2.
        leftSupportArea.setClickable(true);
        rightSupportArea.setClickable(true);

        if (isSuccess) {
            if (support == 1) {
                // Only the shown number is incremented; leftCount and rightCount keep their old
                // values, so the ratio bar does not change.
                incrementText(leftSupportText);
                showPopupAnimation(leftSupportArea);
            } else if (support == 2) {
                incrementText(rightSupportText);
                showPopupAnimation(rightSupportArea);
            }
            setSupportStatus(support);
        }
    }

    private void incrementText(TextView textView) {
        // This works on the text already shown, so "12" becomes "13". Text that is empty or not a
        // number leaves newCount at -1, and the text stays as it is.
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            String countStr = textView.getText().toString().trim();
            int newCount = -1;

            try {
                newCount = Integer.parseInt(countStr) + 1;
            } catch (NumberFormatException e) {
                SportsLogger.info(TAG, e.toString());
            }

            if (newCount > 0) {
                textView.setText(String.valueOf(newCount));
            }
        }
    }

    /**
     * 显示弹出文字动画，1s
     */
    private void showPopupAnimation(View view) {
        // TranslateAnimation takes offsets from popupTxt's laid-out position. The popup therefore
        // starts shifted by the area's left edge and vertical center, then moves up by the dimen
        // offset, from y to y - offset.
        float x = view.getLeft();
        float y = view.getTop() + view.getHeight() / 2;
        int offset = getResources().getDimensionPixelSize(R.dimen.sports_support_bar_popup_text_distance);
        TranslateAnimation anim = new TranslateAnimation(x, x, y, y - offset);
        // popupTxt is visible only while the animation runs and is hidden again when it ends.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupTxt.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupTxt.setVisibility(INVISIBLE);
            }
        });
        anim.setDuration(1000);
        popupTxt.startAnimation(anim);
    }

    public void setOnSupportClickListener(OnSupportClickListener listener) {
        supportListener = listener;
    }

    // 支持按钮的点击回调
    public interface OnSupportClickListener {
        /**
         * This receives 1 or 2 for the tapped side; the click handlers in this class do not read
         * the returned value.
         */
        boolean onSupportClick(int clickType);
    }

    @Override
    public void onGlobalLayout() {
        SportsLogger.info(TAG, "-->onGlobalLayout(), left=" + leftCount + ", right="
                              + rightCount + ", total width=" + getWidth() + ", visibility=" + getVisibility());

        // Unregistering here makes this a one-time callback; layoutReady then stays true.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);

        layoutReady = true;

        // If counts have not arrived yet, prepareRatios fails and setBarText starts the animation
        // later.
        if (ratioBarVisible && getVisibility() == VISIBLE) {
            startRatioAnimation();
        }
    }

    /**
     * 准备天平
     */
    private boolean prepareRatios() {
        // Checks run in this order: the view is visible, at most 21 attempts have been made,
        // counts are known, and the width is positive. The attempt counter is incremented even
        // when a later check fails, so once waitCount passes 20, every later call returns false.
        if (getVisibility() != VISIBLE) {
            SportsLogger.info(TAG, "View not visible");
            return false;
        }
        if (waitCount++ > 20) {
            SportsLogger.info(TAG, "Wait too long, just give up.");
            return false;
        }
        if (leftCount < 0 || rightCount < 0 || getWidth() <= 0) {
            SportsLogger.error(TAG, "UI not ready, not show ratio bar");
            return false;
        }
        totalCount = leftCount + rightCount;
        if (totalCount <= 0) {
            totalCount = 1;
        }
        // For example, left 30 and right 10 give a total of 40, a leftPercent of 0.75 and a
        // rightPercent of 0.25.
        leftPercent = leftCount * 1.0f / totalCount;
        rightPercent = rightCount * 1.0f / totalCount;

        leftLayoutParams = (RelativeLayout.LayoutParams) leftRatio.getLayoutParams();
        rightLayoutParams = (RelativeLayout.LayoutParams) rightRatio.getLayoutParams();

        //记录RelativeLayout的宽度
        barWidth = getWidth() + 4;

        //比例过小时至少占5%，两边都过小时各占一半
        if (leftPercent < 0.05 && rightPercent < 0.05) {
            // Both shares fall under 5% only when both counts are 0, because the shares otherwise
            // sum to 1; each side then gets half. With left 1 and right 99, the next branch lifts
            // left to 0.05 and sets right to 0.95, so each segment stays visible.
            leftPercent = 0.5f;
            rightPercent = 0.5f;
        } else if (leftPercent < 0.05) {
            leftPercent = 0.05f;
            rightPercent = 0.95f;
        } else if (rightPercent < 0.05) {
            leftPercent = 0.95f;
            rightPercent = 0.05f;
        }

        return true;
    }

    /**
     * 开始动画演示
     */
    private void startRatioAnimation() {
        // Both gates are needed: layoutReady ensures a width exists, and scrollStarted keeps a
        // second call from restarting the fill.
        if (scrollStarted || !layoutReady) {
            return;
        }
        if (!prepareRatios()) {
            return;
        }
        scrollStarted = true;
        // The scroller moves an abstract value from 0 to 100 in 600 ms with a linear interpolator;
        // that value is used as percent progress, not as a scroll position.
        scroller.startScroll(0, 0, 100, 0, 600);
        // The delayed invalidate triggers a redraw, which calls computeScroll and keeps the frames
        // going.
        postInvalidateDelayed(10);
    }

    /**
     * 立刻更新，为点击支持按钮后作的操作
     */
    private void refreshRatioBar() {
        if (!prepareRatios()) {
            return;
        }
        updateBarWidths(100);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false after the scroll has finished, which ends the redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            updateBarWidths(scroller.getCurrX());
            postInvalidateDelayed(10);
        }
    }

    private void updateBarWidths(int progress) {
        if (leftLayoutParams == null || rightLayoutParams == null) {
            return;
        }
        // Width is barWidth * progress * share / 100. For example, barWidth 404, progress 50 and
        // share 0.25 give the left view 50 pixels, truncated from 50.5.
        int leftWidth = (int) (barWidth * progress * leftPercent / 100);
        int rightWidth = (int) (barWidth * progress * rightPercent / 100);
        leftLayoutParams.width = leftWidth;
        rightLayoutParams.width = rightWidth;
        SportsLogger.info(TAG, "-->showRatioBarProgress(), progress=" + progress
                              + ", mLeftRatio=" + leftPercent + ", mRightRatio=" + rightPercent
                              + ", leftWidth=" + leftWidth + ", rightWidth=" + rightWidth);
        // Setting the same params object again makes each view request a new layout with its new
        // width.
        leftRatio.setLayoutParams(leftLayoutParams);
        rightRatio.setLayoutParams(rightLayoutParams);
    }

    public void setRatioBarVisibility(boolean visible) {
        ratioBarVisible = visible;
        // This only toggles ratioLayout; making it visible again does not start the fill animation
        // by itself.
        if (ratioBarVisible) {
            ratioLayout.setVisibility(VISIBLE);
        } else {
            ratioLayout.setVisibility(GONE);
        }
    }
}
