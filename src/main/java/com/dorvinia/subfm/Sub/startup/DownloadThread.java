/*
 * Downloads one URL into a file on its own thread. The requester calls onResponse, which streams
 * the body into the file and reports progress. onFinished then runs with any IOException, after
 * the file has been deleted. Subclasses override onFinished, and the base version posts the
 * callback to the main thread.
 */
package com.dorvinia.subfm.Sub.startup;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.util.*;
import org.apache.http.*;
import java.io.*;

public class DownloadThread extends Thread implements HttpResponseCallback {
	private final String url;
	private final File file;
	private final Runnable callback;
	public UpdateCallback updateCallback;

	public DownloadThread(String url, File file, Runnable callback) {
		this.url = url;
		this.file = file;
		this.callback = callback;
	}

	public void run() {
		IOException error = null;
		try {
			HttpRequester.request(url, ClientInfo.userAgent(), null, this);
		} catch (IOException e) {
			DebugLog.exception(e);
			error = e;
			// A failed download leaves no partial file behind.
			file.delete();
		}
		onFinished(error);
	}

	protected void onFinished(IOException error) {
		if (updateCallback != null) {
			if (error == null) {
				updateCallback.onProgress(1f);
			} else {
				updateCallback.onComplete();
			}
		}
		if (callback != null) LizhiFMApplication.handler.post(callback);
	}

	public void onResponse(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// A non-200 status throws, and run treats it like any other failed download.
		if (status != 200) throw new IOException("HTTP " + status);
		long total = response.getEntity().getContentLength();
		InputStream in = response.getEntity().getContent();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// Progress is reported only below the full length: 4096 of 16384 bytes gives 0.25.
				// With an unknown length of -1, done < total never holds, so nothing is reported
				// here.
				if (updateCallback != null && done < total) updateCallback.onProgress(done / (float) total);
			}
		} finally {
			// Both streams are closed even when a write fails, the output first.
			out.close();
			in.close();
		}
	}
}
