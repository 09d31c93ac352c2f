/*
 * Plays single logos. play opens a logo from level 1's grid, type spells an answer by clicking the
 * visible key that shows each letter, and answer reads the slots back from left to right. Results
 * are checked on the screen, in the database through HelperDatabase, and in the SoundPool's
 * shadow. Interstitials are seen only through the Ads log line that InterstitialAd.show writes.
 * Flashing, moving on and pop-ups happen only as run moves the clock, so each test runs a set
 * number of milliseconds before it reads the next state.
 */
package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.*;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.melrizo.logosbrands.activity.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Clicks the image view of the tile at that grid position and opens the screen that click
     * starts.
     */
    static Activity play(Activity level, int position) {
        item(level, R.id.recyclerViewLevel, position).findViewById(R.id.imageViewItemLevel).performClick();
        return follow(level);
    }

    /**
     * Starts from a fresh launch on level 1's grid, where position n holds logo n + 1.
     */
    static Activity play(int position) {
        return play(LevelsTest.level(), position);
    }

    static TextView slot(Activity play, int position) {
        return item(play, R.id.recyclerViewCountry, position).findViewById(R.id.textViewitemKeyAnswar);
    }

    static int slots(Activity play) {
        return ((RecyclerView) play.findViewById(R.id.recyclerViewCountry)).getAdapter().getItemCount();
    }

    static int background(Activity play, int position) {
        return shadowOf(slot(play, position).getBackground()).getCreatedFromResId();
    }

    /**
     * Joins the slots' texts in order. An empty slot adds nothing, so the string can be shorter
     * than slots(play).
     */
    static String answer(Activity play) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < slots(play); i++) answer.append(slot(play, i).getText());
        return answer.toString();
    }

    /**
     * Only the first 16 key positions are searched. The match is a visible key whose text is the
     * letter, and the text view is returned because that view takes the clicks. Null means no such
     * key is visible or none is left.
     */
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
        // A letter with no visible key makes key return null, so the click throws a
        // NullPointerException and the test fails at that letter.
        for (char letter : letters.toCharArray()) key(play, letter).performClick();
    }

    /**
     * Field 6 of the logo's row reads "1" once it is solved; exec sets the same column through
     * isTrue = 1.
     */
    static boolean solved(int id) {
        return db().getLogoDataID(id).get(6).equals("1");
    }

    /**
     * Reads the log Robolectric captures. InterstitialAd.show writes this line only on an ad's
     * first show.
     */
    static boolean interstitialShown() {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("interstitial shown"));
    }

    @Test
    public void rightAnswerIsStoredRewardedAndMovesOnToTheNextLogo() throws Exception {
        // Position 4 is logo 5. Its answer is typed without the hyphen that one slot shows.
        Activity play = play(4);
        type(play, "KORVALTINEX");

        assertEquals("KORVAL-TINEX", answer(play));
        assertTrue(solved(5));
        // One right answer from the starting totals gives 1 star overall, 1 for level 1, and keys
        // rising from 30 to 32.
        assertEquals(1, db().get_Stars());
        assertEquals(1, db().get_StarsLVL(1));
        assertEquals(32, db().get_Helpers());
        assertTrue(sounds().wasResourcePlayed(R.raw.sn_true));

        // After 3000 ms the screen has moved on, and the slot count matches the next answer's
        // length of 11.
        run(3000);
        assertEquals("MUVOLTRAGEN".length(), slots(play));
        assertFalse(interstitialShown());
    }

    @Test
    public void wrongAnswerFlashesAndAPlacedLetterCanBeSentBack() throws Exception {
        Activity play = play(0);
        // BRIXELMONS differs from logo 1's answer, BRIXELMONT, only in its last letter, so the
        // answer is judged wrong once every slot is filled.
        type(play, "BRIXELMONS");
        // 300 ms in, the slots show the false background and the layout that blocks clicks is
        // visible.
        run(300);
        assertEquals(R.drawable.item_key_play_false, background(play, 0));
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertTrue(sounds().wasResourcePlayed(R.raw.sn_false));
        assertFalse(solved(1));

        // At 2800 ms in all the flash is over: the blocking layout is gone and slot 0 is back on
        // br_8.
        run(2500);
        assertEquals(View.GONE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertEquals(R.drawable.br_8, background(play, 0));
        // Clicking a filled slot, here the tenth, sends its letter back to the keys and leaves
        // BRIXELMON.
        slot(play, 9).performClick();
        assertEquals("BRIXELMON", answer(play));
    }

    @Test
    public void hintSpendsTenKeysOnTheFirstEmptySlotsLetterAndTakesItsKeyFromAWrongSlot() {
        // Position 14 is logo 15, whose answer is DESKOVARINE, as the last-logo test types it.
        Activity play = play(14);
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertEquals("D", answer(play));
        // A hinted slot gets the edit background and its key disappears. Clicking the slot then
        // does not send the letter back.
        assertEquals(R.drawable.item_key_play_edit, background(play, 0));
        assertNull(key(play, 'D'));
        // One hint from 30 keys leaves 20, so each hint costs 10, and the edit count goes to 1.
        assertEquals(20, db().get_Helpers());
        assertEquals(1, db().get_num_edit());
        slot(play, 0).performClick();
        assertEquals("D", answer(play));

        // A placed K leaves its slot for the hint's; the last E is the one not placed.
        type(play, "EK");
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertEquals("DEK", answer(play));
        // Slot 2 is empty after the hint, so clicking it brings back nothing, and the K that was
        // moved has no key to return as.
        slot(play, 2).performClick();
        assertNull(key(play, 'K'));
        type(play, "SOVARIN");
        // SOVARIN fills slot 2 and slots 4 to 9 and leaves only the final E, which this hint
        // places to solve logo 15.
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertTrue(solved(15));
    }

    @Test
    public void deleteRemovesTheFalseKeysAndEmptiesTheSlotOfOneAlreadyPlaced() {
        Activity play = play(0);
        type(play, "S");
        play.findViewById(R.id.imageButtonDelete).performClick();
        play.findViewById(R.id.imageButtonDelete).performClick();
        // Two deletes take 30 keys down to 10 and remove S, D, J, Z, A and C, none of which is in
        // BRIXELMONT. The S that was already typed leaves its slot as well, so the answer is
        // empty.
        for (char letter : "SDJZAC".toCharArray()) assertNull(key(play, letter));
        assertEquals("", answer(play));
        assertEquals(10, db().get_Helpers());
        assertEquals(2, db().get_num_delete());
        assertEquals("10", text(play, R.id.textViewHelperPoint));

        // The keys that remain still spell the answer, so deleting keys leaves the logo solvable.
        type(play, "BRIXELMONT");
        assertTrue(solved(1));
    }

    @Test
    public void fewKeysOpenTheAddKeysPopUpWhoseVideoAddsFiftyKeysOnceLoaded() {
        // 5 keys is fewer than the 10 that a hint or a delete costs, and the test expects both
        // buttons to open the add-keys pop-up instead.
        exec("update tb_settings set helper = 5 where id = 1");
        Activity level = LevelsTest.level();
        // No animation ends, so no ad loads.
        ShadowChoreographer.setPaused(true);
        Activity play = play(level, 0);
        for (int button : new int[]{R.id.imageButtonEdit, R.id.imageButtonDelete}) {
            play.findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.imageButton_pop_uo_close_key).performClick();
            assertFalse(dialog.isShowing());
        }

        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_pop_up_key).performClick();
        // The first press finds no video and shows video_not_found while the pop-up stays open.
        // The second press closes it with 50 keys added, taking 5 to 55.
        assertEquals(play.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_pop_up_key).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("55", text(play, R.id.textViewHelperPoint));
        assertEquals(55, db().get_Helpers());

        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pop_up_key).performClick();
        // Each pop-up gives one more video, adding 50 again and taking 55 to 105.
        assertEquals(105, db().get_Helpers());
    }

    @Test
    public void reachingALevelsStarsNamesItAndEitherButtonMovesOn() {
        // 14 stars plus one right answer makes 15, which brings up the pop-up for level 2. Stars
        // are reset to 14 inside the loop so the second answer reaches 15 again.
        exec("update tb_settings set stars = 14 where id = 1");
        Activity play = play(0);
        int[] buttons = {R.id.imageButton_pop_up_close_level_open, R.id.button_pop_up_level_open};
        String[] answers = {"BRIXELMONT", "QUARVELDINO", "ZANTORIVEK"};
        for (int i = 0; i < 2; i++) {
            type(play, answers[i]);
            run(2000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The pop-up's text is looked up in its own window, since it is not part of the
            // activity's views.
            assertEquals("level 2", text(dialog.getWindow().getDecorView(), R.id.textView_pop_up_lvl));
            exec("update tb_settings set stars = 14 where id = 1");
            // On the first pass the close image button is pressed, and on the second the pop-up's
            // button. After either one, the next logo's slots are in place within 1000 ms.
            dialog.findViewById(buttons[i]).performClick();
            run(1000);
            assertEquals(answers[i + 1].length(), slots(play));
        }
        assertFalse(interstitialShown());
    }

    @Test
    public void pastOneStarTheInterstitialShowsAndTheLastLogoLeadsBackToTheLevel() throws Exception {
        // Every logo of level 1 except logo 15 is solved, so DESKOVARINE completes the level and
        // play then starts the level screen with mLVL 1.
        exec("update tb_Logos set isTrue = 1 where numlvl = 1 and id <> 15");
        exec("update tb_settings set stars = 2 where id = 1");
        // son = 1 turns sound off, as SettingsTest shows when the switch is turned off, so no
        // sn_true is played.
        prefs().edit().putInt("son", 1).commit();
        Activity play = play(14);
        type(play, "DESKOVARINE");
        assertFalse(sounds().wasResourcePlayed(R.raw.sn_true));
        // Stars start at 2 here, and the interstitial's log line appears within the 3000 ms after
        // this answer.
        run(3000);
        assertTrue(interstitialShown());
        assertEquals(1, follow(play).getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void nextShareAndBack() {
        Activity play = play(0);
        play.findViewById(R.id.imageButtonNext).performClick();
        run(1000);
        // Next moves to the following logo without solving; its answer, QUARVELDINO, has 11 slots.
        assertEquals("QUARVELDINO".length(), slots(play));

        play.findViewById(R.id.imageButtonShare).performClick();
        assertShareChooser(play);

        play.findViewById(R.id.linearLayoutBackGame).performClick();
        assertTrue(play.isFinishing());
        // Back from play finishes it and starts the level screen with mLVL 1.
        assertEquals(1, follow(play).getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void aSolvedLogoOpensSolvedWithInputBlocked() {
        // A logo already solved in the database opens with every slot filled on the true
        // background, the keys hidden and input blocked.
        exec("update tb_Logos set isTrue = 1 where id = 1");
        Activity play = play(0);
        assertEquals("BRIXELMONT", answer(play));
        assertEquals(R.drawable.item_key_play_true, background(play, 0));
        assertEquals(View.GONE, play.findViewById(R.id.recyclerViewKeys).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
    }
}
