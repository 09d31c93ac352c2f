package com.melrizo.logosbrands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.helper.Helper;
import com.melrizo.logosbrands.helper.HelperDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests read and set around the app: its views, stored state, sounds and intents. */
final class TestSupport {

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view that a list or grid shows for the given position. */
    static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE);
    }

    /** Changes the shipped game data the way a saved game would have it. */
    static void exec(String sql) {
        db().getWritableDatabase().execSQL(sql);
    }

    /** The colour at the middle of a logo image that the game ships. */
    static int color(String logo) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("logos/" + logo)) {
            return centre(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour at the middle of the image that an ImageView shows, once Picasso has loaded it. */
    static int shownColor(ImageView image) {
        waitFor(() -> image.getDrawable() != null);
        return centre(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static HelperDatabase db() {
        return new HelperDatabase(RuntimeEnvironment.getApplication());
    }

    /** The pool that Helper plays its sounds on. */
    static ShadowSoundPool sounds() {
        try {
            Field field = Helper.class.getDeclaredField("sp");
            field.setAccessible(true);
            return shadowOf((SoundPool) field.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the clock until the condition holds, for work that other threads hand back (Picasso's batches). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppHost.run(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void assertShareChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.melrizo.logosbrands"));
    }
}
