/*
 * Holds relative directory paths and other app-wide constant values; CacheManager appends
 * CACHE_DIR, with its leading and trailing slashes, to storage root paths before adding a category
 * folder.
 */
package com.solrenor.caddie;

public class Constants {

    public static final String CACHE_DIR = "/cache/";

    public static final String IMAGE_CACHE_DIR = "/cache/image/";
	
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	
    public static final String APK_PATH = "/golfcaddie/apk/";

    public static final String PIC_SAVE_PATH = "/golfcaddie/pic/";
    
    public static final String UPLOAD_PIC_TEMP_DIR = "/pic/temp/";
    
    public static final boolean DEBUG = true;
}
