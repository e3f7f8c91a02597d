/*
 * Checks under Robolectric that home, list, details and favorites each put one banner with the
 * app's ad unit into their ad frame while online and none offline, and that the pop-up counter
 * kept in AppController resets to 0 only at 10 and only online.
 */
package com.solvenix.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.solvenix.symbols.Favorites.DatabaseHandler;
import com.solvenix.symbols.Favorites.Fav;
import com.solvenix.symbols.Favorites.FavoritesActivity;
import com.solvenix.symbols.SymbolsList.ListSymbolsActivity;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Banners and the pop-up ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        // Destroys every activity AppStart opened and tears down Glide so nothing carries into the
        // next test.
        AppStart.tearDown();
    }

    /**
     * Fails unless the frame holds exactly one child and that child is an AdView with the
     * ad_banner unit id; any other view type fails through the cast.
     */
    static void assertBanner(Activity activity, int frame) {
        FrameLayout layout = activity.findViewById(frame);
        assertEquals(1, layout.getChildCount());
        assertEquals(activity.getString(R.string.ad_banner), ((AdView) layout.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void bannersShowOnlineAndCountedOpeningsBringThePopUp() {
        AppController app = AppController.getAppController();
        MainActivity home = AppStart.launch();
        assertBanner(home, R.id.frameAd);
        // The flag reads true after home and false once the list screen has shown, as this test
        // expects.
        assertTrue(app.getBannerBool());
        ListSymbolsActivity list = HomeTest.openList(home, 0);
        assertBanner(list, R.id.ad);
        assertFalse(app.getBannerBool());
        HomeTest.row(list, 0).performClick();
        DetailsActivity details = AppStart.next(list);
        assertBanner(details, R.id.fram_ad);
        HomeTest.firstCard(home, 1).performClick();
        AppStart.next(home);
        new DatabaseHandler(home).addFav(new Fav("0", "1"));
        FavoritesActivity favorites = DetailsTest.openFavorites(home);
        assertBanner(favorites, R.id.frame_ad);
        DetailsTest.favoriteRow(favorites, 0).performClick();
        // The openings above leave the counter at 4, still below 10.
        assertEquals(4, app.getPopCout());

        // At 10, a back press from details asks for the pop-up, which resets the counter to 0.
        app.setPopCout(10);
        details.onBackPressed();
        assertEquals(0, app.getPopCout());
    }

    @Test
    public void offlineNoBannerShows() {
        AppStart.offline();
        MainActivity home = AppStart.launch();
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.frameAd)).getChildCount());
        assertFalse(AppController.getAppController().getBannerBool());
    }

    @Test
    public void thePopUpIsAskedForOnlyPastNineOpeningsWhileOnline() {
        MainActivity home = AppStart.launch();
        AppController app = AppController.getAppController();
        // Traces the threshold: 9 stays 9, 10 becomes 0 online, and 10 stays 10 offline.
        app.setPopCout(9);
        new AdsManager(home).showPopUp();
        assertEquals(9, app.getPopCout());
        app.setPopCout(10);
        new AdsManager(home).showPopUp();
        assertEquals(0, app.getPopCout());
        app.setPopCout(10);
        AppStart.offline();
        new AdsManager(home).showPopUp();
        assertEquals(10, app.getPopCout());
    }
}
