/*
 * Plays one stream full screen, with its URL taken from the "dk" extra. onCreate parses the ad
 * flag, loads an interstitial when it is 1, and creates a PlayerManager, which keeps one IMA ads
 * loader and two data source factories for the activity's life. Each onResume builds a fresh
 * ExoPlayer and prepares the stream wrapped in an AdsMediaSource. Each onPause saves the content
 * position and releases that player, and onDestroy releases both the player and the ads loader.
 * buildMediaSource picks a DASH, SmoothStreaming, HLS or progressive source from the URI.
 */
package com.quavilix.livepty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public final class PlayActivity extends Activity {

    private PlayerView playerView;
    private PlayerManager player;
    private InterstitialAd mInterstitialAd;
    String ka;
    int adv;
    int count;
    String ua;
    String pk;
    Random rand = new Random();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        // Parses the string LiveActivity sends with String.valueOf(adv). A missing or non-numeric
        // extra throws NumberFormatException.
        adv = Integer.parseInt(getIntent().getStringExtra("adv"));
        // mInterstitialAd is only created in this branch, so it stays null when adv is not 1.
        if (adv==1){
            MobileAds.initialize(this, getResources().getString(R.string.appid));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            MobileAds.initialize( this, getResources().getString( R.string.ban ) );
        }
        playerView = findViewById(R.id.player_view);
        // The manager outlives pause and resume; only its inner ExoPlayer is rebuilt each time.
        player = new PlayerManager(this);

    }

    @Override
    public void onResume() {
        super.onResume();
            // init makes a new player on each resume and relies on onPause's reset having released
            // the previous one.
            player.init(this, playerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // reset saves the content position before releasing the player, so the next init seeks
        // back to it.
        player.reset();
    }

    @Override
    public void onDestroy() {
            // release also frees the ads loader, so the manager cannot be initialised again after
            // this.
            player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The StartApp ad is requested before the default Back handling finishes the activity.
        StartAppAd.showAd(getApplicationContext());
        super.onBackPressed();
    }

    final class PlayerManager implements AdsMediaSource.MediaSourceFactory {

        /**
         * Made once from the ad tag resource and kept across init calls; it is freed only in
         * release.
         */
        private final ImaAdsLoader adsLoader;
        private final DataSource.Factory manifestDataSourceFactory;
        /**
         * Unlike the manifest factory, this one reports media requests to a DefaultBandwidthMeter.
         */
        private final DataSource.Factory mediaDataSourceFactory;

        private SimpleExoPlayer player;
        /**
         * Starts at 0, so the first init plays from the start; reset updates it.
         */
        private long contentPosition;

        public PlayerManager(Context context) {
            String adTagUrl = context.getString(R.string.ad_tag_url);
            adsLoader = new ImaAdsLoader(context, Uri.parse(adTagUrl));


            manifestDataSourceFactory =
                    new DefaultDataSourceFactory(
                            context, Util.getUserAgent(context, context.getString(R.string.application_name)));
            mediaDataSourceFactory =
                    new DefaultDataSourceFactory(
                            context,
                            Util.getUserAgent(context, context.getString(R.string.application_name)),
                            new DefaultBandwidthMeter());
        }

        public void init(Context context, PlayerView playerView) {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            player = ExoPlayerFactory.newSimpleInstance(context,
                    new DefaultTrackSelector(videoTrackSelectionFactory));
            playerView.setPlayer(player);
            Intent intent = getIntent();
            // Uri.parse needs a non-null string, so the launcher must always send "dk".
            pk=intent.getStringExtra("dk");


             MediaSource contentMediaSource = buildMediaSource(Uri.parse(pk),null,null);



            MediaSource mediaSource =
                    new AdsMediaSource(contentMediaSource, this, adsLoader,
                            playerView.getOverlayFrameLayout(),null,null);


            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // seekTo before prepare sets where playback begins once the source is ready; the
            // position is 0 on the first init.
            player.seekTo(contentPosition);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }

        public void reset() {
            if (player != null) {
                // getContentPosition gives the stream's position even during an ad, so resuming
                // goes back to the stream.
                contentPosition = player.getContentPosition();
                player.release();
                player = null;
            }
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
            adsLoader.release();
        }

        public MediaSource createMediaSource(Uri uri, @Nullable Handler handler,
                                             @Nullable MediaSourceEventListener listener) {

            return buildMediaSource(uri, handler, listener);
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.TYPE_DASH,C.TYPE_HLS,C.TYPE_OTHER};

        }

        private MediaSource buildMediaSource(Uri uri, @Nullable Handler handler,
                                             @Nullable MediaSourceEventListener listener) {
            // Chosen from the URI's extension. For example, a path ending in .m3u8 takes the HLS
            // branch and .mpd takes the DASH branch; unrecognised endings give TYPE_OTHER.
            @C.ContentType int type = Util.inferContentType(uri);
            switch (type) {
                case C.TYPE_DASH:
                    return new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                            manifestDataSourceFactory).createMediaSource(uri, handler, listener);
                case C.TYPE_SS:
                    return new SsMediaSource.Factory(
                            new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                            manifestDataSourceFactory).createMediaSource(uri, handler, listener);
                case C.TYPE_HLS:
                    return new HlsMediaSource.Factory(
                            mediaDataSourceFactory)
                            .setAllowChunklessPreparation(true).createMediaSource(uri, handler,
                                    listener);
                case C.TYPE_OTHER:
                    return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                            .createMediaSource(uri, handler, listener);


                default: {
                    throw new IllegalStateException("Unsupported type: " + type);
                }

            }
        }

        @Override
        public MediaSource createMediaSource(Uri uri) {
            return null;
        }
    }
}
