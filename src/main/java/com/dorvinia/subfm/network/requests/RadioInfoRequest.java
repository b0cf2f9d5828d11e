/*
 * Fetches radio info for an id and cid, keeps the optional "type" value in a RequestResult, and
 * sets the radio's detailState to 1 in storage; all of this runs on the worker thread before
 * listeners hear of it.
 */
package com.dorvinia.subfm.network.requests;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.network.*;
import com.dorvinia.subfm.network.responses.*;
import com.dorvinia.subfm.protocol.*;
import org.json.*;

public class RadioInfoRequest extends NetworkEvent {
	public RadioInfoRequest(long radioId, int cid) {
		super(54, "/radio/info?id=" + radioId + "&cid=" + cid, radioId);
	}

	protected void execute(JSONObject answer) throws Exception {
		UserSettings settings = new UserSettings();
		if (answer.has("type")) settings.type = answer.getInt("type");
		transaction.response = new RequestResult(settings);
		AppComponents.getStorage().radioStorage.setDetailState(radioId, 1);
	}
}
