package com.quavilix.livepty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

/**
 * Shows ten upcoming-match rows, each made of two images and a link text, filled by an
 * UpcomingJsoup task started in onCreate. The activity owns the row views and the buffers the task
 * writes into, pageLinks and list, and the task reads them back on the main thread to bind the
 * rows. With the "adv" extra at 1, the StartApp banner is hidden and an AdMob banner is loaded in
 * its place.
 */
public class Upcoming extends AppCompatActivity {
    private AdView mAdView;
    TextView[] textView0;
    TextView[] textView1;
    TextView[] textView2;
    TextView[] textView3;
    TextView[] textView4;
    TextView[] textView5;
    TextView[] textView6;
    TextView[] textView7;
    TextView[] textView8;
    TextView[] textView9;
    ImageView[] imageView1;
    ImageView[] imageView2;
    /**
     * Image URLs in page order, appended by the task; entries 2i and 2i + 1 go to row i.
     */
    ArrayList list = new ArrayList();
    String src;
    String vis;
    /**
     * Filled by the task from index 1 with link targets in page order, and index 0 is never
     * written, so the sixty slots hold at most 59 links.
     */
    String[] pageLinks;
    int adv;
    /** The fetch, so that onDestroy can cancel it and close its dialog. */
    UpcomingJsoup jsoup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming);

        // The "adv" extra must parse as an integer or onCreate throws; only 1 switches the
        // banners.
        adv = Integer.parseInt(getIntent().getStringExtra("adv"));

        // Each array has ten slots, one per row, indexed 0 to 9 to match the task's loop over ten
        // rows.
        imageView1 = new ImageView[10];
        imageView2 = new ImageView[10];
        textView1= new TextView[10];
        textView1[0]=  findViewById(R.id.textView11);
        textView1[1]=  findViewById(R.id.textView22);
        textView1[2]=  findViewById(R.id.textView33);
        textView1[3]=  findViewById(R.id.textView44);
        textView1[4]=  findViewById(R.id.textView55);
        textView1[5]=  findViewById(R.id.textView66);
        textView1[6]=  findViewById(R.id.textView77);
        textView1[7]=  findViewById(R.id.textView88);
        textView1[8]=  findViewById(R.id.textView99);
        textView1[9]=  findViewById(R.id.textView00);

        imageView1[0]=findViewById(R.id.imageView1);
        imageView1[1]=findViewById(R.id.imageView2);
        imageView1[2]=findViewById(R.id.imageView3);
        imageView1[3]=findViewById(R.id.imageView4);
        imageView1[4]=findViewById(R.id.imageView5);
        imageView1[5]=findViewById(R.id.imageView6);
        imageView1[6]=findViewById(R.id.imageView7);
        imageView1[7]=findViewById(R.id.imageView8);
        imageView1[8]=findViewById(R.id.imageView9);
        imageView1[9]=findViewById(R.id.imageView0);

        imageView2[0]=findViewById(R.id.imageView11);
        imageView2[1]=findViewById(R.id.imageView22);
        imageView2[2]=findViewById(R.id.imageView33);
        imageView2[3]=findViewById(R.id.imageView44);
        imageView2[4]=findViewById(R.id.imageView55);
        imageView2[5]=findViewById(R.id.imageView66);
        imageView2[6]=findViewById(R.id.imageView77);
        imageView2[7]=findViewById(R.id.imageView88);
        imageView2[8]=findViewById(R.id.imageView99);
        imageView2[9]=findViewById(R.id.imageView00);


        pageLinks = new String[60];
        if(adv==1){
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
            MobileAds.initialize(this, getResources().getString(R.string.appid));
            MobileAds.initialize(this, getResources().getString(R.string.ban));
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest0 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest0);
        }

        // execute runs onPreExecute at once on this thread, and onPreExecute stores the task in
        // jsoup, so the field is set before onDestroy can run.
        new UpcomingJsoup(Upcoming.this).execute();

    }

    @Override
    protected void onDestroy() {
        // A fetch still loading is cancelled and its dialog closed, so neither outlives this screen.
        jsoup.cancel(true);
        jsoup.dialog.dismiss();
        super.onDestroy();
    }
}
