package com.dorvinia.subfm.Sub.startup.qingting;

import java.io.*;
import java.net.*;

/**
 * Builds an album search URL with the keyword URL-encoded as UTF-8 and the result count appended.
 */
public class QingTingSearch {
	public static String buildUrl(String keyword, int count) throws UnsupportedEncodingException {
		return "http://search.qingting.fm/search?type=album&keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&count=" + count;
	}
}
