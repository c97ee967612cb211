/*
 * Request for user/qrscan/, carrying the scanned qrcode string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class QRScanRequest extends BasicRequest {
    public String qrcode;

    public QRScanRequest() {
        super("user/qrscan/");
    }
}
