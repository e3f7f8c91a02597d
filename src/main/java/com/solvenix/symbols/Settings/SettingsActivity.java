/*
 * Builds the settings screen: it binds the layout's labels and row frames, gives each label the
 * app-wide typeface, and wires the rows to a font dialog, a night-mode switch, the about and
 * more-apps screens, store rating and a text share. Night mode is read from AppController on every
 * create and applied through AppCompatDelegate. Toggling the switch stores the new value and
 * relaunches this activity, so the next onCreate applies it. Leaving through the toolbar's up
 * arrow or through back opens MainActivity with a slide transition, calls showPopUp on a new
 * AdsManager, and finishes.
 */
package com.solvenix.symbols.Settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.solvenix.symbols.AboutActivity;
import com.solvenix.symbols.ChangeFont;
import com.solvenix.symbols.MainActivity;
import com.solvenix.symbols.MoreApps.MoreAppsActivity;
import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;

public class SettingsActivity extends AppCompatActivity {

    /**
     * All view fields stay null until initializeView runs in onCreate. The TextViews are kept only
     * so their typeface can be set, and the FrameLayouts so click listeners can be attached.
     */
    Toolbar toolbar;
    TextView toolbarTxt, customizeTxt, moreTxt, changeFontTxt,changeFontTxt2,nightMoodTxt,nightMoodTxt2
            ,aboutTxt,aboutTxt2, moreAppsTxt, moreAppsTxt2, rateUsTxt, rateUsTxt2, shareAppTxt, shareAppTxt2;

    FrameLayout  chanbeFontFrame, nightMoodFrame, aboutFrame, moreAppsFrame, rateUsFrame, shareAppFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Must run before the toolbar calls below, because this is what assigns toolbar and every
        // frame used afterwards.
        initializeView();

