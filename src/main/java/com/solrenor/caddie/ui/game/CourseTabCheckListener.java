/*
 * Moves the activity's pager to the checked tab with smooth scrolling. The checked id is used as
 * the child index, so each tab's id must equal its position.
 */
package com.solrenor.caddie.ui.game;

import android.widget.RadioGroup;

class CourseTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SelectCourseActivity activity;

    CourseTabCheckListener(SelectCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.tabGroup.getChildAt(checkedId) != null) {
            activity.contentPager.setCurrentItem(checkedId, true);
        }
    }
}
