/*
 * Covers the level list and the logo grid of level 1. openLevels and level reach those screens by
 * clicking from a fresh launch, and exec changes the database before launching so the screens read
 * the changed rows. The tests check how stored progress appears (counts, percentage, lock or play
 * icon, stars needed), that a locked level ignores clicks, and which extras the screens they open
 * receive.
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
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    static Activity openLevels() {
        Activity home = launch();
        home.findViewById(R.id.buttonPlayHome).performClick();
        return follow(home);
    }

    /**
     * Opens the level list, then clicks row 0, which is level 1, to open that level's grid.
     */
    static Activity level() {
        Activity levels = openLevels();
        item(levels, R.id.recyclerViewLevels, 0).performClick();
        return follow(levels);
    }

    /**
     * Gives the drawable resource the row's lock image was created from, which is ic_lock or
     * ic_play in these tests.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView_lock)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelListShowsEveryLevelWithItsStoredProgressAndOpensOnlyAnOpenOne() {
        // 17 solved logos set the open row to 17/40. 17 of 40 is 42.5 percent, and the test
        // expects 42.
        exec("update tb_lvl set numTrueLogos = 17 where id = 1");
        exec("update tb_settings set stars = 14 where id = 1");
        Activity levels = openLevels();
        assertEquals("14", text(levels, R.id.textViewNumStarsLevels));
        assertEquals(2, ((RecyclerView) levels.findViewById(R.id.recyclerViewLevels)).getAdapter().getItemCount());

        View locked = item(levels, R.id.recyclerViewLevels, 1);
        assertEquals("Level 2", text(locked, R.id.textViewItemLvl));
        // The locked row shows the 14 stored stars over 15. In PlayTest, one more star brings up
        // the pop-up for level 2.
        assertEquals("14/15", text(locked, R.id.textViewItemLvlStars));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.textViewItemLvlStars).getVisibility());
        assertEquals(R.drawable.ic_lock, icon(locked));
        assertEquals(R.drawable.br____2, shadowOf(locked.findViewById(R.id.relativeLayout_item_levels).getBackground()).getCreatedFromResId());
        locked.performClick();
        // A locked level starts nothing, so no started activity is queued.
        assertNull(shadowOf(levels).getNextStartedActivity());

        View open = item(levels, R.id.recyclerViewLevels, 0);
        assertEquals("Level 1", text(open, R.id.textViewItemLvl));
        assertEquals("17/40", text(open, R.id.textViewTrueLogoItemLvl));
        assertEquals("42%", text(open, R.id.textViewPourcentageItemLvl));
        assertEquals(17, ((ProgressBar) open.findViewById(R.id.ItemLvlprogressBar)).getProgress());
        assertEquals(View.GONE, open.findViewById(R.id.textViewItemLvlStars).getVisibility());
        assertEquals(R.drawable.ic_play, icon(open));
        open.performClick();
        // The level number travels as the mLVL extra. A 0 here would mean the extra was missing,
        // because 0 is the default passed to getIntExtra.
        assertEquals(1, follow(levels).getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void backBarAndSystemBackReturnHome() {
        Activity levels = openLevels();
        // Both the back bar and system back finish the list and start home explicitly, so follow
        // finds ActivityHome.
        levels.findViewById(R.id.linearLayoutBackLevels).performClick();
        assertTrue(levels.isFinishing());
        assertTrue(follow(levels) instanceof ActivityHome);

        levels = openLevels();
        levels.onBackPressed();
        assertTrue(levels.isFinishing());
        assertTrue(follow(levels) instanceof ActivityHome);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelGridShowsSolvedLogosWithTheirCheckAndImageAndOpensOneToPlay() throws Exception {
        // Logos 1 and 3 are solved and level 1 counts 2 of them, which gives 2/15 in the grid's
        // header.
        exec("update tb_Logos set isTrue = 1 where id in (1, 3)");
        exec("update tb_lvl set numTrueLogos = 2 where id = 1");
        Activity level = level();
        assertEquals("Level 1", text(level, R.id.textView_lvl));
        assertEquals("2/15", text(level, R.id.textViewTrueFlagsLvl));
        RecyclerView grid = level.findViewById(R.id.recyclerViewLevel);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Positions 0, 1 and 2 hold logos 1, 2 and 3, as the mID of 2 opened from position 1
        // shows.
        View solvedAnswer = item(level, R.id.recyclerViewLevel, 0), unsolved = item(level, R.id.recyclerViewLevel, 1),
                solvedQuestion = item(level, R.id.recyclerViewLevel, 2);
        assertEquals(View.VISIBLE, solvedAnswer.findViewById(R.id.imageViewItemLvlisTrue).getVisibility());
        assertEquals(View.GONE, unsolved.findViewById(R.id.imageViewItemLvlisTrue).getVisibility());
        // A solved logo shows its _a image from assets/logos, and an unsolved one shows its _q
        // image.
        assertShowsLogo("logo_01_a.png", solvedAnswer.findViewById(R.id.imageViewItemLevel));
        assertShowsLogo("logo_02_q.png", unsolved.findViewById(R.id.imageViewItemLevel));
        assertShowsLogo("logo_03_q.png", solvedQuestion.findViewById(R.id.imageViewItemLevel));

        unsolved.findViewById(R.id.imageViewItemLevel).performClick();
        // The clicked logo's id arrives as the mID extra.
        assertEquals(2, follow(level).getIntent().getIntExtra("mID", 0));

        // Back from the grid starts the level list again instead of just finishing.
        level.onBackPressed();
        assertTrue(follow(level) instanceof ActivityLevels);
    }
}
