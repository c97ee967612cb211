/*
 * Shows a list of provinces and opens CourseListActivity for the one tapped. Provinces are first
 * read from the bundled area.json asset. The server is asked for them only if reading fails,
 * parsing yields null, or the list is empty; its callback then replaces the list and refreshes the
 * adapter. The asset is read on the calling thread during onCreateView.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.ProvinceBean;
import com.solrenor.caddie.request.AreaRequest;
import com.solrenor.caddie.response.AreaResponse;
import com.solrenor.caddie.ui.BaseFragment;
import com.solrenor.caddie.util.FileUtils;
import com.solrenor.caddie.util.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class SelectLocationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ArrayList<ProvinceBean> provinces = new ArrayList<>();
    ProvinceListAdapter adapter;
    public String from;
    ListView listView;

    private void loadProvinces() {
        AreaResponse result = null;

        // Any exception while reading or parsing leaves result null, which sends the request to
        // the server.
        try {
            InputStream in = activity.getAssets().open("area.json");
            String json = FileUtils.readStream(in);
            result = JsonUtils.fromJson(json, AreaResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null || result.prov_city_info_list == null || result.prov_city_info_list.size() < 1) {
            AreaRequest request = new AreaRequest();
            // 5 * 24 * 60 * 60 * 1000 = 432000000 ms, which fits in an int, is passed to
            // setSavetime.
            request.setSavetime(5 * 24 * 60 * 60 * 1000);
            api.request(request, AreaResponse.class, new ProvinceListCallback(this));
        } else {
            // No notifyDataSetChanged is needed because this runs in onCreateView, before the list
            // has been laid out, and the adapter reads the field live.
            provinces = result.prov_city_info_list;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.select_location, null);
        listView = (ListView) rootView.findViewById(R.id.select_location_listivew_id);
        listView.setOnItemClickListener(this);
        adapter = new ProvinceListAdapter(this);
        listView.setAdapter(adapter);
        loadProvinces();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CourseListActivity.class);

        if (!StringUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }

        // The province code is passed as "code" and the name as "title". "from" is added only when
        // it is non-empty.
        intent.putExtra("code", provinces.get(position).prov_code);
        intent.putExtra("title", provinces.get(position).prov_name);
        // Starting through the activity delivers the result to the activity's onActivityResult
        // with request code 256, not to this fragment.
        activity.startActivityForResult(intent, 256);
    }

}
