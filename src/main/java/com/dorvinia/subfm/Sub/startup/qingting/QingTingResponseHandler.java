package com.dorvinia.subfm.Sub.startup.qingting;

import com.dorvinia.subfm.Sub.search.*;
import com.dorvinia.subfm.Sub.startup.*;

/**
 * Handles another search service's responses with the same album parsing.
 */
public class QingTingResponseHandler extends XimalayaResponseHandler {
	public QingTingResponseHandler(SearchCallback callback) {
		super(callback);
	}
}
