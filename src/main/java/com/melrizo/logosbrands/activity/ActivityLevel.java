/*
 * Shows one level's logos in a four-column grid. The level number arrives as the "mLVL" intent
 * extra, its items come from HelperDatabase, and a header shows the stars earned out of the
 * level's item count. A screen width cached in preferences is passed to AdapterLevel together with
 * the items. Both the on-screen back control and the system back key replace this screen with a
 * fresh ActivityLevels.
 */
package com.melrizo.logosbrands.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.adapter.AdapterLevel;
import com.melrizo.logosbrands.arrays.ArrayList_level;
import com.melrizo.logosbrands.helper.HelperDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityLevel extends AppCompatActivity {

    private RecyclerView recyclerView;

    private ArrayList<ArrayList_level> arrayList;
    private HelperDatabase helperDatabase;

    private TextView textViewTrue, textViewLvl;
    private LinearLayout linearLayoutBack;

    private int lvl, width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        helperDatabase = new HelperDatabase(this);

        // Throws if the activity is started without extras; if extras exist but "mLVL" is absent,
        // the level is 0.
        lvl = Objects.requireNonNull(getIntent().getExtras()).getInt("mLVL");

        arrayList = helperDatabase.getDatabaseLevel(lvl);

        SharedPreferences prefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);
        // A value of 0 means no width is stored yet. The first open measures the display and saves
        // it, and later opens reuse the saved value, so a width of 1080 stored once stays 1080
        // even if the screen is later rotated.
        width = prefs.getInt("width", 0);
        if (width == 0) {
            SharedPreferences.Editor editor = getSharedPreferences("PreferencesSettings", MODE_PRIVATE).edit();
            editor.putInt("width", getPhoneWidth());
            editor.apply();
            // apply updates the in-memory preferences at once, so this read returns the value just
            // put; the default only matters as a fallback.
            width = prefs.getInt("width", getPhoneWidth());
        }

        setCastViews();
        setDataViews();
        setAdsViews();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then nextActivity starts ActivityLevels, so the list
        // screen is rebuilt and its onCreate rereads the database.
        super.onBackPressed();
        nextActivity();
    }

    private void setDataViews() {

        int starsLvl = helperDatabase.get_StarsLVL(lvl);

        // The header reads earned over total; for example, 12 stars in a level of 40 items shows
        // "12/40".
        textViewTrue.setText(starsLvl + "/" + arrayList.size());
        textViewLvl.setText(getString(R.string.level) + " " + lvl);

        linearLayoutBack.setOnClickListener(v -> nextActivity());


        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        AdapterLevel adapterLevel = new AdapterLevel(arrayList, this, width);
        recyclerView.setAdapter(adapterLevel);

    }

    private void setAdsViews() {
        // Here the ad request is sent straight away instead of inside the initialization callback.
        MobileAds.initialize(this, initializationStatus -> {
        });

        AdView mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void setCastViews() {
        recyclerView = findViewById(R.id.recyclerViewLevel);
        textViewTrue = findViewById(R.id.textViewTrueFlagsLvl);
        textViewLvl = findViewById(R.id.textView_lvl);
        linearLayoutBack = findViewById(R.id.linearLayoutBackLevel);
    }

    private void nextActivity() {
        startActivity(new Intent(this, ActivityLevels.class));
        finish();
    }

    private int getPhoneWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
