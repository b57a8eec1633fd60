/*
 * Runs the mod client end to end through a text protocol. Each test starts a child JVM on the test
 * classpath. It writes one command per line to the child's stdin and reads back frames, which are
 * blocks of stdout lines ended by a blank line. The stub packet listener prints each packet it
 * sends, so assertions match the printed packet text and the drawing commands.
 */
package com.peldavex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.api.ReleasesServer;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

// Each test starts the client as the README does, in a JVM of its own.
class ClientTest {
    /**
     * This is the packet record's printed form for slot 4; each test appends the expected index
     * and the closing bracket.
     */
    private static final String PACKET = "packet ServerboundSelectBundleItemPacket[slotId=4, selectedItemIndex=";

    @Test
    void scrollingOverABundleSelectsWrapsStoresAndSendsTheStack() throws Exception {
        try (Client client = Client.start("")) {
            // The hovered bundle in slot 4 has no selection yet, so a vertical amount of -1
            // selects index 0.
            assertTrue(client.act("inventory 9", "bundle 4 a b c", "bundle 5 d e f", "hover 4", "scroll 0 -1").startsWith(PACKET + "0]"));
            // A vertical amount of 1 from 0 wraps back to the last index, 2.
            assertTrue(client.act("scroll 0 1").startsWith(PACKET + "2]"));
            // A torch is not a bundle, so scrolling over it sends nothing.
            assertFalse(client.act("item 6 torch", "hover 6", "scroll 0 -1").contains("packet"));
            // The pointer at 500,500 hovers no bundle here, so no packet is printed.
            assertFalse(client.act("move 500 500", "scroll 0 -1").contains("packet"));
            // Going from slot 5 back to 4 recaptures slot 4 and reads its stored index 2, so an
            // amount of 1 gives 1.
            assertTrue(client.act("hover 5", "hover 4", "scroll 0 1").startsWith(PACKET + "1]"));
            // A horizontal amount of 1 moves the index from 1 to 2, and the next line wraps it
            // from 2 to 0.
            assertTrue(client.act("scroll 1 0").startsWith(PACKET + "2]"));
            assertTrue(client.act("scroll 1 0").startsWith(PACKET + "0]"));
        }
    }

    @Test
    void bundleTooltipShowsEveryStackAndFramesTheSelectedOne() throws Exception {
        try (Client client = Client.start("")) {
            // Fourteen stacks, i0 to i13, are scrolled to select i0.
            String frame = client.act("inventory 9", "bundle 0 i0 i1 i2 i3 i4 i5 i6 i7 i8 i9 i10 i11 i12 i13", "hover 0", "scroll 0 -1");
            for (int i = 0; i < 14; i++) {
                assertTrue(frame.contains(" 1 i" + i + "\n"), frame);
            }
            // No line contains " +", so no stack is folded into an overflow marker.
            assertFalse(frame.contains(" +"), frame);
            // The selected i0 is drawn at 80,42, followed by four 2-pixel fills that box the area
            // 76..100 by 38..62.
            assertTrue(frame.endsWith("text 80 42 ffffffff 1 i0\nfill 76 38 100 40 ffffffff\nfill 76 60 100 62 ffffffff\n"
                + "fill 76 38 78 62 ffffffff\nfill 98 38 100 62 ffffffff\n"), frame);
        }
    }

    @Test
    void titleScreenShowsTheUpdateAlertOnceAndEscapeReturnsToIt() throws Exception {
        // Port 0 lets the OS pick a free port, and the only listed release is v1.1.0.
        HttpServer server = ReleasesServer.start(0, List.of("v1.1.0"));
        try (Client client = Client.start(ReleasesServer.latestReleaseUrl(server))) {
            String alert = client.act("tick");
            // The alert arrives after the check returns, so ticks are polled every 50 ms, up to
            // 400 times (about 20 s).
            for (int tries = 0; !alert.startsWith("[Update available]") && tries < 400; tries++) {
                Thread.sleep(50);
                alert = client.act("tick");
            }
            assertTrue(alert.contains("Installed: 1.0.0, latest: 1.1.0"), alert);
            // Escape closes the alert, and the tick after it shows the alert is not shown again.
            assertTrue(client.act("escape").startsWith("[Title screen]"));
            assertTrue(client.act("tick").startsWith("[Title screen]"));
        } finally {
            // Stopping the server in `finally` frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    private record Client(Process process, PrintStream input, BufferedReader output) implements AutoCloseable {
        static Client start(String releasesUrl) throws IOException {
            // This uses the same java binary and classpath as the test JVM, with `Knot` as the
            // main class; stderr is inherited so the client's errors appear in the test log.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dpeldavex.releasesUrl=" + releasesUrl, "net.fabricmc.loader.impl.Knot").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Autoflush pushes each `println` to the child at once, which `act` needs because it
            // blocks while waiting for the reply.
            return new Client(process, new PrintStream(process.getOutputStream(), true), new BufferedReader(new InputStreamReader(process.getInputStream())));
        }

        // Returns what the client printed after the last action.
        String act(String... actions) throws IOException {
            StringBuilder frame = new StringBuilder();
            for (String action : actions) {
                input.println(action);
                // The buffer is cleared for each action, so only the last action's frame is
                // returned; reading stops at a blank line or at end of stream.
                frame.setLength(0);
                for (String line = output.readLine(); line != null && !line.isEmpty(); line = output.readLine()) {
                    frame.append(line).append('\n');
                }
            }
            return frame.toString();
        }

        @Override
        public void close() {
            process.destroy();
        }
    }
}
