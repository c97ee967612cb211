/*
 * Small text helpers: Chinese numerals for a number, an MD5 hex digest, a blank test and a Chinese
 * mobile number check.
 */
package com.solrenor.caddie.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
	
	/**
	 * Works through the decimal digits from the lowest up, prefixing each one with its unit; a
	 * digit 1 gets its unit alone. Only the lowest ten places are written. A negative num throws
	 * NumberFormatException when the minus sign reaches Integer.valueOf.
	 */
	public static String toChineseNumber(long num) {
		String[] chs = new String[] { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };  
        String[] chnUnitChars = new String[] { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十" };  
        String strIns = "";  
        String chnStr = "";  
  
        StringBuffer reverseStrb = new StringBuffer(String.valueOf(num)).reverse();
        
        int preIns = 0;
        
        for (int i = 0; i < reverseStrb.length(); i++) {
        	int ins = Integer.valueOf(reverseStrb.substring(i, i + 1));
        	if(i != 0) {
        		preIns = Integer.valueOf(reverseStrb.substring(i-1,i));
        	}
            if (i == 0) {  
                chnStr = chs[ins] ;
                // A trailing zero is dropped unless the number is just 0, which gives 零.
                if(ins == 0 && reverseStrb.length() != 1) {
                	chnStr = "";
                }
            } else {  
            	if(i == 1 || i == 2 || i == 3 
            			|| i == 5 || i == 6 || i == 7
            			|| i == 9) {
            		if(ins != 0) {
            			strIns = ins == 1 ? "" : chs[ins];  
            			chnStr = strIns  + chnUnitChars[i % 10] + chnStr; 
            		} else {
            			// A zero digit writes 零 only when the digit below it is non-zero, so a run
            			// of zeros gives one 零 and trailing zeros give none: 305 gives 三百零五, 3005
            			// gives 三千零五, and 2010 gives 二千零十.
            			if(preIns != 0) {
            				chnStr = chs[ins] + chnStr;
            			}
            		}
            	} else if(i == 4 || i == 8) {
            		chnStr = chnUnitChars[i % 10] + chnStr;
            		// A zero digit here is not written: 105000 gives "十万五千".
            		if(ins != 0) {
                		chnStr = chs[ins] + chnStr;
            		}
            	}
            }  
        }
        
        return chnStr;
	}
	
	/**
	 * md5加密字符串
	 * @param text 要加密的字符串
	 * @return 32位的字符串
	 */
	public static String md5(String text) {
		String md5 = null;
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(digest != null && text != null) {
			digest.update(text.getBytes());
			// Each byte becomes two hex digits, with single digits padded by a 0, so the 16-byte
			// digest always gives 32 characters.
			byte[] md5bs = digest.digest();
			String str = "";
			for(int i=0;i<md5bs.length;i++) {
				String temp = Integer.toHexString(0xFF & md5bs[i]);
				if(temp.length() == 1) {
					str += "0" + temp;
				} else {
					str += temp;
				}
			}
			
			md5 = str.toLowerCase(Locale.CHINA); 
		}
		return md5;
	}
	
	/**
	 * 判断字符串是否为空
	 * @param text 检测的字符串
	 * @return true为空 false不为空
	 */
	public static boolean isEmpty(String text) {
		// Text made only of whitespace also counts as empty.
		return text == null || text.trim().equals("");
	}
	
	/**
	 * 检测手机号码格式是否正确
	 * @param phone 待检测的手机号码
	 * @return true 号码格式正确 false 号码格式不正确
	 */
	public static boolean isMobileNumber(String phone) {
		if(isEmpty(phone)) {
			return false;
		}
		
		// The whole string must match: an optional +86 or 86 and a space, then a prefix 13x, 147,
		// 15x, 17x or 18x, then eight digits with optional hyphens after the prefix and after four
		// more digits, so 138-1234-5678 matches.
		String pattern = "^((\\+86)|(86))?( )?((13[0-9])|(147)"
				+ "|(15[0-9])|(17[0-9])|(18[0-9]))(-)?\\d{4}(-)?\\d{4}$";
		
		return Pattern.matches(pattern, phone);
	}

}
