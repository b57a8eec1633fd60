/*
 * Holds a static once-per-session flag: shouldShowOnTitle answers true until markShown is called.
 */
package com.peldavex;

public final class UpdateAlertState {
    private static boolean shownThisSession = false;

    private UpdateAlertState() {
    }

    public static boolean shouldShowOnTitle() {
        return !shownThisSession;
    }

    public static void markShown() {
        shownThisSession = true;
    }
}
