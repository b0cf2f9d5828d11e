/*
 * Stores the appUrl value from a successful JSON reply in key-value slot 1002. The status must be
 * 200, the body length positive and errCode equal to 0; a missing key or malformed JSON is logged
 * and nothing is stored.
 */
package com.dorvinia.subfm.Sub.startup;

import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.util.HttpResponseCallback;
import com.dorvinia.subfm.util.StreamUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.json.JSONObject;

public final class AppUrlResponseHandler
  implements HttpResponseCallback
{
  @Override
  public final void onResponse(HttpResponse response) throws IOException
  {
    StatusLine statusLine = response.getStatusLine();
    if (statusLine.getStatusCode() == 200) {
      if (response.getEntity().getContentLength() > 0L) {
        // A failure while reading the body is not caught here and leaves onResponse as an
        // IOException.
        String responseString = StreamUtils.readString(response.getEntity().getContent());
        try {
          JSONObject json = new JSONObject(responseString);
          if (json.getInt("errCode") == 0) {
            String appUrl = json.getString("appUrl");
            AppComponents.getStorage().keyValueStore.putString(1002, appUrl);
          }
        } catch (Exception e) {
          DebugLog.exception(e);
        }
      }
    }
  }
}
