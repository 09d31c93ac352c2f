/*
 * Holds the helpers the tests share. They read view text, lay out a RecyclerView so a row exists,
 * reach the app's preferences, database and SoundPool, wait for Picasso, and check share intents.
 * Each call opens what it reads anew (a new HelperDatabase, the preferences by name), so the app's
 * writes between calls are read. Time passes only through AppHost.run.
 */
package com.melrizo.logosbrands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.media.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.melrizo.logosbrands.helper.*;

import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests read and set around the app: its views, stored state, sounds and intents. */
final class TestSupport {

    /**
     * Searches the window's decor view, so views outside the content view are found too.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The list is measured and laid out by hand at 320 by 4000 px so the adapter binds its
        // rows. findViewHolderForAdapterPosition gives null for a position that was not bound, and
        // then .itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The file name and mode must match the app's, or an empty file of another name is read.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE);
    }

    static void exec(String sql) {
        db().getWritableDatabase().execSQL(sql);
    }

    /**
     * Each call makes a new helper over the app's database, so exec and the app's own writes reach
     * the same tables.
     */
    static HelperDatabase db() {
        return new HelperDatabase(RuntimeEnvironment.getApplication());
    }

    /** Compares the middle colours of the shown image and the shipped logo. */
    static void assertShowsLogo(String logo, ImageView image) throws Exception {
        // Only the centre pixel is compared, so the shown bitmap may differ in size from the asset
        // as long as its middle colour matches.
        waitFor(() -> image.getDrawable() != null);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("logos/" + logo)) {
            assertEquals(centre(BitmapFactory.decodeStream(in)), centre(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static ShadowSoundPool sounds() throws Exception {
        // Reads Helper's private field sp by reflection. A renamed field throws
        // NoSuchFieldException, and get(null) works only because the field is static.
        Field field = Helper.class.getDeclaredField("sp");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(null));
    }

    /** Runs the clock until Picasso's threads hand back their work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up to 200 rounds of 20 ms of looper time plus 10 ms of real sleep. Picasso's
        // threads run in real time and post back to the main looper, so both clocks must move. The
        // assert fails after about 4000 ms of looper time and 2 s of real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppHost.run(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void assertShareChooser(Activity activity) {
        // Takes the next started intent from the queue. Only details?id=com.melrizo.logosbrands is
        // matched, so either the market or the web form of the link passes.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.melrizo.logosbrands"));
    }
}
