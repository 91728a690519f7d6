/*
 * Reads its settings from the launching intent: an ad flag, a stream slot number and a player
 * number for each of five slots, all sent as strings and parsed to ints. A tap on the live button
 * starts a Jsoup task, which fetches one page off the main thread and stores its anchor hrefs in
 * pageLinks by position. When ads are on and an interstitial is loaded, the tap shows the ad
 * instead, and the task starts from the ad's close listener. onPostExecute then picks a player
 * activity from count and the matching plyN, and hands it the chosen link as "dk" together with
 * the ad flag.
 */
package com.quavilix.livepty;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    Button share;
    Button rate;
    public int player;
    public String user;
    public String ka;
    private ImageButton live;
    /**
     * Indexed by an anchor's 1-based position on the page; the task fills slots from 4 up, and
     * onPostExecute reads slot count + 3.
     */
    String[] pageLinks;
    /**
     * The stream slot this screen opens. Slots 1 to 5 go through ply1..ply5, and any slot above 5
     * always opens PlayActivity.
     */
    public int count;
    String Ply1;String Ply2;String Ply3;String Ply4;String Ply5;
    /**
     * Player numbers for slots 1 to 5: 1 opens PlayActivity, 2 opens PlayActivity2 and 3 opens
     * PlayActivity3.
     */
    int ply1;int ply2;int ply3;int ply4;int ply5;
    /**
     * Ad flag. Only the value 1 turns on the ad calls here, and the flag is passed on to the
     * player.
     */
    int adv;
    /** The latest fetch, so that onDestroy can cancel it and close its dialog. */
    Jsoup jsoup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric extra, so the
        // launcher has to send adv, ply1..ply5 and count as digit strings.
        adv = Integer.parseInt(getIntent().getStringExtra("adv"));
        Ply1 =getIntent().getStringExtra("ply1");
        Ply2 =getIntent().getStringExtra("ply2");
        Ply3 =getIntent().getStringExtra("ply3");
        Ply4 =getIntent().getStringExtra("ply4");
        Ply5 =getIntent().getStringExtra("ply5");
        // One sound is shared by the three click listeners; each tap calls start on it.
        final MediaPlayer toch = MediaPlayer.create(this,R.raw.toch);
        ply1 = Integer.parseInt(Ply1);
        ply2 = Integer.parseInt(Ply2);
        ply3 = Integer.parseInt(Ply3);
        ply4 = Integer.parseInt(Ply4);
        ply5 = Integer.parseInt(Ply5);
        // The task writes index n for the nth anchor, skipping the first three, so a page must
        // have fewer than 9000 anchors to stay in bounds.
        pageLinks =new String[9000];
        share = findViewById(R.id.share);
        rate = findViewById(R.id.Rate);
        // Built whatever adv is, because the ad listener below and the live button's click handler
        // both use this object.
        mInterstitialAd = new InterstitialAd(this);
        // With adv 1 the StartApp banner is hidden, and the Google Mobile Ads interstitial and
        // banner are loaded in its place.
        if (adv==1){
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
            MobileAds.initialize(this, getResources().getString(R.string.appid));
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter3));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            MobileAds.initialize( this, getResources().getString( R.string.ban3 ) );
            mAdView = findViewById( R.id.adView );
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        live =findViewById(R.id.imageButton6);
        count =Integer.parseInt(getIntent().getStringExtra("count"));
        // When a shown interstitial closes, the fetch starts, so the ad path ends in the same task
        // as the direct path.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                new Jsoup().execute();
            }
        });

        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toch.start();

                 if(adv==1){
                     // An ad that is still loading is not waited for; the fetch starts at once
                     // without it.
                     if(mInterstitialAd.isLoaded()){
                         mInterstitialAd.show();
                     }else{
                         new Jsoup().execute();
                     }
                } else {
                     new Jsoup().execute();
                 }

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toch.start();

                // The shared text is fixed. The chooser lets the user pick which app sends it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy live cricket on boom boom cricket app");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.quavilix.livepty");

                LiveActivity.this.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toch.start();
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // The market: scheme opens a store app if one is installed. Without one,
                // startActivity throws, and the same page opens over https in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A fetch still loading is cancelled and its dialog closed, so neither outlives this screen.
        if (jsoup != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no player
            // activity starts from a destroyed screen.
            jsoup.cancel(true);
            // dialog is set in onPreExecute before jsoup is, so it is never null here.
            jsoup.dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on every tap and writes into the shared pageLinks array. A later run overwrites the
     * slots of an earlier one.
     */
    public class Jsoup extends AsyncTask<Void, Void, String> {

        String TEAMS;
        ProgressDialog dialog;
        /**
         * Set on the background thread and read in onPostExecute on the main thread. AsyncTask
         * orders the two calls, so the value is visible.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LiveActivity.this);
            // The user cannot dismiss it; only onPostExecute or onDestroy closes it.
            dialog.setCancelable(false);
            dialog.setMessage("loading");
            dialog.show();
            // Replaces any earlier task, so onDestroy only cancels the newest run.
            jsoup = this;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Blocks this background thread until the page is downloaded and parsed. Network
                // and HTTP status errors arrive as IOException.
                Document doc = org.jsoup.Jsoup.connect("https://feed.example/2019/03/kpl.html").userAgent("Mozila/17.0").get();
                // position starts at 1 and anchors 1..3 are skipped. With six anchors,
                // pageLinks[4], [5] and [6] get the 4th, 5th and 6th hrefs.
                int position=1;
                // Every anchor that has an href attribute, in document order.
                Elements links = doc.select("a[href]");
                // Stream links are stored from index 4 onwards
                for (Element link : links) {
                        if (position >= 4) {
                            // The href is stored as written on the page, whether relative or
                            // absolute.
                            pageLinks[position] = link.attr("href");
                        }
                        position++;
                    }

            } catch (IOException e) {
                failed = true;
            }
            // On an IOException the array keeps what an earlier run stored there, so
            // onPostExecute reports the failure and opens no player.
            return pageLinks[4];
        }

        @Override
        protected void onPostExecute(String result) {
            // Closed before the failure check, so both paths take the dialog down.
            dialog.dismiss();
            if (failed) {
                Toast.makeText(LiveActivity.this, "Could not load the stream links", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent;
           // Slot N (1..5) reads pageLinks[N+3] and opens the player whose number matches plyN (1,
           // 2 or 3). Any other plyN value, or a count of 0 or below, opens nothing.
           if (count<=5) {
               // The five count checks are separate ifs, but only the one equal to count matches.
               // For example, count 3 with ply3 2 opens PlayActivity2 with pageLinks[6].
               if (count==1) {
                   if (ply1 == 1) {
                       intent = new Intent(getApplicationContext(), PlayActivity.class);
                       // The link goes as "dk", which the player activity reads. adv goes back to
                       // a string because PlayActivity parses it with Integer.parseInt.
                       intent.putExtra("dk", pageLinks[4]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply1 == 2) {
                       intent = new Intent(getApplicationContext(), PlayActivity2.class);
                       intent.putExtra("dk", pageLinks[4]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply1 == 3) {
                       intent = new Intent(getApplicationContext(), PlayActivity3.class);
                       intent.putExtra("dk", pageLinks[4]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }
               }
               // Count 2 reads pageLinks[5], the fifth anchor on the page.
               if (count==2) {
                   if (ply2 == 1) {
                       intent = new Intent(getApplicationContext(), PlayActivity.class);
                       intent.putExtra("dk", pageLinks[5]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply2 == 2) {
                       intent = new Intent(getApplicationContext(), PlayActivity2.class);
                       intent.putExtra("dk", pageLinks[5]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply2 == 3) {
                       intent = new Intent(getApplicationContext(), PlayActivity3.class);
                       intent.putExtra("dk", pageLinks[5]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }
               }
               if (count==3) {
                   if (ply3 == 1) {
                       intent = new Intent(getApplicationContext(), PlayActivity.class);
                       intent.putExtra("dk", pageLinks[6]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply3 == 2) {
                       intent = new Intent(getApplicationContext(), PlayActivity2.class);
                       intent.putExtra("dk", pageLinks[6]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply3 == 3) {
                       intent = new Intent(getApplicationContext(), PlayActivity3.class);
                       intent.putExtra("dk", pageLinks[6]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }
               }
               if (count==4) {
                   if (ply4 == 1) {
                       intent = new Intent(getApplicationContext(), PlayActivity.class);
                       intent.putExtra("dk", pageLinks[7]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply4 == 2) {
                       intent = new Intent(getApplicationContext(), PlayActivity2.class);
                       intent.putExtra("dk", pageLinks[7]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply4 == 3) {
                       intent = new Intent(getApplicationContext(), PlayActivity3.class);
                       intent.putExtra("dk", pageLinks[7]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }
               }
               if (count==5) {
                   if (ply5 == 1) {
                       intent = new Intent(getApplicationContext(), PlayActivity.class);
                       intent.putExtra("dk", pageLinks[8]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply5 == 2) {
                       intent = new Intent(getApplicationContext(), PlayActivity2.class);
                       intent.putExtra("dk", pageLinks[8]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }else  if (ply5 == 3) {
                       intent = new Intent(getApplicationContext(), PlayActivity3.class);
                       intent.putExtra("dk", pageLinks[8]);
                       intent.putExtra("adv", String.valueOf(adv));
                       startActivity(intent);
                   }
               }

            }else {
               // Counts above 5 use the same offset and always open PlayActivity. For example,
               // count 6 reads pageLinks[9].
               intent = new Intent(getApplicationContext(), PlayActivity.class);
               // count + 3 must stay below 9000. A slot past the page's last anchor gives a null
               // extra; for example, count 10 on a 12-anchor page reads index 13.
               intent.putExtra("dk", pageLinks[count + 3]);
               intent.putExtra("adv", String.valueOf(adv));
               startActivity(intent);
           }
            super.onPostExecute(result);
        }
    }

}
