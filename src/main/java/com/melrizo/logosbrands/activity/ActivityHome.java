/*
 * Main menu screen: on creation it reads the star and helper counts from HelperDatabase, shows
 * them, loads a banner ad and wires buttons to the levels screen, settings, a share chooser and a
 * stats dialog. Taps on play and settings first play a click sound unless the sound preference is
 * off. The counts are read once in onCreate and cached in stars and keys, which the stats dialog
 * reuses, so they only change when a new instance of this screen is created.
 */
package com.melrizo.logosbrands.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.helper.Helper;
import com.melrizo.logosbrands.helper.HelperDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ActivityHome extends AppCompatActivity {

    private TextView textViewStars, textViewKeys;
    private ImageButton btn_Share, btn_about, btn_settings;
    private Button btn_Play;

    private AdView mAdView;

    private HelperDatabase helperDatabase;

    private SharedPreferences prefs;
    /**
     * Snapshot of the database counts taken in onCreate; the stats dialog reads these instead of
     * querying again.
     */
    private int stars, keys;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        helperDatabase = new HelperDatabase(this);

        ImageView imageViewLogoQuiz = findViewById(R.id.imageViewHomeLogoQuiz);
        Picasso.get().load(R.drawable.ic_img1).into(imageViewLogoQuiz);

        // Preloads the click sound that sonPlay later plays by the same name, so the two strings
        // must match.
        Helper.InitSounds(this, new String[]{"click_5"});

        prefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);

        // Views must be found before listeners are attached and before the counts are written into
        // the text views below, or those calls would hit null fields.
        setCastViews();
        setOnClicksViews();
        setADsView();

        stars = helperDatabase.get_Stars();
        keys = helperDatabase.get_Helpers();

        textViewStars.setText(String.valueOf(stars));
        textViewKeys.setText(String.valueOf(keys));

    }

    private void setCastViews() {
        btn_Play = findViewById(R.id.buttonPlayHome);
        btn_Share = findViewById(R.id.imageButtonHome_share);
        btn_about = findViewById(R.id.imageButtonHome_about);
        btn_settings = findViewById(R.id.imageButtonHome_Settings);
        textViewKeys = findViewById(R.id.textViewHomeHelpers);
        textViewStars = findViewById(R.id.textViewHomeStars);
    }

    private void setADsView() {
        // The ad view is looked up and loaded only inside the initialization callback, so no ad
        // request goes out before the ads library reports it is ready.
        MobileAds.initialize(this, initializationStatus -> {

            mAdView = this.findViewById(R.id.adView);
            AdRequest mAdRequest = new AdRequest.Builder().build();
            mAdView.loadAd(mAdRequest);

        });
    }

    private void setOnClicksViews() {
        btn_Play.setOnClickListener(view -> {
            sonPlay();
            startActivity(new Intent(this, ActivityLevels.class));
        });
        // The about button opens the stats dialog without playing the click sound.
        btn_about.setOnClickListener(v -> setPopUp());
        btn_settings.setOnClickListener(view -> {
            sonPlay();
            startActivity(new Intent(this, ActivitySettings.class));
        });

        btn_Share.setOnClickListener(view -> {

            // Any failure to start the chooser is swallowed, so the tap simply does nothing.
            try {

                // The shared link is built from the package name, so it follows the application
                // id.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + shareBody + "\n\n");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));

            } catch (Exception ignored) {

            }


        });
    }

    private void setPopUp() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open; only the dialog's button
        // dismisses it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pop_up_home);

        Button button = dialog.findViewById(R.id.button_pop_up_home);

        TextView logos = dialog.findViewById(R.id.text_pop_home_logos);
        TextView keys = dialog.findViewById(R.id.text_pop_home_Keys);
        TextView stars = dialog.findViewById(R.id.text_pop_home_stars);
        TextView levelsOpen = dialog.findViewById(R.id.text_pop_home_level_open);
        TextView levelsComplete = dialog.findViewById(R.id.text_pop_home_level_complet);
        TextView edit = dialog.findViewById(R.id.text_pop_home_edit);
        TextView delete = dialog.findViewById(R.id.text_pop_home_delete);

        // Both the logos line and the stars line use the cached star count; for example, 40 stars
        // shows "40/1037" here and "40" below.
        logos.setText(this.stars + "/1037");
        keys.setText(String.valueOf(this.keys));
        stars.setText(String.valueOf(this.stars));
        // The number of open levels is derived from the star total by HelperDatabase.
        levelsOpen.setText(helperDatabase.get_level_open(this.stars) + "/26");
        levelsComplete.setText("0/26");
        edit.setText(String.valueOf(helperDatabase.get_num_edit()));
        delete.setText(String.valueOf(helperDatabase.get_num_delete()));

        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

    }

    private void sonPlay() {
        // A missing key reads as 0, so sound plays by default; ActivitySettings stores 1 when the
        // sound switch is off.
        if (prefs.getInt("son", 0) == 0) {
            Helper.playSound(getApplicationContext(), "click_5");
        }
    }


}
