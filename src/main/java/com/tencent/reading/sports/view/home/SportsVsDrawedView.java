/*
 * Draws the header style for a match between two teams: each team name is centred in a side column
 * one fifth of the view wide, each score is centred between that column and the central status
 * area, and one extra line shows the start time, quarter or end text. prepareLayout derives all of
 * this geometry from viewWidth and matchStatusWidth. Most of it goes into static fields, so it
 * must run before drawing, and the last call from any instance sets the positions for all of them.
 * drawMatchContent reads leftName, rightName, leftGoal and rightGoal from MatchInfo. The class
 * also keeps a list of lifecycle callbacks that release destroys in registration order.
 */
package com.tencent.reading.sports.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.data.MatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部视图中比赛样式绘制类
 */
public class SportsVsDrawedView extends SportsDrawedBaseView implements ILifeCycleCallbackEntry {

    /**
     * 队伍区域宽度
     */
    private static int teamWidth;
    /**
     * 左右边距
     */
    private static int sideMargin;
    /**
     * 中央缝隙
     */
    private static int centerGap;
    /**
     * 队伍logo高度
     */
    private static int logoHeight;
    /**
     * 队伍logo大小
     */
    private static int logoSize;
    /**
     * 队伍logo偏移
     */
    private static int logoInset;
    /**************************** 左侧队伍logo区域 ****************************/
    /**
     * 队伍logo top坐标
     */
    private static int logoTop;
    /**
     * 左侧logo x坐标
     */
    private static int leftLogoX;
    /**
     * 左侧logo区域
     */
    private RectF leftLogoRect;
    /**************************** 右侧队伍logo区域 ****************************/
    /**
     * 右侧队伍logo左坐标
     */
    private static int rightLogoX;
    /**
     * 右侧队伍logo区域
     */
    private RectF rightLogoRect;
    /**************************** 左右队伍名称信息 ****************************/
    /**
     * 队伍名称起点y坐标
     */
    private static int nameY;
    /**
     * 队伍名称字体大小
     */
    private int nameTextSize;
    /**
     * 队伍名称颜色
     */
    private int nameColor;
    /**************************** 左右队伍所得的分数 ****************************/
    /**
     * 左侧得分起点x坐标
     */
    private static int leftScoreStartX;
    /**
     * 左侧得分终点x坐标
     */
    private static int leftScoreEndX;
    /**
     * 队伍比分Y坐标
     */
    private static int scoreY;
    /**
     * 队伍比分字体大小
     */
    private static int scoreTextSize;
    /**
     * 右侧得分起点x坐标
     */
    private static int rightScoreStartX;
    /**
     * 右侧得分终点x坐标
     */
    private static int rightScoreEndX;
    /**
     * Decoded from a drawable on every prepareLayout call.
     */
    private Bitmap defaultLogo;


    /**
     * 构造函数
     *
     * @param context          Context
     * @param sportsHeaderView SportsHeaderView
     */
    public SportsVsDrawedView(Context context, SportsHeaderView sportsHeaderView) {
        super(context, sportsHeaderView);
    }

