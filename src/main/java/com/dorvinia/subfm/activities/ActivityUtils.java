package com.dorvinia.subfm.activities;

import android.content.*;
import java.util.*;

/**
 * Returns the locale of the context's current resource configuration.
 */
public class ActivityUtils {
	public static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}
}
