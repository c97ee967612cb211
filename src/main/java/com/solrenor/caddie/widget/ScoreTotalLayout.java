/*
 * Measures, lays out and draws a score grid. onMeasure sizes each child exactly from its params
 * and derives its own size from them and the counts. onLayout places each visible child at its
 * params. dispatchDraw draws grey lines after the children, so the lines sit on top.
 */
package com.solrenor.caddie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrenor.caddie.util.DensityUtils;

/**
 * Grid that places each child at the absolute left, top, width and height in its ScoreLayoutParams.
 * Every child must carry ScoreLayoutParams, and setCount gives the column and row counts used for
 * size and lines.
 */
public class ScoreTotalLayout extends ViewGroup {

    /**
     * These are static, so every instance shares them and each new instance resets them from its
     * own density. rowHeight is public for other code to read.
     */
    static int dividerSize = 0;
    public static int rowHeight = 0;

    private int countX = 0;
    private int countY = 0;

    Paint linePaint = null;

    int lineWidth=1;

    public ScoreTotalLayout(Context context) {
        this(context, null);
    }

    public ScoreTotalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreTotalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converted from dp once per instance: 75dp rows, plus 1dp dividers and line strokes.
        rowHeight = DensityUtils.dip2px(getContext(), 75);
        dividerSize = DensityUtils.dip2px(getContext(), 1);
        lineWidth =  DensityUtils.dip2px(getContext(), 1);
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.parseColor("#cccccc"));
    }

    /**
     * Measures the child at exactly the width and height in its params, and returns the width for
     * onMeasure to sum.
     */
    public int measureChild(View child) {
        ScoreLayoutParams lp = (ScoreLayoutParams) child.getLayoutParams();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                lp.width, MeasureSpec.EXACTLY);
        int childheightSpec = MeasureSpec.makeMeasureSpec(
                lp.height, MeasureSpec.EXACTLY);
        child.measure(childWidthSpec, childheightSpec);
        return   lp.width;
    }

     public void setCount(int x, int y){
         this.countX = x;
         this.countY = y;
     }


    /**
     * Searches the children in order and returns the first child whose params match the column and
     * row, or null when none does.
     */
    public View findCell(int x, int y){
        int count = getChildCount();
        View child = null;
        for(int i = 0; i < count; i++){
            child = getChildAt(i);
            ScoreLayoutParams lp = (ScoreLayoutParams)child.getLayoutParams();
            if(lp.column == x && lp.row == y){
                return child;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws countY+1 horizontal lines. Each line sits half a stroke above the top of the
        // column-0 cell for rows 0 to countY, or at the bottom edge when that row has no cell, as
        // row countY normally does.
        for(int y = 0; y < countY +1; y++){
            float endY = 0.0f;
            View rowCell = findCell(0,y);//第一竖行的所以 View
            if(null!= rowCell){
                ScoreLayoutParams lay = (ScoreLayoutParams)rowCell.getLayoutParams();
                endY = lay.top - lineWidth / 2.0f;
            }else{
                endY = getMeasuredHeight() - lineWidth / 2.0f;
            }
            canvas.drawLine(0, endY, getMeasuredWidth(), endY, linePaint);
        }

        // Draws one vertical line per column, at the left of its row-0 cell shifted right by half
        // the stroke width.
        for(int x = 0; x < countX; x++){
            float endX = 0.0f;
            View columnCell = findCell(x,0);
            ScoreLayoutParams lp = (ScoreLayoutParams)columnCell.getLayoutParams();
            endX = lp.left  +lineWidth / 2.0f;
            canvas.drawLine(endX, 0, endX, getMeasuredHeight(), linePaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childs = getChildCount();
        for(int i = 0; i<childs;i++){
            View child = getChildAt(i);
            if(child.getVisibility() != View.GONE){
                // Positions come straight from the params and ignore l and t, so they are relative
                // to this layout. GONE children are skipped here but are still measured and
                // counted in onMeasure.
                ScoreLayoutParams lp = (ScoreLayoutParams)child.getLayoutParams();
                int x = lp.left;
                int y = lp.top;
                child.layout(x, y, x+lp.width, y+lp.height);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int widthTotal = 0;
        int w = 0;
        for(int i = 0; i < count; i++){
            View child = getChildAt(i);
            w = measureChild(child);
            // Only the first countX children, in child order, add to the width. Dividers are added
            // only for children 1 to countX-2; for example, countX 4 gives four widths plus 2
            // dividers.
            if(i <= countX - 1){
                if(i > 0 && i < countX -1){
                    widthTotal += dividerSize ;
                }
                widthTotal += w;
            }
        }
        // countY 3 gives 3 row heights plus 4 dividers.
        int heightTotal =countY*rowHeight+(countY+1)*dividerSize;
        // Both incoming specs are ignored. The size comes only from the children, the counts and
        // the static sizes.
        setMeasuredDimension(widthTotal,heightTotal);
    }
}
