/*
 * Performs a GET with an optional User-Agent and headers, wraps the status, message and body
 * stream in an HttpResponse, and passes it to the callback. The connection is closed as soon as
 * the callback returns, so the body must be read inside it.
 */
package com.dorvinia.subfm.util;

import org.apache.http.*;
import org.apache.http.entity.*;
import org.apache.http.message.*;
import java.io.*;
import java.net.*;
import java.util.*;

public class HttpRequester {
	public static void request(String url, String userAgent, Map headers, HttpResponseCallback callback) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
			if (headers != null) {
				for (Object name : headers.keySet())
					connection.setRequestProperty((String) name, (String) headers.get(name));
			}
			int status = connection.getResponseCode();
			BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
			BasicHttpEntity entity = new BasicHttpEntity();
			// Statuses of 400 and above read the error stream, since getInputStream throws for
			// them.
			entity.setContent(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			entity.setContentLength(connection.getContentLength());
			response.setEntity(entity);
			callback.onResponse(response);
		} finally {
			connection.disconnect();
		}
	}
}
