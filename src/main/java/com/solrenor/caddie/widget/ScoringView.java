/*
 * Grid view group whose children carry ScoringLayoutParams with fixed pixel positions. onMeasure
 * measures every child at its exact size, onLayout places each child at its precomputed left and
 * top, and dispatchDraw adds row and column lines. The constructor writes static sizes that
 * ScoringLayoutParams reads, so build the view before creating its params. Call setCount before
 * measuring or drawing, since both loops depend on it.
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
 * 
 * @ClassName: ScoringView 
 * @Description: 评分界面
 *
 */
public class ScoringView extends ViewGroup {	
	/**
	 * These statics are shared by all instances: each new ScoringView overwrites them, and params
	 * built afterwards use the new values.
	 */
	public static int leftOffset = 0;
	static int gapSize = 0;
	public static int itemWidth = 0;
	private int countX = 0;
	private int countY = 0;
	
	Paint linePaint = null;
	int lineWidth = 1;
	
	public ScoringView(Context context) {
		this(context, null);
	}
	
	public ScoringView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScoringView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// itemWidth also serves as the row height in onMeasure.
		itemWidth = DensityUtils.dip2px(getContext(), 75);
		leftOffset = DensityUtils.dip2px(getContext(), 120);
		gapSize = DensityUtils.dip2px(getContext(), 1);
		
		lineWidth = DensityUtils.dip2px(getContext(), 1);
		linePaint = new Paint();
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(Color.parseColor("#cccccc"));
	}
	
	public int measureChild(View child) {
		ScoringLayoutParams lp = (ScoringLayoutParams)child.getLayoutParams();
		child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		return lp.width;
	}
	
	public void setCount(int x, int y) {
		countX = x;
		countY = y;
	}
	
	/**
	 * 返回位于(x, y)格子的子view，没有则返回null
	 */
	public View findChildAt(int x, int y) {
		int childCount = getChildCount();
		for(int i = 0 ;i < childCount; i++) {
			View child = getChildAt(i);
			ScoringLayoutParams lp = (ScoringLayoutParams)child.getLayoutParams();
			if(lp.column == x && lp.row == y) {
				return child;
			}
		}
		return null;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Draws countY + 1 lines. Rows with a column-0 child get a line just above that child;
		// otherwise, for example at y == countY, the line sits at the bottom edge.
		for(int y = 0; y < countY + 1; y++) {		
	    	View child = findChildAt(0, y);
	    	float startY;
	    	if(null != child) {
				ScoringLayoutParams lp = (ScoringLayoutParams)child.getLayoutParams();
				startY = lp.top - lineWidth / 2.0F;
			} else {
				startY = getMeasuredHeight() - lineWidth / 2.0F;
			}
			
			canvas.drawLine(0, startY, getMeasuredWidth(), startY, linePaint);		
		}
		
		// Needs a child at every (x, 0) for x below countX - 1; each vertical line lies in the gap
		// just right of that cell.
		for(int x = 0; x < countX - 1; x++) {
			View child = findChildAt(x, 0);
			ScoringLayoutParams lp = (ScoringLayoutParams)child.getLayoutParams();
			int left = lp.left;
			float startX =  left + lp.width + lineWidth / 2.0f;
			canvas.drawLine(startX, 0, startX, getMeasuredHeight(), linePaint);
		}
	}
	
	public int getCountX() {
		return countX;
	}
	
	public int getCountY() {
		return countY;
	}
	
	public int getGapSize() {
		return gapSize;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount(); 
		for(int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() != View.GONE) {
				ScoringLayoutParams lp = (ScoringLayoutParams)child.getLayoutParams();
				int childLeft = lp.left;
				int childTop = lp.top;
				child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int childCount = getChildCount(); 
		for(int i = 0; i < childCount; i++) {
			int width = measureChild(getChildAt(i));
			// Only the first countX children add width, with gaps for 0 < i < countX - 1. For 4
			// cells of 75 and gap 1 this gives 300 + 2 = 302.
			if(i <= countX - 1) {
				w += width;
				if(i > 0 && i < (countX - 1)) {
					w += gapSize;
				}
			}
		}
		
		// Rows use itemWidth as their height: 3 rows of 75 with gap 1 give 225 + 4 = 229.
		setMeasuredDimension(w, countY * ScoringView.itemWidth + gapSize * (countY + 1));
	}
	
}
