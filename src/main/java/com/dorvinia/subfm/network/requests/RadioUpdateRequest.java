/*
 * Requests new programs for a radio, stores each as a Program under this request's radio id, and
 * broadcasts their count so NotifyReceiver can announce them.
 */
package com.dorvinia.subfm.network.requests;

import android.content.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.boot.*;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.network.*;
import org.json.*;

public class RadioUpdateRequest extends NetworkEvent {
	public RadioUpdateRequest(long radioId, int loaded, int count, int checkType) {
		super(55, "/radio/update?id=" + radioId + "&loaded=" + loaded + "&count=" + count + "&check_type=" + checkType, radioId);
	}

	protected void execute(JSONObject answer) throws Exception {
		JSONArray programs = answer.getJSONArray("programs");
		for (int i = 0; i < programs.length(); i++) {
			// A missing id, name or url throws, failing the request while programs already added
			// stay stored.
			JSONObject json = programs.getJSONObject(i);
			Program program = new Program();
			program.id = json.getLong("id");
			program.radioId = radioId;
			program.name = json.getString("name");
			program.url = json.getString("url");
			AppComponents.getStorage().programStorage.add(program);
		}
		// An empty list sends no broadcast; three programs send count 3.
		if (programs.length() > 0)
			App.context.sendBroadcast(new Intent(NotifyReceiver.ACTION).putExtra("count", programs.length()));
	}
}
