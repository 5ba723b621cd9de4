/*
 * Collects view and transition-name pairs for a shared-element transition and drops any whose view
 * is null, so callers can pass views that the current window or layout may lack. The system bar
 * backgrounds come first, then the caller's pairs in the order given.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shared elements of a scene transition, leaving out views that aren't there.
 */
public class TransitionHelper {

    /**
     * Returns the given pairs whose view isn't null, and, when includeStatusBar is true, the
     * window's status bar and navigation bar backgrounds where the window has them.
     */
    @SafeVarargs
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair<View, String>... others) {
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            View decor = activity.getWindow().getDecorView();
            // A window can lack these bar background views, and findViewById then returns null,
            // which addParticipant skips.
            addParticipant(participants, decor.findViewById(android.R.id.statusBarBackground), Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME);
            addParticipant(participants, decor.findViewById(android.R.id.navigationBarBackground), Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);
        }
        for (Pair<View, String> pair : others) {
            addParticipant(participants, pair.first, pair.second);
        }
        // Generic arrays can't be created, so a raw Pair array is filled; an empty list gives an
        // empty array.
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addParticipant(List<Pair<View, String>> participants, View view, String name) {
        if (view != null) {
            participants.add(new Pair<>(view, name));
        }
    }
}
