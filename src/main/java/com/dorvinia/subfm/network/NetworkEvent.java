/*
 * Base for API requests: the subclass supplies a type and path, execute() fetches the active
 * environment's host plus that path, and onResponse parses the JSON body and hands it to the
 * subclass. Transaction carries the request info in and whatever the subclass stores as its
 * response out.
 */
package com.dorvinia.subfm.network;

import com.dorvinia.subfm.network.params.*;
import com.dorvinia.subfm.util.*;
import org.apache.http.*;
import org.json.*;
import java.io.*;

public abstract class NetworkEvent implements HttpResponseCallback {
	public final Transaction transaction = new Transaction();
	private final int type;
	private final String path;
	protected final long radioId;

	protected NetworkEvent(int type, String path, long radioId) {
		this.type = type;
		this.path = path;
		this.radioId = radioId;
		transaction.request = new RequestInfo(radioId);
	}

	public int getType() {
		return type;
	}

	protected abstract void execute(JSONObject answer) throws Exception;

	void execute() throws Exception {
		HttpRequester.request(NetworkConfig.activeEnvironment.apiHost + path, null, null, this);
	}

	public void onResponse(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// Any status other than 200, including other 2xx codes, fails before the body is read.
		if (status != 200) throw new IOException("HTTP " + status);
		try {
			execute(new JSONObject(StreamUtils.readString(response.getEntity().getContent())));
		} catch (Exception e) {
			// Wrapping fits the callback's IOException signature; the message becomes the cause's
			// toString, which Dispatcher passes to listeners.
			throw new IOException(e);
		}
	}

	public static class Transaction {
		public Object request;
		public Object response;

		public Object getRequest() {
			return request;
		}

		public Object getResponse() {
			return response;
		}
	}
}
