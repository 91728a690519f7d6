/*
 * Drives the startup screen and the home screen under Robolectric, with Host.Feeds serving pages
 * from a temporary folder. Main2Activity is expected to read a control page of links and open
 * HomeActivity exactly once with "adv" and ply1 to ply5 taken from those links. With no network,
 * or when the page cannot be fetched, it shows a "No internet Connection" dialog instead. The last
 * test starts HomeActivity directly and checks the extras each of its buttons forwards.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlPageAndHomeTest {
    @Rule
    public Host.Feeds feeds = new Host.Feeds();

    @Test
    public void controlPageOpensHomeOnceWithAdvAndPlayers() throws Exception {
        Host.start();
        String links = "";
        // The assertions below pin the layout of these links: adv comes from the fourth href ("1")
        // and ply1 to ply5 from the fifth through ninth ("1","2","3","1","2"), while the first
        // three are never checked.
        for (String href : new String[] {"a", "b", "c", "1", "1", "2", "3", "1", "2"}) {
            links += "<a href=\"" + href + "\">link</a>";
        }
        // More links than Main2Activity keeps.
        links += String.join("", Collections.nCopies(40, "<a href=\"more\">link</a>"));
        feeds.page("2019/03/kpl-control.html", "<html><body>" + links + "</body></html>");
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Host.started pumps the main looper until Main2Activity has fetched the page on a
        // background thread and started another activity.
        Intent home = Host.started(main2);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("adv"));
        String[] players = {"1", "2", "3", "1", "2"};
        for (int i = 1; i <= 5; i++) {
            assertEquals(players[i - 1], home.getStringExtra("ply" + i));
        }
        // Real time plus another idle gives any second fetch or delayed start a chance to run, so
        // a null here means HomeActivity was opened only once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main2).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheDialogsCloseFinishes() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail before any fetch starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("No internet Connection", title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Please turn on internet connection and reopen the application.", message.getText().toString());

        // The negative button is the dialog's close action, and the test expects it to finish
        // Main2Activity, not just dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main2.isFinishing());
    }

    @Test
    public void aFailedFetchShowsTheDialogInsteadOfHome() throws Exception {
        // No page is written in this test, so fetching the control page fails and the same dialog
        // as in the offline case is expected.
        Host.start();
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("No internet Connection", title.getText().toString());
        assertNull(shadowOf(main2).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenLiveWithCountAndUpcomingWithAdv() {
        Intent given = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("adv", "1");
        for (int i = 1; i <= 5; i++) {
            // Players get i % 3 + 1, so ply1 to ply5 are "2","3","1","2","3", which differ from
            // the slot numbers and show that the extras are forwarded unchanged.
            given.putExtra("ply" + i, String.valueOf(i % 3 + 1));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, given).setup().get();

        home.findViewById(R.id.live6).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // live6 is the sixth button, so count is "6"; adv and the ply extras come from copying
        // this screen's whole intent.
        assertEquals("6", live.getStringExtra("count"));
        assertEquals("1", live.getStringExtra("adv"));
        for (int i = 1; i <= 5; i++) {
            assertEquals(String.valueOf(i % 3 + 1), live.getStringExtra("ply" + i));
        }

        home.findViewById(R.id.upcoming).performClick();
        Intent upcoming = shadowOf(home).getNextStartedActivity();
        assertEquals(Upcoming.class.getName(), upcoming.getComponent().getClassName());
        assertEquals("1", upcoming.getStringExtra("adv"));
    }
}
