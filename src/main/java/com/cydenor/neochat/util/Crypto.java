/*
 * Provides one static helper that hashes a string with MD5 and renders the sixteen digest bytes as
 * hexadecimal text.
 */
package com.cydenor.neochat.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash helpers for the stored app password.
 */
public class Crypto {

	/**
	 * Returns the MD5 of the UTF-8 bytes of str as 32 lowercase hex digits, with leading zeros
	 * kept. Intro compares it, ignoring case, with the stored "PASSWORD" preference. A null str
	 * gives null. If MD5 or UTF-8 were missing (every platform has both) the result is "", which
	 * never equals a stored, non-empty password.
	 */
	public static String md5(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns the signed byte into 0..255, so byte -1 gives "ff"
				// rather than "ffffffff".
				String hex = Integer.toHexString(digest[i] & 0xff);
				// A value below 16 yields a single digit, for example 0x0a gives "a"; the padding
				// makes it "0a", so every byte takes exactly two characters.
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

}
