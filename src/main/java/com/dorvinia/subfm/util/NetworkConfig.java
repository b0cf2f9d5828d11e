/*
 * Lists API environments, each with a host and a label resource; activeEnvironment, read by
 * NetworkEvent on each request, starts as PRODUCTION.
 */
package com.dorvinia.subfm.util;

import com.dorvinia.subfm.*;

public class NetworkConfig {
	public enum Environment {
		STAGING("http://api.staging.radio.example", R.string.debug_staging_environment),
		TESTING("http://api.testing.radio.example", R.string.debug_testing_environment),
		PRODUCTION("http://api.radio.example", R.string.debug_production_environment);

		public final String apiHost;
		public final int label;

		Environment(String apiHost, int label) {
			this.apiHost = apiHost;
			this.label = label;
		}
	}

	public static Environment activeEnvironment = Environment.PRODUCTION;

	public static int getEnvironmentIndex(Environment environment) {
		// One-based: STAGING gives 1, TESTING 2 and PRODUCTION 3, so reordering the constants
		// changes these numbers.
		return environment.ordinal() + 1;
	}
}
