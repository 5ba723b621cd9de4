/*
 * Checks the font list as launched: one card per bundled font with its name drawn in that font,
 * the banner, a tap through to the detail screen, and the privacy menu item. NAMES and FILES are
 * parallel arrays in list order, so index i names and loads card i.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleActivityTest {
    private static final String[] NAMES = {"DejaVu Sans", "DejaVu Sans Mono", "DejaVu Serif"};
    private static final String[] FILES = {"DejaVuSans.ttf", "DejaVuSansMono.ttf", "DejaVuSerif.ttf"};

    /**
     * Finds only cards that are laid out, because findViewHolderForAdapterPosition returns null
     * for others; the three cards fit the test screen.
     */
    private static View card(SampleActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.font_container);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOneCardAFontInItsOwnTypeface() throws Exception {
        SampleActivity activity = StartApp.startFromLauncher();

        assertEquals(activity.getString(R.string.main_test), activity.toolbar.getTitle());
        // The adapter holds exactly the three fonts and no other rows.
        assertEquals(NAMES.length, activity.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) card(activity, i).findViewById(R.id.font)).getText().toString());
            // This is the same Typeface instance because createFromAsset caches per asset.
            assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/" + FILES[i]),
                    ((TextView) card(activity, i).findViewById(R.id.sample)).getTypeface());
        }
        // The banner sits in its own container, which holds exactly one child.
        assertEquals(1, activity.adViewContainer.getChildCount());
    }

    @Test
    public void tappingACardOpensThatFontAfterTheInterstitial() throws Exception {
        SampleActivity activity = StartApp.startFromLauncher();

        card(activity, 2).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SampleFontActivity_.class.getName(), intent.getComponent().getClassName());
        // The font extra joins the package, here this app's own, and the file with "~!~", and
        // SampleFontActivity splits it again.
        assertEquals(activity.getPackageName() + "~!~" + FILES[2], intent.getStringExtra("font"));
        assertEquals(NAMES[2], intent.getStringExtra("fontName"));

        // The detail screen is built from the very intent the tap started, so both ends of the
        // extras are checked.
        SampleFontActivity detail = Robolectric.buildActivity(SampleFontActivity_.class, intent).setup().get();
        assertEquals(NAMES[2], detail.toolbar.getTitle());
        // The toolbar's transition name must be the shared string resource so the scene transition
        // can pair it.
        assertEquals(activity.getString(R.string.transition_toolbar), detail.toolbar.getTransitionName());
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/" + FILES[2]), detail.sample.getTypeface());

        // The interstitial is gone after one showing: the next tap opens the font straight away.
        card(activity, 0).findViewById(R.id.card_view).performClick();
        assertEquals(NAMES[0], shadowOf(activity).getNextStartedActivity().getStringExtra("fontName"));
    }

    @Test
    public void privacyOpensThePolicyPage() throws Exception {
        Intent intent = StartApp.chooseMenuItem(StartApp.startFromLauncher(), R.id.action_privacy);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the action and the policy address are checked, not which app opens them.
        assertEquals(Uri.parse("https://docs.example/PrivacyPolicy.html"), intent.getData());
    }
}
