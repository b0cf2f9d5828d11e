/*
 * Request parameters holding only the radio id, set by NetworkEvent as the transaction request.
 */
package com.dorvinia.subfm.network.params;

public class RequestInfo {
	public final long radioId;

	public RequestInfo(long radioId) {
		this.radioId = radioId;
	}
}
