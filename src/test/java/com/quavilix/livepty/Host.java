package com.quavilix.livepty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import example.feed.FeedServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The parts of the device that Robolectric leaves to the test, and waiting for background work. */
final class Host {
    /** The device plays any sound, and creates the content provider that the manifest declares. */
    static void start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quavilix.livepty.com.squareup.picasso");
    }

    /** A folder of pages that the feed server serves while a test runs. */
    static final class Feeds extends TemporaryFolder {
        HttpServer server;

        @Override
        protected void before() throws Throwable {
            super.before();
            server = FeedServer.serve(getRoot());
        }

        @Override
        protected void after() {
            server.stop(0);
            super.after();
        }

        /** https://feed.example/path (or sports-feed.example) serves text. */
        void page(String path, String text) throws IOException {
            File file = new File(getRoot(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper and the clock until the condition holds, while background threads fetch. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            // Moving the clock on also runs delayed messages on background loopers (Picasso's).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
