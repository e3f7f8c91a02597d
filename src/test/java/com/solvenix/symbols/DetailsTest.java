/*
 * Drives the details and favorites screens under Robolectric: a details screen opened from a card,
 * a list row or a favorites row must show the title, the icon from storage and the category's
 * asset page, fall back to an error image when the icon can't be fetched, and keep its pin in step
 * with the favorites database that the list and favorites read. Helpers here build details intents
 * directly, read the expected asset page and reach favorites rows for HomeTest and AdsTest as
 * well.
 */
package com.solvenix.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.Favorites.DatabaseHandler;
import com.solvenix.symbols.Favorites.Fav;
import com.solvenix.symbols.Favorites.FavoritesActivity;
import com.solvenix.symbols.SymbolsList.ListSymbolsActivity;
import com.solvenix.symbols.models.SingleItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The details screen and Favorites. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @After
    public void tearDown() {
        AppStart.tearDown();
        // The storage root property is process-wide, so one test's missing folder would break icon
        // loads in the next.
        System.clearProperty("firebase.storage.root");
    }

    /**
     * Reads the expected page straight from assets as nav<category>s<position>.html, decoded by
     * the same StreamToString the screen uses, so only the choice of file is under test; category
     * 2, position 4 opens nav2s4.html.
     */
    static String page(int category, int position) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("nav" + category + "s" + position + ".html")) {
            return DetailsActivity.StreamToString(in);
        }
    }

    static String shownPage(DetailsActivity details) {
        // The text last passed to loadDataWithBaseURL, as recorded by Robolectric's WebView
        // shadow.
        return shadowOf((WebView) details.findViewById(R.id.detailsWebView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Opens details without going through home; position is the symbol's index in its category and
     * category runs from 1 to 5.
     */
    static Intent detailsIntent(int category, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("position", position).putExtra("category", category);
    }

    static MenuItem pin(DetailsActivity details) {
        return ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pinned_list);
    }

    static FavoritesActivity openFavorites(MainActivity home) {
        return AppStart.click(home, home.findViewById(R.id.toolbar_pin));
    }

    static View favoriteRow(FavoritesActivity favorites, int index) {
        return AppStart.row(favorites, R.id.list, index);
    }

    @Test
    public void detailsOfACardShowTitleIconAndPageAndCloseOnUpAndBack() throws IOException {
        MainActivity home = AppStart.launch();
        // Home section 1 holds category 2, so the page expected below is nav2s<pos>.html.
        SingleItemModel item = home.allSampleData.get(1).getAllItemsInSection().get(0);
        HomeTest.firstCard(home, 1).performClick();
        DetailsActivity details = AppStart.next(home);
        AppStart.settle();
        assertEquals(item.getName(), ((TextView) details.findViewById(R.id.toolbarTxt)).getText().toString());
        assertTrue(AppStart.showsIcon(details.findViewById(R.id.detailsImg)));
        assertEquals(View.GONE, details.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals(page(2, item.getPos()), shownPage(details));

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        // The first screen finished on Up, so a fresh one is opened from an intent to check the
        // back key.
        details = (DetailsActivity) AppStart.open(detailsIntent(2, item.getPos()));
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aMissingIconOrNoNetworkShowsTheErrorImage() {
        // Pointing storage at a missing folder makes the icon lookup fail, so the error image and
        // the error toast are expected.
        System.setProperty("firebase.storage.root", "target/no-such-storage");
        AppStart.launch();
        DetailsActivity details = (DetailsActivity) AppStart.open(detailsIntent(4, 3));
        AppStart.settle();
        assertEquals(R.drawable.ic_error, AppStart.imageRes(details.findViewById(R.id.detailsImg)));
        assertEquals("Sorry, can not be downloaded at this time due to an error..", ShadowToast.getTextOfLatestToast());

        System.clearProperty("firebase.storage.root");
        // Offline, the error image is expected right away, without settling, and the loading panel
        // hidden.
        AppStart.offline();
        details = (DetailsActivity) AppStart.open(detailsIntent(4, 3));
        assertEquals(R.drawable.ic_error, AppStart.imageRes(details.findViewById(R.id.detailsImg)));
        assertEquals(View.GONE, details.findViewById(R.id.loadingPanel).getVisibility());
    }

    @Test
    public void thePinInTheDetailsBarTogglesAndTheListAndFavoritesAgree() {
        MainActivity home = AppStart.launch();
        ListSymbolsActivity list = HomeTest.openList(home, 0);
        HomeTest.row(list, 3).performClick();
        DetailsActivity details = AppStart.next(list);
        // Index 3 of category 1 has no favorite yet, so the pin starts off.
        assertEquals(R.drawable.ic_pin_off_gray, shadowOf(pin(details).getIcon()).getCreatedFromResId());

        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_pinned_list, 0);
        assertEquals(R.drawable.ic_pin_on_red, shadowOf(pin(details).getIcon()).getCreatedFromResId());
        assertEquals("Added to starred list", ShadowToast.getTextOfLatestToast());
        // Reopening the list and favorites checks that both read the pin from the database, not
        // from the details screen.
        list = HomeTest.openList(home, 0);
        assertEquals(R.drawable.ic_pin_on_red, AppStart.imageRes(HomeTest.row(list, 3).findViewById(R.id.favIcon)));
        assertEquals(HomeTest.TITLES[0][3], ((TextView) favoriteRow(openFavorites(home), 0).findViewById(R.id.titleTxt)).getText().toString());

        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_pinned_list, 0);
        assertEquals(R.drawable.ic_pin_off_gray, shadowOf(pin(details).getIcon()).getCreatedFromResId());
        assertEquals("Removed from starred list", ShadowToast.getTextOfLatestToast());
        // The lookup takes the index as a number and the category as text.
        assertNull(new DatabaseHandler(details).getFavorite(3, "1"));
    }

    @Test
    public void theShareButtonOnDetailsOffersTheSymbol() {
        AppStart.launch();
        DetailsActivity details = (DetailsActivity) AppStart.open(detailsIntent(5, 2));
        details.findViewById(R.id.fab).performClick();
        // TITLES[4][2] is category 5, index 2.
        HomeTest.assertSharesText(shadowOf(details).getNextStartedActivity(), HomeTest.TITLES[4][2]);
    }

    @Test
    public void favoritesListsPinsAndRemovesOpensAndSharesThem() {
        MainActivity home = AppStart.launch();
        assertEquals(View.VISIBLE, openFavorites(home).findViewById(R.id.no_data).getVisibility());

        DatabaseHandler db = new DatabaseHandler(home);
        // Fav takes the index first and the category second: index 5 of category 3, then index 7
        // of category 4.
        db.addFav(new Fav("5", "3"));
        db.addFav(new Fav("7", "4"));
        FavoritesActivity favorites = openFavorites(home);
        assertEquals(View.GONE, favorites.findViewById(R.id.no_data).getVisibility());
        // Rows follow insertion order, so row 1 is index 7 of category 4, whose title is
        // TITLES[3][7].
        View row = favoriteRow(favorites, 1);
        assertEquals("Magick, Occult, Satanic", ((TextView) row.findViewById(R.id.catTxt)).getText().toString());
        assertEquals(HomeTest.TITLES[3][7], ((TextView) row.findViewById(R.id.titleTxt)).getText().toString());
        assertTrue(AppStart.showsIcon(row.findViewById(R.id.image)));

        row.findViewById(R.id.shareBtn).performClick();
        HomeTest.assertSharesText(shadowOf(favorites).getNextStartedActivity(), HomeTest.TITLES[3][7]);
        row.performClick();
        Intent details = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(7, details.getIntExtra("position", -1));
        assertEquals(4, details.getIntExtra("category", -1));
        // Offline, a row click starts nothing and only toasts.
        AppStart.offline();
        row.performClick();
        assertNull(shadowOf(favorites).getNextStartedActivity());
        assertEquals("No Internet, Please check your connection", ShadowToast.getTextOfLatestToast());

        // Unpinning row 0 removes index 5 of category 3 from the database and its row from the
        // list, leaving one row.
        favoriteRow(favorites, 0).findViewById(R.id.favBtn).performClick();
        AppStart.settle();
        assertEquals(1, ((RecyclerView) favorites.findViewById(R.id.list)).getChildCount());
        assertNull(db.getFavorite(5, "3"));
        assertNotNull(db.getFavorite(7, "4"));
    }

    @Test
    public void streamToStringReadsNothingFromNullAndLongPagesWhole() throws IOException {
        // A null stream reads as the empty string, not an exception.
        assertEquals("", DetailsActivity.StreamToString(null));
        StringBuilder text = new StringBuilder();
        // The numbers 0 to 699 add 10 + 180 + 1800 = 1990 digits to 700 Ω signs, 2690 characters
        // and 3390 bytes, since Ω takes two bytes in UTF-8; the whole text must come back
        // unchanged.
        for (int i = 0; i < 700; i++) {
            text.append("Ω").append(i);
        }
        assertTrue(text.length() > 2048);
        assertEquals(text.toString(), DetailsActivity.StreamToString(
                new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void eachCategoryShowsItsOwnPage() throws IOException {
        AppStart.launch();
        for (int category = 1; category <= 5; category++) {
            // Each category's details at position 1 must show its own nav<c>s1.html.
            assertEquals(page(category, 1), shownPage((DetailsActivity) AppStart.open(detailsIntent(category, 1))));
        }
    }

    @Test
    public void favoritesNameEachCategoryAndNothingForAnUnknownOne() {
        MainActivity home = AppStart.launch();
        DatabaseHandler db = new DatabaseHandler(home);
        // Category 9 matches none of the five and is expected to show an empty category name; rows
        // keep the order they were added in.
        for (String category : new String[]{"1", "2", "3", "4", "5", "9"}) {
            db.addFav(new Fav("0", category));
        }
        FavoritesActivity favorites = openFavorites(home);
        // Favorites label category 5 Wiccan / Pagan, while the home header reads Wiccan - Pagan.
        String[] names = {"Music & Pop Culture", "Druid & Celtic", "Christian & Gnostic", "Magick, Occult, Satanic", "Wiccan / Pagan", ""};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) favoriteRow(favorites, i).findViewById(R.id.catTxt)).getText().toString());
        }
    }
}
