/*
 * Wraps Gson for converting between JSON text and objects, and turns every error into a neutral
 * result.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * <p>
 * Title: JsonUtils
 * </p>
 */
public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> clazz) {
		T result = null;
		// Null or empty input and any parse error all give null. The lenient reader also accepts
		// loose syntax such as unquoted names.
		if (!StringUtils.isEmpty(json)) {
			try {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(json));
				reader.setLenient(true);
				result = gson.fromJson(reader, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static String toJson(Object obj) {
		Gson gson = new Gson();
		String json = "";
		try {
			json = gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
