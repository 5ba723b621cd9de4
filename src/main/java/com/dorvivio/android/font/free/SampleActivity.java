/*
 * Lists font packs found as assets in installed packages whose names contain this app's package
 * name, shows them as cards with a banner ad below, and opens a font detail screen when a card is
 * tapped. setupViews posts the banner load and starts addFonts on a background thread; gatherFonts
 * builds the items and hands them to refreshList on the UI thread. An interstitial is loaded once
 * in onCreate and kept in admobAd. A card tap shows that interstitial first when one is ready, and
 * otherwise opens the detail screen directly.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_sample)
@OptionsMenu(R.menu.menu_sample)
public class SampleActivity extends AppCompatActivity {
    @ViewById(R.id.my_toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.font_container)
    protected RecyclerView recyclerView;

    @ViewById(R.id.adViewContainer)
    protected FrameLayout adViewContainer;

    private MyRecyclerAdapter adapter;

    private SharedPreferences prefs;

    private AdView adView;

    /**
     * Holds at most one ready interstitial. It is null until the load succeeds, after a failed
     * load, and again once a shown ad is dismissed, so each load can be shown to the user a single
     * time.
     */
    private InterstitialAd admobAd;

    private ProgressDialog adLoading;

    private Runnable adLoadRunner;

    /**
     * Ad callbacks may run after the activity is finishing, so they check this reference and
     * isFinishing before acting on the activity.
     */
    private WeakReference<Activity> weakReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<Activity>(this);
        prefs = this.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously. Until onAdLoaded fires, card taps take the no-ad path and
        // open the font screen directly.
        InterstitialAd.load(this, getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                admobAd = null;
            }
        });
    }

    @Override
    public void onPause() {
        // adView is created only when the posted loadBanner runs, so it can still be null in early
        // lifecycle calls.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Start the MessageMakerActivity
     */
    @OptionsItem(R.id.action_maker)
    protected void actionMaker() {
        MessageMakerActivity_.intent(this)
                .start();
    }

    /**
     * Start the SurveyActivity
     */
    @OptionsItem(R.id.action_survey)
    protected void actionSurvey() {
        SurveyActivity_.intent(this)
                .start();
    }

    @OptionsItem(R.id.action_privacy)
    protected void actionPrivacy() {
        // Hands the policy page to whatever app handles ACTION_VIEW for the address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://docs.example/PrivacyPolicy.html"));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow to normal back handling.
        onBackPressed();
        return true;
    }

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.main_test);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Posting defers loadBanner until after layout, so getAdSize can usually read a non-zero
        // container width.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // Runs on a background thread through @Background, so scanning packages and reading assets
        // stay off the UI thread.
        addFonts();
    }

    @Background
    protected void addFonts() {
        try {
            // A failure anywhere in the scan is only logged, and the list is then left unset.
            gatherFonts();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each matching package, reads its "fonts" and "xml" asset folders, skipping names that
     * contain NUMERALS. The i-th xml file supplies the display name for the i-th font file, in
     * list order. Every item gets view type 1, the font card type.
     */
    protected void gatherFonts() {
        List<SampleFontItem> itemList = new ArrayList<>();

        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            // This is a substring test, so it matches this app itself and any package whose name
            // contains this app's package name.
            if (packageInfo.packageName.contains(getPackageName())) {
                try {
                    // Each package's resources are opened separately, and any failure in one
                    // package is caught below, so the remaining packages are still scanned.
                    Resources pkgResources = getPackageManager().getResourcesForApplication(packageInfo.packageName);
                    List<String> fonts = new ArrayList<>();
                    List<String> xmls = new ArrayList<>();
                    for (String font : pkgResources.getAssets().list("fonts")) {
                        if (!font.contains("NUMERALS")) {
                            // The package name and file name are joined with "~!~" so
                            // onBindViewHolder can split them apart and load the font from the
                            // right package.
                            fonts.add(packageInfo.packageName + "~!~" + font);
                        }
                    }

                    for (String xml : pkgResources.getAssets().list("xml")) {
                        if (!xml.contains("NUMERALS")) {
                            xmls.add(xml);
                        }
                    }

                    try {
                        int i = 0;
                        for (String xml : xmls) {
                            InputStream inputStream = pkgResources.getAssets().open("xml/" + xml);
                            String xmlString = readTextFile(inputStream);
                            // The name starts 13 characters after "displayname=", which skips the
                            // 12-character key and the opening quote, and runs to the next quote.
                            // For example, displayname="Sans" gives Sans.
                            String realName = xmlString.substring(xmlString.indexOf("displayname=") + 13, xmlString.indexOf("\"", (xmlString.indexOf("displayname=") + 13)));
                            // Pairs by index: the second xml file gets the second font file name.
                            String fontFile = fonts.get(i);
                            SampleFontItem item = new SampleFontItem(1, realName, fontFile);
                            itemList.add(item);
                            i++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached even if some packages failed, so the list shows whatever items were collected.
        refreshList(itemList);
    }

    @UiThread
    protected void refreshList(List<SampleFontItem> itemList) {
        // Runs on the UI thread through @UiThread. Each call replaces the adapter and layout
        // manager outright.
        adapter = new MyRecyclerAdapter(this, itemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies the stream in 1 KB chunks and decodes the bytes with the platform default charset. If
     * a read throws, the error is ignored and whatever was copied so far is returned.
     */
    private String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toString();
    }

    private void populateAdType(NativeAdViewHolder holder) {
        // All ad binding is delegated to the holder.
        holder.bindAd();
    }

    private void loadBanner() {
        // Creates a fresh AdView on each call and clears the container first, so only one banner
        // view is ever attached.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner));
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adViewContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by the display density converts pixels to dp. For example,
        // 1080 px at density 2.625 gives an ad width of 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Returns the anchored adaptive banner size for that dp width, and the SDK picks the
        // height.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows font cards for items with view type 1 and native ad cells for any other type. Each
     * card's click opens the font detail screen, showing the interstitial first when one is
     * loaded.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<SampleFontItem> fontItemList;

        public MyRecyclerAdapter(Context context, List<SampleFontItem> fonts) {
            this.fontItemList = fonts;
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create new views (invoked by the layout manager)

            final RecyclerView.ViewHolder viewHolder;
            // Type 1 inflates a font card. Every other value is treated as an ad slot.
            if (viewType != 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_native, parent, false);
                viewHolder = new NativeAdViewHolder(view, parent.getContext());
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sample, parent, false);
                viewHolder = new MyHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder parentHolder, final int position) {

            // The view type of the holder, not the position, decides which cast is valid.
            if (parentHolder.getItemViewType() != 1) {
                NativeAdViewHolder holder = (NativeAdViewHolder) parentHolder;
                populateAdType(holder);
            } else {

                final MyHolder holder = (MyHolder) parentHolder;

                // The holder's current adapter position is used to look up the item.
                final SampleFontItem fontItem = fontItemList.get(holder.getAdapterPosition());

                try {
                    // Index 0 is the package name and index 1 is the asset file name, from the
                    // "~!~" join in gatherFonts.
                    final String[] fontParts = fontItem.getPackageFont().split("~!~");

                    // Loads the typeface from the owning package's assets. If this fails, the
                    // sample keeps its default typeface and only the name is set.
                    Resources pkgResources = getPackageManager().getResourcesForApplication(fontParts[0]);
                    Typeface typeface = Typeface.createFromAsset(pkgResources.getAssets(), "fonts/" + fontParts[1]);
                    holder.sample.setTypeface(typeface);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.font.setText(fontItem.getFont());
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When an ad is ready, navigation waits for
                        // onAdDismissedFullScreenContent, and it is skipped if the activity is
                        // finishing by then.
                        if (admobAd != null) {
                            admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // An interstitial can only be shown once
                                    admobAd = null;
                                    if (weakReference != null
                                            && weakReference.get() != null
                                            && !weakReference.get().isFinishing()) {
                                        startSampleFontActivityWithTransition(SampleActivity.this, holder.font, fontItem.getPackageFont(), fontItem.getFont());
                                    }
                                }
                            });
                            admobAd.show(weakReference.get());
                        } else {
                            // With no interstitial loaded, the tap opens the detail screen
                            // immediately.
                            startSampleFontActivityWithTransition(SampleActivity.this, holder.font, fontItem.getPackageFont(), fontItem.getFont());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from each item, which gatherFonts always sets to 1.
            return fontItemList.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty.
            return (fontItemList != null ? fontItemList.size() : 0);
        }

        private void startSampleFontActivityWithTransition(Activity activity, View view, String font, String fontName) {
            // The tapped card's font label is the shared view, named by the transition_toolbar
            // string, so the detail screen can animate from it.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, TransitionHelper.createSafeTransitionParticipants(activity, false, new Pair<>(view, activity.getString(R.string.transition_toolbar))));
            Bundle options = optionsCompat.toBundle();
            // Passes the "package~!~file" key and the display name as extras through the generated
            // intent builder.
            Intent intent = SampleFontActivity_.intent(activity).font(font).fontName(fontName).get();
            ActivityCompat.startActivity(activity, intent, options);
        }
    }

    /**
     * Looks up the card, the sample text and the font-name label once per inflated item_sample
     * view.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        protected CardView card;
        protected TextView sample;
        protected TextView font;

        public MyHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_view);
            sample = itemView.findViewById(R.id.sample);
            font = itemView.findViewById(R.id.font);
        }
    }
}
