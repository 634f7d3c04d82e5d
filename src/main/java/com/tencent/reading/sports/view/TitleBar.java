/*
 * Provides a title bar with a title, a back button, a refresh button that can swap with a progress
 * spinner, and a bottom divider. The layout is inflated in the constructor. The bar itself handles
 * both button clicks and forwards each to its listener only when one is set. showRefreshing and
 * showRefreshButton switch which of the refresh button and the spinner is visible.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private Context     context = null;

    private TextView    titleText = null;
    private ImageView   backButton = null;
    private ImageView   refreshButton = null;
    private ProgressBar refreshProgress = null;
    private View        bottomDivider = null;

    /**
     * This is kept separately from the view so the wanted state can be applied again through
     * updateDividerVisibility; false means the divider shows.
     */
    private boolean bottomDividerHidden = false;

    /**
     * Both callbacks are optional; while one is null, its button does nothing.
     */
    private OnBackPressListener     backListener = null;
    private OnRefreshClickListener  refreshListener = null;

    public interface OnBackPressListener {
        void onBackPress();
    }

    public interface OnRefreshClickListener {
        void onRefresh();
    }

    public TitleBar(Context context) {
        // Both shorter constructors chain into the three-argument one, so initView runs exactly
        // once whichever constructor is used.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this, true);

        titleText = (TextView) findViewById(R.id.title_text_view);
        backButton = (ImageView) findViewById(R.id.title_btn_back);
        backButton.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.title_btn_refresh);
        refreshButton.setOnClickListener(this);
        refreshProgress = (ProgressBar) findViewById(R.id.title_refreshing_progress);
        bottomDivider = findViewById(R.id.bottom_divider);

        // This applies the default state, so the divider starts out visible.
        updateDividerVisibility();
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setOnBackBtnPressListener(OnBackPressListener listener) {
        backListener = listener;
    }

    public void setOnRefreshBtnClickListener(OnRefreshClickListener listener) {
        refreshListener = listener;
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDividerHidden = !visible;
        updateDividerVisibility();
    }

    private void updateDividerVisibility() {
        if (bottomDivider != null) {
            bottomDivider.setVisibility(bottomDividerHidden ? GONE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; a click with no matching listener is ignored.
        switch (v.getId()) {
            case R.id.title_btn_back:
                if (backListener != null) {
                    backListener.onBackPress();
                }
                break;
            case R.id.title_btn_refresh:
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
    }

    public void showRefreshing() {
        if (refreshButton != null) {
            // The two views swap: showRefreshing hides the button and shows the spinner, and
            // showRefreshButton does the reverse.
            refreshButton.setVisibility(GONE);
        }

        if (refreshProgress != null) {
            refreshProgress.setVisibility(VISIBLE);
        }
    }

    public void showRefreshButton() {
        if (refreshButton != null) {
            refreshButton.setVisibility(VISIBLE);
        }

        if (refreshProgress != null) {
            refreshProgress.setVisibility(GONE);
        }
    }

}
