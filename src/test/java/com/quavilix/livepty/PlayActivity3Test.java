/*
 * Checks PlayActivity3, an ExoPlayer-based HLS player, against playlists served from the feed
 * folder. A master playlist with two variants drives the controls, the quality popup and the show
 * and hide taps, and a finished 15.5-second media playlist checks the duration, the seek bar and
 * seeking. The tests read private fields by reflection. They check that the player is released,
 * its update callback removed and audio focus abandoned, both after back and after a plain
 * destroy.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayActivity3Test {
    @Rule
    public Host.Feeds feeds = new Host.Feeds();

    @Before
    public void servePlaylists() throws Exception {
        Host.start();
        // Two variant streams, 640x360 and 1280x720, give the quality menu two entries named by
        // their widths.
        feeds.page("live/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",URI=\"en.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,SUBTITLES=\"subs\"\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,SUBTITLES=\"subs\"\nhigh.m3u8\n");
        // The segments last 10.0 and 5.5 seconds, so the ended playlist runs 15.5 s, seen below as
        // a seek bar maximum of 15500 and shown as "00.00.15".
        feeds.page("live/low.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                + "#EXTINF:10.0,\na.ts\n#EXTINF:5.5,\nb.ts\n#EXT-X-ENDLIST\n");
    }

    private static ActivityController<PlayActivity3> start(String playlist) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity3.class)
                .putExtra("dk", "https://feed.example/live/" + playlist).putExtra("adv", "0");
        return Robolectric.buildActivity(PlayActivity3.class, intent).setup();
    }

    /** Starts the player on the playlist and waits until it is ready. */
    private static ActivityController<PlayActivity3> play(String playlist) throws InterruptedException {
        ActivityController<PlayActivity3> controller = start(playlist);
        // Preparing runs on background threads, so the test pumps the looper until the state text
        // reads "ready".
        Host.await(() -> text(controller.get(), R.id.playState).equals("ready"));
        return controller;
    }

    /** Whether the player is released, its timer stopped and the audio focus given back. */
    private static void assertStopped(PlayActivity3 activity) {
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "released"));
        Handler handler = ReflectionHelpers.getField(activity, "mainHandler");
        // No pending updatePlayer callback on mainHandler means the time text will no longer be
        // refreshed.
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(activity, "updatePlayer")));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The activity itself is the focus listener, so it must be the last one abandoned.
        assertEquals(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    private static String text(PlayActivity3 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheMasterPlaylistWithItsControls() throws Exception {
        PlayActivity3 activity = play("master.m3u8").get();
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertTrue(player.getPlayWhenReady());
        // 61.5 s of clock time moves the position past one minute, and the hours.minutes.seconds
        // text drops the half second and reads 00.01.01; for this master playlist the total is
        // expected to stay 00.00.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61500));
        assertEquals("00.01.01", text(activity, R.id.txt_currentTime));
        assertEquals("00.00.00", text(activity, R.id.txt_totalDuration));

        activity.findViewById(R.id.btn_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        activity.findViewById(R.id.btn_play).performClick();
        assertTrue(player.getPlayWhenReady());
        activity.findViewById(R.id.btn_back).performClick();
        // Back is expected to do the same shutdown as destroy and also finish the activity.
        assertStopped(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyWithoutBackStopsThePlayer() throws Exception {
        ActivityController<PlayActivity3> controller = play("master.m3u8");
        // Running the lifecycle alone, without the back button, must reach the same stopped state.
        controller.pause().stop().destroy();
        assertStopped(controller.get());
    }

    @Test
    public void qualityMenuListsTheVariantsAndSelectsOne() throws Exception {
        PlayActivity3 activity = play("master.m3u8").get();
        // The popup lists a header, then Auto, which is checked on first open, then one item per
        // variant width.
        assertEquals("Video Quality,Auto*,640p,1280p,", qualityMenu(activity));
        ListView list = popupList();

        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // Tapping the header row leaves track 0 selected, and row 3 (1280p) selects track 2, one
        // less than its row.
        list.performItemClick(null, 0, 0);
        assertEquals(0, player.getSelectedTrack(PlayActivity3.TYPE_VIDEO));
        list.performItemClick(null, 3, 3);
        assertEquals(2, player.getSelectedTrack(PlayActivity3.TYPE_VIDEO));
    }

    @Test
    public void qualityMenuBeforeThePlaylistLoadsHasOnlyItsHeader() throws Exception {
        // No page is written for missing.m3u8, so no variants ever load and the menu shows only
        // its header.
        assertEquals("Video Quality,", qualityMenu(start("missing.m3u8").get()));
    }

    /** Taps settings and reads the popup's items, a checked one marked with a star. */
    private static String qualityMenu(PlayActivity3 activity) {
        activity.findViewById(R.id.btn_settings).performClick();
        // The popup is shown through the main looper, so the looper must be idled before the
        // popup's window exists.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = popupList();
        String titles = "";
        for (int i = 0; i < list.getCount(); i++) {
            MenuItem item = (MenuItem) list.getItemAtPosition(i);
            titles += item.getTitle() + (item.isChecked() ? "*" : "") + ",";
        }
        return titles;
    }

    private static ListView popupList() {
        ListView list = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ListView found = findList(WindowManagerGlobal.getInstance().getRootView(name));
            // The list from the last root that holds one wins, so a popup window found after the
            // activity's own window is returned.
            list = found == null ? list : found;
        }
        return list;
    }

    @Test
    public void screenTapsShowTheControlsAndARootTapHidesThem() throws Exception {
        PlayActivity3 activity = play("master.m3u8").get();
        View root = activity.findViewById(R.id.root);
        View state = activity.findViewById(R.id.player_state);
        // A tap on the controls root hides it and the player state overlay, and a tap on the
        // screen view brings both back.
        root.performClick();
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(View.GONE, state.getVisibility());
        activity.findViewById(R.id.screen).performClick();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());
        root.performClick();
        // A tap on the video frame after a hide is also expected to restore the controls.
        activity.findViewById(R.id.video_frame).performClick();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    @Test
    public void finishedMediaPlaylistHasOneTrackItsDurationAndSeeks() throws Exception {
        PlayActivity3 activity = play("low.m3u8").get();
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // A media playlist has no variants, so there is exactly one video track.
        assertEquals(1, player.getTrackCount(PlayActivity3.TYPE_VIDEO));
        // The duration text is refreshed from the main looper, so time is advanced before reading
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("00.00.15", text(activity, R.id.txt_totalDuration));
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(15500, seekBar.getMax());

        activity.findViewById(R.id.btn_pause).performClick();
        seekBar.setProgress(10000);
        // setProgress alone does not seek; the seek happens when the listener's stop-tracking
        // callback runs, as it would after a real drag.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // The player was paused first, so the position read back equals the seek target exactly.
        assertEquals(10000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("00.00.10", text(activity, R.id.txt_currentTime));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        // Depth-first search that stops at the first list found; a view that is not a group ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = findList(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
