package com.quavilix.livepty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Checks connectivity, then reads a control page whose fourth link becomes the "adv" extra for
 * HomeActivity, and whose fifth to ninth links become "ply1".."ply5".
 */
public class Main2Activity extends AppCompatActivity {
    String[] pageLinks;
    /** The running fetch, so that onDestroy can cancel it and close its dialog. */
    Jsoup jsoup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Forty slots. position starts at 1, so index 0 stays unused and up to 39 links are kept.
        pageLinks = new String[40];
        isNetworkConnectionAvailable();

    }

    public boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (info != null) {
            if (info.isConnected()) {
                new Jsoup().execute();
                Log.d("Network", "Connected");
                return true;
            }
        }
        checkNetworkConnection();
        Log.d("Network", "Not Connected");
        return false;
    }


    public void checkNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No internet Connection");
        // The dialog cannot be dismissed by back or outside taps. Its only button finishes the
        // activity.
        builder.setMessage("Please turn on internet connection and reopen the application.").setCancelable(false);
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // A fetch still loading is cancelled and its dialog closed, so neither outlives this screen.
        if (jsoup != null) {
            jsoup.cancel(true);
            jsoup.dialog.dismiss();
        }
        super.onDestroy();
    }

    public class Jsoup extends AsyncTask<Void, Void, String> {
        String TEAMS;
        ProgressDialog dialog;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Main2Activity.this);
            dialog.setCancelable(false);
            dialog.setMessage("loading");
            dialog.show();
            jsoup = this;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Document doc = org.jsoup.Jsoup.connect("https://feed.example/2019/03/kpl-control.html").userAgent("Mozila/17.0").get();
                Elements links = doc.select("a[href]");
                int position=1;
                for (Element link : links) {
                    // Stops at the array bound; later links are not kept.
                    if (position >= pageLinks.length) {
                        break;
                    }
                    pageLinks[position] = link.attr("href");

                    position++;
                }
            } catch (IOException e) {
                failed = true;
            }
            // Null if the fetch failed (onPostExecute then shows the no-connection dialog instead
            // of HomeActivity) or the page had fewer than four links.
            return pageLinks[4];
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            if (failed) {
                checkNetworkConnection();
                return;
            }
            Intent intent;
                intent = new Intent(getApplicationContext(), HomeActivity.class);
                // Passed on unchanged. Screens here parse "adv" with Integer.parseInt, so a
                // non-numeric value throws there.
                intent.putExtra("adv", result);
                // Links 5 to 9 name the player of stream slots 1 to 5 (ply1..ply5).
                for (int i = 1; i <= 5; i++) {
                    intent.putExtra("ply" + i, pageLinks[i + 4]);
                }
                startActivity(intent);
        }
    }
}
