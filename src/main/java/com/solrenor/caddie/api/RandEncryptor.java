/*
 * Scrambles a parameter string. The UTF-8 bytes are Base64-encoded, then each character is shifted
 * through a 64-character table by a random index plus characters from the MD5 of a native key
 * chosen by that index. The index character is written first, because every shift depends on it.
 */
package com.solrenor.caddie.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

/**
 * <p>
 * 用于随机算法的加密类
 */
public class RandEncryptor {

	private static Random random = new Random();

	private static char[] alphabet;

	private static int[] decodeTable;

	static {
		// getHASHKey is native, so this library must be loaded before encrypt first runs.
		System.loadLibrary("caddie");

		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
				.toCharArray();
		decodeTable = new int[256];
		Arrays.fill(decodeTable, -1);
		for (int i = 0, iS = alphabet.length; i < iS; i++)
			decodeTable[alphabet[i]] = i;
		decodeTable['='] = 0;
	}


	public static String md5Hex(String object) {
		String result = "";
		// Null input or a digest failure gives an empty string.
		if (object == null) {
			return result;
		}
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(object.getBytes());
			byte[] md5 = md.digest();

			for (int i = 0; i < md5.length; i++) {
				// Bytes below 16 get a leading zero, e.g. 0x0a gives 0a, so a successful digest
				// always yields 32 hex digits.
				if ((md5[i] & 0xff) < 16) {
					sb.append("0" + Integer.toHexString((0xFF & md5[i])));
				} else {
					sb.append(Integer.toHexString(0xFF & md5[i]));
				}
			}
		} catch (Exception ex) {

		}
		result = sb.toString();
		return result;
	}

	public static String encrypt(String content, Context context) {
		int mod = 8;
		// modstr has 65 characters, so an index from 0 to 64 can pick any of them as the prefix.
		int index = random.nextInt(65);
		String modstr = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-=+";
		int pos = index % mod;
		char firstc = modstr.charAt(index);
		String secret = getHASHKey(context, firstc + "");
		String md5 = md5Hex(secret);

		// The slice runs from pos to 2*pos+7, so it is pos+7 long. For example, index 10 gives pos
		// 2, prefix k and a 9-character slice.
		md5 = md5.substring(pos, pos + pos + 7);
		content = utf8Base64(content);

		int index2 = 0;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.length();) {
			if (index2 == md5.length()) {
				index2 = 0;
			}
			// Each output character is modstr[(index + table position + slice char code) % 64],
			// with the slice used cyclically. For example, index 10, 'Q' at position 42 and slice
			// char '3' (code 51) give 103 % 64 = 39, which is 'N'.
			sb.append(modstr.charAt((index
					+ modstr.indexOf(content.charAt(i)) + md5.codePointAt(index2)) % 64));
			i++;
			index2++;
		}
		sb.insert(0, firstc);
		return sb.toString();
	}

	public static native String getHASHKey(Context context, String s);

	/**
	 * Base64编码
	 * 
	 * @param data
	 *            byte[]
	 * @return String
	 */
	public static String base64Encode(byte[] data) {
		int len = (data == null) ? 0 : data.length;
		if (len == 0)
			return new String("");
		// For a length of 5: charCount is 3, there are two chunks and eight output characters, and
		// the last two bytes fill a tail ending in one '='.
		int charCount = (len / 3) * 3;
		int charChunks = (len - 1) / 3 + 1;
		int bCount = charChunks << 2;
		char b[] = new char[bCount];
		// 编码
		for (int c = 0, i = 0; i < charCount;) {
			int bitMap = ((data[i++] & 255) << 16) | ((data[i++] & 255) << 8)
					| (data[i++] & 255);
			b[c++] = alphabet[(bitMap >>> 18) & 63];
			b[c++] = alphabet[(bitMap >>> 12) & 63];
			b[c++] = alphabet[(bitMap >>> 6) & 63];
			b[c++] = alphabet[bitMap & 63];
		}
		int lastChar = len - charCount;
		if (lastChar > 0) {
			int bitMap = (data[charCount] & 255) << 10;
			if (lastChar == 2) {
				bitMap |= (data[len - 1] & 255) << 2;
			}
			b[bCount - 4] = alphabet[bitMap >> 12];
			b[bCount - 3] = alphabet[(bitMap >>> 6) & 63];
			b[bCount - 2] = lastChar == 2 ? alphabet[bitMap & 63] : '=';
			b[bCount - 1] = '=';
		}
		String base64 = new String(b);
		return base64;
	}

	/**
	 * 按UTF-8取字节后做Base64编码
	 * 
	 * @param content
	 *            String
	 * @return String
	 */
	public static String utf8Base64(String content) {
		byte[] bytes = null;
		try {
			bytes = content.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		return base64Encode(bytes);
	}

}
