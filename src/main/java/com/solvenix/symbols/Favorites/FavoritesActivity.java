/*
 * Shows the saved favorites in a vertical list under a custom toolbar, with an empty-state panel.
 * onCreate builds the toolbar, gives the list a FavoritesRecyclerAdapter tied to this activity,
 * then reads every row through DatabaseHandler.getAllFavorite only to decide whether the
 * empty-state panel shows. onResume loads the ad into its frame and asks the adapter to redraw, so
 * the list refreshes each time the screen returns to the foreground.
 */
package com.solvenix.symbols.Favorites;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;

import java.util.List;

public class FavoritesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarTxt;

    private RecyclerView mRecyclerView;
    private FavoritesRecyclerAdapter mAdapter;
    DatabaseHandler db;
    private LinearLayout no_data;
    private TextView no_data_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        // The title is cleared so that only the custom toolbarTxt view shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTxt = findViewById(R.id.toolbarTxt);
        toolbarTxt.setText("Favorites");
        toolbarTxt.setTypeface(AppController.getAppController().applyTypeFace());


        no_data = findViewById(R.id.no_data);
        no_data_txt = findViewById(R.id.no_data_txt);
        no_data_txt.setTypeface(AppController.getAppController().applyTypeFace());

        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FavoritesRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);


        db = new DatabaseHandler(FavoritesActivity.this);
        List<Fav> favs = db.getAllFavorite();
        // The panel's visibility is decided only here, from the row count at creation; onResume
        // redraws the adapter but does not recompute it.
        if (favs.size()>0) {
            no_data.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //ads manager
        AdsManager mAdsManager = new AdsManager(FavoritesActivity.this);
        mAdsManager.showAdActivity(R.id.frame_ad);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow, enabled above, arrives as android.R.id.home and closes this screen,
        // returning to whichever activity launched it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }




}
