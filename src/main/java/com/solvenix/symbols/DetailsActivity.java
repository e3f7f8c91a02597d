/*
 * Shows the details of one symbol, chosen by the category and position passed in the launching
 * intent. The title comes from the matching Cat*Data array, the image is fetched from Firebase
 * Storage and drawn by Glide, and the body is an HTML asset file read into a string and loaded
 * into a WebView. The toolbar's pin item adds the symbol to, or removes it from, the favorites
 * database. Leaving through up or back shows a pop-up ad and plays a slide animation, and each
 * resume shows an ad in a frame.
 */
package com.solvenix.symbols;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvenix.symbols.Favorites.DatabaseHandler;
import com.solvenix.symbols.Favorites.Fav;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.Utilities.NetworkUtil;
import com.solvenix.symbols.data.Cat1Data;
import com.solvenix.symbols.data.Cat2Data;
import com.solvenix.symbols.data.Cat3Data;
import com.solvenix.symbols.data.Cat4Data;
import com.solvenix.symbols.data.Cat5Data;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class DetailsActivity extends AppCompatActivity {
    /**
     * The asset file name, set by setHtmlTitle and read later in onCreate.
     */
    private String htmlFilename;
    /**
     * Index of the symbol within its category; it is used for the title array, the image path, the
     * HTML name and the favorites key.
     */
    int position;
    int category;
    String title;

    protected RelativeLayout loadingPanel;

    DatabaseHandler db;

    /**
     * The menu saved by onCreateOptionsMenu, so the pin icon can be swapped when it is clicked.
     */
    private Menu menuu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // getExtras() must not be null here; a missing key reads as 0.
        position = this.getIntent().getExtras().getInt("position");
        category = this.getIntent().getExtras().getInt("category");

        loadingPanel = findViewById(R.id.loadingPanel);

        db = new DatabaseHandler(this);

        // Only categories 1 to 5 set a title, and position must be inside that category's titles
        // array.
        if (category == 1) {
            title = Cat1Data.titles()[position];
        } else if (category == 2) {
            title = Cat2Data.titles()[position];
        } else if (category == 3) {
            title = Cat3Data.titles()[position];
        } else if (category == 4) {
            title = Cat4Data.titles()[position];
        } else if (category == 5) {
            title = Cat5Data.titles()[position];
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = findViewById(R.id.toolbarTxt);
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(AppController.getAppController().applyTypeFace());

        final ImageView detailsImg = findViewById(R.id.detailsImg);


        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl("gs://app-bucket.example");
        // For example, category 3 and position 12 give "symbols_icons/cat3/12.png".
        StorageReference imageRef = storageRef.child("symbols_icons/cat" + category + "/" + position + ".png");

        // Runs asynchronously; success reveals the image and hides the loading panel, while
        // failure does the same with the error image.
        imageRef.getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri imageUrl) {
                        // The image is shown with Glide's download placeholder until the load
                        // ends, and the error drawable is shown if Glide's own load fails.
                        detailsImg.setVisibility(View.VISIBLE);
                        loadingPanel.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ic_download)
                                .error(R.drawable.ic_error);

                        // The application context keeps the Glide request separate from this
                        // activity's lifecycle.
                        Glide.with(getApplicationContext())
                                .load(imageUrl)
                                .apply(options)
                                .into(detailsImg);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(DetailsActivity.this, "Sorry, can not be downloaded at this time due to an error..", Toast.LENGTH_SHORT).show();
                        detailsImg.setVisibility(View.VISIBLE);
                        detailsImg.setImageResource(R.drawable.ic_error);
                        loadingPanel.setVisibility(View.GONE);
                    }
                });

        // 0: no network connection
        if (NetworkUtil.getConnectivityStatus(this) == 0) {
            // With no connection, the error image is shown at once instead of waiting. The
            // listeners above may still run later.
            detailsImg.setVisibility(View.VISIBLE);
            detailsImg.setImageResource(R.drawable.ic_error);
            loadingPanel.setVisibility(View.GONE);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        WebView webview = findViewById(R.id.detailsWebView);
        WebSettings webSettings = webview.getSettings();
        // JavaScript runs inside the loaded HTML, and zoom controls are shown.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        // This must run before the asset is opened below, because it sets htmlFilename. A category
        // outside 1 to 5 leaves it unset.
        setHtmlTitle(position, category);

        final ProgressBar pb = findViewById(R.id.details_pb);
        pb.setVisibility(View.VISIBLE);

        // The progress bar stays visible until the WebView reports the page has finished.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }

        });
        Context context = getApplicationContext();

        String htmlData = null;

        AssetManager am = context.getAssets();
        try {
            // The asset is read in full into a string, the stream is closed, and the page is
            // rendered from that string rather than loaded from a URL.
            InputStream is = am.open(htmlFilename, AssetManager.ACCESS_STREAMING);
            htmlData = StreamToString(is);
            is.close();
            webview.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

        } catch (IOException e) {
            // A read failure is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The activity finishes first. The ad pop-up and the slide-out transition are then set
            // up for the exit.
            finish();
            new AdsManager(this).showPopUp();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        } else if (item.getItemId() == R.id.action_pinned_list) {

            // Toggles the pin: if a stored favorite exists it is deleted and the grey icon is set;
            // otherwise one is added and the red icon is set. menuu must already be set by
            // onCreateOptionsMenu.
            if (db.getFavorite(position, String.valueOf(category)) != null) {
                db.deleteFavorite(String.valueOf(position), String.valueOf(category));
                menuu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pin_off_gray));
                Toast.makeText(this, "Removed from starred list", Toast.LENGTH_LONG).show();
            } else {
                db.addFav(new Fav(String.valueOf(position), String.valueOf(category)));
                menuu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pin_on_red));
                Toast.makeText(this, "Added to starred list", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same exit steps as the up arrow.
        super.onBackPressed();
        new AdsManager(this).showPopUp();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the ad frame is filled again whenever the screen comes back.
        new AdsManager(this).showAdActivity(R.id.fram_ad);
    }

    /**
     * Decodes the stream as UTF-8 into one string; a null stream gives "". The caller closes the
     * stream.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];

        Reader reader = new BufferedReader(
                new InputStreamReader(in, "UTF-8"));
        int n;
        // The stream is read in chunks of up to 1024 chars until -1. For example, a 2500-char file
        // is read as 1024, 1024 and 452.
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    /**
     * Opens a chooser to share plain text. The subject is the app name; the body names the
     * symbol's title and a store link built from the package name.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String message = "Important information about " + title + " Symbol can be found in Symbols App, you can download the application from Google store by this link \nhttp://play.google.com/store/apps/details?id=" + AppController.getAppController().getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App " + this.getResources()
                .getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Builds "nav" + category + "s" + position + ".html"; for example, category 2 and position 7
     * give "nav2s7.html".
     */
    public void setHtmlTitle(int position, int category) {
        if (category == 1)
            this.htmlFilename = "nav1s" + position + ".html";
        else if (category == 2)
            this.htmlFilename = "nav2s" + position + ".html";
        else if (category == 3)
            this.htmlFilename = "nav3s" + position + ".html";
        else if (category == 4)
            this.htmlFilename = "nav4s" + position + ".html";
        else if (category == 5)
            this.htmlFilename = "nav5s" + position + ".html";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details, menuu);
        // The first item's icon reflects whether this symbol is already stored as a favorite when
        // the menu is built.
        if (db.getFavorite(position, String.valueOf(category)) != null)
            menuu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pin_on_red));
        else
            menuu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pin_off_gray));
        // Saved for later icon swaps in onOptionsItemSelected.
        this.menuu = menuu;
        return super.onCreateOptionsMenu(menuu);
    }

}
