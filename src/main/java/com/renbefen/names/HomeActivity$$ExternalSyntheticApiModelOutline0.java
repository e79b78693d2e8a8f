/*
 * An empty final class with no fields or methods.
 */
package com.renbefen.names;

public final class HomeActivity$$ExternalSyntheticApiModelOutline0 {}
