/*
 * Plays the stream whose address arrives in the "dk" intent extra in a full-screen VideoView with
 * a standard MediaController, hiding the progress bar once the media is prepared. When the "adv"
 * extra is 1 it initializes Mobile Ads and starts loading an interstitial. Leaving with Back shows
 * a StartApp ad before the activity closes.
 */
package com.quavilix.livepty;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class PlayActivity2 extends AppCompatActivity  {
    String TAG = "abc";
    private InterstitialAd mInterstitialAd;
    ProgressBar progressBar;
    String abc;
    int adv;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play2);

        String request_string = getIntent().getStringExtra("dk");
        // The "adv" extra must hold a decimal integer string, since a missing extra or other text
        // makes parseInt throw and onCreate fail; only the value 1 turns on the ad setup below.
        adv = Integer.parseInt(getIntent().getStringExtra("adv"));
        if(adv==1){
            MobileAds.initialize(this, getResources().getString(R.string.appid));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            MobileAds.initialize(this, getResources().getString(R.string.ban));
        }


        progressBar=findViewById(R.id.progressBar);

        final VideoView videoView =findViewById(R.id.videoView);

        //Creating MediaController
        MediaController mediaController= new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);


        Uri uri=Uri.parse(request_string);
        //Setting MediaController and URI, then starting the videoView
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        // The listener runs once the media is ready to play, so until then the progress bar keeps
        // the visibility it has in the layout and serves as the loading sign.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i(TAG, "Duration = " + videoView.getDuration());
                progressBar.setVisibility(View.GONE);

            }
        });

        // start may come before preparation completes; VideoView keeps the request and begins
        // playback once the media is prepared.
        videoView.start();

    }
    @Override
    public void onBackPressed() {
        // The ad is shown with the application context, then the default handling finishes the
        // activity.
        StartAppAd.showAd(getApplicationContext());
        super.onBackPressed();

    }



}
