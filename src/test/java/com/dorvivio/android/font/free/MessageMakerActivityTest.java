/*
 * Drives the message maker as a user reaches it from the font list's menu. Native graphics make
 * the preview really render, so the shared PNG can be decoded back. One test shares a message and
 * checks the chooser's wrapped send intent and the picture behind its URI; the other shares an
 * empty message.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageMakerActivityTest {

    /**
     * Building the activity from the intent that the menu started also checks that the menu leads
     * to this screen.
     */
    private static MessageMakerActivity openFromFontList() throws Exception {
        Intent intent = StartApp.chooseMenuItem(StartApp.startFromLauncher(), R.id.action_maker);
        return Robolectric.buildActivity(MessageMakerActivity_.class, intent).setup().get();
    }

    @Test
    public void sharesTheMessageAsAPictureInThePickedFont() throws Exception {
        MessageMakerActivity activity = openFromFontList();
        activity.message.setText("Hello fonts");
        activity.fontSpinner.setSelection(1);
        // Runs the text-change and item-select callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello fonts", activity.preview.getText().toString());
        // Position 1 is the second asset font; assertSame relies on createFromAsset returning its
        // cached Typeface for the same asset.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSansMono.ttf"), activity.preview.getTypeface());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Hello fonts", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver shows that the FileProvider URI resolves to the
        // written file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The picture has the preview's width because share sizes the bitmap from it.
            assertEquals(activity.preview.getWidth(), picture.getWidth());
            assertTrue(picture.getHeight() > 0);
        }
    }

    @Test
    public void sendsNothingWithoutAMessage() throws Exception {
        MessageMakerActivity activity = openFromFontList();

        activity.findViewById(R.id.share).performClick();

        // No chooser is started; the user only gets the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.maker_empty), ShadowToast.getTextOfLatestToast());
    }
}
