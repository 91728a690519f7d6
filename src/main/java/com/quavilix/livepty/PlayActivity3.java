/*
 * Plays an HLS stream with the ExoPlayer 1 API behind a custom control overlay. onCreate binds the
 * views, creates a two-renderer player and starts a one-time fetch of the playlist named in the
 * "dk" extra. When the playlist arrives, onSingleManifest builds the chunk source, sample source
 * and the video and audio renderers, hands the surface to the video renderer, prepares the player
 * and starts a 200 ms timer that refreshes the clock texts and seek bar. Player state changes
 * drive the status label and spinner, clicks drive the overlay, play, pause, quality menu and
 * exit, and killPlayer releases the player, stops the timer and gives up audio focus.
 */
package com.quavilix.livepty;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PlayActivity3 extends AppCompatActivity implements ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayer.Listener, HlsSampleSource.EventListener, AudioManager.OnAudioFocusChangeListener, View.OnClickListener {

    /**
     * Each buffer allocation is 64 × 1024 = 65,536 bytes, and the same size is the unit for the
     * sample source's total buffer.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * Multiplied by the segment size, this caps the sample source buffer at 254 × 65,536 =
     * 16,646,144 bytes.
     */
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    /**
     * Renderer index of video: onSingleManifest passes the video renderer first to prepare, so
     * track queries and selection with index 0 address video tracks.
     */
    public static final int TYPE_VIDEO = 0;

    private AudioManager am;
    private InterstitialAd mInterstitialAd;
    private ExoPlayer player;
    private PlayerControl playerControl;
    private AspectRatioFrameLayout videofram;
    private LinearLayout playstate;
    private LinearLayout screen;
    private LinearLayout root;
    private SurfaceView surface;
    private ImageButton btn_play;
    private ImageButton btn_pause;
    private ImageButton btn_back;
    private ImageButton btn_settings;
    private TextView durationTimer;
    private TextView curentTimer;
    private ProgressBar progressbar;
    /**
     * Created in onCreate on the main thread; its looper receives the playlist callback and the
     * sample source events, and it runs the updatePlayer loop.
     */
    private Handler mainHandler;
    private TextView txt_playState;
    private TextView txt_title;
    private SeekBar seekBar;

    private TrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;
    /**
     * Loads the playlist once, and its result arrives through onSingleManifest or
     * onSingleManifestError.
     */
    private ManifestFetcher<HlsPlaylist> playlistFetcher;
    private Runnable hideControls;
    private String userAgent;
    private String video_url;
    int adv;
    /**
     * Reposts itself every 200 ms, so a single post starts a loop that lasts until killPlayer
     * removes it.
     */
    private Runnable updatePlayer = new Runnable() {
        @Override
        public void run() {

            // Splits the duration into hours, the minutes left over and the seconds left over,
            // joined by dots; 3,723,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3,723 − 3,720 = 3
            // seconds, shown as 01.02.03.
            String Hmstimer = String.format("%02d.%02d.%02d", TimeUnit.MILLISECONDS.toHours(player.getDuration()), TimeUnit.MILLISECONDS.toMinutes(player.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(player.getDuration())), TimeUnit.MILLISECONDS
                    .toSeconds(player.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(player.getDuration())));
            String Currentimer = String.format("%02d.%02d.%02d", TimeUnit.MILLISECONDS.toHours(player.getCurrentPosition()), TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(player.getCurrentPosition())), TimeUnit
                    .MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition())));
            curentTimer.setText(Currentimer);
            durationTimer.setText(Hmstimer);
            // The seek bar works in milliseconds: its maximum is the duration and its progress the
            // position, both narrowed to int, so its progress can be passed straight to seekTo.
            seekBar.setMax((int) player.getDuration());
            seekBar.setProgress((int) player.getCurrentPosition());
            mainHandler.postDelayed(updatePlayer, 200);

        }
    };

    public enum ControlsMode {
        FULLCONTORLS

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = this.getWindow();
        // Keeps the screen on for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        String request_string = intent.getStringExtra("dk");
        setContentView(R.layout.activity_play3);
        // As in PlayActivity2, the "adv" extra must parse as an integer or onCreate throws, and
        // only 1 enables the ad setup.
        adv = Integer.parseInt(getIntent().getStringExtra("adv"));
        if(adv==1){
            MobileAds.initialize(this, getResources().getString(R.string.appid));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            MobileAds.initialize(this, getResources().getString(R.string.ban));
        }

        surface = findViewById(R.id.surface_view);
        progressbar = findViewById(R.id.progressBar2);
        txt_playState = findViewById(R.id.playState);
        btn_play = findViewById(R.id.btn_play);
        playstate = findViewById(R.id.player_state);
        root = findViewById(R.id.root);
        screen = findViewById(R.id.screen);
        videofram = findViewById(R.id.video_frame);
        screen.setOnClickListener(this);
        videofram.setOnClickListener(this);
        root.setOnClickListener(this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        txt_title = findViewById(R.id.txt_title);
        curentTimer = findViewById(R.id.txt_currentTime);
        durationTimer = findViewById(R.id.txt_totalDuration);
        btn_settings = findViewById(R.id.btn_settings);
        btn_settings.setOnClickListener(this);
        seekBar = findViewById(R.id.seekbar);
        // Only onStopTrackingTouch acts: when the thumb is released, the player seeks to the bar's
        // progress, read as milliseconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(seekBar.getProgress());

            }
        });
        btn_pause = findViewById(R.id.btn_pause);
        btn_play.setOnClickListener(this);
        btn_pause.setOnClickListener(this);

        // 1. Create the player
        player = ExoPlayer.Factory.newInstance(2);
        // The player was created with two renderers, matching the video and audio renderers later
        // passed to prepare in that order; PlayerControl wraps it in the MediaController-style
        // interface that btn_play and btn_pause call.
        playerControl = new PlayerControl(player);
        video_url = getResources().getString(R.string.video_url3);
        txt_title.setText("Stream Developer");
        am = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        mainHandler = new Handler();
        // The user agent is shared by the playlist fetch and, through the field, by the media data
        // source built in onSingleManifest.
        userAgent = Util.getUserAgent(PlayActivity3.this, "PlayActivity");
        HlsPlaylistParser parser = new HlsPlaylistParser();
        playlistFetcher = new ManifestFetcher<HlsPlaylist>(
                request_string,
                new DefaultUriDataSource(PlayActivity3.this, userAgent),
                parser);
        // singleLoad fetches the playlist once and calls back on the main looper, so
        // onSingleManifest and onSingleManifestError run on the UI thread.
        playlistFetcher.singleLoad(mainHandler.getLooper(), PlayActivity3.this);
    }

    // Some events
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        String text = "";
        // Only buffering and ready touch the spinner: buffering shows it and ready hides it, while
        // the other states leave it as it was and only change the label.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                progressbar.setVisibility(View.VISIBLE);
                text += "buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                progressbar.setVisibility(View.INVISIBLE);
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        txt_playState.setText(text);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onClick(View v) {
        // Tapping the overlay root hides it together with the state strip, and tapping the screen
        // or the video frame shows both again.
        switch (v.getId()) {
            case R.id.root:
                root.setVisibility(View.GONE);
                playstate.setVisibility(View.GONE);
                break;
            case R.id.screen:
                root.setVisibility(View.VISIBLE);
                playstate.setVisibility(View.VISIBLE);
                break;
            case R.id.video_frame:
                root.setVisibility(View.VISIBLE);
                playstate.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_play:
                playerControl.start();
                break;
            case R.id.btn_pause:
                playerControl.pause();
                break;
            case R.id.btn_back:
                // killPlayer runs before finish, so the timer and audio stop at once rather than
                // when the activity is destroyed.
                killPlayer();
                finish();

                break;
            case R.id.btn_settings:
                PopupMenu popup = new PopupMenu(this, v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Change selected bitrate; menu item ids are track indices shifted by one,
                        // and the header (id 0) selects nothing
                        if (item.getItemId() > 0) {
                            player.setSelectedTrack(TYPE_VIDEO, item.getItemId() - 1);
                        }
                        return false;
                    }
                });
                Menu menu = popup.getMenu();
                // The header sits in group 0 with id 0, outside the checkable group 1, so it can
                // never be shown as the selected quality.
                menu.add(TYPE_VIDEO, 0, 0, "Video Quality");
                // Only tracks with a video MIME type get an item, each with id and order i + 1;
                // track 2, for example, becomes item 3, and an adaptive track is labelled Auto
                // instead of its width.
                for (int i = 0; i < player.getTrackCount(TYPE_VIDEO); i++) {
                    MediaFormat format = player.getTrackFormat(TYPE_VIDEO, i);
                    if (MimeTypes.isVideo(format.mimeType)) {
                        if (format.adaptive) {
                            menu.add(1, i + 1, i + 1, "Auto");
                        } else {
                            menu.add(1, i + 1, i + 1, format.width + "p");
                        }
                    }
                }
                // Group 1 is made exclusive, so checking one quality unchecks the rest.
                menu.setGroupCheckable(1, true, true);
                // Item 0 is the header, so the selected track sits one id higher. Before the
                // playlist has loaded there is no track item, and nothing is checked.
                MenuItem selected = menu.findItem(player.getSelectedTrack(TYPE_VIDEO) + 1);
                if (selected != null) {
                    selected.setChecked(true);
                }
                popup.show();
                break;
        }
    }

    public boolean requestFocus() {
        // Asks for lasting focus on the music stream, and only a granted result returns true;
        // later focus changes reach onAudioFocusChange.
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
    }

    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
        // Builds the pipeline from the loaded playlist: an allocator of 64 KiB segments, a
        // bandwidth meter shared by the media data source and the chunk source, and a timestamp
        // adjuster provider.
        LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(
                BUFFER_SEGMENT_SIZE));
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();

        boolean haveSubtitles = false;
        if (manifest instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
            haveSubtitles = !masterPlaylist.subtitles.isEmpty();
        }
        DefaultUriDataSource dataSource = new DefaultUriDataSource(this, bandwidthMeter, userAgent);
        // The default HLS track selector decides which variants become video tracks, and so which
        // items the quality menu lists.
        HlsChunkSource chunkSource = new HlsChunkSource(true, dataSource, manifest,
                DefaultHlsTrackSelector.newDefaultInstance(this), bandwidthMeter, timestampAdjusterProvider, HlsChunkSource.ADAPTIVE_MODE_SPLICE);
        // One sample source feeds both renderers; its events come back to this activity on
        // mainHandler, and the last argument is the source id those callbacks report.
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl,
                MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, this, 0);
        MediaCodecVideoTrackRenderer videoTrackRenderer = new MediaCodecVideoTrackRenderer(this, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        MediaCodecAudioTrackRenderer audioTrackRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT);
        videoRenderer = videoTrackRenderer;
        audioRenderer = audioTrackRenderer;
        // The surface is queued to the player without blocking before prepare is called.
        pushSurface(false);
        player.prepare(videoTrackRenderer, audioTrackRenderer);
        player.addListener(this);
        if (player != null) {
            // The timer loop begins here and runs until killPlayer removes it.
            mainHandler.postDelayed(updatePlayer, 200);
        }
        // If focus is refused, the player stays prepared but paused until btn_play is pressed.
        if (requestFocus()) {
            player.setPlayWhenReady(true);
        }
    }

    private void pushSurface(boolean blockForSurfacePush) {
        // Before the playlist has loaded there is no renderer to receive a surface, so the call
        // does nothing.
        if (videoRenderer == null) {
            return;
        }
        // The blocking form waits until the player thread has applied the surface, while the other
        // returns at once; the one caller, onSingleManifest, passes false.
        if (blockForSurfacePush) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                    surface.getHolder().getSurface());
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                    surface.getHolder().getSurface());
        }
    }

    /**
     * Released player instances are not set to null, so later calls still reach the released
     * player. The timer stops and the audio focus is given back with it.
     */
    private void killPlayer() {
        if (player != null) {
            player.release();
        }
        mainHandler.removeCallbacks(updatePlayer);
        am.abandonAudioFocus(this);
    }

    @Override
    protected void onDestroy() {
        // Back has released the player already; a rotation or the system has not.
        killPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player is released before the StartApp ad is shown, so the stream stops before the
        // ad appears.
        killPlayer();
        StartAppAd.showAd(getApplicationContext());
        super.onBackPressed();
    }

    /**
     * When the playlist fails to load, onSingleManifest never runs, so no renderer is prepared,
     * the timer never starts and the spinner keeps its layout state.
     */
    @Override
    public void onSingleManifestError(IOException e) {
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                              long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
    }
}
