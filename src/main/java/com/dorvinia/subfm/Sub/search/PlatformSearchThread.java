/*
 * Runs one keyword search on its own thread against the platform in query.platform and hands the
 * HTTP response to a handler for that platform, which reports to a callback built from this
 * thread. Platform 1 uses a URL built here plus the user agent and headers from SearchHeaders.
 * Platform 2 uses a URL from its own builder and a fixed user agent, and any other platform value
 * does nothing. If building or sending a request throws, the callback receives a SearchResponse
 * with code 400 and null data.
 */
package com.dorvinia.subfm.Sub.search;

import com.dorvinia.subfm.Sub.startup.SearchCallback;
import com.dorvinia.subfm.Sub.startup.SearchResponse;
import com.dorvinia.subfm.Sub.startup.qingting.QingTingResponseHandler;
import com.dorvinia.subfm.Sub.startup.qingting.QingTingSearch;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.util.HttpRequester;

import java.net.URLEncoder;

/**
 * Search thread for different platforms.
 */
public final class PlatformSearchThread extends Thread
{
  final SearchKeyword query;
  final SearchCallback listener;

  public PlatformSearchThread(SearchKeyword query, SearchCallback listener)
  {
    this.query = query;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    switch (query.platform) {
    case 1:
      DebugLog.debug("YKS PLAT_XIMA sendPlatSearchRequest:" + query.keyword);
      String word = query.keyword;
      int size = query.count;
      SearchCallback cb = new XimalayaSearchCallback(this);

      try
      {
        StringBuilder sb = new StringBuilder();
        sb.append("http://mobile.ximalaya.com/s/mobile/search");
        StringBuilder params = new StringBuilder("?");
        params.append("device=android&");
        // The keyword is URL-encoded as UTF-8, page is fixed at 1 and per_page takes query.count;
        // for example, keyword news with count 20 gives
        // ?device=android&condition=news&page=1&per_page=20&scope=album.
        params.append("condition=").append(URLEncoder.encode(word, "UTF-8")).append("&");
        params.append("page=1&");
        params.append("per_page=").append(size).append("&");
        params.append("scope=album");

        sb.append(params);

        DebugLog.info("YK RequestUrl: " + sb.toString());

        HttpRequester.request(sb.toString(), SearchHeaders.getUserAgent(), SearchHeaders.getRequestHeaders(), new XimalayaResponseHandler(cb));
      }
      catch (Exception e)
      {
        DebugLog.debug("YKS" + e);
        cb.onSearchResponse(new SearchResponse(400, null));
      }
      break;

    case 2:
      String keyword = query.keyword;
      int count = query.count;
      QingTingSearchCallback qingTingCallback = new QingTingSearchCallback(this);
      try
      {
        DebugLog.debug("YKS"+ QingTingSearch.buildUrl(keyword, count));

        HttpRequester.request(QingTingSearch.buildUrl(keyword, count), "QingTingFM-Android", null, new QingTingResponseHandler(qingTingCallback));
      }
      catch (Exception e)
      {
        DebugLog.debug("YKs" + e);
        qingTingCallback.onSearchResponse(new SearchResponse(400, null));
      }
      DebugLog.debug("YKS PLAT_QINTIN sendPlatSearchRequest:" + query.keyword);
      break;
    }
  }
}
