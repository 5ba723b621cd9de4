/*
 * Walks through the survey opened from the font list's menu: the day's questions, the font that
 * the score picks, and what Apply, Done and Back do. page reads a page's view through the pager
 * adapter. resultPage first moves to the last page and idles so that page's view exists.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyActivityTest {

    private static SurveyActivity openFromFontList() throws Exception {
        Intent intent = StartApp.chooseMenuItem(StartApp.startFromLauncher(), R.id.action_survey);
        return Robolectric.buildActivity(SurveyActivity_.class, intent).setup().get();
    }

    private static View page(SurveyActivity activity, int position) {
        // instantiateItem returns the fragment for that position, creating it if the pager hasn't
        // yet.
        return ((Fragment) activity.mPager.getAdapter().instantiateItem(activity.mPager, position)).getView();
    }

    private static View resultPage(SurveyActivity activity) {
        int last = activity.mPager.getAdapter().getCount() - 1;
        activity.mPager.setCurrentItem(last);
        shadowOf(Looper.getMainLooper()).idle();
        return page(activity, last);
    }

    @Test
    public void asksTodaysQuestionsThenShowsTheFontThatTheScorePicks() throws Exception {
        SurveyActivity activity = openFromFontList();
        // The \A delimiter makes Scanner return the whole file as one token.
        JSONArray questions = new JSONArray(new Scanner(activity.getAssets().open("survey.json")).useDelimiter("\\A").next());
        // The survey starts at the question whose index is the day of the year modulo the question
        // count, then goes on in order and wraps past the end.
        int start = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % questions.length();

        // Three fonts cap the answers at three: two questions of two answers, then the result.
        assertEquals(3, activity.mPager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(i, activity.mPager.getCurrentItem());
            ViewGroup question = (ViewGroup) page(activity, i);
            assertEquals(questions.getJSONObject((start + i) % questions.length()).getString("question"),
                    ((TextView) question.findViewById(R.id.question)).getText().toString());
            // One question text and two answer buttons.
            assertEquals(3, question.getChildCount());
            // Child 2 is the second button, answer 1, so two such taps score 2.
            question.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.mPager.getCurrentItem());
        TextView result = page(activity, 2).findViewById(R.id.result);
        // A score of 2 over three fonts picks index 2, the third file.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif.ttf"), result.getTypeface());
    }

    @Test
    public void applyOpensTheFontSettings() throws Exception {
        SurveyActivity activity = openFromFontList();

        resultPage(activity).findViewById(R.id.apply).performClick();

        // Apply targets the system settings' font preview screen by explicit component.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.FontPreview"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void doneShowsTheWaitAndTheInterstitialBeforeFinishing() throws Exception {
        SurveyActivity activity = openFromFontList();

        resultPage(activity).findViewById(R.id.done).performClick();

        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog is already closed when the click returns.
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        assertFalse(activity.isFinishing());
        // Advances the main looper's clock by 300 ms so the delayed finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAtOnceForSubscribers() throws Exception {
        SurveyActivity activity = openFromFontList();
        // The Subscribed flag in APP_PREFS skips the wait.
        activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putBoolean("Subscribed", true).apply();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // No dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
