/*
 * Runs one round of a logo guessing game: it shows a logo image, a row of answer slots and a
 * keyboard of letter keys, and the player taps keys until the slots spell the stored name.
 * onCreate loads the logo by id from HelperDatabase, and getDataViews turns its name, keys and
 * false keys into parallel lists that the two nested adapters render. Each key or slot tap edits
 * those lists and rebinds both grids through updateRecyclerAdapter. Hint and remove buttons spend
 * helper points kept in the database. Once every slot is filled, checkResult either records the
 * solve and blinks the row or flashes the slots red. A solve then runs the exit animation, which
 * loads the next logo into this same activity or returns to ActivityLevel, with an interstitial, a
 * level-unlocked dialog and a rewarded video for extra points along the way.
 */
package com.melrizo.logosbrands.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.arrays.ArrayList_Logo;
import com.melrizo.logosbrands.arrays.ArrayList_qKeys;
import com.melrizo.logosbrands.helper.Helper;
import com.melrizo.logosbrands.helper.HelperDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class ActivityPlay extends AppCompatActivity {

    /**
     * Ad ready to show, or null while none has loaded; check_InterstitialAd_Loaded clears it after
     * use.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Database id of the logo on screen; setNextLogo replaces it so the next logo loads in place.
     */
    private int id;
    private HelperDatabase helperDatabase;
    /**
     * totalCharacter counts filled slots, spaces included, and numCharacters counts all slots; the
     * answer is checked only when they are equal. trueLogo selects slot styling: 0 normal, 1
     * wrong-answer flash, 2 solved. son 0 means sounds play. width sizes the cells of both grids.
     */
    private int width, helperPoints, trueLogo, totalCharacter, son, mStars, numEdit, numDelete, numCharacters;
    /**
     * LogoName is the answer text; keys holds one keyboard letter per character, and falseKeys
     * holds the letters the remove button may take off the keyboard.
     */
    private String LogoName, keys, falseKeys;
    /**
     * listEdit mirrors the keyboard letters by index; hint and remove blank an entry to "" once
     * its key is retired, so indexOf skips it. listDelete shrinks as false keys are removed.
     */
    private ArrayList<String> listEdit, listDelete;

    private TextView textViewHelperPoint;
    private ImageView imageView;
    private RecyclerView recyclerViewLogoKeys, recyclerViewKeys;
    private LinearLayout linearLayoutImage, linearLayoutKeyboard, linearLayoutRecyclerView, linearLayoutNullClick, linearLayoutAddHelpers, linearLayoutAnimation, linearLayoutBack;
    private ImageButton imageButtonDelete, imageButtonEdit, imageButtonNext, imageButtonShare;

    private RecyclerView_Logo_Keys adapterLogoKeys;
    /**
     * One entry per answer character: shown letter, correct letter, slot type (0 empty, 1 placed
     * by the player, 2 hint, 3 space) and, for type 1, the keyboard index the letter came from.
     */
    private ArrayList<ArrayList_Logo> arrayList_Logo;

    private RecyclerView_Keys adapterKeys;
    /**
     * Keyboard keys in grid order; each holds its letter, a type that becomes 1 once hint or
     * remove retires the key, and a hidden flag set while the key sits in a slot or is retired.
     */
    private ArrayList<ArrayList_qKeys> arrayList_Keys;
    /**
     * Parallel to arrayList_Logo: 1 where a slot is filled (space slots start at 1), 0 where it is
     * empty. Key taps and hints fill the first 0.
     */
    private ArrayList<Integer> arrayListNull;

    private AdRequest adRequest;
    private RewardedAd mRewardedAd;
    /**
     * Level of the current logo, read with its data; it selects the next logo and is passed back
     * to ActivityLevel.
     */
    private int mLvl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        Bundle extras = getIntent().getExtras();
        // The extras are read without a null check, so the starting intent must carry the logo id
        // under "mID".
        id = extras.getInt("mID");
        helperDatabase = new HelperDatabase(ActivityPlay.this);
        SharedPreferences prefs = getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE);
        width = prefs.getInt("width", 0);
        son = prefs.getInt("son", 0);
        // Views must be found first because the animation and data setup use them; ads load later,
        // at the end of the entrance animation.
        setCastingViews();
        setAnimationStart(0);
        setIdentificationData();
        setOnClicksItems();

        // Preloads the sounds that play_Son later plays by name.
        Helper.InitSounds(this, new String[]{"sn_true", "sn_false", "click_5", "click_6", "sn_delete"});
    }

    private void setCastingViews() {
        recyclerViewLogoKeys = findViewById(R.id.recyclerViewCountry);
        recyclerViewKeys = findViewById(R.id.recyclerViewKeys);
        textViewHelperPoint = findViewById(R.id.textViewHelperPoint);
        imageView = findViewById(R.id.imageViewFlagPlay);
        linearLayoutRecyclerView = findViewById(R.id.linearLayoutRecyclerView);
        linearLayoutAddHelpers = findViewById(R.id.linearLayoutAddHelper);
        linearLayoutAnimation = findViewById(R.id.linearLayoutAnimationPlay);
        linearLayoutKeyboard = findViewById(R.id.LinearLayout_1);
        linearLayoutImage = findViewById(R.id.LinearLayout_2);
        imageButtonDelete = findViewById(R.id.imageButtonDelete);
        imageButtonEdit = findViewById(R.id.imageButtonEdit);
        imageButtonNext = findViewById(R.id.imageButtonNext);
        imageButtonShare = findViewById(R.id.imageButtonShare);
        linearLayoutNullClick = findViewById(R.id.linearLayoutNullClick);
        linearLayoutBack = findViewById(R.id.linearLayoutBackGame);
    }

    /**
     * Zooms in the image and answer row and slides in the keyboard; only the keyboard animation's
     * listener finishes the entrance.
     */
    private void setAnimationStart(int round) {
        Animation animImage = AnimationUtils.loadAnimation(this, R.anim.animation_zoom);
        linearLayoutImage.setVisibility(View.VISIBLE);
        linearLayoutImage.startAnimation(animImage);

        Animation animAnswer = AnimationUtils.loadAnimation(this, R.anim.animation_zoom);
        linearLayoutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutRecyclerView.startAnimation(animAnswer);

        Animation animKeyboard = AnimationUtils.loadAnimation(this, R.anim.animation_bottom);
        linearLayoutKeyboard.setVisibility(View.VISIBLE);
        linearLayoutKeyboard.startAnimation(animKeyboard);
        animKeyboard.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Ads are loaded only after the first entrance animation (round 0); later logos pass
            // 1, so ads are not requested again. loadAds must run first because it builds the
            // adRequest the other three calls use.
            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayoutRecyclerView.setAnimation(null);
                linearLayoutImage.setAnimation(null);
                linearLayoutKeyboard.setAnimation(null);
                if (round == 0) {
                    loadAds();
                    loadBannerAd();
                    loadRewardedVideoAd();
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Exit animation between logos. Only the answer row's animation has a listener, and its end
     * loads the next logo and starts the entrance with round 1, so ads are not requested again.
     */
    private void setAnimationStart_Off() {
        Animation animKeyboard = AnimationUtils.loadAnimation(this, R.anim.animation_bottom_off);
        linearLayoutKeyboard.setVisibility(View.VISIBLE);
        linearLayoutKeyboard.startAnimation(animKeyboard);

        Animation animImage = AnimationUtils.loadAnimation(this, R.anim.animation_zoom_off);
        linearLayoutImage.setVisibility(View.VISIBLE);
        linearLayoutImage.startAnimation(animImage);

        Animation animAnswer = AnimationUtils.loadAnimation(this, R.anim.animation_zoom_off);
        linearLayoutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutRecyclerView.startAnimation(animAnswer);

        animAnswer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayoutRecyclerView.setAnimation(null);
                linearLayoutImage.setAnimation(null);
                linearLayoutKeyboard.setAnimation(null);
                // A next id of 0 makes setNextLogo return to ActivityLevel instead of loading a
                // logo.
                setNextLogo(0, helperDatabase.get_next_ID(id, mLvl));
                setAnimationStart(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Rebuilds all per-logo state from the current id: counters, the four lists and both adapters.
     * This lets it serve both onCreate and each move to the next logo. Helper points, stars and
     * hint and remove counts are reread from the database every time.
     */
    private void setIdentificationData() {

        totalCharacter = 0;
        numCharacters = 0;
        helperPoints = helperDatabase.get_Helpers();
        trueLogo = 0;
        mStars = helperDatabase.get_Stars();
        numEdit = helperDatabase.get_num_edit();
        numDelete = helperDatabase.get_num_delete();
        arrayListNull = new ArrayList<>();

        arrayList_Logo = new ArrayList<>();
        arrayList_Keys = new ArrayList<>();
        listEdit = new ArrayList<>();
        listDelete = new ArrayList<>();

        // getLogoDataID returns the fields as strings in a fixed order: name, imageA, imageQ, the
        // image choice, keys, false keys, the solved flag and the level. The numeric ones are
        // parsed here.
        ArrayList<String> listID = helperDatabase.getLogoDataID(id);
        LogoName = listID.get(0);
        String imageA = listID.get(1);
        String imageQ = listID.get(2);
        int numImage = Integer.parseInt(listID.get(3));
        keys = listID.get(4);
        falseKeys = listID.get(5);
        int isTrue = Integer.parseInt(listID.get(6));
        mLvl = Integer.parseInt(listID.get(7));
        textViewHelperPoint.setText(String.valueOf(helperPoints));

        // A solved logo is shown read-only: the keyboard is hidden, the tap-blocking layout is
        // shown, and trueLogo 2 makes the slot adapter draw every slot with its correct letter,
        // even though the slots are built empty.
        if (isTrue == 1) {
            String mUri;
            // For a solved logo, numImage picks which asset is shown. Unsolved logos always
            // show imageQ.
            if (numImage == 0)
                mUri = "file:///android_asset/logos/" + imageA;
            else
                mUri = "file:///android_asset/logos/" + imageQ;
            Picasso.get().load(mUri).into(imageView);

            linearLayoutNullClick.setVisibility(View.VISIBLE);
            recyclerViewKeys.setVisibility(View.GONE);
            trueLogo = 2;
        } else {
            String mUri = "file:///android_asset/logos/" + imageQ;
            Picasso.get().load(mUri).into(imageView);
            recyclerViewKeys.setVisibility(View.VISIBLE);
            recyclerViewLogoKeys.setVisibility(View.VISIBLE);
        }

        // getDataViews must run first: it fills the lists and numCharacters, which
        // setRecyclerViewData needs for the column count and the adapters.
        getDataViews();
        setRecyclerViewData();
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity and opens ActivityLevel for the current level instead of
        // simply returning to the previous screen.
        super.onBackPressed();
        nextActivity();
    }

    /**
     * Starts the Mobile Ads SDK and builds the one AdRequest that the banner, interstitial and
     * rewarded loads share. The loads that follow do not wait for the initialization callback.
     */
    private void loadAds() {

        MobileAds.initialize(this, initializationStatus -> {
        });
        adRequest = new AdRequest.Builder().build();
    }

    private void loadBannerAd() {
        AdView mAdViewBanner = this.findViewById(R.id.adView);
        mAdViewBanner.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        // Results arrive asynchronously; until onAdLoaded runs, mInterstitialAd stays null and
        // check_InterstitialAd_Loaded skips the ad.
        InterstitialAd.load(ActivityPlay.this, getString(R.string.interstitial_ad_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    private void loadRewardedVideoAd() {
        // As with the interstitial, mRewardedAd is null until a video has loaded, and
        // setPopUpAddKeys checks it before showing.
        RewardedAd.load(this, getString(R.string.rewardedVideo_ad_id), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
    }

    private void setOnClicksItems() {

        // The empty listener makes this layout consume taps. It is shown while input must be
        // blocked (a solved logo, the result animations) and hidden again by setNextLogo or the
        // end of the wrong-answer flash.
        linearLayoutNullClick.setOnClickListener(view -> {
        });

        // Shares a text holding the app's store page link, built from the package name. Any
        // exception is caught and ignored, so a failed share does not end the activity.
        imageButtonShare.setOnClickListener(v -> {
            try {
                final String mAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent mIntentShare = new Intent(Intent.ACTION_SEND);
                mIntentShare.setType("text/plain");
                mIntentShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                mIntentShare.putExtra(Intent.EXTRA_TEXT, "\n" + mAppLink + "\n\n");
                startActivity(Intent.createChooser(mIntentShare, getString(R.string.share)));
            } catch (Exception ignored) {
            }
        });

        linearLayoutAddHelpers.setOnClickListener(view -> setPopUpAddKeys());

        // The on-screen back control does the same as system back: it returns to ActivityLevel for
        // mLvl.
        linearLayoutBack.setOnClickListener(view -> nextActivity());

        // Skips the logo: the exit animation moves to the next id without marking this one solved
        // or charging points.
        imageButtonNext.setOnClickListener(v -> setAnimationStart_Off());

        // The hint fills the first empty slot with its correct letter for 10 points. The letter is
        // looked up in listEdit, whose entries are blanked once used, so a repeated letter maps to
        // the next key that still holds it, one left on the keyboard first. A key already placed
        // leaves its slot. That key is hidden and the slot becomes type 2, which the slot click
        // handler will not undo.
        imageButtonEdit.setOnClickListener(v -> {
            // Example: slots for "ABBA" are empty and the keys are "BAQAB". The first empty slot
            // wants A; indexOf gives 1, and key 1 is on the keyboard, so key 1 fills slot 0 and
            // listEdit becomes B, "", Q, A, B. A later A hint then starts at index 3. With 10 or
            // more points but no empty slot, nothing is charged.
            if (helperPoints >= 10) {
                for (int i = 0; i < arrayListNull.size(); i++) {
                    if (arrayListNull.get(i) == 0) {
                        String ms = arrayList_Logo.get(i).getCharacter();
                        int keyIndex = listEdit.indexOf(ms);
                        for (int k = keyIndex; k < listEdit.size(); k++) {
                            if (listEdit.get(k).equals(ms) && arrayList_Keys.get(k).getHidden() == 0) {
                                keyIndex = k;
                                break;
                            }
                        }
                        // If the chosen key sits in a slot, emptying that slot lowers
                        // totalCharacter before the hint adds one, so the filled count stays
                        // correct.
                        emptySlotPlacedFrom(keyIndex);
                        listEdit.set(keyIndex, "");
                        arrayList_Logo.set(i, new ArrayList_Logo(ms, ms, 2, keyIndex));
                        arrayList_Keys.set(keyIndex, new ArrayList_qKeys(ms, 1, 1));
                        arrayListNull.set(i, 1);
                        helperPoints = helperPoints - 10;
                        textViewHelperPoint.setText(String.valueOf(helperPoints));
                        helperDatabase.updateHelperNumber(helperPoints);
                        play_Son(1);
                        numEdit += 1;
                        helperDatabase.update_num_edit(numEdit);
                        totalCharacter += 1;
                        updateRecyclerAdapter();
                        // The hint may fill the last empty slot, so the answer is checked just as
                        // after a key tap.
                        checkResult();
                        break;
                    }
                }
            } else setPopUpAddKeys();
        });

        // A press costs 10 points, charged once and only if false keys remain. It then makes up to
        // three attempts, each taking one random false key. A false key already placed in a slot
        // (hidden 1) also empties that slot.
        imageButtonDelete.setOnClickListener(v -> {
            // Example: with false keys "XQ", one press charges 10 and removes both in two
            // attempts; the third is skipped because listDelete is then empty. With no false keys
            // left, nothing is charged or removed.
            if (helperPoints >= 10) {
                if (listDelete.size() > 0) {
                    helperPoints = helperPoints - 10;
                    textViewHelperPoint.setText(String.valueOf(helperPoints));
                    helperDatabase.updateHelperNumber(helperPoints);
                    numDelete += 1;
                    helperDatabase.update_num_delete(numDelete);
                }
                // An attempt that finds no unretired key with the chosen letter removes nothing
                // but still counts, so the loop ends after at most three attempts.
                int num = 0;
                while (num < 3 && listDelete.size() > 0) {
                    Random random = new Random();
                    int pos = random.nextInt(listDelete.size());
                    String key = listDelete.get(pos);
                    for (int i = 0; i < arrayList_Keys.size(); i++) {
                        String s = arrayList_Keys.get(i).getCharacter();
                        if (key.equals(s)) {
                            int mTypeCharacter = arrayList_Keys.get(i).getTypeCharacter();
                            int hidden = arrayList_Keys.get(i).getHidden();
                            // Only keys not yet retired are taken; a letter already used by a hint
                            // or by an earlier removal is passed over.
                            if (mTypeCharacter == 0) {
                                int keyIndex = listEdit.indexOf(s);
                                listEdit.set(keyIndex, "");
                                arrayList_Keys.set(i, new ArrayList_qKeys(s, 1, 1));

                                // A key still on the keyboard only needs the keyboard rebound. One
                                // sitting in a slot also empties that slot, so both grids are
                                // rebound.
                                if (hidden == 0) {
                                    play_Son(1);
                                    recyclerViewKeys.setAdapter(adapterKeys);
                                } else {
                                    emptySlotPlacedFrom(i);
                                    updateRecyclerAdapter();
                                }
                                // Dropping the chosen letter by its pool index keeps it from being
                                // picked again.
                                listDelete.remove(pos);
                                break;
                            }
                        }
                    }
                    num++;
                }
            } else setPopUpAddKeys();
        });
    }

    /**
     * Empties the slot that the player filled from the given key, found by its positionCame. Only a
     * placed letter (type 1) leaves; hint slots (type 2) stay. The caller retires the key itself.
     */
    private void emptySlotPlacedFrom(int key) {
        for (int j = 0; j < arrayList_Logo.size(); j++) {
            if (arrayList_Logo.get(j).getPositionCame() == key && (arrayList_Logo.get(j).getTypeCharacter() == 1)) {
                arrayList_Logo.set(j, new ArrayList_Logo("", arrayList_Logo.get(j).getCharacter(), 0, 0));
                arrayListNull.set(j, 0);
                totalCharacter -= 1;
            }
        }
    }

    /**
     * The answer row uses at most 9 columns, so a 12-character name wraps to two rows. The
     * keyboard always uses 8 columns.
     */
    private void setRecyclerViewData() {
        int num = numRecyclerColumns();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ActivityPlay.this, num);
        recyclerViewLogoKeys.setLayoutManager(mGridLayoutManager);
        recyclerViewLogoKeys.setHasFixedSize(true);
        // Each adapter keeps a reference to the list it was given, so edits through the fields
        // appear on the next rebind. setIdentificationData creates new lists and new adapters
        // together.
        adapterLogoKeys = new RecyclerView_Logo_Keys(arrayList_Logo);
        recyclerViewLogoKeys.setAdapter(adapterLogoKeys);

        GridLayoutManager mGridLayoutManager2 = new GridLayoutManager(ActivityPlay.this, 8);
        recyclerViewKeys.setLayoutManager(mGridLayoutManager2);
        recyclerViewKeys.setHasFixedSize(true);
        adapterKeys = new RecyclerView_Keys(arrayList_Keys);
        recyclerViewKeys.setAdapter(adapterKeys);
    }

    /**
     * Example: name "AB C" yields slots A, B, space and C. The space slot is type 3, shows a dash
     * and counts as filled, so numCharacters is 4 and totalCharacter starts at 1.
     */
    private void getDataViews() {
        char[] mLogo = LogoName.toCharArray();
        for (char s : mLogo) {
            String ms = String.valueOf(s);
            if (ms.equals(" ")) {
                arrayList_Logo.add(new ArrayList_Logo(" ", ms, 3, 0));
                arrayListNull.add(1);
                totalCharacter += 1;
            } else {
                arrayList_Logo.add(new ArrayList_Logo("", ms, 0, 0));
                arrayListNull.add(0);
            }
        }
        numCharacters = arrayListNull.size();

        // Keyboard key i and listEdit entry i hold the same letter; the hint and remove handlers
        // rely on this when they use an index from one list in the other.
        for (char c : keys.toCharArray()) {
            arrayList_Keys.add(new ArrayList_qKeys(String.valueOf(c), 0, 0));
            listEdit.add(String.valueOf(c));
        }

        for (char s : falseKeys.toCharArray()) listDelete.add(String.valueOf(s));
    }

    /**
     * Flashes a wrong answer: every 300 ms, steps 0 to 5 toggle trueLogo between 1 (wrong style)
     * and 0 and rebind. Starting from 0, this gives three red flashes. Step 6, about 2.1 s in,
     * restores the normal style and unblocks taps. The placed letters stay, and the player removes
     * them by tapping.
     */
    private void setAnimationRecycler(int i) {
        new Handler().postDelayed(() -> {
            if (i == 6) {
                updateRecyclerAdapter();
                linearLayoutNullClick.setVisibility(View.GONE);
                trueLogo = 0;
            } else {
                if (trueLogo == 1) trueLogo = 0;
                else trueLogo = 1;
                updateRecyclerAdapter();
                setAnimationRecycler(i + 1);
            }
        }, 300);
    }

    private void checkResult() {
        if (totalCharacter == numCharacters) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < arrayListNull.size(); i++) {
                // getNullChar gives the placed letter, a space for space slots and the hint letter
                // for type 2 slots, so the built string is exactly what the row shows.
                stringBuilder.append(arrayList_Logo.get(i).getNullChar());
            }
            if (LogoName.equals(stringBuilder.toString())) {
                trueLogo = 2;
                recyclerViewLogoKeys.setAdapter(adapterLogoKeys);
                animationTrue(0);
                helperDatabase.updateIsTrueLogo(id);
                helperDatabase.updateStarsNumber();
                helperDatabase.updateStarsLvl(mLvl);
                // Adds the 2-point solve reward in the database.
                helperDatabase.updateHelperNumber(helperPoints + 2);
                play_Son(2);
            } else {
                setAnimationRecycler(0);
                play_Son(3);
            }
            // The tap-blocking layout stays up during either animation; the wrong-answer flash
            // hides it at its end, and after a solve it stays until setNextLogo.
            linearLayoutNullClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting the same adapter again makes each RecyclerView drop and rebind all its items. This
     * is how every change to the lists and to trueLogo reaches the screen.
     */
    private void updateRecyclerAdapter() {
        recyclerViewKeys.setAdapter(adapterKeys);
        recyclerViewLogoKeys.setAdapter(adapterLogoKeys);
    }

    private int numRecyclerColumns() {
        return Math.min(numCharacters, 9);
    }

    /**
     * Blinks the answer row: steps 0 to 5 each toggle its visibility after 300 ms, so six toggles
     * leave it visible again. Step 6 runs at once. The unlock check uses mStars + 1, where mStars
     * is the star count read when the logo loaded. With 14 stars it asks for "-15-", which opens
     * the level dialog. Otherwise an interstitial may show and the exit animation starts.
     */
    private void animationTrue(int i) {
        if (i == 6) {
            String lvl = "-" + (mStars + 1) + "-";
            if (check_level_open(lvl)) setPopUpLevelOpen();
            else {
                check_InterstitialAd_Loaded();
                setAnimationStart_Off();
            }
        } else {
            new Handler().postDelayed(() -> {
                if (linearLayoutRecyclerView.getVisibility() == View.INVISIBLE) {
                    linearLayoutRecyclerView.setVisibility(View.VISIBLE);
                } else linearLayoutRecyclerView.setVisibility(View.INVISIBLE);
                animationTrue(i + 1);
            }, 300);
        }
    }

    /**
     * The interstitial shows only when the star count read at load exceeds 1 and an ad has
     * finished loading. A shown ad is used up, so the next one starts loading.
     */
    private void check_InterstitialAd_Loaded() {
        if (mStars > 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(ActivityPlay.this);
                mInterstitialAd = null;
                loadInterstitialAd();
            }
        }
    }

    /**
     * Called with i 0: id 0 leaves for ActivityLevel. Any other id is stored and loaded, and then
     * the call repeats with i 1 to unblock taps and clear the layout's animation.
     */
    private void setNextLogo(int i, int id) {
        if (id == 0) nextActivity();
        else if (i == 0) {
            this.id = id;
            setIdentificationData();
            setNextLogo(1, id);
        } else {
            linearLayoutNullClick.setVisibility(View.GONE);
            linearLayoutAnimation.setAnimation(null);
        }
    }

    /**
     * Opens the level screen for the current level and finishes this activity, so it does not stay
     * on the back stack.
     */
    private void nextActivity() {
        Intent mIntent = new Intent(ActivityPlay.this, ActivityLevel.class);
        mIntent.putExtra("mLVL", mLvl);
        startActivity(mIntent);
        finish();
    }

    /**
     * Offers a rewarded video when the player lacks points. The dialog cannot be cancelled by back
     * or an outside tap; only the close icon or a watched video dismisses it.
     */
    private void setPopUpAddKeys() {
        final Dialog mDialog = new Dialog(ActivityPlay.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        // The transparent window background lets the dialog layout's own shape show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.pop_add_keys);

        Button button = mDialog.findViewById(R.id.button_pop_up_key);
        ImageView imageView = mDialog.findViewById(R.id.imageButton_pop_uo_close_key);
        button.setOnClickListener(v -> {
            // A watched video adds 50 helper points and closes the dialog. A shown video is used
            // up, so the next one starts loading. With no ad loaded, a new load starts and the
            // dialog stays open.
            if (mRewardedAd != null) {
                mRewardedAd.show(ActivityPlay.this, rewardItem -> {
                    helperPoints += 50;
                    helperDatabase.updateHelperNumber(helperPoints);
                    textViewHelperPoint.setText(String.valueOf(helperPoints));
                    mDialog.dismiss();
                });
                mRewardedAd = null;
                loadRewardedVideoAd();

            } else {
                Toast.makeText(ActivityPlay.this, R.string.video_not_found, Toast.LENGTH_SHORT).show();
                loadRewardedVideoAd();
            }
        });

        imageView.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * Announces a newly opened level. Whichever button is pressed, the dialog closes and play
     * moves on to the next logo.
     */
    private void setPopUpLevelOpen() {
        final Dialog mDialog = new Dialog(ActivityPlay.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.pop_open_level);

        Button button = mDialog.findViewById(R.id.button_pop_up_level_open);
        TextView textView = mDialog.findViewById(R.id.textView_pop_up_lvl);
        ImageView imageView = mDialog.findViewById(R.id.imageButton_pop_up_close_level_open);
        // The text uses mStars + 1, the same count that check_level_open matched.
        textView.setText("level " + helperDatabase.get_Level(mStars + 1));

        button.setOnClickListener(v -> {
            mDialog.dismiss();
            setAnimationStart_Off();
        });
        imageView.setOnClickListener(v -> {
            mDialog.dismiss();
            setAnimationStart_Off();
        });
        // While the activity is finishing, the dialog is skipped and play advances directly, so no
        // window is shown on a closing activity.
        if (!isFinishing()) mDialog.show();
        else setAnimationStart_Off();
    }

    /**
     * The dashes around each number make matches exact: "-20-" is not found inside "-120-" because
     * the 1 comes before the 2, and "-5-" is not found inside "-15-".
     */
    private boolean check_level_open(String lvl) {
        String lvls = "-15- -30- -43- -55- -67- -80- -92- -105- -117- -120- -132- -144- -156- " +
                "-167- -178- -189- -200- -210- -220- -230- -240- " +
                "-250- -260- -270- -280-";
        return lvls.contains(lvl);
    }

    /**
     * Plays only when son is 0. Code 1 is hint or remove, 2 a solve, 3 a wrong answer, 4 a key tap
     * and 5 a slot tap; other codes are silent.
     */
    private void play_Son(int i) {
        if (son == 0) {
            switch (i) {
                case 1:
                    Helper.playSound(getApplicationContext(), "sn_delete");
                    break;
                case 2:
                    Helper.playSound(getApplicationContext(), "sn_true");
                    break;
                case 3:
                    Helper.playSound(getApplicationContext(), "sn_false");
                    break;
                case 4:
                    Helper.playSound(getApplicationContext(), "click_5");
                    break;
                case 5:
                    Helper.playSound(getApplicationContext(), "click_6");
                    break;
            }
        }
    }

    /**
     * Draws the answer slots from arrayList_Logo. Tapping a placed letter sends it back to the
     * keyboard.
     */
    public class RecyclerView_Logo_Keys extends RecyclerView.Adapter<RecyclerView_Logo_Keys.ViewHolder> {

        private final ArrayList<ArrayList_Logo> list_Items;

        public RecyclerView_Logo_Keys(ArrayList<ArrayList_Logo> list_Items) {
            this.list_Items = list_Items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_key_logo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.textViewKey.setText(list_Items.get(position).getNullChar());
            int mTypeCharacter = list_Items.get(position).getTypeCharacter();

            // trueLogo sets the base style first; type 2 and type 3 slots then override it. In the
            // solved state, every slot shows its correct letter.
            if (trueLogo == 1) holder.textViewKey.setBackgroundResource(R.drawable.item_key_play_false);
            else if (trueLogo == 2) {
                holder.textViewKey.setBackgroundResource(R.drawable.item_key_play_true);
                holder.textViewKey.setText(list_Items.get(position).getCharacter());
            } else holder.textViewKey.setBackgroundResource(R.drawable.br_8);

            if (mTypeCharacter == 2) {
                if (trueLogo == 2) {
                    holder.textViewKey.setBackgroundResource(R.drawable.item_key_play_true);
                    holder.textViewKey.setText(list_Items.get(position).getCharacter());
                } else holder.textViewKey.setBackgroundResource(R.drawable.item_key_play_edit);
            } else if (mTypeCharacter == 3) {
                holder.textViewKey.setText("-");
                holder.textViewKey.setBackgroundResource(R.color.colorNull);
            }

            // Only type 1 slots react, so hint, space and empty slots ignore taps. position is
            // captured at bind time, which holds because every change rebinds all items.
            holder.textViewKey.setOnClickListener(v -> {
                if (list_Items.get(position).getTypeCharacter() == 1) {
                    play_Son(5);
                    if (!list_Items.get(position).getNullChar().equals("")) {

                        // Example: a slot filled from key 5 sets key 5 back to visible and
                        // unretired, empties the slot and lowers totalCharacter by one.
                        arrayList_Keys.set(list_Items.get(position).getPositionCame(), new ArrayList_qKeys(list_Items.get(position).getNullChar(), 0, 0));
                        arrayList_Logo.set(position, new ArrayList_Logo("", list_Items.get(position).getCharacter(), 0, 0));
                        arrayListNull.set(position, 0);
                        totalCharacter -= 1;
                        updateRecyclerAdapter();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_Items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textViewKey;
            private final LinearLayout linearLayout;

            ViewHolder(@NonNull View itemView) {
                super(itemView);

                textViewKey = itemView.findViewById(R.id.textViewitemKeyAnswar);
                linearLayout = itemView.findViewById(R.id.relativeLayoutItemKeyAnswar);
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                // Cells are square at a tenth of width, so even a full 9-column row fits across.
                params.width = width / 10;
                params.height = width / 10;
                linearLayout.requestLayout();
            }
        }
    }

    /**
     * Draws the keyboard from arrayList_Keys. Tapping a key moves its letter into the first empty
     * answer slot.
     */
    public class RecyclerView_Keys extends RecyclerView.Adapter<RecyclerView_Keys.ViewHolder> {

        public RecyclerView_Keys(ArrayList<ArrayList_qKeys> list_Items) {
            this.list_Items = list_Items;
        }

        private final ArrayList<ArrayList_qKeys> list_Items;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_key, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // hidden 1 means the key is in use or removed. INVISIBLE keeps its grid cell, so the
            // other keys do not shift.
            if (list_Items.get(position).getHidden() == 1)
                holder.linearLayout.setVisibility(View.INVISIBLE);
            else holder.linearLayout.setVisibility(View.VISIBLE);

            holder.textViewKey.setText(list_Items.get(position).getCharacter());
            // With no empty slot, the tap only plays the click sound. A filled row is checked
            // right after the last letter is placed.
            holder.textViewKey.setOnClickListener(v -> {
                play_Son(4);
                for (int i = 0; i < arrayListNull.size(); i++) {
                    if (arrayListNull.get(i) == 0) {
                        // positionCame records this key's index, so tapping the slot later can
                        // return the letter to this key.
                        arrayList_Logo.set(i, new ArrayList_Logo(list_Items.get(position).getCharacter(), arrayList_Logo.get(i).getCharacter(), 1, position));
                        arrayList_Keys.set(position, new ArrayList_qKeys(list_Items.get(position).getCharacter(), 0, 1));
                        arrayListNull.set(i, 1);
                        totalCharacter += 1;

                        updateRecyclerAdapter();
                        checkResult();
                        break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_Items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textViewKey;
            private final LinearLayout linearLayout;

            ViewHolder(@NonNull View itemView) {
                super(itemView);

                textViewKey = itemView.findViewById(R.id.textViewitemKey);
                linearLayout = itemView.findViewById(R.id.relativeLayoutItemKey);
                // Cells are square at an eighth of width, matching the 8 columns set in
                // setRecyclerViewData.
                linearLayout.getLayoutParams().width = width / 8;
                linearLayout.getLayoutParams().height = width / 8;
                linearLayout.requestLayout();
            }
        }
    }
}
