/*
 * Checks the home screen reached from the splash. It covers the totals read from the database, the
 * logo and banner, the buttons that open other screens and play a click sound, and the about
 * pop-up. Each test launches the app again in Robolectric's fresh application and reads views,
 * sounds and intents through TestSupport.
 */
package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.*;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.melrizo.logosbrands.activity.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashAnimatesThenOpensHomeWithTheDatabaseTotalsTheLogoAndTheBanner() throws Exception {
        Activity splash = AppHost.startLauncherActivity();
        assertTrue(splash instanceof ActivityStart);
        // After 2000 ms the splash is already finishing, so its successor has been started by the
        // time follow reads it.
        AppHost.run(2000);
        assertTrue(splash.isFinishing());
        Activity home = follow(splash);
        // A database nobody has changed starts at 0 stars and 30 keys, the figures the play tests
        // count from.
        assertEquals("0", text(home, R.id.textViewHomeStars));
        assertEquals("30", text(home, R.id.textViewHomeHelpers));
        ImageView logo = home.findViewById(R.id.imageViewHomeLogoQuiz);
        // Picasso decodes on its own threads, so the clock is run until the drawable reaches the
        // view.
        waitFor(() -> logo.getDrawable() != null);
        // AdView.loadAd sets the text to Ad, so the text proves the banner was asked to load.
        assertEquals("Ad", text(home, R.id.adView));
    }

    @Test
    public void playAndSettingsOpenTheirScreensWithAClickAndShareOffersTheStoreLink() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.buttonPlayHome).performClick();
        assertTrue(follow(home) instanceof ActivityLevels);
        // Each click plays click_5 once, so the count reads 1 after Play and 2 after Settings.
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.click_5).size());
        home.findViewById(R.id.imageButtonHome_Settings).performClick();
        assertTrue(follow(home) instanceof ActivitySettings);
        assertEquals(2, sounds().getResourcePlaybacks(R.raw.click_5).size());
        home.findViewById(R.id.imageButtonHome_share).performClick();
        assertShareChooser(home);
    }

    @Test
    public void aboutPopUpShowsTheStatsAndItsButtonClosesIt() {
        // The expected pop-up values come from this row: 16 stars, 12 keys, 3 edits and 2 deletes.
        // The word delete is quoted because it is an SQL keyword.
        exec("update tb_settings set stars = 16, helper = 12, edit = 3, \"delete\" = 2 where id = 1");
        Activity home = launch();
        home.findViewById(R.id.imageButtonHome_about).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.text_pop_home_logos, R.id.text_pop_home_Keys, R.id.text_pop_home_stars, R.id.text_pop_home_level_open,
                R.id.text_pop_home_level_complet, R.id.text_pop_home_edit, R.id.text_pop_home_delete};
        String[] values = {"16/1037", "12", "16", "2/26", "0/26", "3", "2"};
        // run(0) runs only what is already due, including the dialog's layout pass, so the rows
        // have widths before they are checked.
        AppHost.run(0);
        for (int i = 0; i < ids.length; i++) { // each value is whole inside its row's padded bounds
            TextView value = dialog.findViewById(ids[i]);
            View row = (View) value.getParent();
            assertEquals(values[i], value.getText().toString());
            // A width of zero would mean the row was never laid out, so such a row fails the
            // check.
            assertTrue(row.getWidth() > 0 && value.getRight() <= row.getWidth() - row.getPaddingRight());
        }
        dialog.findViewById(R.id.button_pop_up_home).performClick();
        assertFalse(dialog.isShowing());
    }
}
