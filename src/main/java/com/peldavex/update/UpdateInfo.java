/*
 * Pairs the installed version with the newer released one; check creates it only when the release
 * is newer.
 */
package com.peldavex.update;

public record UpdateInfo(String currentVersion, String latestVersion) {
}
