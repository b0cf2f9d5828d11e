/*
 * Caches the startup ad reply to the private file splase_ad.json that AdManager.readCachedAd
 * reads. It writes only when the status is 200, the body length is positive and the JSON holds
 * err_code equal to 0; any other reply leaves the existing cache file as it was.
 */
package com.dorvinia.subfm.Sub.startup;

import android.content.Context;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.util.HttpResponseCallback;
import com.dorvinia.subfm.util.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.json.JSONObject;

final class AdResponseHandler
  implements HttpResponseCallback
{
  @Override
  public final void onResponse(HttpResponse response) throws IOException
  {
    JSONObject json = null;
    StatusLine statusLine = response.getStatusLine();
    DebugLog.debug("AdManager.requestAd statusline: %s", statusLine);
    int errCode = statusLine.getStatusCode();
    if (errCode == 200)
    {
      // A length of 0, or -1 when the length is unknown, skips the body entirely.
      if (response.getEntity().getContentLength() > 0L)
      {
        // A read error here propagates out of onResponse as an IOException; only the parsing and
        // writing below are caught and logged.
        String responseString = StreamUtils.readString(response.getEntity().getContent());
        DebugLog.debug("AdManager.requestAd response = %s", responseString);
        try
        {
          json = new JSONObject(responseString);
          if (json.has("err_code"))
          {
            int result = json.getInt("err_code");
            if (result == 0)
            {
              OutputStream out = null;
              try {
                out = App.context.openFileOutput("splase_ad.json", Context.MODE_PRIVATE);
                // The parsed object is serialized again, so the file holds json.toString() rather
                // than the raw response text.
                out.write(json.toString().getBytes());
              } finally {
                // Closing in finally releases the file handle even when the write throws.
                if (out != null) {
                  out.close();
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          DebugLog.exception(e);
          json = null;
        }
      }
    }
  }
}
