/*
 * Splash screen: it plays a short sound and slides two text views in with the mov and mov2
 * animations. After SPLASH_TIME_OUT it hands off to Main2Activity with a fade transition.
 */
package com.quavilix.livepty;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    private TextView misra1;
    private TextView misra2;
    /**
     * Delay in milliseconds before the handoff; 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT =3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final MediaPlayer correct = MediaPlayer.create(this, R.raw.correct);
        misra1 = findViewById(R.id.misra1);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        misra2 = findViewById(R.id.misra2);
        anim.setDuration(1500);
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.rotate);
        Animation animation2=AnimationUtils.loadAnimation(this, R.anim.rotate2);
        Animation mov1=AnimationUtils.loadAnimation(this, R.anim.mov);
        Animation mov2=AnimationUtils.loadAnimation(this, R.anim.mov2);
        misra1.setAnimation(mov1);
        misra2.setAnimation(mov2);

        // The sound's player is released once it has played.
        correct.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        correct.start();
        // A Handler built on the main thread posts run to the main looper, so startActivity runs
        // on the UI thread after the delay.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                Intent im =new Intent(MainActivity.this , Main2Activity.class);
                startActivity(im);
                // overridePendingTransition must follow startActivity to apply fadin and fadout to
                // that switch.
                overridePendingTransition(R.anim.fadin, R.anim.fadout);
                // finish drops the splash from the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);


    }
}