        //set Toolbar and its attribute
        toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title, so only toolbarTxt shows text.
        // Its up arrow arrives as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // The stored flag overrides any mode already in effect. Every create re-applies it
        // globally, which is what makes the relaunch in the switch listener take effect.
        if(AppController.getAppController().isNightModeEnabled())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        SwitchCompat xSwitch = findViewById(R.id.switchNightMood);
        // The switch is checked here, before its listener is attached below. Checking it after
        // attaching would fire onCheckedChanged and relaunch the activity on every create.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            xSwitch.setChecked(true);
        }

        //set Clicks
        chanbeFontFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, with this activity as its context.
                ChangeFont fontDialog = new ChangeFont(SettingsActivity.this);
                fontDialog.show();
            }
        });




    // The two branches differ only in the stored value. The flag is saved first; then this
    // activity's own intent is relaunched with FLAG_ACTIVITY_CLEAR_TOP and the current instance
    // finishes, so the new instance reads the flag in onCreate.
    xSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(b)
            {
                AppController.getAppController().setIsNightModeEnabled(true);
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else
            {
                AppController.getAppController().setIsNightModeEnabled(false);
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    });

        aboutFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent(SettingsActivity.this, AboutActivity.class);
                startActivity(next);
            }
        });

        moreAppsFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent(SettingsActivity.this, MoreAppsActivity.class);
                startActivity(next);
            }
        });

        rateUsFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });

        shareAppFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });



    }


    /**
     * Looks up every view by id in activity_settings, then gives each of the fifteen labels the
     * typeface from AppController, asking for it once per label.
     */
    private void initializeView(){

        //Find views
        toolbar = findViewById(R.id.toolbar);
        toolbarTxt = findViewById(R.id.toolbarTxt);
        customizeTxt = findViewById(R.id.customizeTxt);
        moreTxt = findViewById(R.id.moreTxt);
        changeFontTxt = findViewById(R.id.changeFontTxt);
        changeFontTxt2 = findViewById(R.id.changeFontTxt2);
        nightMoodTxt = findViewById(R.id.nightMoodTxt);
        nightMoodTxt2 = findViewById(R.id.nightMoodTxt2);
        aboutTxt = findViewById(R.id.aboutTxt);
        aboutTxt2 = findViewById(R.id.aboutTxt2);
        moreAppsTxt = findViewById(R.id.moreAppsTxt);
        moreAppsTxt2 = findViewById(R.id.moreAppsTxt2);
        rateUsTxt  = findViewById(R.id.rateUsTxt);
        rateUsTxt2  = findViewById(R.id.rateUsTxt2);
        shareAppTxt  = findViewById(R.id.shareAppTxt);
        shareAppTxt2  = findViewById(R.id.shareAppTxt2);
        chanbeFontFrame  = findViewById(R.id.chanbeFontFrame);
        nightMoodFrame  = findViewById(R.id.nightMoodFrame);
        aboutFrame  = findViewById(R.id.aboutFrame);
        moreAppsFrame  = findViewById(R.id.moreAppsFrame);
        rateUsFrame  = findViewById(R.id.rateUsFrame);
        shareAppFrame  = findViewById(R.id.shareAppFrame);


        //Apply Typeface
        toolbarTxt.setTypeface(AppController.getAppController().applyTypeFace());
        customizeTxt.setTypeface(AppController.getAppController().applyTypeFace());
        moreTxt.setTypeface(AppController.getAppController().applyTypeFace());
        changeFontTxt.setTypeface(AppController.getAppController().applyTypeFace());
        nightMoodTxt.setTypeface(AppController.getAppController().applyTypeFace());
        aboutTxt.setTypeface(AppController.getAppController().applyTypeFace());
        moreAppsTxt.setTypeface(AppController.getAppController().applyTypeFace());
        rateUsTxt.setTypeface(AppController.getAppController().applyTypeFace());
        shareAppTxt.setTypeface(AppController.getAppController().applyTypeFace());
        changeFontTxt2.setTypeface(AppController.getAppController().applyTypeFace());
        nightMoodTxt2.setTypeface(AppController.getAppController().applyTypeFace());
        aboutTxt2.setTypeface(AppController.getAppController().applyTypeFace());
        moreAppsTxt2.setTypeface(AppController.getAppController().applyTypeFace());
        rateUsTxt2.setTypeface(AppController.getAppController().applyTypeFace());
        shareAppTxt2.setTypeface(AppController.getAppController().applyTypeFace());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow takes the same exit as onBackPressed: start MainActivity, play the
            // right-in/left-out pair, call showPopUp, then finish. The event is still passed on to
            // super afterwards.
            case android.R.id.home:
                Intent mIntent = new Intent(SettingsActivity.this, MainActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

                AdsManager mAdsManager = new AdsManager(SettingsActivity.this);
                mAdsManager.showPopUp();

                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. MainActivity is still started afterwards, so back opens
        // it with the same transition and popup call as the up arrow.
        super.onBackPressed();

        Intent mIntent = new Intent(SettingsActivity.this, MainActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

        AdsManager mAdsManager = new AdsManager(SettingsActivity.this);
        mAdsManager.showPopUp();

        finish();


    }

    private void shareApp() {
        // Sends a plain-text message whose body ends with the store page URL, built from the
        // running package name. The chooser lets the user pick the receiving app each time.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Important information can be found in Symbols App, you can download the application from Google store by this link \n"
                +"http://play.google.com/store/apps/details?id="
                +AppController.getAppController().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App "+ getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Tries the store app's market: URI first. If no activity handles it, retries with the web
     * page for the same id, and shows a toast only if that also fails. Here the id is fixed in the
     * string, whereas shareApp reads it from the package name.
     */
    private void rateUs(){
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);

        viewIntent.setData(Uri.parse("market://details?id="+"com.solvenix.symbols"));
        if(!MyStartActivity(viewIntent)) {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.solvenix.symbols"));
            if(!MyStartActivity(viewIntent)) {
                Toast.makeText(this,
                        "Could not open Android market, please install the market app.",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Reports whether an activity accepted the intent, turning ActivityNotFoundException into
     * false so rateUs can fall through to its next option.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
}
