/*
 * Settings screen: two switches store the sound and notification choices in the
 * "PreferencesSettings" file, which ActivityHome reads for sound. Rows open the store listing, a
 * share chooser, an email composer and the privacy page. Choices are stored as ints where 0 means
 * on and 1 means off, and a missing key reads as 0, so both options start on. onCreate sets the
 * switches from the stored values, and each click on either switch rewrites both keys through
 * updatePrefs.
 */
package com.melrizo.logosbrands.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrizo.logosbrands.R;

public class ActivitySettings extends AppCompatActivity {

    private Switch aSwitchSon, aSwitchNotification;

    private LinearLayout mBack, mUpdate, mRate, mShare, mContact, mPrivacy;
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The listeners are click listeners, which setChecked below does not trigger, so loading
        // the stored state writes nothing back.
        setCastViews();
        setOnClicksViews();

        SharedPreferences prefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);
        int son = prefs.getInt("son", 0);
        int notification = prefs.getInt("notification", 0);

        aSwitchSon.setChecked(son == 0);
        aSwitchNotification.setChecked(notification == 0);

        try {
            PackageManager manager = getPackageManager();
            // The label shows the installed versionName with a "v" prefix, e.g. "1.1" becomes
            // "v1.1"; if the lookup throws, the label keeps its layout text.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = "v" + info.versionName;
            mVersion.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both keys are written from the current switch states in one editor, so a tap on either
     * switch also saves the other one's state; apply writes to disk in the background.
     */
    private void updatePrefs() {
        SharedPreferences.Editor editor = getSharedPreferences("PreferencesSettings", MODE_PRIVATE).edit();
        if (aSwitchSon.isChecked()) {
            editor.putInt("son", 0);
        } else {
            editor.putInt("son", 1);
        }


        if (aSwitchNotification.isChecked()) {
            editor.putInt("notification", 0);
        } else {
            editor.putInt("notification", 1);
        }

        editor.apply();

    }

    private void setCastViews() {
        mBack = findViewById(R.id.linearLayout_setting_back);
        mUpdate = findViewById(R.id.linearLayout_settings_update);
        mRate = findViewById(R.id.linearLayout_settings_rate);
        mShare = findViewById(R.id.linearLayout_settings_share);
        mContact = findViewById(R.id.linearLayout_settings_contact);
        mPrivacy = findViewById(R.id.linearLayout_settings_privacy);
        mVersion = findViewById(R.id.textView_setting_version);

        aSwitchSon = findViewById(R.id.switchSon);
        aSwitchNotification = findViewById(R.id.switchNotification);
    }

    private void setOnClicksViews() {
        mBack.setOnClickListener(view -> finish());

        mUpdate.setOnClickListener(view -> {
            // The market scheme targets the store app, and these flags keep that page out of this
            // app's back stack and task.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));
            }
        });

        // Does the same as the update row: both open this app's store listing.
        mRate.setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));
            }
        });

        mShare.setOnClickListener(v -> {
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();

            // Failures to launch the chooser are ignored, as on the home screen.
            try {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + shareBody + "\n\n");

                startActivity(Intent.createChooser(sharingIntent, "Share..."));

            } catch (Exception ignored) {

            }


        });

        mContact.setOnClickListener(v -> {
            Intent monIntent = new Intent(Intent.ACTION_SEND);

            // This MIME type narrows the chooser to email apps; only the recipient is filled in,
            // and the subject and body are left to the user.
            monIntent.setType("message/rfc822");

            monIntent.putExtra(Intent.EXTRA_EMAIL,new String[] {getString(R.string.CONTACT_EMAIL)});

            try {
                startActivity(Intent.createChooser(monIntent, "Send mail"));
            } catch (ActivityNotFoundException ex) {
                // Shown when no installed app can handle the email intent.
                Toast.makeText(ActivitySettings.this,"there_are_no_email", Toast.LENGTH_SHORT).show();
            }
        });

        // The privacy address comes from a string resource, so it can change without code edits.
        mPrivacy.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.APP_PRIVACY)))));

        aSwitchSon.setOnClickListener(v -> updatePrefs());

        aSwitchNotification.setOnClickListener(v -> updatePrefs());
    }

}
