/*
 * Called while the connection is still open; the body can be read only during this call.
 */
package com.dorvinia.subfm.util;

import org.apache.http.*;
import java.io.*;

public interface HttpResponseCallback {
	void onResponse(HttpResponse response) throws IOException;
}
