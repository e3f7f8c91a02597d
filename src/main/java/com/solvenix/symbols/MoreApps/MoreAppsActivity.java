/*
 * Downloads a JSON list of other apps and shows it as cards through MoreAppsAdapter. When a
 * connection is present, onCreate runs GetMoreApps, which shows a blocking progress dialog. The
 * task then parses the response off the main thread into five parallel arrays that share one index
 * per app and builds the adapter from them in onPostExecute. With no connection a retry panel is
 * shown instead, and tapping it restarts the activity. Leaving by the up or back action also asks
 * AdsManager to show its pop-up.
 */
package com.solvenix.symbols.MoreApps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.Utilities.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Feed endpoint read in the background step. The body is expected to be a JSON object whose
     * "moreApps" array holds entries with id, appName, desc, image, cover and url strings.
     */
    private static String url = "https://more-apps.example/websites/android_more_apps/en.php";
    /**
     * Receives one map per parsed entry alongside the arrays; the adapter is built from the arrays
     * only.
     */
    ArrayList<HashMap<String, String>> appList;
    /**
     * Parallel arrays: element i of each holds one field of the i-th feed entry, and all of them
     * are sized to the feed's length before the loop.
     */
    String[] appsCovers;
    String[] appsDescs;
    String[] appsImages;
    String[] appsNames;
    String[] appsUrls;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private String TAG = MoreAppsActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private GetMoreApps getMoreApps;
    private RecyclerView recyclerView;
    LinearLayout retryLinear;

    /**
     * Outer fields are written by doInBackground on a worker thread and read by onPostExecute on
     * the main thread; AsyncTask runs those two steps in that order.
     */
    private class GetMoreApps extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot dismiss the dialog, so it stays until onPostExecute or onDestroy
            // closes it.
            MoreAppsActivity.this.pDialog = new ProgressDialog(MoreAppsActivity.this);
            MoreAppsActivity.this.pDialog.setMessage("Please wait...");
            MoreAppsActivity.this.pDialog.setCancelable(false);
            MoreAppsActivity.this.pDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            // A null response skips parsing, takes the else branch with a toast, and leaves every
            // array null.
            String jsonStr = new MoreAppsHttpHandler().makeServiceCall(MoreAppsActivity.url);
            Log.e(MoreAppsActivity.this.TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    // A body such as {"moreApps":[{...},{...}]} gives data.length() of 2, so each
                    // array gets two slots.
                    JSONArray data = new JSONObject(jsonStr).getJSONArray("moreApps");
                    MoreAppsActivity.this.appsNames = new String[data.length()];
                    MoreAppsActivity.this.appsDescs = new String[data.length()];
                    MoreAppsActivity.this.appsUrls = new String[data.length()];
                    MoreAppsActivity.this.appsImages = new String[data.length()];
                    MoreAppsActivity.this.appsCovers = new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        // getString throws JSONException when a key is absent, so one incomplete
                        // entry aborts the loop; the catch below then lists nothing.
                        String id = c.getString("id");
                        String appName = c.getString("appName");
                        String desc = c.getString("desc");
                        String image = c.getString("image");
                        String cover = c.getString("cover");
                        String url = c.getString("url");
                        HashMap<String, String> app_set = new HashMap<>();
                        app_set.put("id", id);
                        app_set.put("appName", appName);
                        app_set.put("desc", desc);
                        app_set.put("image", image);
                        app_set.put("cover", cover);
                        app_set.put("url", url);
                        MoreAppsActivity.this.appList.add(app_set);
                        MoreAppsActivity.this.appsNames[i] = appName;
                        MoreAppsActivity.this.appsDescs[i] = desc;
                        MoreAppsActivity.this.appsUrls[i] = url;
                        MoreAppsActivity.this.appsImages[i] = image;
                        MoreAppsActivity.this.appsCovers[i] = cover;
                    }
                } catch (final JSONException e) {
                    Log.e(MoreAppsActivity.this.TAG, "Json parsing error: " + e.getMessage());
                    MoreAppsActivity.this.appsNames = null;
                    // Toasts must be shown on the main thread, so both error messages are posted
                    // through runOnUiThread from this worker method.
                    MoreAppsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MoreAppsActivity.this.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(MoreAppsActivity.this.TAG, "Couldn't get json from server.");
                MoreAppsActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MoreAppsActivity.this.getApplicationContext(), "Couldn't get json from server..", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (MoreAppsActivity.this.pDialog.isShowing()) {
                MoreAppsActivity.this.pDialog.dismiss();
            }
            // Runs even after a failure; the names are then null and the adapter reports zero
            // items.
            MoreAppsActivity.this.recyclerView.setHasFixedSize(true);
            // The layout manager and adapter are set only after loading, so the list stays empty
            // while the dialog shows.
            MoreAppsActivity.this.mLayoutManager = new LinearLayoutManager(MoreAppsActivity.this);
            MoreAppsActivity.this.recyclerView.setLayoutManager(MoreAppsActivity.this.mLayoutManager);
            MoreAppsActivity.this.mAdapter = new MoreAppsAdapter(MoreAppsActivity.this, MoreAppsActivity.this.appsNames, MoreAppsActivity.this.appsDescs, MoreAppsActivity.this.appsUrls, MoreAppsActivity.this.appsImages, MoreAppsActivity.this.appsCovers);
            MoreAppsActivity.this.recyclerView.setAdapter(MoreAppsActivity.this.mAdapter);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_activity);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle("");
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbarTxt)).setTypeface(AppController.getAppController().applyTypeFace());
        this.recyclerView = findViewById(R.id.list);
        this.retryLinear = findViewById(R.id.retryLinear);
        // Created before the task can start, since doInBackground adds to it.
        this.appList = new ArrayList<>();
        // With no connection the request is never started and only the retry panel is visible.
        if (NetworkUtil.getConnectivityStatus(this) != 0) {
            this.retryLinear.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.getMoreApps = new GetMoreApps();
            this.getMoreApps.execute();
        } else {
            this.retryLinear.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        // Retrying finishes this instance and starts it again with the same intent, so the new
        // instance repeats the connectivity check in onCreate.
        this.retryLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MoreAppsActivity.this.finish();
                MoreAppsActivity.this.startActivity(MoreAppsActivity.this.getIntent());
            }
        });
    }

    /**
     * Leaving or rotating while the feed loads closes the dialog, and the task then leaves this
     * screen's views alone; a new screen loads the feed again.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.getMoreApps != null) {
            this.getMoreApps.cancel(false);
            // execute() runs onPreExecute immediately on the main thread, so the dialog exists
            // whenever the task field is set.
            this.pDialog.dismiss();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and then requests the ad pop-up; the event still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            new AdsManager(this).showPopUp();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // The default back handling finishes the activity before the pop-up is requested.
        super.onBackPressed();
        new AdsManager(this).showPopUp();
    }
}
