/*
 * Checks LiveActivity, which for a stream slot fetches a page of links, picks the link for that
 * slot and opens the player class that the matching ply extra names. A page of twelve HLS links is
 * served before each test. The tests also cover how "adv" chooses between two ad networks, the
 * error toast when the page cannot be loaded, and the share and rate buttons.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public Host.Feeds feeds = new Host.Feeds();

    @Before
    public void serveLinksPage() throws Exception {
        Host.start();
        String links = "";
        // Link i points to s<i>.m3u8, so the expected URL shows which position LiveActivity chose.
        for (int i = 1; i <= 12; i++) {
            links += "<a href=\"https://streams.example/s" + i + ".m3u8\">" + i + "</a>";
        }
        feeds.page("2019/03/kpl.html", "<html><body>" + links + "</body></html>");
    }

    /** LiveActivity for stream slot count, with ply1 = 1, ply2 = 2 and ply3 to ply5 = 3. */
    private LiveActivity live(String adv, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("adv", adv).putExtra("count", String.valueOf(count));
        for (int i = 1; i <= 5; i++) {
            intent.putExtra("ply" + i, String.valueOf(Math.min(i, 3)));
        }
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    @Test
    public void liveTapOpensThePlayerThatPlyNamesWithTheSlotsLink() throws Exception {
        // Each case is a slot, the expected player and the expected link number, and the link is
        // always slot + 3 (slot 2 takes s5). The ply values 1, 2 and 3 map to PlayActivity,
        // PlayActivity2 and PlayActivity3, and slot 7, beyond ply5, is expected to open
        // PlayActivity.
        Object[][] cases = {
                {2, PlayActivity2.class, 5}, {1, PlayActivity.class, 4}, {3, PlayActivity3.class, 6},
                {7, PlayActivity.class, 10}};
        for (Object[] slot : cases) {
            LiveActivity live = live("0", (int) slot[0]);
            // With adv "0" the StartApp banner is shown and the AdMob view is hidden; the adv "1"
            // test checks the reverse.
            assertEquals(View.VISIBLE, live.findViewById(R.id.startAppBanner).getVisibility());
            assertEquals(View.GONE, live.findViewById(R.id.adView).getVisibility());

            live.findViewById(R.id.imageButton6).performClick();
            // The tap starts the fetch on a background thread, so the test waits for the started
            // intent instead of reading it at once.
            Intent player = Host.started(live);
            assertEquals(((Class<?>) slot[1]).getName(), player.getComponent().getClassName());
            assertEquals("https://streams.example/s" + slot[2] + ".m3u8", player.getStringExtra("dk"));
            // adv passes through to the player unchanged.
            assertEquals("0", player.getStringExtra("adv"));
        }
    }

    @Test
    public void aFailedFetchSaysSoAndOpensNoPlayer() throws Exception {
        // Deleting the page means the fetch cannot succeed, and the test expects a toast and no
        // started activity.
        new File(feeds.getRoot(), "2019/03/kpl.html").delete();
        LiveActivity live = live("0", 1);
        live.findViewById(R.id.imageButton6).performClick();
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the stream links", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void adv1ShowsAdMobAndTheInterstitialBeforeTheFetch() throws Exception {
        LiveActivity live = live("1", 2);
        assertEquals(View.GONE, live.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.adView).getVisibility());
        InterstitialAd interstitial = ReflectionHelpers.getField(live, "mInterstitialAd");
        // The interstitial is already loaded once the screen is set up, so a tap can show it at
        // once.
        assertTrue(interstitial.isLoaded());

        live.findViewById(R.id.imageButton6).performClick();
        // The tap shows the interstitial before the fetch, and once shown it no longer reports
        // loaded, yet the player is still opened afterwards.
        assertFalse(interstitial.isLoaded());
        Intent player = Host.started(live);
        assertEquals(PlayActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("adv"));
    }

    @Test
    public void shareStartsAChooserForTheStoreLink() {
        LiveActivity live = live("0", 1);
        live.findViewById(R.id.share).performClick();
        // Share starts a chooser at once without any fetch, so the intent can be read without
        // waiting.
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Enjoy live cricket on boom boom cricket app", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.quavilix.livepty",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no registered activity resolves, so which URL opens depends on what handle() has
        // registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.quavilix.livepty"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quavilix.livepty"));
        handle(page);
        LiveActivity live = live("0", 1);
        live.findViewById(R.id.Rate).performClick();
        // With only the web page resolvable, Rate falls back to it.
        assertEquals(page.getData(), shadowOf(live).getNextStartedActivity().getData());

        handle(market);
        live.findViewById(R.id.Rate).performClick();
        // Once the market scheme resolves too, Rate is expected to prefer it.
        assertEquals(market.getData(), shadowOf(live).getNextStartedActivity().getData());
    }

    /** An installed app handles the intent. */
    private static void handle(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store.example";
        handler.activityInfo.name = "store.example.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }
}
