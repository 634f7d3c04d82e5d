/*
 * Renders one match card into an offscreen bitmap that is shown as this ImageView's image. The
 * bitmap is screen width by header height. initialize measures sizes and colours, builds the
 * status pill rectangle, and creates the bitmap, canvas and paint. bindMatch clears the bitmap and
 * draws the description, brand name and title. It then picks a live, finished or upcoming branch;
 * that branch draws the status pill and the subclass content and installs the click handler. Last,
 * it draws the separator, invalidates, and asks the header to expand. Subclasses supply the title,
 * the match body, the status positions and prepareLayout.
 */
package com.tencent.reading.sports.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.copy.PropertiesSafeWrapper;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;

import java.util.Properties;

public abstract class SportsDrawedBaseView extends ImageView {
    private String articleType;
    /**
     * Offscreen ARGB_8888 bitmap set as this view's image; every draw method writes into it
     * through canvas.
     */
    protected Bitmap bitmap;
    private Bitmap backgroundBitmap;
    private String brandName;
    protected int completedColor;
    protected Context context;
    protected int cornerRadius;
    /**
     * Canvas over bitmap; it stays null when bitmap creation fails, and bindMatch then draws
     * nothing.
     */
    protected Canvas canvas;
    protected String endText;
    private int grayTextColor;
    private SportsHeaderView headerView;
    protected String notStartText;
    protected int ongoingColor;
    protected int rowHeight;
    private int separatorInset;
    protected int statusTextSize;
    protected int viewWidth;
    private int descTextSize;
    private int largeGap;
    private int tinyGap;
    protected int subtitleColor;
    private int descX;
    private int descY;
    private String lastTitle;
    private int titleMargin;
    private int titleY;
    protected int matchStatusX;
    protected int abstractColor;
    protected int matchStatusWidth;
    private int titleTextSize;
    protected int matchStatusHeight;
    private int titleColor;
    private int innerPadding;
    protected Paint paint;
    protected int secondScoreColor;
    private int statusBgColor;
    /**
     * Rounded pill behind the status text, centred horizontally. For example, a 1080 px screen and
     * a 204 px pill give matchStatusX = (1080 - 204) / 2 = 438.
     */
    protected RectF matchStatusRect;
    protected int mediumGap;
    protected int notStartColor;

    /**
     * Subclass hook for the match body. matchStatus is 1 for upcoming, 2 for live and 3 for
     * finished, as passed by the bind methods.
     */
    public abstract void drawMatchContent(Canvas canvas, Paint paint, MatchInfo matchInfo, int matchStatus);

    /**
     * Called just before drawMatchContent with the same status; the default draws nothing.
     */
    protected void drawMatchExtra(Canvas canvas, Paint paint, MatchInfo matchInfo, int matchStatus) {
    }

    public abstract int getMatchStatusDescY();

    /**
     * Top of the status pill. It is called from the base constructor, before subclass field
     * initialisers run, so it can use only values that are ready at that point.
     */
    public abstract int getMatchStatusY();

    /**
     * Runs inside initialize, after the base sizes and colours are set and before the bitmap is
     * created.
     */
    public abstract void prepareLayout();

    public SportsDrawedBaseView(Context context, SportsHeaderView sportsHeaderView) {
        super(context);
        this.context = context;
        this.headerView = sportsHeaderView;
        initialize();
    }

    /**
     * Header height dimension in pixels, truncated to int. It sets both the bitmap height and the
     * separator's y.
     */
    private int getScreenHeight() {
        return (int) this.context.getResources().getDimension(R.dimen.sports_header_height);
    }

