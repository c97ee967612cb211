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
 * @ClassName: ScoreUserLayout 
 * @Description: 按行列摆放子view的网格布局，并绘制行分隔线
 *
 */
public class ScoreUserLayout extends ViewGroup {	
	/**
	 * gapSize and rowHeight are static, so each new instance overwrites them for every instance
	 * and for any class reading rowHeight.
	 */
	static int gapSize = 0;
	public static int rowHeight = 0;
	private int countX = 0;
	private int countY = 0;
	
	Paint linePaint = null;
	int lineWidth = 1;
	public boolean showDivider = false;
	
	public ScoreUserLayout(Context context) {
		this(context, null);
	}
	
	public ScoreUserLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScoreUserLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rowHeight = DensityUtils.dip2px(getContext(), 75);
		gapSize = DensityUtils.dip2px(getContext(), 1);
		
		lineWidth = DensityUtils.dip2px(getContext(), 1);
		linePaint = new Paint();
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(Color.parseColor("#cccccc"));
	}
	
	/**
	 * 按布局参数中的宽高精确测量子view，返回其宽度
	 */
	public int measureChild(View child) {
		// Every child must carry ScoreUserLayoutParams, or this cast throws ClassCastException.
		ScoreUserLayoutParams lp = (ScoreUserLayoutParams)child.getLayoutParams();
		// The child gets exactly lp.width by lp.height. The parent's measure specs play no part.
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
			ScoreUserLayoutParams lp = (ScoreUserLayoutParams)child.getLayoutParams();
			if(lp.column == x && lp.row == y) {
				return child;
			}
		}
		return null;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Draws countY + 1 horizontal lines: one at the top of each row, found through its
		// column-0 child. If a row has no column-0 child, its line goes on the bottom edge.
		for(int y = 0; y < countY + 1; y++) {	
	    	View child = findChildAt(0, y);
	    	float startY;
	    	if(null != child) {
				ScoreUserLayoutParams lp = (ScoreUserLayoutParams)child.getLayoutParams();
				// Moving up by half the stroke puts the line just above the child's top; a 3px
				// line is centred 1.5px above it.
				startY = lp.top - lineWidth / 2.0F;
			} else {
				startY = getMeasuredHeight() - lineWidth / 2.0F;
			}
			
			canvas.drawLine(0, startY, getMeasuredWidth(), startY, linePaint);		
		}
		
		if(showDivider) {
			// The vertical divider sits at 60dp less one line width and runs the full height.
			canvas.drawLine(DensityUtils.dip2px(getContext(), 60) - lineWidth, 0, DensityUtils.dip2px(getContext(), 60) - lineWidth, getMeasuredHeight(), linePaint);
		}
	}
	
	public int getCountX() {
		return countX;
	}
	
	public int getCountY() {
		return countY;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount(); 
		for(int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() != View.GONE) {
				ScoreUserLayoutParams lp = (ScoreUserLayoutParams)child.getLayoutParams();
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
			// Only the first countX children add to the width, so the first row must be added
			// first. A gap is added for each 0 < i <= countX - 1, as the layout positions columns;
			// for 4 cells of 150px with a 2px gap the width is 600 + 6 = 606.
			if(i <= countX - 1) {
				w += width;
				if(i > 0) {
					w += gapSize;
				}
			}
		}
		
		// With countY 2, rowHeight 150 and gap 2, the height is 300 + 6 = 306.
		setMeasuredDimension(w, countY * rowHeight + gapSize * (countY + 1));
	}
}
