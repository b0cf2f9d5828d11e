/*
 * Under Dispatcher, errType 0 means success and 1 failure, and errCode is always 0.
 */
package com.dorvinia.subfm.network;

public interface RequestListener {
	void onNetworkEvent(int errType, int errCode, String msg, NetworkEvent event);
}
