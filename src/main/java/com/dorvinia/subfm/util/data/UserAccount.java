/*
 * Logged-in user id read from preferences at construction, 0 meaning none; logout clears both the
 * field and the preference.
 */
package com.dorvinia.subfm.util.data;

import com.dorvinia.subfm.*;

public class UserAccount {
	public long userId = App.getPreferences().getLong("account_user_id", 0);

	public boolean isLoggedIn() {
		return userId != 0;
	}

	public void logout() {
		userId = 0;
		App.getPreferences().edit().remove("account_user_id").commit();
	}
}
