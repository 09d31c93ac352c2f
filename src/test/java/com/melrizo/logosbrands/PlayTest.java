package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.follow;
import static com.melrizo.logosbrands.AppHost.run;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.activity.ActivityLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /** Level 1's grid, reached from the app's start. */
    static Activity level() {
        Activity levels = LevelsTest.openLevels();
        item(levels, R.id.recyclerViewLevels, 0).performClick();
        return follow(levels);
    }

    static Activity play(Activity level, int position) {
        item(level, R.id.recyclerViewLevel, position).findViewById(R.id.imageViewItemLevel).performClick();
        return follow(level);
    }

    static Activity play(int position) {
        return play(level(), position);
    }

    static View slot(Activity play, int position) {
        return item(play, R.id.recyclerViewCountry, position).findViewById(R.id.textViewitemKeyAnswar);
    }

    static int slots(Activity play) {
        return ((RecyclerView) play.findViewById(R.id.recyclerViewCountry)).getAdapter().getItemCount();
    }

    static int background(Activity play, int position) {
        return shadowOf(slot(play, position).getBackground()).getCreatedFromResId();
    }

    static String answer(Activity play) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < slots(play); i++) answer.append(text(slot(play, i), R.id.textViewitemKeyAnswar));
        return answer.toString();
    }

    /** The keyboard key that shows the letter, or null when none is shown. */
    static View key(Activity play, char letter) {
        for (int i = 0; i < 16; i++) {
            View key = item(play, R.id.recyclerViewKeys, i);
            if (key.getVisibility() == View.VISIBLE && text(key, R.id.textViewitemKey).equals(String.valueOf(letter))) {
                return key.findViewById(R.id.textViewitemKey);
            }
        }
        return null;
    }

    static void type(Activity play, String letters) {
        for (char letter : letters.toCharArray()) key(play, letter).performClick();
    }

    static boolean solved(int id) {
        return db().getFlagDataID(id).get(6).equals("1");
    }

    static boolean interstitialShown() {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("interstitial shown"));
    }

    @Test
    public void rightAnswerIsStoredRewardedAndMovesOnToTheNextLogo() {
        Activity play = play(4);
        assertEquals(12, slots(play));
        assertEquals("-", text(slot(play, 6), R.id.textViewitemKeyAnswar));
        type(play, "KORVALTINEX");

        assertEquals("KORVAL-TINEX", answer(play));
        assertEquals(R.drawable.item_key_play_true, background(play, 0));
        assertTrue(solved(5));
        assertEquals(1, db().get_Stars());
        assertEquals(1, db().get_StarsLVL(1));
        assertEquals(32, db().get_Helpers());
        assertTrue(sounds().wasResourcePlayed(R.raw.sn_true));

        run(3000);
        assertEquals("MUVOLTRAGEN".length(), slots(play));
        assertEquals("32", text(play, R.id.textViewHelperPoint));
        assertFalse(interstitialShown());
    }

    @Test
    public void wrongAnswerFlashesAndAPlacedLetterCanBeSentBack() {
        Activity play = play(0);
        type(play, "BRIXELMONS");
        run(300);
        assertEquals(R.drawable.item_key_play_false, background(play, 0));
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertTrue(sounds().wasResourcePlayed(R.raw.sn_false));
        assertFalse(solved(1));

        run(2500);
        assertEquals(View.GONE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertEquals(R.drawable.br_8, background(play, 0));
        assertNull(key(play, 'S'));
        slot(play, 9).performClick();
        assertEquals("BRIXELMON", answer(play));
        type(play, "T");
        assertTrue(solved(1));
    }

    @Test
    public void hintSpendsTenKeysOnTheFirstEmptySlotsLetter() {
        Activity play = play(0);
        type(play, "B");
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertEquals("BR", answer(play));
        assertEquals(R.drawable.item_key_play_edit, background(play, 1));
        assertNull(key(play, 'R'));
        assertEquals("20", text(play, R.id.textViewHelperPoint));
        assertEquals(20, db().get_Helpers());
        assertEquals(1, db().get_num_edit());

        slot(play, 1).performClick();
        assertEquals("BR", answer(play));

        // The only I key, placed in a wrong slot, leaves it for the hint's slot.
        slot(play, 0).performClick();
        type(play, "I");
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertEquals("RI", answer(play));
        slot(play, 0).performClick();
        assertNull(key(play, 'I'));
    }

    @Test
    public void hintTakesAKeyLeftOnTheKeyboardBeforeOnePlacedRight() {
        Activity play = play(14);
        type(play, "DESKOVARIN");
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertTrue(solved(15));
    }

    @Test
    public void deleteRemovesTheFalseKeysAndEmptiesTheSlotOfOneAlreadyPlaced() {
        Activity play = play(0);
        type(play, "S");
        play.findViewById(R.id.imageButtonDelete).performClick();
        play.findViewById(R.id.imageButtonDelete).performClick();
        for (char letter : "SDJZAC".toCharArray()) assertNull(key(play, letter));
        assertEquals("", answer(play));
        assertEquals(10, db().get_Helpers());
        assertEquals(2, db().get_num_delete());

        // No false key is left: a press costs nothing and counts nothing.
        play.findViewById(R.id.imageButtonDelete).performClick();
        assertEquals("10", text(play, R.id.textViewHelperPoint));
        assertEquals(2, db().get_num_delete());

        type(play, "BRIXELMONT");
        assertTrue(solved(1));
    }

    @Test
    public void hintAndDeleteWithTooFewKeysOpenTheAddKeysPopUp() {
        exec("update tb_settings set helper = 5 where id = 1");
        Activity play = play(0);
        for (int button : new int[]{R.id.imageButtonEdit, R.id.imageButtonDelete}) {
            play.findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.imageButton_pop_uo_close_key).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("", answer(play));
        assertEquals(5, db().get_Helpers());
    }

    @Test
    public void addKeysPopUpWaitsForAVideoThenAddsFiftyKeys() {
        Activity level = level();
        // Animations stand still: the entrance animation, whose end loads the ads, has not ended.
        ShadowChoreographer.setPaused(true);
        Activity play = play(level, 0);
        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_pop_up_key).performClick();
        assertEquals(play.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_pop_up_key).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("80", text(play, R.id.textViewHelperPoint));
        assertEquals(80, db().get_Helpers());

        // A shown video is not shown again: the next one is loaded for the next watch.
        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pop_up_key).performClick();
        assertEquals(130, db().get_Helpers());
    }

    @Test
    public void reachingALevelsStarsNamesItAndEitherButtonMovesOn() {
        exec("update tb_settings set stars = 14 where id = 1");
        Activity play = play(0);
        int[] buttons = {R.id.imageButton_pop_up_close_level_open, R.id.button_pop_up_level_open};
        String[] answers = {"BRIXELMONT", "QUARVELDINO"};
        int[] nextSlots = {"QUARVELDINO".length(), "ZANTORIVEK".length()};
        for (int i = 0; i < 2; i++) {
            type(play, answers[i]);
            run(2000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("level 2", text(dialog, R.id.textView_pop_up_lvl));
            exec("update tb_settings set stars = 14 where id = 1");
            dialog.findViewById(buttons[i]).performClick();
            run(1000);
            assertEquals(nextSlots[i], slots(play));
        }
        assertFalse(interstitialShown());
    }

    @Test
    public void pastOneStarTheInterstitialShowsAndTheLastLogoLeadsBackToTheLevel() {
        exec("update tb_Logos set isTrue = 1 where numlvl = 1 and id <> 15");
        exec("update tb_settings set stars = 2 where id = 1");
        prefs().edit().putInt("son", 1).commit();
        Activity play = play(14);
        type(play, "DESKOVARINE");
        assertFalse(sounds().wasResourcePlayed(R.raw.sn_true));
        run(3000);
        assertTrue(interstitialShown());
        Activity level = follow(play);
        assertTrue(level instanceof ActivityLevel);
        assertEquals(1, level.getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void nextShareAndBack() {
        Activity play = play(0);
        play.findViewById(R.id.imageButtonNext).performClick();
        run(1000);
        assertEquals("QUARVELDINO".length(), slots(play));

        play.findViewById(R.id.imageButtonShare).performClick();
        assertShareChooser(play);

        play.findViewById(R.id.linearLayoutBackGame).performClick();
        assertTrue(play.isFinishing());
        assertEquals(1, follow(play).getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSolvedLogoOpensSolvedWithInputBlocked() {
        exec("update tb_Logos set isTrue = 1 where id = 1");
        Activity play = play(0);
        assertEquals("BRIXELMONT", answer(play));
        assertEquals(R.drawable.item_key_play_true, background(play, 0));
        assertEquals(View.GONE, play.findViewById(R.id.recyclerViewKeys).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertEquals(color("logo_01_a.png"), shownColor(play.findViewById(R.id.imageViewFlagPlay)));
    }
}
