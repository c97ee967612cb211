/*
 * Shows a paged list of courses for a pid, read either from the local GolfDataStore or from the
 * server, or the results of a search key. onViewCreated chooses the source once and records it in
 * fromServer. With networkType 0 and a pid it reads the local store; with a pid and any other
 * network type it requests the server; with no pid nothing loads until searchCourses is called.
 * Each load-more increments page and repeats the same source. Results go into the courses list,
 * which the adapter reads by reference.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.request.SelectCourseRequest;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.ui.BaseFragment;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment implements
        OnRefreshCompleteCallback {
    /**
     * The pid is parsed as an int for the local store but sent unchanged to the server.
     */
    public String pid;
    public String from;
    RefreshListView listView;



    private View rootView;
    private CourseListAdapter adapter;
    public List<CourseBean> courses = new ArrayList<CourseBean>();
    /**
     * The page number is 1-based and is incremented before each load-more.
     */
    int page = 1;
    /**
     * Each page holds 25 rows; a shorter page is treated as the last one.
     */
    private int pageSize = 25;
    private String searchKey;
    private GolfDataStore loader;
    private boolean fromServer;

    /**
     * A pid that is not a number leaves id at 0, as does a zero or negative pid, and then nothing
     * is loaded.
     */
    private void loadCoursesByPid() {
        int id = 0;

        try {
            id = Integer.valueOf(pid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (id > 0) {
            List<CourseBean> list = loader.getCoursePage(id, page, pageSize);
            addCourses(list);
        }
    }

    /**
     * Page 1 replaces the contents and ends the pull-refresh; later pages append. For example, a
     * page of 25 rows keeps the footer active, while a page of 10 blanks it.
     */
    void addCourses(List<CourseBean> list) {
        if (page == 1) {
            this.courses.clear();
            listView.refreshComplete();
        }

        this.courses.addAll(list);
        adapter.notifyDataSetChanged();

        if (list.size() < pageSize) {
            listView.setFooterText("");
        } else {
            listView.resetFooter();
        }
    }

    private void requestCourses() {
        SelectCourseRequest request = new SelectCourseRequest();
        request.idx = page;
        request.size = pageSize;
        if (!StringUtils.isEmpty(pid)) {
            request.pid = pid;
        }

        // 5 * 60 * 1000 = 300000 ms is passed to setSavetime.
        request.setSavetime(5 * 60 * 1000);
        api.request(request, SelectCourseResponse.class, new CourseListHandler(this));
    }


    /**
     * The key is kept so load-more can repeat the same search. An empty or null key sends no
     * search field. The current page is used as is and is not reset.
     */
    public void searchCourses(String key) {
        this.searchKey = key;
        SelectCourseRequest request = new SelectCourseRequest();
        request.idx = page;
        request.size = pageSize;
        if (!StringUtils.isEmpty(key)) {
            request.search = key;
        }

        api.request(request, SelectCourseResponse.class, new CourseSearchHandler(this));
    }


    @Override
    public void onRefreshComplete() {
        // Incrementing first means the first load-more fetches page 2.
        page++;
        // With a pid and a server source, the next page is requested from the server. With a pid
        // but a local source, it is read from the store. With no pid, the last search is repeated.
        if (fromServer && !StringUtils.isEmpty(pid)) {
            requestCourses();
        } else if (!StringUtils.isEmpty(pid)) {
            loadCoursesByPid();
        } else {
            searchCourses(this.searchKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. On reuse it is detached from its old
        // parent, because a view with a parent cannot be added again.
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.course_list_layout, null);

            listView = (RefreshListView) rootView.findViewById(R.id.courselistview);

            listView.setonLoadMoreListener(this);
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader must exist before loadCoursesByPid runs below.
        loader = new GolfDataStore(activity);
        listView.setOnItemClickListener(new CourseItemClickListener(this));
        adapter = new CourseListAdapter(activity, courses);
        listView.setAdapter(adapter);

        // When networkType is 0 and a pid is set, courses are read from the local store. If no pid
        // is set, neither branch runs.
        if (DeviceUtils.networkType == 0 && !StringUtils.isEmpty(pid)) {
            loadCoursesByPid();
            fromServer = false;
        } else if (!StringUtils.isEmpty(pid)) {
            requestCourses();
            fromServer = true;
        }
    }
}
