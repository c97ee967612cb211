/*
 * Empty final class with no members; nothing in it runs.
 */
package com.solrenor.caddie;

public final class AppResources {
}
