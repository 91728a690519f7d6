package com.quavilix.livepty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Downloads one fixed HTML page with Jsoup off the main thread, copies each link's href and each
 * image's absolute URL into the owning Upcoming activity, then binds ten rows on the main thread.
 * A non-cancelable progress dialog covers the work from onPreExecute to onPostExecute.
 */
class UpcomingJsoup extends AsyncTask<Void, Void, String> {
    final Upcoming activity;
    ProgressDialog dialog;
    String TEAMS;
    /**
     * Set in doInBackground on an IOException and read in onPostExecute to decide whether to show
     * the toast.
     */
    boolean failed;


    UpcomingJsoup(Upcoming activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage("loading");
        dialog.show();
        activity.jsoup = this;
    }

    @SuppressLint("WrongThread")
    @Override
    protected String doInBackground(Void... voids) {

        Document doc = null;
        try {
            doc =
                    Jsoup.connect("https://sports-feed.example/2019/02/upcoming.html").userAgent("Mozila/17.0").get();
            Elements links = doc.select("a[href]");
            int i = 1;
            for (Element link : links) {
                // Slots 1 to 59 are filled, and any later links are dropped.
                if (i >= activity.pageLinks.length) {
                    break;
                }
                activity.pageLinks[i] = link.attr("href");
                i++;
            }
            Elements media = doc.getElementsByTag("img");

            for (Element src : media) {
                // absUrl resolves src against the page address and gives an empty string when it
                // cannot be made absolute.
                activity.src = src.absUrl("src");
                activity.list.add(activity.src);
            }
        } catch (IOException e) {
            // Network failure returns normally; the rows are filled from whatever was collected,
            // and onPostExecute reports the failure.
            failed = true;
        }
        return activity.vis;

    }

    @Override
    protected void onPostExecute(String result) {
        // Row i takes images k = 2i and m = 2i + 1 and link j = i + 4; row 3, for example, shows
        // images 6 and 7 and pageLinks[7]. An image index past the end of list leaves that view
        // unchanged.
        int k = 0;
        int m = 1;
        int j = 4;
        for (int i = 0; i < 10; i++) {
            if (k < activity.list.size()) {
                Picasso.get()
                        .load(activity.list.get(k).toString())
                        .into(activity.imageView1[i]);
            }
            if (m < activity.list.size()) {
                Picasso.get()
                        .load(activity.list.get(m).toString())
                        .into(activity.imageView2[i]);
            }
            activity.textView1[i].setText(activity.pageLinks[j]);
            j++;
            k += 2;
            m += 2;
        }
        dialog.dismiss();
        if (failed) {
            Toast.makeText(activity, "Could not load the upcoming matches", Toast.LENGTH_SHORT).show();
        }


    }
}
