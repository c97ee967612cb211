/*
 * Turns a BasicRequest into an HTTP POST whose reply reaches a ResponseCallback, optionally
 * through a disk cache. dispatch checks the save time: above zero, a CacheReadTask looks for a
 * stored answer first; otherwise sendRequest posts at once. sendRequest builds the URL, packs the
 * request's public fields into form data and gives the reply to an HttpResponseHandler. The cache
 * tasks post through the static worker and main handlers declared here, and sync mode runs every
 * step on the caller's thread.
 */
package com.solrenor.caddie.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.LocationInfo;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.DeviceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.solrenor.caddie.request.LoginRequest;
import com.solrenor.caddie.request.RegistRequest;
import com.solrenor.caddie.request.ThridLoginRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 接口调用类
 * 
 */
public class ApiClient {
	/**
	 * 异步线程
	 */
	private static final HandlerThread workerThread = new HandlerThread(
			"golfapi", Process.THREAD_PRIORITY_BACKGROUND);
	static {
		// Static initializers run in source order, so the thread is started before workerHandler
		// below asks for its looper. mainHandler is built without a looper, so it binds to the
		// thread that first loads this class, and that thread must have one.
		workerThread.start();
	}

	/**
	 * 异步请求
	 */
	static final Handler workerHandler = new Handler(workerThread.getLooper());

	/**
	 * 与主线程通讯
	 */
	static Handler mainHandler = new Handler();

	/**
	 * sendRequest replaces this client when the mode changes: a SyncHttpClient for sync requests,
	 * then a fresh AsyncHttpClient when an async request follows.
	 */
	private AsyncHttpClient httpClient;

	Context context;

	public ApiClient(Context context) {
		this.context = context;
		ensureHttpClient();
	}

