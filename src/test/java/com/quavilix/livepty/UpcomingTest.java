/*
 * Robolectric tests of the Upcoming screen. Each test serves an HTML page at 2019/02/upcoming.html
 * through the Host.Feeds rule, launches Upcoming with an adv extra, and reads back ten rows, each
 * made of one text view plus a left and a right image view. The upcoming helper builds the page
 * and then blocks in Host.await until every served image has reached its view, so the assertions
 * see a finished fetch. The leaving test instead destroys the activity mid-load and waits on the
 * fetch task itself. Each test calls Host.start before serving its page.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpcomingTest {
    /**
     * The ten rows' text views, indexed by row; LEFT and RIGHT below hold the rows' image views in
     * the same order, so index r in all three arrays is one row.
     */
    private static final int[] TEXTS = {R.id.textView11, R.id.textView22, R.id.textView33, R.id.textView44,
            R.id.textView55, R.id.textView66, R.id.textView77, R.id.textView88, R.id.textView99, R.id.textView00};
    private static final int[] LEFT = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView0};
    private static final int[] RIGHT = {R.id.imageView11, R.id.imageView22, R.id.imageView33, R.id.imageView44,
            R.id.imageView55, R.id.imageView66, R.id.imageView77, R.id.imageView88, R.id.imageView99, R.id.imageView00};

    @Rule
    public Host.Feeds feeds = new Host.Feeds();

    /** Upcoming on a page of the given number of links and images; image i is i + 1 pixels wide. */
    private Upcoming upcoming(String adv, int links, int images) throws Exception {
        Host.start();
        String page = "<html><body>";
        // Each anchor's href is matchN and its text is N; the assertions expect the href, so the
        // rows show matchN, not N.
        for (int i = 1; i <= links; i++) {
            page += "<a href=\"match" + i + "\">" + i + "</a>";
        }
        for (int i = 0; i < images; i++) {
            // Image i is a one-pixel-high png i + 1 pixels wide, so a loaded view's width tells
            // which image it got; widths start at 1, which leaves 0 free to mean an empty view.
            ImageIO.write(new BufferedImage(i + 1, 1, BufferedImage.TYPE_INT_RGB), "png", new File(feeds.getRoot(), i + ".png"));
            page += "<img src=\"http://127.0.0.1:" + feeds.server.getAddress().getPort() + "/" + i + ".png\">";
        }
        feeds.page("2019/02/upcoming.html", page + "</body></html>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upcoming.class).putExtra("adv", adv);
        Upcoming upcoming = Robolectric.buildActivity(Upcoming.class, intent).setup().get();
        // Even images go to the left column and odd ones to the right, image i in row i / 2; with
        // 3 images this waits on LEFT[0], RIGHT[0] and LEFT[1].
        Host.await(() -> {
            boolean loaded = true;
            for (int i = 0; i < images; i++) {
                loaded &= width(upcoming, i % 2 == 0 ? LEFT : RIGHT, i / 2) > 0;
            }
            return loaded;
        });
        return upcoming;
    }

    /** The width of the image in the row of the column, 0 while none is loaded. */
    private static int width(Upcoming upcoming, int[] column, int row) {
        // A view with no drawable counts as width 0; the cast expects loaded images to arrive as
        // BitmapDrawable.
        BitmapDrawable image = (BitmapDrawable) ((ImageView) upcoming.findViewById(column[row])).getDrawable();
        return image == null ? 0 : image.getBitmap().getWidth();
    }

    private static String text(Upcoming upcoming, int row) {
        return ((TextView) upcoming.findViewById(TEXTS[row])).getText().toString();
    }

    @Test
    public void rowsShowLinks4To13AndTheImagesPairwise() throws Exception {
        // Thirteen links and twenty images are more than the ten rows need, so every row is
        // filled.
        Upcoming upcoming = upcoming("1", 13, 20);
        // With adv "1" the adView shows and startAppBanner is hidden; the short-page test checks
        // the reverse for "0".
        assertEquals(View.GONE, upcoming.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.adView).getVisibility());
        for (int row = 0; row < 10; row++) {
            // The first three links are skipped: row r shows link r + 4, so links 4 to 13 fill the
            // rows, and images 2r and 2r + 1 give widths 2r + 1 and 2r + 2.
            assertEquals("match" + (row + 4), text(upcoming, row));
            assertEquals(2 * row + 1, width(upcoming, LEFT, row));
            assertEquals(2 * row + 2, width(upcoming, RIGHT, row));
        }
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndFillsNoRow() throws Exception {
        Host.start();
        feeds.page("2019/02/upcoming.html", "<a href=\"1\">1</a><a href=\"2\">2</a><a href=\"3\">3</a><a href=\"4\">4</a>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upcoming.class).putExtra("adv", "0");
        // The activity is only created, not set up, so it is destroyed while the page is still
        // loading; the latest dialog is the loading dialog shown during create.
        ActivityController<Upcoming> controller = Robolectric.buildActivity(Upcoming.class, intent).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.destroy();
        assertFalse(loading.isShowing());
        // Waits for the private jsoup task to finish, so the empty row afterwards shows that the
        // finished fetch wrote nothing, not merely that it had not run yet.
        UpcomingJsoup fetch = ReflectionHelpers.getField(controller.get(), "jsoup");
        Host.await(() -> fetch.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("", text(controller.get(), 0));
    }

    @Test
    public void aShortPageLeavesTheOtherRowsEmpty() throws Exception {
        // Twelve links fill rows 0 to 8 with links 4 to 12, and three images fill both sides of
        // row 0 but only the left side of row 1.
        Upcoming upcoming = upcoming("0", 12, 3);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.adView).getVisibility());
        assertEquals("match12", text(upcoming, 8));
        assertEquals("", text(upcoming, 9));
        assertEquals(1, width(upcoming, LEFT, 0));
        assertEquals(2, width(upcoming, RIGHT, 0));
        assertEquals(3, width(upcoming, LEFT, 1));
        // An unfilled image view has no drawable at all, not an empty one.
        assertNull(((ImageView) upcoming.findViewById(RIGHT[1])).getDrawable());
        assertNull(((ImageView) upcoming.findViewById(LEFT[2])).getDrawable());
    }
}
