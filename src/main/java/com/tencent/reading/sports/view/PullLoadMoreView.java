/*
 * Footer for loading more items that keeps one of three states and shows the progress view only
 * while loading. showLoading and setLoadComplete move between states through setState, which
 * touches visibility only when the state actually changes. isLoading reports whether the loading
 * state is current. The view height is computed once at construction from dimension resources and
 * returned by getViewHeight.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.SportsLogger;

public class PullLoadMoreView extends RelativeLayout {

    private static final String TAG = "PullLoadMoreView";

    /**加载更多状态：默认(未加载)*/
    private static final int STATUS_GONE = 0;
    /**加载更多状态：加载中*/
    private static final int STATUS_LOADING = 1;
    /**加载更多状态：全部加载完成*/
    private static final int STATUS_COMPLETE = 2;

    private Context context;
    private View progressView;
    private RelativeLayout footerLayout;

    /**
     * Starts at STATUS_GONE, so the setState(STATUS_GONE) call in initView sees no change and
     * leaves the progress view with the visibility it was inflated with.
     */
    private int state = STATUS_GONE;
    /**
     * A 50-pixel fallback, kept only when getResources returns null; otherwise initView replaces
     * it.
     */
    private int viewHeight = 50;

    public PullLoadMoreView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PullLoadMoreView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes inflate return this view, so footerLayout is this
        // PullLoadMoreView and the progress view is one of its children.
        footerLayout = (RelativeLayout) inflater.inflate(R.layout.sport_load_more_progress_layout, this, true);
        progressView = footerLayout.findViewById(R.id.section_list_footer_progressbar);

        setState(STATUS_GONE);

        final Resources res = context.getResources();
        if (res != null) {
            // Progress size plus twice the margin, the shift by one doing the doubling; e.g. a
            // 30px size and a 10px margin give 50px.
            viewHeight = res.getDimensionPixelSize(R.dimen.pull_to_load_more_progress_size)
                    + (res.getDimensionPixelSize(R.dimen.pull_load_more_prev_margin) << 1);
        }
    }

    /**
     * 设置当前状态。
     *
     * @param newState 当前的状态。
     */
    private void setState(int newState) {
        if (state != newState) {
            SportsLogger.info(TAG, "-->setState(), tState=" + newState);
            switch (newState) {
                case STATUS_GONE:
                    progressView.setVisibility(View.GONE);
                    break;
                case STATUS_LOADING:
                    progressView.setVisibility(View.VISIBLE);
                    break;
                // Complete and gone both hide the progress; they differ only in the stored state
                // value.
                case STATUS_COMPLETE:
                    progressView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            state = newState;
        }
    }

    /**
     * 判断当前是否正在加载。
     *
     * @return true表示正在加载。
     */
    public boolean isLoading() {
        return state == STATUS_LOADING;
    }

    /**
     * 显示加载状态和进度条。
     */
    public void showLoading(){
        setState(STATUS_LOADING);
    }

    /**
     * 设置加载状态。
     *
     * @param complete 是否全部加载完了，为true表示全部加载完成；进度条将被隐藏
     */
    public void setLoadComplete(boolean complete) {
        // false returns the footer to the idle state rather than showing progress; only
        // showLoading makes the progress visible.
        if (complete) {
            setState(STATUS_COMPLETE);
        } else {
            setState(STATUS_GONE);
        }
    }

    /**
     * 获取控件高度
     */
    public int getViewHeight(){
        return this.viewHeight;
    }

    /**
     * 更新背景
     */
    public void updateBackground(){
        Resources res = context.getResources();
        footerLayout.setBackgroundColor(res.getColor(R.color.sport_base_bg_color));
    }

}
