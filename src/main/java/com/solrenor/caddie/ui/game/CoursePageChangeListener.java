/*
 * Keeps SelectCourseActivity's tab strip in step with its pager. Selecting a page checks the
 * matching radio button. Scrolling slides the indicator under the tabs and scrolls the strip once
 * the indicator passes the start of the last tab.
 */
package com.solrenor.caddie.ui.game;

class CoursePageChangeListener extends PageChangeListener {
    final SelectCourseActivity activity;

    CoursePageChangeListener(SelectCourseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageItem) {
        activity.tabGroup.check(pageItem);
    }

    @Override
    public void onPageScrolled(int position, float rate, int offset) {
        // For example, with a tabWidth of 100, position 1 and rate 0.5, x is 150.
        float x = activity.tabWidth * (position + rate);

        float top = activity.tabGroup.getHeight() - activity.indicatorView.getHeight();
        float right = activity.tabWidth + x;
        float bottom = activity.tabGroup.getHeight();
        activity.indicatorView.layout((int) x, (int) top, (int) right, (int) bottom);
        // The strip scrolls only past (n-1) tab widths. With 4 tabs of width 100, an x of 320
        // scrolls it to 20.
        if (x >= activity.tabWidth * (SelectCourseActivity.tabNames.length - 1)) {

            activity.tabScrollView.smoothScrollTo((int) (x - activity.tabWidth * (SelectCourseActivity.tabNames.length - 1)), 0);
        }
    }
}
