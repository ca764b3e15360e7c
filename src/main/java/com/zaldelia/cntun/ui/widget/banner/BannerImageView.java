/*
 * Shows an image at a fixed aspect ratio and clips it to a rounded rectangle. onMeasure takes the
 * width it is given, derives the height and stores both in fields, and onDraw builds the clip path
 * from those stored values, so a measure pass must come before drawing.
 */
package com.zaldelia.cntun.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BannerImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels, used both as the straight-edge inset and as the curve length at
     * each corner.
     */
    private int round = 10;
    private int defaultWidth;
    private int defaultHeight;

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is a fixed 366:700 ratio of the width, truncated by integer division; for
        // example, width 700 gives 366 and width 350 gives 183.
        defaultHeight = defaultWidth * 366 / 700;
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips clipping when the view is too small for the corners, as before the first measure
        // when both sizes are still 0.
        if (defaultWidth >= round && defaultHeight > round) {
            Path clipPath = new Path();
            //上左
            clipPath.moveTo(round, 0);

            int width = defaultWidth;
            int height = defaultHeight;

            //上右
            clipPath.lineTo(width - round, 0);
            // Each quadTo uses the corner itself as control point, so the edge bends into a curve
            // ending one radius along the next side.
            clipPath.quadTo(width, 0, width, round);

            //下右
            clipPath.lineTo(width, height - round);
            clipPath.quadTo(width, height, width - round, height);

            //下左
            clipPath.lineTo(round, height);
            clipPath.quadTo(0, height, 0, height - round);

            //结束上左
            clipPath.lineTo(0, round);
            clipPath.quadTo(0, 0, round, 0);
            // The clip is set before super.onDraw so the image is painted only inside the rounded
            // outline.
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }

}
