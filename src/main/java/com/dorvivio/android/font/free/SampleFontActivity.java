/*
 * Shows one font in detail: setupViews puts the passed display name on the toolbar and loads the
 * sample's typeface from the assets of the package named in the font extra. Both extras are
 * injected before setupViews runs.
 */
package com.dorvivio.android.font.free;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows one font: its display name on the toolbar, which the tapped name moves into, and a sample
 * drawn in its typeface.
 */
@EActivity(R.layout.activity_sample_font)
public class SampleFontActivity extends AppCompatActivity {
    /** The font package and the asset file joined by "~!~". */
    @Extra
    protected String font;

    /**
     * Shown as the toolbar title exactly as passed.
     */
    @Extra
    protected String fontName;

    @ViewById(R.id.my_toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.sample)
    protected TextView sample;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(fontName);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Loaded as the font list loads it, from the font package's own assets.
            final String[] fontParts = font.split("~!~");
            // The package can be this app itself, and then these are its own resources; a package
            // that isn't installed throws NameNotFoundException.
            Resources pkgResources = getPackageManager().getResourcesForApplication(fontParts[0]);
            sample.setTypeface(Typeface.createFromAsset(pkgResources.getAssets(), "fonts/" + fontParts[1]));
        } catch (Exception e) {
            // Any failure, whether a missing package, a key without "~!~" or a missing asset,
            // leaves the sample in its default typeface.
            e.printStackTrace();
        }
    }
}
