/*
 * Checks `GitHubUpdateChecker.check` against a local releases server that is started and stopped
 * for each call. The release tag is compared with the installed version, and null means there is
 * no update.
 */
package com.peldavex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.github.api.ReleasesServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class GitHubUpdateCheckerTest {
    private static UpdateInfo check(String currentVersion, String... releaseTags) throws IOException {
        HttpServer server = ReleasesServer.start(0, List.of(releaseTags));
        try {
            return GitHubUpdateChecker.check(currentVersion, ReleasesServer.latestReleaseUrl(server));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void reportsOnlyANewerReleaseComparedAsDottedNumbersWithoutALeadingV() throws IOException {
        // The leading "v" is dropped, and 10 beats 9 as a number, though "1.10.0" sorts below
        // "1.9.0" as text.
        assertEquals(new UpdateInfo("1.9.0", "1.10.0"), check("1.9.0", "v1.10.0"));
        assertNull(check("1.10.0", "v1.10.0"));
        // Both an equal release and a lower release give null.
        assertNull(check("1.10.0", "1.9.0"));
    }

    @Test
    void aServerErrorOrAnUnreadableAnswerGivesNoUpdate() throws IOException {
        // With no release tags, the server's answer yields null.
        assertNull(check("1.0.0"));
        // A tag that is not dotted numbers yields null.
        assertNull(check("1.0.0", "nightly"));
    }
}
