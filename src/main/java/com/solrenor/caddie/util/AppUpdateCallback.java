/*
 * Receives the reply to the update check sent by checkUpdate. showProgress ties a progress dialog
 * and the network error toast to the request. installDirectly chooses between two paths: handing
 * the reply to handleUpdate, which checks or downloads the apk in the background, or showing the
 * update dialog at once.
 */
package com.solrenor.caddie.util;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.AppUpdateResponse;

class AppUpdateCallback extends ResponseCallback {
	private final boolean showProgress;
	private final boolean installDirectly;
	
	final AppUpdateManager manager;

    AppUpdateCallback(AppUpdateManager manager, boolean showProgress, boolean installDirectly) {
        super();	
        this.manager = manager;
		this.showProgress = showProgress;
		this.installDirectly = installDirectly;
    }

    @Override
    public void onFailure(int statusCode, String responseText) {
    	if(showProgress) {
            ToastUtils.show(manager.context,
                    R.string.request_net_err);
    	}
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(showProgress) {
            ProgressHelper.dismissProgress();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(showProgress) {
            ProgressHelper.showProgress(manager.context);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object o) {
            AppUpdateResponse response = (AppUpdateResponse) o;

            if (response.error_code > 0) {
            	if(manager.context != null) {
	            	if(installDirectly) {
	            		manager.handleUpdate(response);
	            	} else {
	            		// versionCode stays 0 unless the reply has a non-empty version and a
	            		// positive version_code, so a reply with a blank version and version_code
	            		// 12 shows no dialog; handleUpdate uses the same guard.
	            		int versionCode = 0;
	            		if(response!=null && !StringUtils.isEmpty(response.version) && response.version_code > 0) {
	        				versionCode = response.version_code;
	        			}
	            		if(versionCode > manager.getVersionCode()) {
	            			manager.showUpdateDialog(response);
	            		}
	            	}
            	}
            }
    }
}