    @Override
    public void prepareLayout() {
        //每个队伍区域范围
        teamWidth = viewWidth / 5;
        //左右边距
        sideMargin = DisplayUtil.dpToPx(12);
        //中间分割gap
        centerGap = 0;
        // The logo is centred in its team column: at 3x density with viewWidth 1080, teamWidth =
        // 216, logoSize = 96, so logoInset = (216 - 96) / 2 = 60.
        logoSize = DisplayUtil.dpToPx(32);
        logoHeight = DisplayUtil.dpToPx(32);
        //logo 内边距
        logoInset = (teamWidth - logoSize) / 2;
        //队伍logo在顶部高度
        logoTop = DisplayUtil.dpToPx(54);
        //左侧队伍得分范围
        leftScoreStartX = sideMargin + teamWidth + centerGap;
        // Each score range runs from the inner edge of a team column to the edge of the central
        // status area. With sideMargin 36 and matchStatusWidth 240 the left range is 252 to 420
        // and the right range is 660 to 828.
        leftScoreEndX = viewWidth / 2 - matchStatusWidth / 2;
        //右侧队伍得分范围
        rightScoreStartX = viewWidth / 2 + matchStatusWidth / 2;
        rightScoreEndX = viewWidth - sideMargin - teamWidth - centerGap;
        //左右logo区域的x坐标
        leftLogoX = sideMargin + logoInset;
        // Mirrors the left logo: the left logo starts at 36 + 60 = 96, and the right one at 1080 -
        // 36 - 216 + 60 = 888.
        rightLogoX = viewWidth - sideMargin - teamWidth + logoInset;
        //左右队伍名称的Y坐标
        nameY = DisplayUtil.dpToPx(50);
        //比分Y坐标
        scoreY = DisplayUtil.dpToPx(76);
        scoreTextSize = DisplayUtil.dpToPx(30);//队伍比分字体大小
        //左侧logo区域
        leftLogoRect = new RectF(leftLogoX, logoTop, leftLogoX + logoSize, logoTop + logoHeight);
        //右侧logo区域
        rightLogoRect = new RectF(rightLogoX, logoTop, rightLogoX + logoSize, logoTop + logoHeight);
        nameTextSize = DisplayUtil.dpToPx(14);

        nameColor = context.getResources().getColor(R.color.score_second_black);
        defaultLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.night_sports_default_team);
    }

    /**
     * Status 1 shows the formatted start time, 2 shows data.quarter, 3 shows endText, and any
     * other value shows an empty string. The text is centred at baseline rowHeight. For status 2,
     * data and its quarter must be non-null because both are dereferenced or measured.
     */
    @Override
    protected void drawMatchExtra(Canvas canvas, Paint paint, MatchInfo data, int matchStatus) {
        //时间文案
        paint.setStrokeWidth(1);
        paint.setFakeBoldText(false);
        paint.setTextSize(statusTextSize);
        String text = "";
        int textColor = secondScoreColor;
        if (matchStatus == 1) {
            textColor = abstractColor;
            text = formatStartTime(data);
        } else if (matchStatus == 2) {
            textColor = secondScoreColor;
            text = data.quarter;
        } else if (matchStatus == 3) {
            textColor = subtitleColor;
            text = endText;
        } else {
            text = "";
        }
        paint.setColor(textColor);
        float sw = paint.measureText(text);
        float sx = (viewWidth - sw) / 2;
        canvas.drawText(text, sx, rowHeight, paint);
    }


    @Override
    public int getMatchStatusY() {
        return DisplayUtil.dpToPx(56);
    }

    @Override
    public int getMatchStatusDescY() {
        return DisplayUtil.dpToPx(56 + 16);
    }

    /**
     * 绘制比赛标题，此样式不绘制
     */
    @Override
    public void drawTitle(Canvas canvas, Paint paint, String title) {

    }

    /**
     * 绘制球队名称和左右比分
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param matchInfo   比赛信息
     * @param matchStatus 比赛状态 ：进行中，未开始，完场
     */
    @Override
    public void drawMatchContent(Canvas canvas, Paint paint, MatchInfo matchInfo, int matchStatus) {

        //绘制 球队 名称，使用基类持有的画布和画笔
        drawTeamNames(this.canvas, this.paint, matchInfo);
        //绘制 左侧进球信息
        drawGoal(canvas, paint, matchInfo.leftGoal, true, matchStatus);
        //绘制 右侧进球信息
        drawGoal(canvas, paint, matchInfo.rightGoal, false, matchStatus);
    }


    /**
     * @param canvas      画布
     * @param paint       画笔
     * @param text        文案
     * @param isLeft      是否绘制 比赛的左侧比分
     * @param matchStatus 比赛状态
     */
    private void drawGoal(Canvas canvas, Paint paint, String text, boolean isLeft, int matchStatus) {
        // Bold 30dp text. Status 1 replaces the score with "- -" no matter what text holds, and a
        // status outside 1 to 3 keeps whatever colour the paint already had.
        paint.setStrokeWidth(1);
        paint.setTextSize(scoreTextSize);
        paint.setFakeBoldText(true);
        if (matchStatus == 2) {
            paint.setColor(secondScoreColor);
        } else if (matchStatus == 1) {
            text = "- -";
            paint.setColor(abstractColor);
        } else if (matchStatus == 3) {
            paint.setColor(subtitleColor);
        }
        float tw = paint.measureText(text);
        float tx;
        //左侧绘制
        if (isLeft) {
            // Centres the score in its range; a 60 px score in the left range 252..420 starts at
            // 252 + (168 - 60) / 2 = 306.
            tx = leftScoreStartX + (leftScoreEndX - leftScoreStartX - tw) / 2f;
        } else {//右侧绘制
            tx = rightScoreStartX + (rightScoreEndX - rightScoreStartX - tw) / 2f;
        }
        canvas.drawText(text, tx, scoreY, paint);
    }

    /**
     * Kept free of duplicates by registerLifeCycleCallback, and emptied by release.
     */
    private List<ILifeCycleCallback> lifeCycleCallbacks = new ArrayList<>();

    /**
     * Removes and destroys every registered callback, oldest first.
     */
    public void release() {
        // The size is checked again on every pass, so a callback added during another's onDestroy
        // is also removed and destroyed. The list ends up empty, so a second release does nothing.
        while (lifeCycleCallbacks != null && lifeCycleCallbacks.size() > 0) {
            ILifeCycleCallback callback = lifeCycleCallbacks.remove(0);
            if (callback != null) {
                callback.onDestroy();
            }
        }
    }


    /**
     * 绘制左右队伍的名称
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param data   比赛数据
     */
    private void drawTeamNames(Canvas canvas, Paint paint, MatchInfo data) {
        // Both names share a non-bold 14dp setting in nameColor.
        paint.setStrokeWidth(1);
        paint.setFakeBoldText(false);
        paint.setTextSize(nameTextSize);
        paint.setColor(nameColor);
        drawTeamName(canvas, paint, data.leftName, true);
        drawTeamName(canvas, paint, data.rightName, false);
    }

    /**
     * 绘制球队的名称
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param name   球队名称
     * @param isLeft 是否绘制左侧球队
     */
    private void drawTeamName(Canvas canvas, Paint paint, String name, boolean isLeft) {
        String t = name;
        float tw = paint.measureText(t);
        // Trims one trailing character per pass until the name fits the team column width. An
        // empty name measures 0, so the loop ends there.
        while (tw > teamWidth) {
            try {
                t = t.substring(0, t.length() - 1);
            } catch (IndexOutOfBoundsException ignored) {
            }
            tw = paint.measureText(t);
        }
        float tx;
        if (isLeft) {
            // Centres the name inside the left column: with teamWidth 216, tw 120 and sideMargin
            // 36, tx = 48 + 36 = 84. The right column mirrors this from the view's right edge.
            tx = (teamWidth - tw) / 2 + sideMargin;
        } else {
            tx = viewWidth - sideMargin - teamWidth + (teamWidth - tw) / 2;
        }
        canvas.drawText(t, tx, nameY, paint);
    }

    /**
     * Ignores null and any callback already in the list by equals, so each one is destroyed at
     * most once per release.
     */
    public void registerLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback != null && lifeCycleCallbacks != null && !lifeCycleCallbacks.contains(callback)) {
            lifeCycleCallbacks.add(callback);
        }
    }
}
