/*
 * Layout parameters for one ScoringView cell: grid column and row, exact size, and a pixel
 * position computed once at construction from ScoringView's static offsets.
 */
package com.solrenor.caddie.widget;

import android.view.ViewDebug;
import android.view.ViewGroup;

public class ScoringLayoutParams extends ViewGroup.MarginLayoutParams {
	
	/** 
	 * column: x坐标
	 */
	@ViewDebug.ExportedProperty
    public int column;
	
	/** 
	 * row: y坐标
	 */
	@ViewDebug.ExportedProperty
	public int row;
	
	
	/** 
	 * left: 距离左边坐标
	 */
	@ViewDebug.ExportedProperty
	int left;
	
	/** 
	 * top: 距离顶部的坐标
	 */
	@ViewDebug.ExportedProperty
	int top;

	public ScoringLayoutParams(int column, int row, int w, int h) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.column = column;
        this.row = row;
        this.width = w;
        this.height = h;
        // Reads ScoringView statics, so a ScoringView must be constructed first. With leftOffset
        // 120, width 75, gap 1: column 1 gives 121 and column 2 gives 197; row 1 with height 75
        // gives top 77.
        this.left = ScoringView.leftOffset + (column - 1) * width + ScoringView.gapSize * column;
        this.top = height * row + (row + 1) * ScoringView.gapSize;
    }

	@Override
	public String toString() {
		return "(" + column + ", " + row + ")";
	}

}
