package com.dorvinia.subfm.Sub.search;

import com.dorvinia.subfm.Sub.startup.SearchCallback;
import com.dorvinia.subfm.Sub.startup.SearchResponse;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.util.HttpRequester;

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
        StringBuilder sb2 = new StringBuilder("?");
        sb2.append("device=android&");
        sb2.append("condition=").append(java.net.URLEncoder.encode(word, "UTF-8")).append("&");
        sb2.append("page=1&");
        sb2.append("per_page=").append(size).append("&");
        sb2.append("scope=album");

        sb.append(sb2);

        DebugLog.info("YK RequestUrl: " + sb.toString());

        HttpRequester.request(sb.toString(), SearchHeaders.getUserAgent2(), SearchHeaders.getRequestHeaders(), new XimalayaResponseHandler(cb));
      }
      catch (Exception e)
      {
        DebugLog.debug("YKS" + e);
        cb.onSearchResponse(new SearchResponse(400, null));
      }
      break;

    case 2:
      String keyword = query.keyword;
      int page = query.count;
      QingTingSearchCallback cb2 = new QingTingSearchCallback(this);
      try
      {
        DebugLog.debug("YKS"+ com.dorvinia.subfm.Sub.startup.qingting.QingTingSearch.buildUrl(keyword, page));

        HttpRequester.request(com.dorvinia.subfm.Sub.startup.qingting.QingTingSearch.buildUrl(keyword, page), "QingTingFM-Android", null, new com.dorvinia.subfm.Sub.startup.qingting.QingTingResponseHandler(cb2));
      }
      catch (Exception e)
      {
        DebugLog.debug("YKs" + e);
        cb2.onSearchResponse(new SearchResponse(400, null));
      }
      DebugLog.debug("YKS PLAT_QINTIN sendPlatSearchRequest:" + query.keyword);
      break;
    }
  }
}
