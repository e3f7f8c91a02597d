package com.solvenix.symbols;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvenix.symbols.Utilities.AppController;

public class AboutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.about_toolbar);
        LinearLayout ln = findViewById(R.id.about_linear);


        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Turns on the up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView appName = findViewById(R.id.about_appname);
        TextView AboutAppName = findViewById(R.id.AboutAppName);
        TextView version = findViewById(R.id.about_appversion);
        TextView site = findViewById(R.id.about_site);
        TextView privacyTxt = findViewById(R.id.about_privacy);
        TextView copy = findViewById(R.id.about_copy_right);
        TextView rights = findViewById(R.id.about_rights);


        // OR-ing in the flag keeps any paint flags the view already has and adds the underline.
        site.setPaintFlags(site.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // set underline

        // The flags come from the site view, which is already underlined by the line above, so
        // both links end up with the same paint flags.
        privacyTxt.setPaintFlags(site.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // set underline

        copy.setText(getResources().getString(R.string.copy_right));
        rights.setText(getResources().getString(R.string.rights));
        appName.setText(getResources().getString(R.string.app_name));
        // VERSION_NAME comes from BuildConfig, so the text always matches the build's version
        // name.
        version.setText("version " + BuildConfig.VERSION_NAME);
        site.setText("www.app-maker.example");

        copy.setTypeface(AppController.getAppController().applyTypeFace());
        rights.setTypeface(AppController.getAppController().applyTypeFace());
        appName.setTypeface(AppController.getAppController().applyTypeFace(), Typeface.BOLD);
        version.setTypeface(AppController.getAppController().applyTypeFace());
        site.setTypeface(AppController.getAppController().applyTypeFace(), Typeface.BOLD);
        AboutAppName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vtks-Sonho.ttf"));

        site.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The address opened comes from a string resource, not from the text shown in the
                // view.
                i.setData(Uri.parse(getResources().getString(R.string.site)));
                startActivity(i);
            }
        });


        privacyTxt.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getResources().getString(R.string.privacy_link)));
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen; the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
