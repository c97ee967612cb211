/*
 * Layout parameters for one SudokuView cell, holding grid column and row, exact size, and a
 * gap-free pixel position.
 */
package com.solrenor.caddie.widget;

import android.view.ViewDebug;
import android.view.ViewGroup;

public class SudokuLayoutParams extends ViewGroup.MarginLayoutParams {
	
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

	public SudokuLayoutParams( int column, int row, int w, int h) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.column = column;
        this.row = row;
        this.width = w;
        this.height = h;
        // The position ignores gaps: column 2 with width 100 gives left 200. SudokuView adds the
        // gap per child index during layout.
        this.left = (width) * column;
        this.top = height * row;
    }

	@Override
	public String toString() {
		return "(" + column + ", " + row + ")";
	}

}
