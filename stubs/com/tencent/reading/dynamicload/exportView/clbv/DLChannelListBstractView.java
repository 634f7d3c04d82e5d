// Stand-in for the host app's summary line view: draws its text and image count in one line.
package com.tencent.reading.dynamicload.exportView.clbv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.reading.model.pojo.TagData;

public class DLChannelListBstractView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xFF888888;
    private float textSize;
    private String text;
    private String imageCount;

    public DLChannelListBstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        initPaint();
    }

    public void setAttribute(int commentTextSize, int mode, int lineSpacingExtra, int tagTextColor, int tagTextSize,
                             int tagHeight, int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void initPaint() {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    public void setMaxLine(int maxLine) {
    }

    public void setTagsData(TagData tagData) {
    }

    public void setCommentNum(String commentNum) {
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(textSize * 1.3f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String line = text == null ? "" : text;
        if (imageCount != null) {
            line = line.isEmpty() ? imageCount : line + "  " + imageCount;
        }
        canvas.drawText(line, getPaddingLeft(), getPaddingTop() + textSize, paint);
    }
}
