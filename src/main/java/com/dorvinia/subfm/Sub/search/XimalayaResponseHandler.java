/*
 * Turns a search HTTP response into a SearchResponse. A non-200 status is passed on with no data.
 * A 200 body's "albums" array is stored as radios and then passed on. Any read or parse failure is
 * logged and reported as 400.
 */
package com.dorvinia.subfm.Sub.search;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.util.*;
import org.apache.http.*;
import org.json.*;

public class XimalayaResponseHandler implements HttpResponseCallback {
	private final SearchCallback callback;

	public XimalayaResponseHandler(SearchCallback callback) {
		this.callback = callback;
	}

	public void onResponse(HttpResponse response) {
		int status = response.getStatusLine().getStatusCode();
		if (status != 200) {
			callback.onSearchResponse(new SearchResponse(status, null));
			return;
		}
		try {
			JSONArray albums = new JSONObject(StreamUtils.readString(response.getEntity().getContent())).getJSONArray("albums");
			for (int i = 0; i < albums.length(); i++) {
				JSONObject album = albums.getJSONObject(i);
				// Each album's id and title go into radio storage before the callback, so list
				// rows can look up names by id.
				AppComponents.getStorage().radioStorage.add(album.getLong("id"), album.getString("title"), 0);
			}
			callback.onSearchResponse(new SearchResponse(200, albums));
		} catch (Exception e) {
			DebugLog.exception(e);
			callback.onSearchResponse(new SearchResponse(400, null));
		}
	}
}
