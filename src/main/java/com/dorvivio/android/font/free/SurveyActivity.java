/*
 * Runs a paged survey read from the survey.json asset, with one page per selected question and a
 * final results page. addQuestions picks questions starting at a position that depends on the day
 * of the year, and stops once their answer total covers the number of font assets. The question
 * pages call nextFragment through NavigationSurveyListener, which records the answer in
 * selectionMap, advances the pager and notifies the results page. done, also reached through back,
 * either finishes at once for subscribers or tries to show an interstitial first, with an 8-second
 * cap.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorvivio.android.font.free.fragments.PageFragmentQuestion;
import com.dorvivio.android.font.free.fragments.PageFragmentResult;
import com.dorvivio.android.font.free.listeners.NavigationSurveyListener;
import com.dorvivio.android.font.free.listeners.SurveyResultsListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.activity_survey)
public class SurveyActivity extends AppCompatActivity implements NavigationSurveyListener {
    @ViewById(R.id.full_pager)
    protected ViewPager mPager;

    LayoutInflater inflater;

    /**
     * Maps a pager position to the answer value chosen on that page. Answering the same page again
     * overwrites the earlier value.
     */
    private Map<Integer, Integer> selectionMap;

    private List<JSONObject> surveys;

    /**
     * Upper bound on the answers to collect. It stays 6 if the fonts folder can't be listed.
     */
    private int fontCount = 6;

    /**
     * Set when the pager creates the results page, so it stays null until that page exists.
     */
    private SurveyResultsListener mResultsListener;

    private InterstitialAd admobAd;

    private ProgressDialog progressDialog;

    private SharedPreferences prefs;

    WeakReference<Activity> weakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<Activity>(this);
        prefs = this.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
    }

    @AfterViews
    protected void setupPager() {

        getSupportActionBar().setTitle(R.string.survey_title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            List<String> fonts = new ArrayList<>();
            // Counts font files, excluding NUMERALS files, to size the question set in
            // addQuestions.
            for (String font : getAssets().list("fonts")) {
                if (!font.contains("NUMERALS")) {
                    fonts.add(font);
                }
            }
            fontCount = fonts.size();
        } catch (IOException e) {
        }


        // Must run after fontCount is set, because addQuestions reads it.
        getSurvey();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes through done, so leaving the survey can show an ad.
        done();
    }

    private void getSurvey() {

        // Instantiate a PagerAdapter.
        selectionMap = new HashMap<>();

        // If the asset fails to parse, getSurveyAsset returns null and addQuestions throws on
        // questionArray.length().
        addQuestions(getSurveyAsset("survey.json"));
        PagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
    }

    /**
     * Returns the parsed array, or null if opening, reading or parsing fails.
     */
    public JSONArray getSurveyAsset(String filename) {
        JSONArray questionArray = null;

        try {
            InputStream is = getAssets().open(filename);

            // Sizes the buffer from available() and fills it with a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");


            questionArray = new JSONArray(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return questionArray;
    }

    /**
     * Rebuilds surveys from scratch, walking the questions circularly from a day-based start until
     * the answers taken reach fontCount or every question has been used once.
     */
    protected void addQuestions(JSONArray questionArray) {
        surveys = new ArrayList<>();
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        today.setTimeInMillis(System.currentTimeMillis());
        int day = today.get(Calendar.DAY_OF_YEAR);
        // For example, with 10 questions on day 45 the start is 5, so positions 5 to 9 are taken
        // and then 0 to 4.
        int start = day % questionArray.length();

        try {
            int i = 0;
            int answerCount = 0;

            while (i < questionArray.length() && answerCount < fontCount) {
                int pos = i + start;
                // Wraps the index past the end. Since i stays below the length, one subtraction is
                // enough.
                if (pos >= questionArray.length()) {
                    pos -= questionArray.length();
                }
                JSONObject row = questionArray.getJSONObject(pos);
                surveys.add(row);
                // The question that makes the total reach fontCount is still kept. With fontCount
                // 6 and three answers per question, exactly two questions are taken.
                answerCount += row.getJSONArray("answers").length();
                i++;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void nextFragment(int answer) {
        // Stores the answer under the page it was given on, then moves forward. From the last
        // question this lands on the results page.
        selectionMap.put(mPager.getCurrentItem(), answer);
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        if(mResultsListener != null) {
            mResultsListener.onResultsChange();
        }
    }

    @Override
    public int getResult() {
        // Sums every recorded answer value. It is 0 when nothing has been answered.
        int count=0;
        for(Integer answer : selectionMap.values()) { count += answer; }
        return count;
    }

    @Override
    public void apply() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.FontPreview");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.flipfont.FontListProgressActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e1) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.sec.android.easysettings","com.sec.android.easysettings.font.FontSetting");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    // Last resort, and unguarded, so an exception here propagates.
                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void done() {
        // Subscribers leave without an ad.
        if (prefs.getBoolean("Subscribed", false)) {
            weakReference.get().finish();
        } else {
            // The dialog stays up while the interstitial loads, and is dismissed by whichever of
            // the callbacks or the 8-second timer runs first.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.survey_wait));
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    admobAd = interstitialAd;
                    progressDialog.dismiss();
                    // The 8 second bound may have finished the activity already.
                    if (weakReference.get() == null || weakReference.get().isFinishing()) {
                        return;
                    }
                    admobAd.show(weakReference.get());
                    // Finishes the activity 300 ms after the ad is shown, under the ad.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (weakReference != null
                                    && weakReference.get() != null
                                    && !weakReference.get().isFinishing()) {
                                weakReference.get().finish();
                            }
                        }
                    }, 300);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    admobAd = null;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (weakReference != null
                            && weakReference.get() != null
                            && !weakReference.get().isFinishing()) {
                        weakReference.get().finish();
                    }
                }
            });
            // Caps the wait at 8 seconds. If the ad hasn't loaded by then, the activity finishes
            // regardless.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (weakReference != null
                            && weakReference.get() != null
                            && !weakReference.get().isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        weakReference.get().finish();
                    }
                }
            }, 8000);
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions below surveys.size() are question pages. The one extra position is the
            // results page.
            if (position < surveys.size()) {
                return PageFragmentQuestion.create(surveys.get(position));
            }
            Fragment result = PageFragmentResult.create();
            // Registers the new results page as the listener that nextFragment notifies.
            mResultsListener = (SurveyResultsListener)result;
            return result;
        }

        @Override
        public int getCount() {
            // Adds one page for the results after the questions.
            return surveys.size() + 1;
        }
    }


}
