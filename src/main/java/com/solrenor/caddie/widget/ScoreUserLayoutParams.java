/*
 * Layout params for a user grid cell. They store its column and row and precompute its pixel
 * position, with cells spaced by ScoreUserLayout.gapSize.
 */
package com.solrenor.caddie.widget;

import android.view.ViewDebug;
import android.view.ViewGroup;

public class ScoreUserLayoutParams extends ViewGroup.MarginLayoutParams {
    public ScoreUserLayoutParams(int column, int row, int cellWidth, int cellHeight) {
        // These fill-parent sizes are overwritten at once by cellWidth and cellHeight.
        super(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.column = column;
        this.row = row;
        width = cellWidth;
        height = cellHeight;
        // Gaps sit only between columns: column 3 with width 80 and gap 2 gives left 240 + 6 =
        // 246.
        this.left = column * width + ScoreUserLayout.gapSize * column;
        // Rows get an extra leading gap above row 0: row 1 with height 40 and gap 2 gives top 40 +
        // 4 = 44.
        this.top = row * height + (row + 1) * ScoreUserLayout.gapSize;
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
