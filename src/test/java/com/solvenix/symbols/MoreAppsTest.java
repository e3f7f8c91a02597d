/*
 * Tests the more-apps screen opened from Settings in three outcomes: a served feed fills the list
 * and opens links, no connection shows only the retry panel, and a silent, absent or malformed
 * feed shows a toast and lists nothing. serve runs a shell script on a folder as a child process
 * and polls port 443 until it accepts, so any test that needs the feed must call it before opening
 * the screen. tearDown stops that process and resets the app through AppStart after every test.
 * startMoreApps returns as soon as the request starts, while openMoreApps settles until the reply
 * has been handled.
 */
package com.solvenix.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.MoreApps.MoreAppsActivity;
import com.solvenix.symbols.MoreApps.MoreAppsAdapter;
import com.solvenix.symbols.Settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** More apps, against the stand-in feed server in stubs/more-apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Null unless the test called serve; tearDown uses it to stop the script.
     */
    private Process server;

    @After
    public void tearDown() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the exit keeps the next test's server or bound socket on port 443 from
            // meeting the old process.
            server.waitFor();
        }
        AppStart.tearDown();
    }

    /** Starts the stand-in server on a folder and waits until it takes connections. */
    private void serve(String folder) throws Exception {
        // Output is merged and discarded, so the child cannot stall on a full pipe nobody reads.
        server = new ProcessBuilder("sh", "stubs/more-apps/serve.sh", folder)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Up to 200 tries 50 ms apart, about ten seconds; a connection that opens and closes at
        // once is enough to show the server listens.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        fail("the stand-in feed server did not start");
    }

    /** More apps from Settings, as it starts its request. */
    private static MoreAppsActivity startMoreApps() {
        SettingsActivity settings = SettingsTest.openSettings();
        settings.findViewById(R.id.moreAppsFrame).performClick();
        // The click starts a new screen; AppStart.next is handed the settings screen to obtain it.
        return AppStart.next(settings);
    }

    /** More apps from Settings, once its request has come back. */
    private static MoreAppsActivity openMoreApps() {
        MoreAppsActivity moreApps = startMoreApps();
        RecyclerView list = moreApps.findViewById(R.id.list);
        // Settles at most 20 times and stops early when the reply sets an adapter or the list is
        // hidden, as it is when offline.
        for (int i = 0; i < 20 && list.getVisibility() == View.VISIBLE && list.getAdapter() == null; i++) {
            AppStart.settle();
        }
        // One more settle lets the rows bind after the adapter arrives.
        AppStart.settle();
        return moreApps;
    }

    @Test
    public void moreAppsListsTheFeedAndOpensAnAppsLink() throws Exception {
        serve("stubs/more-apps/www");
        MoreAppsActivity moreApps = openMoreApps();
        RecyclerView list = moreApps.findViewById(R.id.list);
        // The served www folder's feed holds two apps; child 1 is the second card.
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.getChildAt(1);
        assertEquals("Tarot", ((TextView) card.findViewById(R.id.appName)).getText().toString());
        assertEquals("The 78 cards of the tarot deck, with their meanings.", ((TextView) card.findViewById(R.id.desc)).getText().toString());
        assertTrue(AppStart.showsIcon(card.findViewById(R.id.image)));
        assertNotNull(card.findViewById(R.id.cover).getBackground());

        // The card's link must start a VIEW intent for that app's store page.
        card.findViewById(R.id.url).performClick();
        Intent view = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.tarot"), view.getData());

        // A row reused before its cover is back keeps the cover of the app it now shows.
        String[] covers = {"no-such-cover.png", "no-such-cover.png"};
        // Empty strings fill all four text columns; only the covers matter here.
        String[] texts = {"", ""};
        list.setAdapter(new MoreAppsAdapter(moreApps, texts, texts, texts, texts, covers));
        AppStart.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        Drawable plain = holder.itemView.findViewById(R.id.cover).getBackground();
        // Position 0 now names a real image, but the holder is bound to 0 and at once rebound to
        // 1, whose cover is missing, so the late image for 0 must not land on the row now showing
        // 1.
        covers[0] = new File("stubs/more-apps/www/images/runes-cover.png").getAbsolutePath();
        AppStart.bind(list, holder, 0);
        AppStart.bind(list, holder, 1);
        AppStart.settle();
        assertSame(plain, holder.itemView.findViewById(R.id.cover).getBackground());
        // Up in the action bar finishes the screen.
        shadowOf(moreApps).clickMenuItem(android.R.id.home);
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void offlineOnlyTheRetryPanelShowsAndATapRestarts() {
        // Offline, openMoreApps stops looping because the list goes GONE, and the adapter stays
        // null.
        AppStart.offline();
        MoreAppsActivity moreApps = openMoreApps();
        assertEquals(View.VISIBLE, moreApps.findViewById(R.id.retryLinear).getVisibility());
        assertEquals(View.GONE, moreApps.findViewById(R.id.list).getVisibility());
        assertNull(((RecyclerView) moreApps.findViewById(R.id.list)).getAdapter());

        // Retry finishes this screen and starts a fresh one, which back then finishes.
        moreApps.findViewById(R.id.retryLinear).performClick();
        assertTrue(moreApps.isFinishing());
        MoreAppsActivity again = AppStart.next(moreApps);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aServerDownOrABadFeedIsToldAndListsNothing() throws Exception {
        // Rotated while the server keeps it waiting, the screen closes its dialog and asks again.
        try (ServerSocket silent = new ServerSocket(443)) {
            // The socket is bound but never accepts, so the request waits with its loading dialog
            // showing.
            MoreAppsActivity loading = startMoreApps();
            Dialog wait = ShadowDialog.getLatestDialog();
            AppStart.recreate(loading);
            assertFalse(wait.isShowing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // The socket is closed by now, so nothing listens on 443 for the next request.
        AppStart.tearDown();

        MoreAppsActivity moreApps = openMoreApps();
        // A failed request still sets an adapter, with zero items, unlike the offline case.
        assertEquals("Couldn't get json from server..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) moreApps.findViewById(R.id.list)).getAdapter().getItemCount());
        AppStart.tearDown();

        File root = Files.createTempDirectory("feed").toFile();
        // This path under the served folder is where the feed request is answered from.
        File feed = new File(root, "websites/android_more_apps/en.php");
        feed.getParentFile().mkdirs();
        serve(root.getPath());
        // Not JSON, then a feed whose second app lacks its fields.
        for (String body : new String[]{"<html>Not found</html>", "{\"moreApps\":[{\"id\":\"1\",\"appName\":\"Runes\","
                + "\"desc\":\"\",\"image\":\"\",\"cover\":\"\",\"url\":\"\"},{\"id\":\"2\"}]}"}) {
            // Each round resets the app but keeps the server, then rewrites the feed before
            // opening the screen again.
            AppStart.tearDown();
            Files.write(feed.toPath(), body.getBytes(StandardCharsets.UTF_8));
            moreApps = openMoreApps();
            // HTML fails as JSON, and the second app's missing fields fail too, so neither body
            // lists even its first app.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error:"));
            assertEquals(0, ((RecyclerView) moreApps.findViewById(R.id.list)).getAdapter().getItemCount());
        }
    }
}
