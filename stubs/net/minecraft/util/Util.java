// Stand-in for Minecraft's Util: its platform prints the URI it opens.
package net.minecraft.util;

import java.net.URI;

public final class Util {
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    public static Util getPlatform() {
        return new Util();
    }

    public void openUri(URI uri) {
        System.out.println("open " + uri);
    }
}
