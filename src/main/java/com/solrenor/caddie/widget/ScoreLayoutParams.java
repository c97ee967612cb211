/*
 * Layout params for a grid cell. They store its column and row and precompute its pixel position,
 * with cells spaced by ScoreTotalLayout.dividerSize.
 */
package com.solrenor.caddie.widget;

import android.view.ViewDebug;
import android.view.ViewGroup;

public class ScoreLayoutParams extends ViewGroup.MarginLayoutParams {
    public ScoreLayoutParams(int column, int row, int cellWidth, int cellHeight) {
        // These fill-parent sizes are overwritten at once by cellWidth and cellHeight.
        super(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.column = column;
        this.row = row;
        width = cellWidth;
        height = cellHeight;
        // Dividers sit only between columns: column 2 with width 100 and divider 1 gives left 200
        // + 2 = 202.
        this.left = column * width + ScoreTotalLayout.dividerSize * column;
        // Rows get an extra leading divider above row 0: row 2 with height 50 and divider 1 gives
        // top 100 + 3 = 103.
        this.top = row * height + (row + 1) * ScoreTotalLayout.dividerSize;
    }

    /**
     * The left position of the view.
     */
    @ViewDebug.ExportedProperty
    int left;

    /**
     * The top position of the view.
     */
    @ViewDebug.ExportedProperty
    int top;

    /**
     * The column index
     */
    @ViewDebug.ExportedProperty
    public int column;

    /**
     * The row index
     */
    @ViewDebug.ExportedProperty
    public int row;
    
    @Override
    public String toString() {
    	return "(" + column + ", " + row + ")";
    }
}
