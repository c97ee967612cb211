/*
 * Evenly sized grid whose children carry SudokuLayoutParams. onMeasure measures each child
 * exactly, onLayout offsets each child's gap-free position by gaps derived from its child index,
 * and dispatchDraw draws a line right of and below each cell. Children must be added in row-major
 * order, countX per row, so that index and params agree. countX must be set through setCount and
 * nonzero before layout or drawing, because both divide by it.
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
 * @ClassName: SudokuView 
 * @Description: 带分隔线的网格布局
 *
 */
public class SudokuView extends ViewGroup {	
	private int countX = 0;
	private int countY = 0;
	private int gapSize = 0;
	
	Paint linePaint = null;
	int lineWidth = 1;
	
	public SudokuView(Context context) {
		this(context, null);
	}
	
	public SudokuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SudokuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gapSize = DensityUtils.dip2px(getContext(), 1);
		
		lineWidth = DensityUtils.dip2px(getContext(), 1);
		linePaint = new Paint();
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(Color.parseColor("#ebebeb"));
	}
	
	public void setCount(int x, int y) {
		countX = x;
		countY = y;
	}
	
	public void measureChild(View child) {
		SudokuLayoutParams lp = (SudokuLayoutParams)child.getLayoutParams();
		child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
	}
	
	/**
	 * 返回位于(x, y)格子的子view，没有则返回null
	 */
	public View findChildAt(int x, int y) {
		int childCount = getChildCount();
		for(int i = 0 ;i < childCount; i++) {
			View child = getChildAt(i);
			SudokuLayoutParams lp = (SudokuLayoutParams)child.getLayoutParams();
			if(lp.column == x && lp.row == y) {
				return child;
			}
		}
		return null;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		for (int i = 0; i < getChildCount(); i++) {
			SudokuLayoutParams lp = (SudokuLayoutParams)getChildAt(i).getLayoutParams();
			if(lp.column < countX - 1) {
				// For column 1, width 100, i % countX of 1 and lineWidth 2, startX is 200 + 2 + 1
				// = 203; integer division makes lineWidth / 2 zero when lineWidth is 1.
				float startX = (lp.column + 1) * lp.width + lineWidth * (i % countX) + lineWidth / 2;
				canvas.drawLine(startX, lp.row * lp.height, startX, (lp.row + 1) * lp.height, linePaint);
			}
			// Every child whose row is below countY gets a line under it, including the last row.
			if(lp.row <= countY - 1) {
				float startY = (lp.row + 1) * lp.height + lineWidth * (i / countX) + lineWidth / 2;
				canvas.drawLine(lp.column * lp.width, startY, (lp.column + 1) * lp.width, startY, linePaint);
			}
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
				SudokuLayoutParams lp = (SudokuLayoutParams)child.getLayoutParams();
				// For i = 5, countX 3 and gap 2, the child shifts right by 4 and down by 2.
				int childLeft = lp.left +  i % countX * gapSize;
				int childTop = lp.top + i / countX * gapSize;
				child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		int childCount = getChildCount(); 
		for(int i = 0; i < childCount; i++) {
			measureChild(getChildAt(i));
			SudokuLayoutParams lp = (SudokuLayoutParams)getChildAt(i).getLayoutParams();
			// Width comes from the first countX children, with a gap after each but the last: 3
			// cells of 100 with gap 1 give 302.
			if(i <= countX - 1) {
				w += lp.width;
				if(i < (countX - 1)) {
					w += gapSize;
				}
			}
			
			// Height uses the first countY children's heights, each followed by a gap, so all
			// cells must share one height: 3 rows of 100 with gap 1 give 303.
			if(i <= countY - 1) {
				h += lp.height;
				h += gapSize;
			}
		}
		
		setMeasuredDimension(w, h);
	}
	
}
