/*
 * Pages over a fixed list of fragments, using each fragment's own view as the page object. The
 * constructor installs the adapter as both the pager's adapter and its page-change listener.
 * Scroll and selection events are forwarded to an optional PageChangeListener. On selection it
 * calls onPause on the previous fragment and onStart and onResume on the new one if that fragment
 * is added, then tracks the result in currentPosition.
 */
package com.solrenor.caddie.ui.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CoursePagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {
    final SelectCourseActivity activity;

    /**
     * The list comes in as a raw List, so each element is assumed to be a Fragment.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ViewPager pager;
    private int currentPosition = 0;
    private PageChangeListener listener;

    public CoursePagerAdapter(SelectCourseActivity activity, FragmentManager fm, ViewPager pager,
                              List fragments) {
        this.activity = activity;
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.pager = pager;
        this.pager.setAdapter(this);
        // The adapter registers itself here, so events can arrive before setPageListener is
        // called; every forward checks for null.
        this.pager.setOnPageChangeListener(this);
    }

    public void setPageListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The fragment stays added, so instantiateItem can attach the
        // same view again.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);

        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();

            // Running the transaction now creates the fragment's view, so getView is not null on
            // the next line.
            fragmentManager.executePendingTransactions();
        }

        // The view is added only when it has no parent, because adding a view that already has a
        // parent throws.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView()); // 为viewpager增加布局
        }
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(this.listener != null){
            this.listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float rate, int offset) {
        if(this.listener != null){
            this.listener.onPageScrolled(position, rate,offset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition starts at 0, so the first selection pauses fragment 0.
        fragments.get(this.currentPosition).onPause(); // 调用切换前Fargment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onStart(); // 调用切换后Fargment的onStart()
            fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
        }
        currentPosition = position;

        if(this.listener != null){
            this.listener.onPageSelected(position);
        }
    }
}
