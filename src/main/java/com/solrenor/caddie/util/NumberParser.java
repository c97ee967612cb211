/*
 * Parses numbers from strings and returns 0 instead of throwing on bad input.
 */
package com.solrenor.caddie.util;

public class NumberParser {

	public static int parseInt(String string) {
		int result = 0;
		try {
			// null, "12a" or "3000000000", which is out of int range, all throw inside the try and
			// yield 0.
			result = Integer.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long parseLong(String string) {
		long result = 0L;
		try {
			result = Long.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static double parseDouble(String string) {
		double result = 0D;
		try {
			// Accepts forms such as "1e3" (1000.0) and " 2.5 " with surrounding whitespace.
			result = Double.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
