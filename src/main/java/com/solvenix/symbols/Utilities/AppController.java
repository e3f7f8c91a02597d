/*
 * Application subclass that keeps a static reference to itself, so other code can reach shared
 * settings through getAppController(). In onCreate it opens the "db" preferences file, restores
 * the night-mode flag and loads six typefaces from assets. Font choice, night mode, the banner
 * flag and the ad pop-up counter all live in those preferences. Ad and adapter code read and write
 * them to decide when to show ads and which font to use.
 */
package com.solvenix.symbols.Utilities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class AppController extends Application {

    public static final String NIGHT_MODE = "NIGHT_MODE";
    private boolean isNightModeEnabled = false;
    Typeface typeFace1,typeFace2,typeFace3,typeFace4,typeFace5,typeFace6;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Typeface typeface;

    /**
     * Set in onCreate. Static so that adapters and managers without a context can reach the
     * preferences and fonts.
     */
    private static AppController appController;

    @Override
    public void onCreate() {

        super.onCreate();
        // Must be set before the next lines, which call getSharedPreferences through this field.
        appController = this;

        // This is to set the application typeface to a new font (san-frediano-regular)
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/san-frediano-regular.ttf");

        sharedPreferences = appController.getSharedPreferences("db", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Restores the persisted choice, defaulting to off the first time the app runs.
        isNightModeEnabled = sharedPreferences.getBoolean(NIGHT_MODE, false);

        typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "fonts/san-frediano-regular.ttf");
        typeFace2 = Typeface.createFromAsset(getResources().getAssets(),"fonts/DroidSerif-Regular.ttf");
        typeFace3 = Typeface.createFromAsset(getResources().getAssets(),"fonts/Simplehandwritting-Regular.ttf");
        typeFace4 = Typeface.createFromAsset(getResources().getAssets(),"fonts/eras-medium-itc.ttf");
        typeFace5 = Typeface.createFromAsset(getResources().getAssets(),"fonts/attack-of-the-cucumbers.ttf");
        typeFace6 = Typeface.createFromAsset(getResources().getAssets(),"fonts/Tempsitct.ttf");
    }

    /**
     * Callers need onCreate to have run first. Otherwise this builds a bare instance whose
     * preferences, editor and typefaces are all unset.
     */
    public static synchronized AppController getAppController() {

        if (appController == null) {
            appController = new AppController();
        }
        return appController;
    }

    public boolean isNightModeEnabled() {
        return isNightModeEnabled;
    }

    public void setIsNightModeEnabled(boolean isNightModeEnabled) {
        this.isNightModeEnabled = isNightModeEnabled;

        // Persist your night mode state
        editor.putBoolean(NIGHT_MODE, isNightModeEnabled);
        // apply() writes to disk asynchronously, while the other setters here use commit(), which
        // writes synchronously.
        editor.apply();

    }

    public void setFontNum(int font){
        editor.putInt("font",font).commit();

    }
    public int getFontNum(){
        // Returns 1 when no font was ever saved, which applyTypeFace maps to the first typeface.
        return sharedPreferences.getInt("font", 1);

    }

    /**
     * Maps stored values 1 to 6 onto typeFace1 to typeFace6. Any other value, such as 0 or 7,
     * falls back to typeFace1.
     */
    public Typeface applyTypeFace(){

        Typeface typeFace;
        if (sharedPreferences.getInt("font", 1) == 1) {
            typeFace = typeFace1;
        }

        else if (sharedPreferences.getInt("font", 1) == 2) {
            typeFace = typeFace2;
        }

        else if (sharedPreferences.getInt("font", 1) == 3) {
            typeFace = typeFace3;
        }

        else if (sharedPreferences.getInt("font", 1) == 4) {
            typeFace = typeFace4;
        }

        else if (sharedPreferences.getInt("font", 1) == 5) {
            typeFace = typeFace5;
        }

        else if (sharedPreferences.getInt("font", 1) == 6) {
            typeFace = typeFace6;
        }
        else {
            typeFace = typeFace1;
        }

        return typeFace;
    }
    
    public void setBannerBool(boolean bannerBool) {
        editor.putBoolean("bannerBool",bannerBool).commit();
    }

    public boolean getBannerBool() {
        // Defaults to false until a banner has been created once.
        return sharedPreferences.getBoolean("bannerBool", false);
    }

    public void setPopCout(int popCount) {
        editor.putInt("popCount", popCount).commit();
    }

    public int getPopCout() {
        // Starts at 0. Adapters add 1 per navigation, and AdsManager.showPopUp resets it after
        // requesting an ad.
        return sharedPreferences.getInt("popCount", 0);
    }
    
}
