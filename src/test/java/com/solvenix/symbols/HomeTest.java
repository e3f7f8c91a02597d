/*
 * Covers home, the category list and the favorites database under Robolectric. Home must show five
 * category sections, the first with 6 randomly drawn symbols and the rest with 10, whose cards
 * open details only online; each section's More button opens the whole category in data order with
 * icons and pins, which search can filter. The helpers here reach sections, cards and list rows by
 * position and are shared with DetailsTest and AdsTest; every test starts through AppStart.launch
 * and ends in AppStart.tearDown.
 */
package com.solvenix.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.Favorites.DatabaseHandler;
import com.solvenix.symbols.Favorites.Fav;
import com.solvenix.symbols.Favorites.FavoritesActivity;
import com.solvenix.symbols.Settings.SettingsActivity;
import com.solvenix.symbols.SymbolsList.ListSymbolsActivity;
import com.solvenix.symbols.Utilities.NetworkUtil;
import com.solvenix.symbols.adapters.SectionListDataAdapter;
import com.solvenix.symbols.data.Cat1Data;
import com.solvenix.symbols.data.Cat2Data;
import com.solvenix.symbols.data.Cat3Data;
import com.solvenix.symbols.data.Cat4Data;
import com.solvenix.symbols.data.Cat5Data;
import com.solvenix.symbols.models.SectionDataModel;
import com.solvenix.symbols.models.SingleItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home, the category list, search, and pin and share from the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Home section headers in order; section s shows category s + 1.
     */
    static final String[] HEADERS = {"Music & Pop Culture", "Druid & Celtic", "Christian & Gnostic",
            "Magick, Occult, Satanic", "Wiccan - Pagan"};
    /**
     * TITLES[c - 1][i] is the title of index i in category c, read from the same data classes the
     * drawn cards are checked against.
     */
    static final String[][] TITLES = {Cat1Data.titles(), Cat2Data.titles(), Cat3Data.titles(), Cat4Data.titles(), Cat5Data.titles()};

    @After
    public void tearDown() {
        AppStart.tearDown();
        // Several tests point storage at a missing folder; clearing it keeps that out of the next
        // test.
        System.clearProperty("firebase.storage.root");
    }

    /**
     * Index is the row of home's outer list, one row per section; only rows laid out on screen are
     * reachable this way.
     */
    static View section(MainActivity home, int index) {
        return AppStart.row(home, R.id.my_recycler_view, index);
    }

    static View firstCard(MainActivity home, int section) {
        // The first card laid out in the section's inner list.
        return ((RecyclerView) section(home, section).findViewById(R.id.recycler_view_list)).getChildAt(0);
    }

    /** The list screen that the More button of a home section opens. */
    static ListSymbolsActivity openList(MainActivity home, int index) {
        return AppStart.click(home, section(home, index).findViewById(R.id.btnMore));
    }

    static View row(ListSymbolsActivity list, int index) {
        // getChildAt counts laid-out rows, which match adapter positions only while the first row
        // is at the top.
        return AppStart.row(list, R.id.recyclerView, index);
    }

    @Test
    public void homeShowsFiveSectionsWithIconsAndItsToolbarOpensPinsAndSettings() {
        MainActivity home = AppStart.launch();
        AppStart.settle();
        for (int s = 0; s < 5; s++) {
            assertEquals(HEADERS[s], home.allSampleData.get(s).getHeaderTitle());
            // The first section draws 6 cards and each other section 10.
            assertEquals(s == 0 ? 6 : 10, home.allSampleData.get(s).getAllItemsInSection().size());
        }
        assertEquals(HEADERS[0], ((TextView) section(home, 0).findViewById(R.id.itemTitle)).getText().toString());
        RecyclerView cards = section(home, 0).findViewById(R.id.recycler_view_list);
        assertEquals(6, cards.getChildCount());
        for (int c = 0; c < cards.getChildCount(); c++) {
            assertEquals(home.allSampleData.get(0).getAllItemsInSection().get(c).getName(),
                    ((TextView) cards.getChildAt(c).findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(AppStart.showsIcon(cards.getChildAt(c).findViewById(R.id.itemImage)));
        }
        // A shorter section shows what it holds, and a missing one nothing.
        assertEquals(3, new SectionListDataAdapter(home, new ArrayList<>(home.allSampleData.get(0).getAllItemsInSection().subList(0, 3))).getItemCount());
        assertEquals(0, new SectionListDataAdapter(home, null).getItemCount());

        home.findViewById(R.id.toolbar_pin).performClick();
        assertTrue(AppStart.next(home) instanceof FavoritesActivity);
        // The pin button opens favorites on top of home, while the more button finishes home as it
        // opens settings.
        assertFalse(home.isFinishing());
        home.findViewById(R.id.toolbar_more).performClick();
        assertTrue(AppStart.next(home) instanceof SettingsActivity);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCardOpensDetailsOnlineAndOnlyToastsOffline() {
        MainActivity home = AppStart.launch();
        // Section 2 shows category 3, so the intent must carry category 3 and the card's own
        // index.
        SingleItemModel item = home.allSampleData.get(2).getAllItemsInSection().get(0);
        firstCard(home, 2).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(item.getPos(), details.getIntExtra("position", -1));
        assertEquals(3, details.getIntExtra("category", -1));

        AppStart.offline();
        // A launch made offline is expected to show the error image on the cards and to answer a
        // click with only a toast.
        home = AppStart.launch();
        AppStart.settle();
        View card = firstCard(home, 0);
        assertEquals(R.drawable.ic_error, AppStart.imageRes(card.findViewById(R.id.itemImage)));
        card.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet, Please check your connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheWholeCategoryInOrderWithIconsAndPins() {
        // Pins index 1 of category 2 before launch, so in that category's list only row 1 shows
        // the red pin.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addFav(new Fav("1", "2"));
        ListSymbolsActivity list = openList(AppStart.launch(), 1);
        assertEquals(HEADERS[1], ((TextView) list.findViewById(R.id.toolbarTxt)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(TITLES[1].length, rows.getAdapter().getItemCount());
        // Only laid-out rows are checked here, while the adapter count above covers the whole
        // category.
        for (int r = 0; r < rows.getChildCount(); r++) {
            assertEquals(TITLES[1][r], ((TextView) row(list, r).findViewById(R.id.list_title)).getText().toString());
            assertTrue(AppStart.showsIcon(row(list, r).findViewById(R.id.list_img)));
            assertEquals(r == 1 ? R.drawable.ic_pin_on_red : R.drawable.ic_pin_off_gray,
                    AppStart.imageRes(row(list, r).findViewById(R.id.favIcon)));
        }
    }

    /**
     * Binds the holder of row 0 to row 0 and, before its icon lookup is back, to row 1, whose
     * lookup fails; the row must end on its own error image.
     */
    static void assertAReusedRowKeepsItsOwnImage(RecyclerView list, int image) {
        // The holder shown for position 0 is reused for both bindings, as a scroll would reuse it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // With the default root, row 0's icon would load; row 1's lookup then fails under the
        // missing root, so a late row-0 result must not replace row 1's error image.
        System.clearProperty("firebase.storage.root");
        AppStart.bind(list, holder, 0);
        System.setProperty("firebase.storage.root", "target/no-such-storage");
        AppStart.bind(list, holder, 1);
        AppStart.settle();
        assertEquals(R.drawable.ic_error, AppStart.imageRes(holder.itemView.findViewById(image)));
    }

    @Test
    public void aRowReusedBeforeItsIconLookupIsBackKeepsItsOwnImage() {
        // The missing root is set before launch so no loaded icon is already sitting in the
        // holders being reused.
        System.setProperty("firebase.storage.root", "target/no-such-storage");
        MainActivity home = AppStart.launch();
        AppStart.settle();
        assertAReusedRowKeepsItsOwnImage(section(home, 0).findViewById(R.id.recycler_view_list), R.id.itemImage);
        assertAReusedRowKeepsItsOwnImage(openList(home, 0).findViewById(R.id.recyclerView), R.id.list_img);
        DatabaseHandler db = new DatabaseHandler(home);
        // Two favorites give the favorites list the positions 0 and 1 that the reuse check binds.
        db.addFav(new Fav("0", "1"));
        db.addFav(new Fav("1", "1"));
        assertAReusedRowKeepsItsOwnImage(DetailsTest.openFavorites(home).findViewById(R.id.list), R.id.image);
    }

    @Test
    public void searchFiltersTitlesIgnoringCaseAndClearingBringsAllBack() {
        ListSymbolsActivity list = openList(AppStart.launch(), 2);
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);

        // Matching ignores case: CROSS finds Latin Cross (0), Jerusalem Cross (5) and Tau Cross
        // (10) in category 3, kept in data order, so row 2 is Tau Cross.
        search.setQuery("CROSS", false);
        AppStart.settle();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Latin Cross", ((TextView) row(list, 0).findViewById(R.id.list_title)).getText().toString());
        assertEquals("Tau Cross", ((TextView) row(list, 2).findViewById(R.id.list_title)).getText().toString());
        // An empty query restores all 12 titles, and a query matching nothing leaves no rows.
        search.setQuery("", false);
        assertEquals(TITLES[2].length, rows.getAdapter().getItemCount());
        search.setQuery("no such symbol", false);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void pinFromAListRowTogglesAndOutlivesTheScreen() {
        MainActivity home = AppStart.launch();
        ListSymbolsActivity list = openList(home, 0);
        DatabaseHandler db = new DatabaseHandler(list);
        // The list's pin writes straight to the database, looked up as index 2 in category 1.
        row(list, 2).findViewById(R.id.favBtn).performClick();
        assertNotNull(db.getFavorite(2, "1"));
        assertEquals(R.drawable.ic_pin_on_red, AppStart.imageRes(row(list, 2).findViewById(R.id.favIcon)));
        // The list's toasts say pinned list, while the details screen says starred list.
        assertEquals("Added to pinned list", ShadowToast.getTextOfLatestToast());

        // Leaving and reopening the list shows the pin is read back from the database.
        list.onBackPressed();
        list = openList(home, 0);
        assertEquals(R.drawable.ic_pin_on_red, AppStart.imageRes(row(list, 2).findViewById(R.id.favIcon)));
        row(list, 2).findViewById(R.id.favBtn).performClick();
        assertNull(db.getFavorite(2, "1"));
        assertEquals(R.drawable.ic_pin_off_gray, AppStart.imageRes(row(list, 2).findViewById(R.id.favIcon)));
        assertEquals("Removed from pinned list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromAListRowOffersTheSymbolAsText() {
        ListSymbolsActivity list = openList(AppStart.launch(), 2);
        row(list, 1).findViewById(R.id.shareBtn).performClick();
        assertSharesText(shadowOf(list).getNextStartedActivity(), TITLES[2][1]);
    }

    /** A "Share via" chooser for a text/plain message that holds the given text. */
    static void assertSharesText(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent as EXTRA_INTENT; the text only needs to contain the
        // title, since other wording may surround it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(text));
    }

    @Test
    public void theDrawTakesDistinctInRangeSymbolsAfreshEachTime() {
        MainActivity home = AppStart.launch();
        Set<String> draws = new HashSet<>();
        // Fifty fresh draws; each must stay in range and free of duplicates, and at least two must
        // differ, which a fixed draw would fail.
        for (int n = 0; n < 50; n++) {
            // Cleared first so get(0) to get(4) read this draw's sections.
            home.allSampleData.clear();
            home.getTheData();
            StringBuilder draw = new StringBuilder();
            for (int s = 0; s < 5; s++) {
                SectionDataModel section = home.allSampleData.get(s);
                Set<Integer> seen = new HashSet<>();
                for (SingleItemModel item : section.getAllItemsInSection()) {
                    assertEquals(s + 1, item.getCat());
                    assertEquals(TITLES[s][item.getPos()], item.getName());
                    // The icon name is the index as text, so index 7 names icon 7.
                    assertEquals(String.valueOf(item.getPos()), item.getUrl());
                    // add returns false on a repeated index, which fails the test.
                    assertTrue(seen.add(item.getPos()));
                    draw.append(item.getPos()).append(',');
                }
                assertEquals(s == 0 ? 6 : 10, seen.size());
            }
            draws.add(draw.toString());
        }
        assertTrue(draws.size() > 1);
    }

    @Test
    public void theFavouritesTableKeepsEachIndexPerCategory() {
        List<String> leaks = new CopyOnWriteArrayList<>();
        // Collected first so cursors left by earlier code are reported before the listener is
        // installed.
        collectGarbage();
        // The listener runs on the reporting thread through Runnable::run and records each leaked
        // SQLite object's message.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // A missing favorite reads as null.
        assertNull(db.getFavorite(4, "2"));
        db.addFav(new Fav("4", "2"));
        db.addFav(new Fav("4", "3"));
        Fav found = db.getFavorite(4, "2");
        // The lookup takes the index as a number, but the stored fields come back as text.
        assertEquals("4", found.getFavIndex());
        assertEquals("2", found.getFavCat());
        assertEquals(2, db.getAllFavorite().size());

        db.deleteFavorite("4", "2");
        assertNull(db.getFavorite(4, "2"));
        assertNotNull(db.getFavorite(4, "3"));
        // Deleting a pair that was never added changes nothing, leaving the count at 1.
        db.deleteFavorite("5", "3");
        assertEquals(1, db.getFavoritesCount());
        // No lookup leaves its cursor open for the collector to find.
        collectGarbage();
        // Restores the lax policy so the leak check doesn't reach other tests.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(new ArrayList<String>(), leaks);
    }

    /**
     * Several rounds, because one collection may leave finalizers, such as an unclosed cursor's,
     * still unrun.
     */
    private static void collectGarbage() {
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
    }

    @Test
    public void networkUtilIsZeroWithoutAConnectedNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected network, so the status is nonzero.
        assertNotEquals(0, NetworkUtil.getConnectivityStatus(app));
        // A Wi-Fi network that is present but disconnected must count as no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, NetworkUtil.getConnectivityStatus(app));
        // No active network at all also gives 0.
        AppStart.offline();
        assertEquals(0, NetworkUtil.getConnectivityStatus(app));
    }
}
