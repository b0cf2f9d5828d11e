/*
 * Wraps the settings parsed by RadioInfoRequest as the transaction response.
 */
package com.dorvinia.subfm.network.responses;

import com.dorvinia.subfm.protocol.*;

public class RequestResult {
	public final UserSettings payload;

	public RequestResult(UserSettings payload) {
		this.payload = payload;
	}
}
