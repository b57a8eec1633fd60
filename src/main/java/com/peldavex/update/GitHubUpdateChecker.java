/*
 * Fetches the tag of the latest release once per run in the background and keeps the result for
 * the UI to poll. startIfNeeded starts one async task, which reads this mod's version from Fabric
 * Loader and stores the outcome of check in a volatile field. That field stays null while the
 * check is pending, on any failure, or when the release is not newer. The peldavex.releasesUrl
 * system property overrides the releases URL.
 */
package com.peldavex.update;

import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;

public final class GitHubUpdateChecker {
    private static final String RELEASES_URL = System.getProperty("peldavex.releasesUrl", "https://api.github.com/repos/peldavex/peldavex/releases/latest");

    private static boolean started;
    private static volatile UpdateInfo availableUpdate;

    private GitHubUpdateChecker() {
    }

    public static synchronized void startIfNeeded() {
        if (started) {
            return;
        }

        started = true;
        CompletableFuture.runAsync(() -> FabricLoader.getInstance().getModContainer("peldavex")
            .ifPresent(mod -> availableUpdate = check(mod.getMetadata().getVersion().getFriendlyString(), RELEASES_URL)));
    }

    public static UpdateInfo getAvailableUpdate() {
        return availableUpdate;
    }

    static UpdateInfo check(String currentVersion, String releasesUrl) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(releasesUrl)).build();
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
            String latestVersion = JsonParser.parseString(response.body()).getAsJsonObject().get("tag_name").getAsString().replaceFirst("^v", "");
            // Arrays.compare goes element by element and ranks a shorter prefix lower, so latest
            // 1.2.1 against current 1.2 gives [1,2,1] > [1,2] and an UpdateInfo, while 1.2 against
            // 1.2 gives 0 and null.
            return Arrays.compare(parseVersion(latestVersion), parseVersion(currentVersion)) > 0 ? new UpdateInfo(currentVersion, latestVersion) : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    private static int[] parseVersion(String version) {
        // A part that is not a plain integer, such as 1.0-beta, throws NumberFormatException, and
        // check turns that into null.
        return Arrays.stream(version.replaceFirst("^v", "").split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
