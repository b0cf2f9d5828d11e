/*
 * Declares an empty final class with no members or behaviour.
 */
package com.dorvinia.subfm.Sub.startup;

public final class StartupPlaceholder {
}
