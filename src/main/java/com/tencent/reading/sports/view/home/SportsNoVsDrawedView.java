/*
 * Draws the header style that shows no team-versus-team layout: a centred match title and a
 * rounded status badge under it. prepareLayout turns viewWidth into the title's width limit,
 * colour, size and baseline, so it has to run before drawTitle. The limit is kept in a static
 * field, so the last prepareLayout call from any instance sets it for all of them. drawStatus
 * builds the badge text from matchStatus and MatchInfo, then fills the badge and draws the text in
 * two passes with the same paint. drawMatchContent and drawMatchExtra draw nothing in this style.
 */
package com.tencent.reading.sports.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.copy.TextUtil;
import com.tencent.reading.sports.data.MatchInfo;

public class SportsNoVsDrawedView extends SportsDrawedBaseView {

    /**
     * Static, so every instance shares the value written by the most recent prepareLayout.
     */
    private static int maxTextWidth;
    /**
     * 比赛标题颜色
     */
    private int matchTitleColor;
    /**
     * 比赛标题字体大小
     */
    private int matchTitleTextSize;
    /**
     * 比赛标题起点Y
     */
    private int matchTitleY;


    public SportsNoVsDrawedView(Context context, SportsHeaderView sportsHeaderView) {
        super(context, sportsHeaderView);
    }

    @Override
    public void prepareLayout() {
        // Leaves 10dp on each side; at 3x density a 1080 px view gives 1080 - 30 * 2 = 1020 px.
        maxTextWidth = viewWidth - DisplayUtil.dpToPx(10) * 2;
        matchTitleColor = context.getResources().getColor(R.color.score_second_black);
        matchTitleTextSize = DisplayUtil.dpToPx(18);
        matchTitleY = DisplayUtil.dpToPx(47);
    }

    @Override
    protected void drawStatus(Canvas canvas, Paint paint, int matchStatus, MatchInfo data) {
        paint.setStrokeWidth(1);
        paint.setFakeBoldText(false);
        paint.setTextSize(statusTextSize);
        int textColor = context.getResources().getColor(R.color.white);
        String statusText;
        float sw;
        // Status 1 uses the formatted start time plus the not-started label, 2 uses the quarter
        // plus the playing label, and 3 uses endText plus the completed label; any other value
        // shows notStartText alone.
        if (matchStatus == 1) {
            String startTime = formatStartTime(data);
            if (TextUtil.isEmpty(startTime)) {
                statusText = context.getResources().getString(R.string.sports_status_not_start);
            } else {
                statusText = startTime + " | " + context.getResources().getString(R.string.sports_status_not_start);
            }
            // The badge fill colour goes on the paint first, and the text colour is applied only
            // after the rounded rect is drawn.
            paint.setColor(notStartColor);
        } else if (matchStatus == 2) {
            if (data != null && !TextUtil.isEmpty(data.quarter)) {
                statusText = data.quarter + " | " + context.getResources().getString(R.string.sports_status_playing);
            } else {
                statusText = context.getResources().getString(R.string.sports_status_playing);
            }
            paint.setColor(ongoingColor);
        } else if (matchStatus == 3) {
            statusText = endText + " | " + context.getResources().getString(R.string.sports_status_completed);
            paint.setColor(completedColor);
            textColor = context.getResources().getColor(R.color.sport_match_status_completed_text);
        } else {
            statusText = notStartText;
        }
        sw = paint.measureText(statusText);
        // The text is centred on the view; for viewWidth 1080 and text 300 px wide, sx = 390.
        float sx = (viewWidth - sw) / 2f;
        float rx = (viewWidth - sw) / 2f;
        // The badge reaches 12dp past the text on both sides; at 3x density that is 354 to 726 for
        // the example above, from getMatchStatusY down by matchStatusHeight.
        matchStatusRect = new RectF(rx - DisplayUtil.dpToPx(12), getMatchStatusY(), rx + sw + DisplayUtil.dpToPx(12), getMatchStatusY() + matchStatusHeight);
        //绘制背景
        canvas.drawRoundRect(matchStatusRect, cornerRadius, cornerRadius, paint);
        //绘制比赛状态文字
        paint.setColor(textColor);
        canvas.drawText(statusText, sx, getMatchStatusDescY(), paint);
    }

    @Override
    public void drawMatchContent(Canvas canvas, Paint paint, MatchInfo data, int matchStatus) {

    }

    /**
     * 绘制比赛标题，超出最大宽度时从末尾截断
     */
    @Override
    public void drawTitle(Canvas canvas, Paint paint, String title) {
        // Resets the stroke, size and colour because the shared paint still carries settings from
        // earlier draw calls.
        paint.setStrokeWidth(5);
        paint.setTextSize(matchTitleTextSize);
        paint.setColor(matchTitleColor);
        String t = title;
        float tw = paint.measureText(t);
        // Drops two trailing characters on each pass and measures again until the title fits
        // maxTextWidth; the shortened title is then centred using its new width.
        while (tw > maxTextWidth) {
            t = t.substring(0, t.length() - 1 - 1);
            tw = paint.measureText(t);
        }
        float tx = (viewWidth - tw) / 2f;
        canvas.drawText(t, tx, matchTitleY, paint);
    }

    @Override
    public int getMatchStatusY() {
        // The badge top sits at 56dp and the status text baseline 16dp below it, at 72dp.
        return DisplayUtil.dpToPx(56);
    }

    @Override
    public int getMatchStatusDescY() {
        return DisplayUtil.dpToPx(56 + 16);
    }

    /**
     * 此样式不绘制额外信息
     *
     * @param canvas 画板
     * @param paint  画笔
     * @param data   比赛数据
     * @param status 比赛状态
     */
    @Override
    protected void drawMatchExtra(Canvas canvas, Paint paint, MatchInfo data, int status) {

    }
}
