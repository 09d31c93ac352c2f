/*
 * Splash screen: the logo image and two title texts start hidden, then each is made visible as its
 * own animation starts. When the left-side text animation ends, the screen opens ActivityHome and
 * finishes itself, so that animation sets the splash length and back does not return here.
 */
package com.melrizo.logosbrands.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrizo.logosbrands.R;

public class ActivityStart extends AppCompatActivity {

    private ImageView imageViewLogo;

    private TextView textViewLogo,textViewQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        setCastViews();
        setLayoutAnimationView();


    }

    private void setCastViews() {
        imageViewLogo = findViewById(R.id.imageViewLogoStart);
        textViewLogo = findViewById(R.id.textViewLogo);
        textViewQuiz = findViewById(R.id.textViewQuiz);

        // Hidden at first so none of them appears in its final position before its animation
        // begins.
        imageViewLogo.setVisibility(View.INVISIBLE);
        textViewLogo.setVisibility(View.INVISIBLE);
        textViewQuiz.setVisibility(View.INVISIBLE);

    }

    private void setLayoutAnimationView() {
        Animation animLogo = AnimationUtils.loadAnimation(this, R.anim.anim_logo_start);
        imageViewLogo.setVisibility(View.VISIBLE);
        imageViewLogo.startAnimation(animLogo);

        Animation animTextViewQuiz = AnimationUtils.loadAnimation(this, R.anim.animation_right);
        textViewQuiz.setVisibility(View.VISIBLE);
        textViewQuiz.startAnimation(animTextViewQuiz);

        Animation animTextViewLogo = AnimationUtils.loadAnimation(this, R.anim.animation_left);
        textViewLogo.setVisibility(View.VISIBLE);
        textViewLogo.startAnimation(animTextViewLogo);

        // Only this animation's end triggers navigation; if the other two run longer, they are cut
        // off when the activity finishes.
        animTextViewLogo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the logo's animation before leaving the screen.
                imageViewLogo.setAnimation(null);

                Intent intent = new Intent(ActivityStart.this, ActivityHome.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

        });

    }

}
