/*
 * Gives subclasses their host activity and an ApiClient as ready fields.
 */
package com.solrenor.caddie.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solrenor.caddie.api.ApiClient;

/**
 * Fragment hosted by a BaseFragmentActivity. activity and api are set on attach, before
 * onCreateView.
 */
public class BaseFragment extends Fragment {

	public BaseFragmentActivity activity;
	public ApiClient api;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is not a BaseFragmentActivity.
		activity = (BaseFragmentActivity) context;
		// Like each activity, the fragment gets its own ApiClient bound to its host.
		api = new ApiClient(activity);
	}
}
