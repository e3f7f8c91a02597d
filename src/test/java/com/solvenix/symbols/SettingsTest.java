/*
 * Tests the settings screen and what it leads to: the font dialog, the night mode switch, About,
 * rating, sharing, the home screen's exit sheet, and AppController's stored font number and night
 * flag. openSettings, font and handle are static so that other test classes can use them;
 * MoreAppsTest opens its screen through openSettings. Typefaces are checked by the family name
 * Robolectric records, which the tests compare with asset paths. A row's effect is judged by
 * whether the screen finishes and which activity AppStart.next returns after the click.
 */
package com.solvenix.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.solvenix.symbols.Settings.SettingsActivity;
import com.solvenix.symbols.Utilities.AppController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Settings, its rows, About, and the exit sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Parallel with FONT_BUTTONS: index i holds the asset for stored font number i + 1, so number
     * 3 is FONTS[2].
     */
    static final String[] FONTS = {"fonts/san-frediano-regular.ttf", "fonts/DroidSerif-Regular.ttf",
            "fonts/Simplehandwritting-Regular.ttf", "fonts/eras-medium-itc.ttf", "fonts/attack-of-the-cucumbers.ttf", "fonts/Tempsitct.ttf"};
    static final int[] FONT_BUTTONS = {R.id.first_font, R.id.second_font, R.id.third_font, R.id.forth_font, R.id.fifth_font, R.id.sixth_font};

    @After
    public void tearDown() {
        AppStart.tearDown();
    }

    /**
     * Launches home and taps its toolbar button, which starts Settings.
     */
    static SettingsActivity openSettings() {
        MainActivity home = AppStart.launch();
        home.findViewById(R.id.toolbar_more).performClick();
        return AppStart.next(home);
    }

    static String font(Typeface typeface) {
        // The shadow's family name is what the tests match against the asset paths in FONTS.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void settingsReturnToANewHomeOnUpAndBack() {
        SettingsActivity settings = openSettings();
        // Up and back both finish Settings and start a MainActivity, rather than only closing.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertTrue(AppStart.next(settings) instanceof MainActivity);

        settings = openSettings();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(AppStart.next(settings) instanceof MainActivity);
    }

    @Test
    public void changeFontStoresTheChoiceAndRedrawsOrCancels() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.chanbeFontFrame).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each radio button is drawn in the font it chooses, and with the default number 1 the
        // first is checked.
        for (int i = 0; i < 6; i++) {
            TextView button = dialog.findViewById(FONT_BUTTONS[i]);
            assertEquals(FONTS[i], font(button.getTypeface()));
        }
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.first_font)).isChecked());

        // Cancel closes the dialog and keeps number 1.
        dialog.findViewById(R.id.change_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, AppController.getAppController().getFontNum());

        settings.findViewById(R.id.chanbeFontFrame).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Choosing the third button stores 3, closes the dialog and restarts Settings, whose
        // toolbar then uses FONTS[2].
        dialog.findViewById(R.id.third_font).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, AppController.getAppController().getFontNum());
        assertTrue(settings.isFinishing());
        SettingsActivity redrawn = AppStart.next(settings);
        assertEquals(FONTS[2], font(((TextView) redrawn.findViewById(R.id.toolbarTxt)).getTypeface()));
    }

    @Test
    public void nightModeSwitchStoresTheSettingAndRestarts() {
        SettingsActivity settings = openSettings();
        SwitchCompat night = settings.findViewById(R.id.switchNightMood);
        // The switch starts off; turning it on stores the flag, restarts Settings and sets the
        // global mode to MODE_NIGHT_YES, and turning it off sets MODE_NIGHT_NO after the next
        // restart.
        assertFalse(night.isChecked());
        night.performClick();
        assertTrue(AppController.getAppController().isNightModeEnabled());
        assertTrue(settings.isFinishing());
        settings = AppStart.next(settings);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        night = settings.findViewById(R.id.switchNightMood);
        assertTrue(night.isChecked());

        night.performClick();
        assertFalse(AppController.getAppController().isNightModeEnabled());
        AppStart.next(settings);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutShowsTheAppAndOpensItsLinks() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.aboutFrame).performClick();
        AboutActivity about = AppStart.next(settings);
        assertEquals("Symbols", ((TextView) about.findViewById(R.id.about_appname)).getText().toString());
        // The version label is checked as literal text.
        assertEquals("version 1.18", ((TextView) about.findViewById(R.id.about_appversion)).getText().toString());
        assertEquals(about.getString(R.string.copy_right), ((TextView) about.findViewById(R.id.about_copy_right)).getText().toString());
        assertEquals(about.getString(R.string.rights), ((TextView) about.findViewById(R.id.about_rights)).getText().toString());

        // Both links open VIEW intents on the URIs held in string resources.
        about.findViewById(R.id.about_site).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(about.getString(R.string.site)), view.getData());
        about.findViewById(R.id.about_privacy).performClick();
        assertEquals(Uri.parse(about.getString(R.string.privacy_link)), shadowOf(about).getNextStartedActivity().getData());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    /**
     * Registers an activity for a VIEW intent on exactly this URI, so the package manager can
     * resolve it once activity checks are on.
     */
    static void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateUsTriesTheMarketThenTheWebThenToasts() {
        String market = "market://details?id=com.solvenix.symbols";
        String web = "https://play.google.com/store/apps/details?id=com.solvenix.symbols";
        SettingsActivity settings = openSettings();
        // With checks on, an intent that resolves to nothing does not start, so the first tap with
        // nothing registered starts nothing and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rateUsFrame).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        // With only the web link resolvable the web page opens; once the market link resolves too,
        // the market is preferred.
        handle(web);
        settings.findViewById(R.id.rateUsFrame).performClick();
        assertEquals(Uri.parse(web), shadowOf(settings).getNextStartedActivity().getData());
        handle(market);
        settings.findViewById(R.id.rateUsFrame).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(market), rate.getData());
    }

    @Test
    public void shareTheAppOffersItsMessage() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.shareAppFrame).performClick();
        // HomeTest.assertSharesText checks the started intent against the app's share message.
        HomeTest.assertSharesText(shadowOf(settings).getNextStartedActivity(),
                "Symbols App, you can download the application from Google store by this link");
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        MainActivity home = AppStart.launch();
        // Cancel and no each dismiss the sheet found under tag "Dialog" and keep home open; only
        // yes finishes it.
        for (int choice : new int[]{R.id.cancelTxt, R.id.noTxt, R.id.yesTxt}) {
            home.onBackPressed();
            AppStart.settle();
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Dialog");
            sheet.getView().findViewById(choice).performClick();
            AppStart.settle();
            assertEquals(choice == R.id.yesTxt, home.isFinishing());
            if (choice != R.id.yesTxt) {
                assertNull(home.getSupportFragmentManager().findFragmentByTag("Dialog"));
            }
        }

        // A rotation brings the sheet back, and its yes still closes the screen.
        home = AppStart.launch();
        home.onBackPressed();
        AppStart.settle();
        // The recreated screen gets the sheet back from its fragment manager under the same tag.
        home = AppStart.recreate(home);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Dialog")).getView().findViewById(R.id.yesTxt).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void applyTypeFaceFollowsTheStoredNumberAndFallsBackToTheFirst() {
        AppStart.launch();
        AppController app = AppController.getAppController();
        // Numbers 0 to 7 go one past each end: 1 to 6 pick FONTS[n - 1], such as 4 giving
        // FONTS[3], while 0 and 7 fall back to FONTS[0].
        for (int n = 0; n <= 7; n++) {
            app.setFontNum(n);
            assertEquals(FONTS[n >= 1 && n <= 6 ? n - 1 : 0], font(app.applyTypeFace()));
        }
    }

    @Test
    public void theNightModeFlagOutlivesANewStart() {
        AppController.getAppController().setIsNightModeEnabled(true);
        // A new controller is attached by reflection to the application's base context, as the
        // platform would, since attachBaseContext is protected.
        AppController fresh = new AppController();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        fresh.onCreate();
        // The new instance reports the flag the running controller set before it existed.
        assertTrue(fresh.isNightModeEnabled());
    }
}
