/*
 * Request for user/version/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 检查应用是否更新
 */
public class AppUpdateRequest extends BasicRequest {

    public AppUpdateRequest() {
        super("user/version/");
    }
}