	private String appendParams(String url) {
		// Adds device model, platform, OS version, app version code and user id. HashMap order is
		// unspecified, so the order of these parameters in the URL is not fixed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_d", DeviceUtils.getDeviceModel());
		params.put("_s", "ANDROID");
		params.put("_sv", DeviceUtils.getOsVersion());
		params.put("_cv", String.valueOf(DeviceUtils.getVersionCode(context)));
		params.put("_i", String.valueOf(UserSession.getUid(context)));
		
		String locStr = PrefsHelper.getString(context, "location", "");
		// An empty or unparsable stored location makes fromJson return null, so lat and lng are
		// left out.
		LocationInfo locInfo = JsonUtils.fromJson(locStr, LocationInfo.class);
		if (locInfo != null) {
			params.put("lat", locInfo.latitude + "");
			params.put("lng", locInfo.longitude + "");
		} 
		Set<Map.Entry<String, String>> set = params.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			String value = null;
			try {
				value = URLEncoder.encode(entry.getValue(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The first parameter opens the query with '?' and later ones use '&', e.g. user/info
			// becomes user/info?_s=ANDROID&_i=42.
			if (url.contains("?")) {
				url += "&" + key + "=" + ((value == null) ? "" : value);
			} else {
				url += "?" + key + "=" + ((value == null) ? "" : value);
			}
		}
		return url;
	}


	/**
	 * 构造请求的参数，结构为get方式 param1=value1&param2=value2&...
	 * 
	 * 
	 * @param request
	 * @return
	 */
	private String buildQueryString(BasicRequest request) {
		// getFields returns public fields, inherited ones included, so deviceid is picked up and
		// BasicRequest's private settings are not. Values stay unencoded, and null, empty and File
		// values are skipped. Reflection gives the fields in no guaranteed order. The result
		// serves as cache key text and log output.
		String query = "";
		try {
			Class<?> clazz = request.getClass();
			Field[] fields = clazz.getFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				String name = field.getName();
				Object value = field.get(request);
				if (!StringUtils.isEmpty(name) && value != null
						&& value.toString().length() > 0
						&& !(value instanceof File)) {
					if (StringUtils.isEmpty(query)) {
						query = name + "=" + value.toString();
					} else {
						query = query + "&" + name + "=" + value.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * 构造请求参数，包括是否加密，是否包含文件
	 * 
	 * @param request
	 * @return
	 */
	private RequestParams buildRequestParams(BasicRequest request) {
		// In the usual case every non-empty public field is URL-encoded into one string, e.g.
		// page=2&name=a+b, and that string is encrypted into the single parameter p.
		RequestParams params = new RequestParams();
		try {
			String param = "";
			boolean hasFile = false;
			Class<?> clazz = request.getClass();
			Field[] fields = clazz.getFields();
			String key = null;
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				key = field.getName();
				Object value = field.get(request);
				if (!StringUtils.isEmpty(key) && value != null
						&& value instanceof File) {
					hasFile = true;
					params.put(key, (File) value);
					// Reaching a File field ends the loop, so any later fields never enter param.
					// The hasFile branch below rebuilds the whole form anyway.
					break;
				}
				if (!StringUtils.isEmpty(key) && value != null
						&& value.toString().length() > 0) {
					String tmp = null;
					try {
						tmp = URLEncoder.encode(value.toString(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						tmp = "";
					}
					if (StringUtils.isEmpty(param)) {
						param = key + "=" + tmp;
					} else {
						param = param + "&" + key + "=" + tmp;
					}

				}
			}
			if (!StringUtils.isEmpty(param)) {
				param = RandEncryptor.encrypt(param, context);
				if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(param)) {
					params.put("p", param);
				}
			}
			// With a file, the encrypted p is dropped. Every field is sent as a plain, unencoded
			// string beside the file.
			if (hasFile) {
				params.remove("p");
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					String name = field.getName();
					Object value = field.get(request);
					if (!StringUtils.isEmpty(name) && value != null
							&& value instanceof File) {
						params.put(name, (File) value);
					} else if (!StringUtils.isEmpty(name) && value != null
							&& value.toString().length() > 0) {
						params.put(name, value.toString());
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 产生请求URL
	 * 
	 * @param request
	 * @return
	 */
	public String buildUrl(BasicRequest request) {
		// The base address plus a path such as course/list gets the device query appended.
		// Parameter values were already encoded, so the space replacement only affects spaces in
		// the base or the path.
		String url = baseUrl(context) + request.obtainUrlAddr();
		url = appendParams(url);
		url = url.replaceAll(" ", "%20");

		return url;
	}

	/**
	 * 接口地址，取自设置，默认为正式地址
	 * 
	 * @param context
	 * @return
	 */
	public static String baseUrl(Context context) {
		// A value stored under api_base_url overrides the built-in default for every request.
		return PrefsHelper.getString(context, "api_base_url", "https://api.sportsapp.example/x2/");
	}

	public void ensureHttpClient() {
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
	}

	/**
	 * 异步发起请求
	 * 
	 * @param request
	 * @param callback
	 */
	public void request(BasicRequest request, ResponseCallback callback) {
		dispatch(request, BasicResponse.class, callback);
	}

	/**
	 * 异步发起请求
	 * 
	 * @param request
	 * @param clazz
	 * @param callback
	 */
	public void request(BasicRequest request,
			Class<? extends BasicResponse> clazz, ResponseCallback callback) {
		dispatch(request, clazz, callback);
	}

	/**
	 * 同步发起请求
	 * 
	 * @param request
	 * @return
	 */
	public <T extends BasicResponse> T requestSync(BasicRequest request,
			Class<? extends BasicResponse> clazz) {
		// Setting the flag makes dispatch run the cache tasks inline and makes sendRequest use a
		// SyncHttpClient. Every callback has therefore fired before dispatch returns. The flag
		// stays set on the request object.
		request.setIsSync(true);

		SyncResultCallback callback = new SyncResultCallback(this);
		dispatch(request, clazz, callback);
		Object ret = callback.getResult();
		if (ret != null) {
			// clazz is not tied to T, so a mismatched type fails with ClassCastException where the
			// caller assigns the result.
			@SuppressWarnings("unchecked")
			T response = (T) ret;
			return response;
		} else {
			return null;
		}
	}

	/**
	 * 发起请求(异步，同步模式)
	 * 
	 * @param request
	 * @param callback
	 */
	public void dispatch(final BasicRequest request,
			final Class<? extends BasicResponse> clazz,
			final ResponseCallback callback) {
		String query = buildQueryString(request);
		// The path is joined directly to the raw query, e.g. course/list with page=2 gives the key
		// course/listpage=2. Requests with equal path and fields share one cache entry.
		String urlKey = request.obtainUrlAddr() + query;
		if (request.obtainSavetime() > 0) {
			// 需要缓存
			CacheReadTask task = new CacheReadTask(this, urlKey, request, clazz,
					callback);
			if (request.isSync()) {
				task.run();
			} else {
				workerHandler.post(task);
			}
		} else {
			sendRequest(request, clazz, callback);
		}
	}
	
	/**
	 * 同步发起请求
	 * 
	 * @param request
	 * @return
	 */
	public <T extends BasicResponse> T requestSyncBasic(BasicRequest request) {
		return requestSync(request, BasicResponse.class);
	}

	/**
	 * 发起请求(无实际业务处理)
	 * 
	 * @param request
	 *            请求类
	 * @param clazz
	 *            回复示例
	 * @param callback
	 *            回调
	 */
	public void sendRequest(final BasicRequest request,
			final Class<? extends BasicResponse> clazz,
			final ResponseCallback callback) {
		// Login, register and third-party login requests get the device id before the URL, key and
		// params are built. The id is then encrypted along with the other fields.
		if(request instanceof LoginRequest||request instanceof RegistRequest||request instanceof ThridLoginRequest)
		request.deviceid=DeviceUtils.getDeviceId(context);//设置设备号
		String url = buildUrl(request);
		String query = buildQueryString(request);
		String urlKey = request.obtainUrlAddr() + query;
		AppLogger.info("加密前 参数 = " + buildQueryString(request));
		// 同步或异步请求
		if (request.isSync()) {
			// Each sync request gets a new SyncHttpClient. The headers are added after the swap so
			// that the new client carries them.
			httpClient = new SyncHttpClient();
		} else if (httpClient instanceof SyncHttpClient) {
			httpClient = new AsyncHttpClient();
		}

		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				callback, clazz, url, request, urlKey);

		httpClient.addHeader("operateSystem", DeviceUtils.getOsVersion());
		httpClient.addHeader("sid", UserSession.getSid(context));

		RequestParams params = buildRequestParams(request);
		AppLogger.info("加密后 参数 = " + params.toString());
		// response
		httpClient.post(url, params, httpResponseHandler);
	}

	/**
	 * 发起请求(无实际业务处理)
	 * 
	 * @param request
	 *            请求类
	 * @param callback
	 *            回调
	 */
	public void sendRequest(BasicRequest request, ResponseCallback callback) {
		sendRequest(request, BasicResponse.class, callback);
	}
	
}
