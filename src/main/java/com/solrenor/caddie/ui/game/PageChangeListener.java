/*
 * A base class of empty pager callbacks. CoursePagerAdapter forwards events to it, and subclasses
 * override only the callbacks they need.
 */
package com.solrenor.caddie.ui.game;

public class PageChangeListener {
    final SelectCourseActivity activity;

	public PageChangeListener(SelectCourseActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int pageItem){
		
	}
	
	public void onPageScrolled(int position, float rate, int offset){
		
	}
	
	public void onPageScrollStateChanged(int scrollState){
		
	}
}
