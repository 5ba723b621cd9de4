package com.dorvivio.android.font.free.listeners;

/**
 * What the survey pages ask of their activity.
 */
public interface NavigationSurveyListener {
    /** Records the answer of the current page and moves to the next page. */
    void nextFragment(int answer);

    /** The sum of the chosen answers. */
    int getResult();

    /** Opens the font settings. */
    void apply();

    /** Leaves the survey. */
    void done();
}
