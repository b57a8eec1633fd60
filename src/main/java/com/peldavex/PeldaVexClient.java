/*
 * Client entry point that hands off to the update checker when the client initializes.
 */
package com.peldavex;

import com.peldavex.update.GitHubUpdateChecker;

import net.fabricmc.api.ClientModInitializer;

public class PeldaVexClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		GitHubUpdateChecker.startIfNeeded();
	}
}
