package com.melrizo.logosbrands;

import static com.melrizo.logosbrands.AppHost.follow;
import static com.melrizo.logosbrands.AppHost.launch;
import static com.melrizo.logosbrands.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.activity.ActivityHome;
import com.melrizo.logosbrands.activity.ActivityLevel;
import com.melrizo.logosbrands.activity.ActivityLevels;
import com.melrizo.logosbrands.activity.ActivityPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    static Activity openLevels() {
        Activity home = launch();
        home.findViewById(R.id.buttonPlayHome).performClick();
        return follow(home);
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView_lock)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelListShowsEveryLevelAndOpensOnlyAnOpenOne() {
        Activity levels = openLevels();
        assertEquals("0", text(levels, R.id.textViewNumStarsLevels));
        assertEquals(2, ((RecyclerView) levels.findViewById(R.id.recyclerViewLevels)).getAdapter().getItemCount());

        View locked = item(levels, R.id.recyclerViewLevels, 1);
        assertEquals("Level 2", text(locked, R.id.textViewItemLvl));
        assertEquals("0/15", text(locked, R.id.textViewItemLvlStars));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.textViewItemLvlStars).getVisibility());
        assertEquals(R.drawable.ic_lock, icon(locked));
        assertEquals(R.drawable.br____2, shadowOf(locked.findViewById(R.id.relativeLayout_item_levels).getBackground()).getCreatedFromResId());
        locked.performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());

        View open = item(levels, R.id.recyclerViewLevels, 0);
        assertEquals("Level 1", text(open, R.id.textViewItemLvl));
        assertEquals("0/40", text(open, R.id.textViewTrueLogoItemLvl));
        assertEquals("0%", text(open, R.id.textViewPourcentageItemLvl));
        assertEquals(View.GONE, open.findViewById(R.id.textViewItemLvlStars).getVisibility());
        assertEquals(R.drawable.ic_play, icon(open));
        open.performClick();
        Activity level = follow(levels);
        assertTrue(level instanceof ActivityLevel);
        assertEquals(1, level.getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void levelRowsShowStoredProgressAndOpenAtExactlyTheirStars() {
        exec("update tb_lvl set numTrueLogos = 17 where id = 1");
        exec("update tb_settings set stars = 15 where id = 1");
        Activity levels = openLevels();
        View first = item(levels, R.id.recyclerViewLevels, 0);
        assertEquals("17/40", text(first, R.id.textViewTrueLogoItemLvl));
        assertEquals("42%", text(first, R.id.textViewPourcentageItemLvl));
        assertEquals(17, ((ProgressBar) first.findViewById(R.id.ItemLvlprogressBar)).getProgress());

        View second = item(levels, R.id.recyclerViewLevels, 1);
        assertEquals(R.drawable.ic_play, icon(second));
        second.performClick();
        assertEquals(2, follow(levels).getIntent().getIntExtra("mLVL", 0));
    }

    @Test
    public void backBarAndSystemBackReturnHomeWithFreshTotals() {
        Activity levels = openLevels();
        exec("update tb_settings set stars = 3 where id = 1");
        levels.findViewById(R.id.linearLayoutBackLevels).performClick();
        assertTrue(levels.isFinishing());
        Activity home = follow(levels);
        assertEquals("3", text(home, R.id.textViewHomeStars));

        levels = openLevels();
        levels.onBackPressed();
        assertTrue(levels.isFinishing());
        assertTrue(follow(levels) instanceof ActivityHome);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelGridShowsSolvedLogosWithTheirCheckAndImageAndOpensOneToPlay() {
        exec("update tb_Logos set isTrue = 1 where id in (1, 3)");
        exec("update tb_lvl set numTrueLogos = 2 where id = 1");
        Activity levels = openLevels();
        item(levels, R.id.recyclerViewLevels, 0).performClick();
        Activity level = follow(levels);
        assertEquals("Level 1", text(level, R.id.textView_lvl));
        assertEquals("2/15", text(level, R.id.textViewTrueFlagsLvl));
        RecyclerView grid = level.findViewById(R.id.recyclerViewLevel);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        View solvedAnswer = item(level, R.id.recyclerViewLevel, 0), unsolved = item(level, R.id.recyclerViewLevel, 1),
                solvedQuestion = item(level, R.id.recyclerViewLevel, 2);
        assertEquals(View.VISIBLE, solvedAnswer.findViewById(R.id.imageViewItemLvlisTrue).getVisibility());
        assertEquals(View.GONE, unsolved.findViewById(R.id.imageViewItemLvlisTrue).getVisibility());
        assertEquals(View.VISIBLE, solvedQuestion.findViewById(R.id.imageViewItemLvlisTrue).getVisibility());
        assertEquals(color("logo_01_a.png"), shownColor(solvedAnswer.findViewById(R.id.imageViewItemLevel)));
        assertEquals(color("logo_02_q.png"), shownColor(unsolved.findViewById(R.id.imageViewItemLevel)));
        assertEquals(color("logo_03_q.png"), shownColor(solvedQuestion.findViewById(R.id.imageViewItemLevel)));

        unsolved.findViewById(R.id.imageViewItemLevel).performClick();
        Activity play = follow(level);
        assertTrue(play instanceof ActivityPlay);
        assertEquals(2, play.getIntent().getIntExtra("mID", 0));

        level.onBackPressed();
        assertTrue(follow(level) instanceof ActivityLevels);
    }
}
