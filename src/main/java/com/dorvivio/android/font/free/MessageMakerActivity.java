/*
 * Lets the user type a message and mirrors it into a preview drawn in a font picked from the app's
 * assets, then shares that preview as a PNG along with the text. The view fields are bound before
 * setupViews runs, and setupViews fills the spinner from listFonts. The text and selection
 * callbacks then keep the preview in step, and share renders whatever the preview shows at that
 * moment. listFonts is static because the survey's result page uses the same list in the same
 * order.
 */
package com.dorvivio.android.font.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a message in one of this app's fonts and shares it as a picture.
 */
@EActivity(R.layout.activity_message_maker)
public class MessageMakerActivity extends AppCompatActivity {
    @ViewById(R.id.my_toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.message)
    protected EditText message;

    @ViewById(R.id.font_spinner)
    protected Spinner fontSpinner;

    @ViewById(R.id.preview)
    protected TextView preview;

    /**
     * This app's font files, without those whose name contains "NUMERALS", as SurveyActivity
     * counts them.
     */
    public static List<String> listFonts(Context context) {
        List<String> fonts = new ArrayList<>();
        try {
            // Names come back as bare file names, so callers prefix "fonts/" to load them.
            for (String font : context.getAssets().list("fonts")) {
                if (!font.contains("NUMERALS")) {
                    fonts.add(font);
                }
            }
        } catch (IOException e) {
            // On an IOException the fonts gathered so far are returned, which is an empty list
            // when the listing itself fails.
            e.printStackTrace();
        }
        return fonts;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.action_maker);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner holds the same file names that fontSelected loads, so its items need no
        // mapping.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listFonts(this));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter);
    }

    @TextChange(R.id.message)
    protected void messageChanged(CharSequence text) {
        // The preview is what share draws, so it has to follow every edit.
        preview.setText(text);
    }

    @ItemSelect(R.id.font_spinner)
    protected void fontSelected(boolean selected, String font) {
        // The annotation calls this with selected false and a null item when nothing is selected;
        // the guard keeps the last typeface then instead of loading "fonts/null".
        if (selected) {
            preview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font));
        }
    }

    /**
     * Draws the preview into a PNG in the cache and sends it with the typed text. With no text
     * nothing is sent.
     */
    @Click(R.id.share)
    protected void share() {
        String text = message.getText().toString();
        // Text made only of whitespace counts as empty and gets the toast.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, R.string.maker_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The picture takes the preview's laid-out size, so the text wraps exactly as shown;
        // createBitmap rejects a zero width or height, so the preview must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        File dir = new File(getCacheDir(), "images");
        // Its result is ignored; it is false when the folder already exists.
        dir.mkdirs();
        // The name is fixed, so each share overwrites the previous picture.
        File file = new File(dir, "message.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write leaves the user with no share and no message.
            return;
        }
        // The authority must match a FileProvider declared for this app that exposes the cache's
        // images folder, otherwise this throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the app picked in the chooser read the content URI without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.maker_share)));
    }
}
