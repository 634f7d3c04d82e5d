/*
 * Covers an area with one of three states: loading, error or empty. Each state is shown by
 * switching child views of an inflated layout, and the whole view is hidden when content is ready.
 * Construction reads an optional empty-state drawable from XML, inflates the layout, fills the
 * empty image, calls the afterInit hook and starts in the loading state. Each show method logs,
 * makes this view visible and shows only the views of its own state.
 */
package com.tencent.reading.sports.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.ViewStyleables;
import com.tencent.reading.sports.utils.SportsVerticalLog;

/**
 * show loading, empty, network error.
 */
public class LoadingStateView extends RelativeLayout {
    private Context viewContext;
    private ProgressBar progressBar;
    private ImageView loadingImageView;
    private View errorView;
    private ImageView loadFailedImageView;
    private View.OnClickListener errorClickListener;
    private ImageView emptyImageView;
    /**
     * Read from styled attribute index 0. When it is null, the default no-data image is used.
     */
    private Drawable emptyDrawable;
    private View rootView;

    public LoadingStateView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attributeSet) {
        // Must come before the empty image is filled in below, because that step reads
        // emptyDrawable.
        loadAttributes(context, attributeSet);
        viewContext = context;
        LayoutInflater.from(context).inflate(R.layout.loading_view_layout, this, true);
        loadingImageView = (ImageView) findViewById(R.id.loading_imgview);
        progressBar = (ProgressBar) findViewById(R.id.pb_refresh);
        loadFailedImageView = (ImageView) findViewById(R.id.load_failed_imageview);
        errorView = findViewById(R.id.layout_error);
        rootView = findViewById(R.id.root_view);
        emptyImageView = (ImageView) findViewById(R.id.empty_imgview);

        // The show methods do not check for null, so the layout must contain every view id looked
        // up here.
        if (emptyImageView != null) {
            if (emptyDrawable == null) {
                emptyImageView.setImageResource(R.drawable.default_image_no_data_and_try_later);
            } else {
                emptyImageView.setImageDrawable(emptyDrawable);
            }
        }
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers.
        afterInit();
        showLoadingView();
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        // The one-argument constructor passes null attributes, so no custom drawable is read.
        if (context != null && attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, ViewStyleables.Styleable.LoadingStateView, 0, 0);
            if (ta != null) {
                emptyDrawable = ta.getDrawable(0);
                ta.recycle();
            }
        }
    }

    public void afterInit() {

    }

    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        errorClickListener = onErrorClickListener;
        if (errorView != null) {
            // Without an error view, the listener is stored but never attached.
            errorView.setOnClickListener(errorClickListener);
        }
    }

    public void showLoadingView() {
        SportsVerticalLog.info("LoadingStateView", "-->showLoadingView()");
        setVisibility(View.VISIBLE);
        // The loading state shows both the progress bar and the loading image.
        progressBar.setVisibility(View.VISIBLE);
        loadingImageView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        SportsVerticalLog.info("LoadingStateView", "-->showErrorView()");
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        SportsVerticalLog.info("LoadingStateView", "-->showEmptyView(), mEmptyDrawable=" + emptyDrawable);

        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.VISIBLE);
        // Only the default image is applied again; a custom drawable set in init stays in place.
        if (emptyDrawable == null) {
            emptyImageView.setImageResource(R.drawable.default_image_no_data_and_try_later);
        }

    }

    public void showContentView() {
        SportsVerticalLog.info("LoadingStateView", "-->showContentView()");
        // Hides this whole view and leaves the child states as they were. The next show call sets
        // every child again.
        setVisibility(View.GONE);
    }
}
