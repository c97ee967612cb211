package com.solrenor.caddie.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws the wheel's divider lines
 */
class WheelDividerDrawable extends Drawable {

    WheelDividerDrawable(final WheelView view) {
        wheel = view;
    }

    final WheelView wheel;

    @Override
    public void draw(final Canvas canvas) {
        // Draws two full-width horizontal lines, so getScrollBounds() must return at least two
        // entries.
        canvas.drawLine(0, wheel.getScrollBounds()[0], wheel.viewWidth, wheel.getScrollBounds()[0],
                        wheel.dividerPaint);
        canvas.drawLine(0, wheel.getScrollBounds()[1], wheel.viewWidth, wheel.getScrollBounds()[1],
                        wheel.dividerPaint);
    }

    @Override
    public int getOpacity() {
        // Alpha and colour filter have no effect, and the lines always use dividerPaint unchanged.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }
}
