/*
 * Lists the levels vertically from HelperDatabase.getDatabaseLevels, shows the player's total star
 * count in the header and passes that count to AdapterLevels. Data is read only in onCreate, so
 * fresh numbers need a new instance. Back, from either the on-screen control or the system key,
 * starts a new ActivityHome and finishes this one.
 */
package com.melrizo.logosbrands.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.adapter.AdapterLevels;
import com.melrizo.logosbrands.arrays.ArrayList_levels;
import com.melrizo.logosbrands.helper.HelperDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ActivityLevels extends AppCompatActivity {

    private ArrayList<ArrayList_levels> arrayList;
    private RecyclerView recyclerView;

    private TextView textViewStars;

    private int mStars;

    private LinearLayout linearLayoutBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        HelperDatabase helperDatabase = new HelperDatabase(this);

        arrayList = helperDatabase.getDatabaseLevels();
        // The same star total drives the header text and is handed to AdapterLevels.
        mStars = helperDatabase.get_Stars();

        setCastingViews();
        setDataViews();
        setAdsView();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the new ActivityHome started afterwards rereads its
        // counts in its own onCreate.
        super.onBackPressed();
        nextActivity();

    }

    private void nextActivity() {
        startActivity(new Intent(this, ActivityHome.class));
        finish();
    }

    private void setCastingViews() {
        linearLayoutBack = findViewById(R.id.linearLayoutBackLevels);
        textViewStars = findViewById(R.id.textViewNumStarsLevels);
        recyclerView = findViewById(R.id.recyclerViewLevels);
    }

    private void setAdsView() {
        // The ad request is sent right after calling initialize, without waiting for its callback.
        MobileAds.initialize(this, initializationStatus -> {
        });

        AdView mAdView = this.findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);

    }

    private void setDataViews() {
        textViewStars.setText(String.valueOf(mStars));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        AdapterLevels adapterLevels = new AdapterLevels(arrayList, this, mStars);
        recyclerView.setAdapter(adapterLevels);


        linearLayoutBack.setOnClickListener(v -> nextActivity());

    }

}
