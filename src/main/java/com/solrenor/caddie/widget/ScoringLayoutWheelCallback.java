package com.solrenor.caddie.widget;

/**
 * 
 * (评分布局中的滚轮控件监听器)
 *
 */
class ScoringLayoutWheelCallback extends WheelSelectionListener {
	final ScoringLayout scoringLayout;

	ScoringLayoutWheelCallback(ScoringLayout scoringLayout) {
		this.scoringLayout = scoringLayout;
	}
	
	/**
	 * Defers entirely to WheelSelectionListener; scoringLayout is only stored here.
	 */
	@Override
	public void onValueChanged(int index, String value) {
		super.onValueChanged(index, value);
	}

}
