/*
 * Checks the other two players. PlayActivity wraps an HLS source in an IMA ads source inside a
 * PlayerManager, releases its player on pause and builds a new one on resume at the saved
 * position. PlayActivity2 plays in a VideoView. On back, each is expected to log one StartApp ad
 * and finish.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * The .m3u8 path makes PlayActivity choose an HLS source for this URL.
     */
    private static final String STREAM = "https://streams.example/live.m3u8";

    private static <T extends Activity> ActivityController<T> player(Class<T> player, String adv) {
        // dk carries the stream URL and adv the ad choice, the same extras LiveActivity passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player).putExtra("dk", STREAM).putExtra("adv", adv);
        return Robolectric.buildActivity(player, intent).setup();
    }

    @Test
    public void playActivityPlaysHlsThroughImaAndResumesWherePaused() {
        ActivityController<PlayActivity> controller = player(PlayActivity.class, "1");
        PlayActivity.PlayerManager manager = ReflectionHelpers.getField(controller.get(), "player");
        SimpleExoPlayer player = ReflectionHelpers.getField(manager, "player");
        AdsMediaSource source = ReflectionHelpers.getField(player, "mediaSource");
        // The content inside the ads wrapper must be an HLS source for this exact stream URL.
        assertEquals(Uri.parse(STREAM), ((HlsMediaSource) source.contentMediaSource).uri);
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());
        assertTrue(ReflectionHelpers.<InterstitialAd>getField(controller.get(), "mInterstitialAd").isLoaded());

        // The test expects the position to follow the Robolectric clock, so idling 5 s advances it
        // by exactly 5000 ms.
        long start = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause();
        // Pausing releases the player instead of only stopping it, so contentPosition is what
        // carries the position over to resume.
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "released"));
        long paused = ReflectionHelpers.getField(manager, "contentPosition");
        assertEquals(start + 5000, paused);
        controller.resume();
        SimpleExoPlayer resumed = ReflectionHelpers.getField(manager, "player");
        // Resume builds a fresh player instead of reusing the released one.
        assertNotSame(player, resumed);
        // Showing the window again runs a frame or two.
        assertEquals(paused, resumed.getCurrentPosition(), 100);

        ImaAdsLoader adsLoader = ReflectionHelpers.getField(manager, "adsLoader");
        // Destroy must release both the current player and the IMA loader read just before.
        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.<Boolean>getField(resumed, "released"));
        assertTrue(ReflectionHelpers.<Boolean>getField(adsLoader, "released"));
    }

    @Test
    public void playActivityPicksTheSourceByThePathsType() {
        // createMediaSource is called directly and only its return type is checked, so the other
        // two arguments are null.
        PlayActivity.PlayerManager manager = ReflectionHelpers.getField(player(PlayActivity.class, "0").get(), "player");
        // The source type follows the path: .mpd gives DASH, .ism/Manifest Smooth Streaming, .m3u8
        // HLS and .mp4 the extractor source.
        assertTrue(manager.createMediaSource(Uri.parse("https://streams.example/a.mpd"), null, null) instanceof DashMediaSource);
        assertTrue(manager.createMediaSource(Uri.parse("https://streams.example/a.ism/Manifest"), null, null) instanceof SsMediaSource);
        assertTrue(manager.createMediaSource(Uri.parse(STREAM), null, null) instanceof HlsMediaSource);
        assertTrue(manager.createMediaSource(Uri.parse("https://streams.example/a.mp4"), null, null) instanceof ExtractorMediaSource);
    }

    @Test
    public void playActivity2PlaysInTheVideoViewAndHidesProgressWhenPrepared() {
        PlayActivity2 player = player(PlayActivity2.class, "0").get();
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(STREAM, shadow.getVideoURIString());
        // Playback starts during setup with a media controller attached, and the progress bar
        // stays visible until the video is prepared.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());

        // Firing the prepared listener by hand simulates the video becoming ready, which hides the
        // progress bar.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void backInEitherPlayerShowsAStartAppAdAndFinishes() {
        for (Class<? extends Activity> type : new Class[] {PlayActivity.class, PlayActivity2.class}) {
            // Logs are cleared each round so the count covers only this player.
            ShadowLog.clear();
            Activity player = player(type, "0").get();
            assertFalse(player.isFinishing());
            player.onBackPressed();
            // A single StartAppAd log entry shows the ad is shown once on back before the player
            // finishes.
            assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
            assertTrue(player.isFinishing());
        }
    }
}
