package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.follow;
import static com.melrizo.logosbrands.AppHost.launch;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.melrizo.logosbrands.activity.ActivityHome;
import com.melrizo.logosbrands.activity.ActivityLevels;
import com.melrizo.logosbrands.activity.ActivitySettings;
import com.melrizo.logosbrands.activity.ActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashAnimatesThenOpensHomeWithTheDatabaseTotals() {
        Activity splash = AppHost.startLauncherActivity();
        assertTrue(splash instanceof ActivityStart);
        AppHost.run(2000);
        assertTrue(splash.isFinishing());
        Activity home = follow(splash);
        assertTrue(home instanceof ActivityHome);
        assertEquals("0", text(home, R.id.textViewHomeStars));
        assertEquals("30", text(home, R.id.textViewHomeHelpers));
    }

    @Test
    public void homeShowsTheLogoAndLoadsTheBanner() {
        Activity home = launch();
        ImageView logo = home.findViewById(R.id.imageViewHomeLogoQuiz);
        waitFor(() -> logo.getDrawable() != null);
        assertEquals("Ad", text(home, R.id.adView));
    }

    @Test
    public void playAndSettingsOpenTheirScreensWithAClick() {
        Activity home = launch();
        home.findViewById(R.id.buttonPlayHome).performClick();
        assertTrue(follow(home) instanceof ActivityLevels);
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.click_5).size());
        home.findViewById(R.id.imageButtonHome_Settings).performClick();
        assertTrue(follow(home) instanceof ActivitySettings);
        assertEquals(2, sounds().getResourcePlaybacks(R.raw.click_5).size());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Activity home = launch();
        home.findViewById(R.id.imageButtonHome_share).performClick();
        assertShareChooser(home);
    }

    @Test
    public void aboutPopUpShowsTheStatsAndItsButtonClosesIt() {
        exec("update tb_settings set stars = 16, helper = 12, edit = 3, \"delete\" = 2 where id = 1");
        Activity home = launch();
        home.findViewById(R.id.imageButtonHome_about).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("16/1037", text(dialog, R.id.text_pop_home_logos));
        assertEquals("12", text(dialog, R.id.text_pop_home_Keys));
        assertEquals("16", text(dialog, R.id.text_pop_home_stars));
        assertEquals("2/26", text(dialog, R.id.text_pop_home_level_open));
        assertEquals("0/26", text(dialog, R.id.text_pop_home_level_complet));
        assertEquals("3", text(dialog, R.id.text_pop_home_edit));
        assertEquals("2", text(dialog, R.id.text_pop_home_delete));
        AppHost.run(0);
        TableLayout table = (TableLayout) dialog.findViewById(R.id.text_pop_home_logos).getParent().getParent();
        for (int i = 0; i < table.getChildCount(); i++) { // each value lies whole inside its row's padded bounds
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            assertTrue(row.getWidth() > 0 && row.getChildAt(1).getRight() <= row.getWidth() - row.getPaddingRight());
        }
        dialog.findViewById(R.id.button_pop_up_home).performClick();
        assertFalse(dialog.isShowing());
    }
}
