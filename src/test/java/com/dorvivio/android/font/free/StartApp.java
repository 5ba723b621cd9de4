/*
 * Boots the app through its manifest launcher under Robolectric and provides helpers that the
 * other tests share. startFromLauncher waits for the font scan to set the list's adapter, and
 * chooseMenuItem fires a toolbar menu item and returns the intent it started. The start test
 * prints what a user would see and saves a screenshot.
 */
package com.dorvivio.android.font.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a launcher does: `mvn -B test -Dtest=StartApp`.
 * Prints the font list's title and cards and saves the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the launcher activity of the manifest and waits until the font scan has filled the list. */
    static SampleActivity startFromLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is looked up through the package manager rather than named, so the test
        // follows the manifest; the cast below fails if that activity isn't a SampleActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        SampleActivity activity = (SampleActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.font_container);
        // Polls up to 500 × 10 ms, about five seconds: the sleep gives the scan time, and idling
        // delivers results posted to the main thread. If time runs out, the activity is returned
        // with no adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the list lay out and bind its cards after the adapter arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Chooses an item of the font list's options menu and returns the intent that it started. */
    static Intent chooseMenuItem(SampleActivity activity, int id) {
        // Calls the handler directly with the toolbar's own menu item; the result is null if the
        // item starts nothing.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        SampleActivity activity = startFromLauncher();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.font_container);
        // Only attached children are printed, so cards outside the screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView font = list.getChildAt(i).findViewById(R.id.font);
            System.out.println("Card: " + font.getText());
        }
        View decor = activity.getWindow().getDecorView();
        // Drawing the decor view into a bitmap needs the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, which is the project root when the test
        // runs through Maven.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
