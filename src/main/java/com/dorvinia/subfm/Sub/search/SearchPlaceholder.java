/*
 * Declares an empty final class with no members or behaviour.
 */
package com.dorvinia.subfm.Sub.search;

public final class SearchPlaceholder {}