    private void initialize() {
        this.viewWidth = DisplayUtil.getScreenWidth();
        this.matchStatusHeight = DisplayUtil.dpToPx(22);
        this.matchStatusWidth = DisplayUtil.dpToPx(68);
        this.descTextSize = DisplayUtil.dpToPx(13);
        this.innerPadding = DisplayUtil.dpToPx(9);
        this.largeGap = DisplayUtil.dpToPx(24);
        this.tinyGap = DisplayUtil.dpToPx(7);
        this.descX = DisplayUtil.dpToPx(15);
        this.descY = DisplayUtil.dpToPx(16);
        this.grayTextColor = this.context.getResources().getColor(R.color.sports_text_color_gray_1);
        this.lastTitle = this.brandName;
        this.titleTextSize = DisplayUtil.dpToPx(10);
        this.titleMargin = DisplayUtil.dpToPx(15);
        this.titleY = DisplayUtil.dpToPx(17);
        this.titleColor = this.context.getResources().getColor(R.color.list_abstract_color);
        this.brandName = this.context.getResources().getString(R.string.tencent_sports);
        this.mediumGap = DisplayUtil.dpToPx(11);
        this.rowHeight = DisplayUtil.dpToPx(48);
        // The pill's x depends on viewWidth as read above; the later fallback widths do not move
        // it.
        this.matchStatusX = (this.viewWidth - this.matchStatusWidth) / 2;
        this.cornerRadius = DisplayUtil.dpToPx(14);
        this.statusTextSize = DisplayUtil.dpToPx(13);
        this.abstractColor = this.context.getResources().getColor(R.color.list_abstract_color);
        this.secondScoreColor = this.context.getResources().getColor(R.color.score_second_black);
        this.subtitleColor = this.context.getResources().getColor(R.color.list_abstract_color);
        this.endText = this.context.getResources().getString(R.string.sports_time_end);
        this.notStartText = this.context.getResources().getString(R.string.sports_status_not_start);
        this.statusBgColor = this.context.getResources().getColor(R.color.sport_match_status_bg);
        this.notStartColor = this.context.getResources().getColor(R.color.sport_match_status_not_start_bg);
        this.ongoingColor = this.context.getResources().getColor(R.color.sport_match_status_ongoing_bg);
        this.completedColor = this.context.getResources().getColor(R.color.sport_match_status_completed_bg);
        // The rectangle is fixed here, before prepareLayout, so prepareLayout cannot move the pill
        // except through getMatchStatusY.
        this.matchStatusRect = new RectF(this.matchStatusX, getMatchStatusY(), this.matchStatusX + this.matchStatusWidth, getMatchStatusY() + this.matchStatusHeight);
        this.separatorInset = DisplayUtil.dpToPx(0);
        prepareLayout();
        // fall back to a fixed width when the screen width is not available yet
        if (this.viewWidth == 0) {
            this.viewWidth = DisplayUtil.getScreenWidth();
            if (this.viewWidth == 0) {
                this.viewWidth = 600;
            }
        }
        // A zero header height falls back to 100 px, because createBitmap rejects a zero size.
        int screenHeight = getScreenHeight();
        if (screenHeight == 0) {
            screenHeight = 100;
        }
        SportsLogger.log("SportsDrawedBaseView", "currentThreadId:" + Thread.currentThread().getId());
        try {
            // At ARGB_8888 each pixel takes 4 bytes, so 1080 × 300 px needs about 1.3 MB. On
            // failure the early return leaves bitmap, canvas and paint null.
            this.bitmap = Bitmap.createBitmap(this.viewWidth, screenHeight, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            return;
        }
        this.canvas = new Canvas(this.bitmap);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.list_bg_sports);
        // The scale type takes effect if the view is laid out at a size other than the bitmap's.
        setImageBitmap(this.bitmap);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Draws the description at (descX, descY) in gray. It then draws a 3 dp wide bar at the left
     * edge, from y 4 dp to 19 dp, in the status background colour.
     */
    protected void drawDescription(Canvas canvas, Paint paint, String description) {
        paint.setStrokeWidth(1.0f);
        paint.setFakeBoldText(false);
        paint.setTextSize(this.descTextSize);
        paint.setColor(this.grayTextColor);
        paint.measureText(description);
        canvas.drawText(description, this.descX, this.descY, paint);
        paint.setColor(this.context.getResources().getColor(R.color.sport_match_status_bg));
        canvas.drawRect(new RectF(0.0f, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(3), DisplayUtil.dpToPx(4) + DisplayUtil.dpToPx(15)), paint);
    }

    /**
     * Right-aligns the brand name with titleMargin to spare. For example, with a 1080 px width, 90
     * px of text and a 45 px margin, x = 1080 - (90 + 45) = 945.
     */
    protected void drawBrandName(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(1.4f);
        paint.setFakeBoldText(false);
        paint.setTextSize(this.titleTextSize);
        paint.setColor(this.titleColor);
        float measureText = paint.measureText(this.brandName);
        canvas.drawText(this.brandName, this.viewWidth - (measureText + this.titleMargin), this.titleY, paint);
    }

    public abstract void drawTitle(Canvas canvas, Paint paint, String title);

    /**
     * Fills the pill in the colour for the status, then draws the centred label. For a status
     * outside 1 to 3, the text stays notStartText and the pill takes the paint's current colour.
     */
    protected void drawStatus(Canvas canvas, Paint paint, int matchStatus, MatchInfo matchInfo) {
        paint.setStrokeWidth(1.0f);
        paint.setFakeBoldText(false);
        paint.setTextSize(this.statusTextSize);
        int color = this.context.getResources().getColor(R.color.white);
        String statusText = this.notStartText;
        if (matchStatus == 1) {
            statusText = this.context.getResources().getString(R.string.sports_status_not_start);
            paint.setColor(this.notStartColor);
        } else if (matchStatus == 2) {
            statusText = this.context.getResources().getString(R.string.sports_status_playing);
            paint.setColor(this.ongoingColor);
        } else if (matchStatus == 3) {
            statusText = this.context.getResources().getString(R.string.sports_status_completed);
            paint.setColor(this.completedColor);
            // Only the finished state swaps the white label colour for its own text colour.
            color = this.context.getResources().getColor(R.color.sport_match_status_completed_text);
        }
        canvas.drawRoundRect(this.matchStatusRect, this.cornerRadius, this.cornerRadius, paint);
        paint.setColor(color);
        float measureText = paint.measureText(statusText);
        // The label is centred: (1080 - 120) / 2 = 480 for 120 px of text on a 1080 px width.
        canvas.drawText(statusText, (this.viewWidth - measureText) / 2.0f, getMatchStatusDescY(), paint);
    }

    /**
     * Tries the relative date form first. If that returns empty, it reformats the raw start time
     * as month, day, hour and minute. A null matchInfo gives an empty string.
     */
    public String formatStartTime(MatchInfo matchInfo) {
        String startTime = "";
        if (matchInfo != null) {
            startTime = SportsUtil.formatRelativeDate(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(startTime)) {
                startTime = SportsUtil.formatDate(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            }
        }
        return startTime;
    }

    protected void drawSeparator(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(2.0f);
        paint.setFakeBoldText(false);
        paint.setColor(this.context.getResources().getColor(R.color.separator_line));
        // The line runs along y = header height across the full width, because the inset is 0 dp.
        canvas.drawLine(this.separatorInset, getScreenHeight(), this.viewWidth - this.separatorInset, getScreenHeight(), paint);
    }

    /**
     * Needs a non-null matchInfo. paint and canvas exist only when bitmap creation succeeded;
     * without them the call does nothing.
     */
    public void bindMatch(final MatchInfo matchInfo, final Item item, final String articleType) {
        if (this.paint != null && this.canvas != null) {
            clearCanvas();
            String description = this.brandName;
            // A null or blank match description falls back to the brand name.
            if (matchInfo.getMatchDesc() != null && !"".equals(matchInfo.getMatchDesc().trim())) {
                description = matchInfo.getMatchDesc();
            }
            drawDescription(this.canvas, this.paint, description);
            drawBrandName(this.canvas, this.paint);
            drawTitle(this.canvas, this.paint, matchInfo.getTitle());
            // Stored before any click handler is built, so trackClick picks the right event id.
            this.articleType = articleType;
            // Live is tested before finished, so a match flagged as both draws as live.
            if (matchInfo.isLiveOngoing()) {
                bindLiveMatch(item, matchInfo);
            } else if (matchInfo.isMatchFinished()) {
                bindFinishedMatch(matchInfo);
            } else {
                bindUpcomingMatch(articleType, matchInfo);
            }
            drawSeparator(this.canvas, this.paint);
            invalidate();
            // Expands the header after drawing, which lifts the zero height that the content view
            // set.
            if (this.headerView != null) {
                this.headerView.expandLayout();
            }
        }
    }

    /**
     * The event id depends on articleType: 1801 gives the nba event and anything else the sports
     * event. type is 0 for upcoming, 1 for live and 2 for finished.
     */
    private void trackClick(int type) {
        // Any exception from tracking is caught here and ignored, so it does not escape the click
        // handler.
        try {
            String eventId = "1801".equals(this.articleType) ? "boss_nba_home_hot_match_click" : "boss_sports_home_hot_match_click";
            Properties properties = new PropertiesSafeWrapper();
            properties.put("type", "" + type);
            DLBoss.trackCustomEvent(Application.getInstance(), eventId, properties);
        } catch (Exception e) {
        }
    }

    private void bindUpcomingMatch(final String articleType, final MatchInfo matchInfo) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null articleType makes the click do nothing. A non-empty type other
                // than 1201 or 1801 still tracks the click but opens no page.
                if (articleType != null && !"".equals(articleType)) {
                    if (articleType.equals("1201")) {
                        SportsUtil.jumpToMatchListPage(SportsDrawedBaseView.this.context, matchInfo.getMid());
                        SportsUtil.trackHomePlugInClick("kb_news_sports", 0);
                    } else if (articleType.equals("1801")) {
                        SportsUtil.jumpToNbaMatchListPage(SportsDrawedBaseView.this.context, matchInfo.getMid());
                        SportsUtil.trackHomePlugInClick("kb_news_nba", 0);
                    }
                    SportsDrawedBaseView.this.articleType = articleType;
                    SportsDrawedBaseView.this.trackClick(0);
                }
            }
        });
        // The upcoming branch always passes status 1, so the pill shows the not-started colour.
        drawStatus(this.canvas, this.paint, 1, matchInfo);
        drawMatchExtra(this.canvas, this.paint, matchInfo, 1);
        drawMatchContent(this.canvas, this.paint, matchInfo, 1);
    }

    private void bindFinishedMatch(final MatchInfo matchInfo) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchInfo != null) {
                    SportsUtil.jumpToMatchDetailPage(SportsDrawedBaseView.this.context, matchInfo.getMid());
                    SportsDrawedBaseView.this.trackClick(2);
                }
            }
        });
        // Finished matches open the match detail page and track type 2.
        drawStatus(this.canvas, this.paint, 3, matchInfo);
        drawMatchExtra(this.canvas, this.paint, matchInfo, 3);
        drawMatchContent(this.canvas, this.paint, matchInfo, 3);
    }

    private void bindLiveMatch(final Item item, final MatchInfo matchInfo) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live item is preferred. The match detail page is used only when no item came
                // with the match, and the click is tracked as type 1 either way.
                if (item != null) {
                    SportsUtil.jumpToRoseLiveDetail(SportsDrawedBaseView.this.context, item);
                } else {
                    if (matchInfo != null) {
                        SportsUtil.jumpToMatchDetailPage(SportsDrawedBaseView.this.context, matchInfo.getMid());
                    }
                }
                SportsDrawedBaseView.this.trackClick(1);
            }
        });
        drawStatus(this.canvas, this.paint, 2, matchInfo);
        drawMatchExtra(this.canvas, this.paint, matchInfo, 2);
        drawMatchContent(this.canvas, this.paint, matchInfo, 2);
    }

    /**
     * CLEAR mode wipes every pixel to transparent. The paint is then left in SRC mode, so later
     * draws replace pixels, alpha included, instead of blending over them.
     */
    private void clearCanvas() {
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.canvas.drawPaint(this.paint);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }
}
