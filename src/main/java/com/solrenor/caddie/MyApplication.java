/*
 * Application subclass that records the network type at start and derives login status from three
 * stored session values.
 */
package com.solrenor.caddie;

import android.app.Application;

import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.StringUtils;

public class MyApplication extends Application {

    /**
     * @return if the user has logged in.
     */
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn(this) && !StringUtils.isEmpty(UserSession.getSid(this))
                && UserSession.getUid(this) > 0;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the DeviceUtils.networkType value that CacheManager.readCache checks later.
        DeviceUtils.updateNetworkType(this);
    }
}
