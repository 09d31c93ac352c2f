/*
 * Checks the settings screen opened from home: the version text, the sound and notification
 * switches with the preference values they write, and the intents its rows start. Preferences are
 * written through TestSupport.prefs before launch so the switches start from them. Store links are
 * checked twice: once with Robolectric's default, which lets every start succeed, and once with
 * activity checking on, so the market link has no handler.
 */
package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.*;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static Activity openSettings(Activity home) {
        home.findViewById(R.id.imageButtonHome_Settings).performClick();
        return follow(home);
    }

    @Test
    public void showsTheInstalledVersionAndSwitchesThatStoreTheirStateAndSoundOffSilencesTheGame() throws Exception {
        // notification = 1 before launch makes that switch start off, while sound starts on with
        // son never written.
        prefs().edit().putInt("notification", 1).commit();
        Activity home = launch();
        Activity settings = openSettings(home);
        assertEquals("v1.1", text(settings, R.id.textView_setting_version));
        Switch sound = settings.findViewById(R.id.switchSon), notification = settings.findViewById(R.id.switchNotification);
        assertTrue(sound.isChecked());
        assertFalse(notification.isChecked());

        sound.performClick();
        // Turning sound off stores son = 1 and leaves notification at 1.
        assertEquals(1, prefs().getInt("son", 0));
        assertEquals(1, prefs().getInt("notification", 0));
        notification.performClick();
        // The default passed to each getInt is the opposite of the expected value, so a preference
        // that was never written fails the assert.
        assertEquals(0, prefs().getInt("notification", 1));

        // Clears earlier plays so only the click below could count; with sound off, Play on home
        // plays nothing.
        sounds().clearPlayed();
        home.findViewById(R.id.buttonPlayHome).performClick();
        assertFalse(sounds().wasResourcePlayed(R.raw.click_5));
    }

    @Test
    public void updateAndRateOpenTheStoreOrElseItsWebPage() {
        Activity settings = openSettings(launch());
        int[] buttons = {R.id.linearLayout_settings_update, R.id.linearLayout_settings_rate};
        for (int button : buttons) {
            settings.findViewById(button).performClick();
            // With no activity checking, the market: intent is started and recorded without any
            // handler.
            assertEquals("market://details?id=com.melrizo.logosbrands", shadowOf(settings).getNextStartedActivity().getDataString());
        }

        // No store app answers market: links; a browser answers the web link.
        String web = "https://play.google.com/store/apps/details?id=com.melrizo.logosbrands";
        // With checking on, starting an intent that no activity matches throws
        // ActivityNotFoundException, and the test expects the row to start the web link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers a handler for this exact web intent only, so the market: intent still has
        // none.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        for (int button : buttons) {
            settings.findViewById(button).performClick();
            assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareContactPrivacyAndBack() {
        Activity settings = openSettings(launch());
        settings.findViewById(R.id.linearLayout_settings_share).performClick();
        assertShareChooser(settings);

        settings.findViewById(R.id.linearLayout_settings_contact).performClick();
        // The contact row's started intent holds the mail intent in EXTRA_INTENT, which must carry
        // the rfc822 type and the CONTACT_EMAIL address.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{settings.getString(R.string.CONTACT_EMAIL)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.linearLayout_settings_privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.APP_PRIVACY), privacy.getDataString());

        settings.findViewById(R.id.linearLayout_setting_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
