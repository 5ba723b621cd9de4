/*
 * Implemented by survey pages that redraw when the score changes.
 */
package com.dorvivio.android.font.free.listeners;

/**
 * Told when an answer changes the survey's result.
 */
public interface SurveyResultsListener {
    void onResultsChange();
}
