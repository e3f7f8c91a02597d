/*
 * Shows one category of symbols as a searchable list. onCreate reads the int extra "cat" (1 to 5),
 * uses it for the toolbar title, builds the full model list from that category's data arrays, and
 * hands it to RecyclerAdapter, which keeps its own copy. Each change to the search text filters
 * the full list again and pushes the result into the adapter, which animates the difference.
 * onResume shows the banner ad and rebinds every row.
 */
package com.solvenix.symbols.SymbolsList;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.data.Cat1Data;
import com.solvenix.symbols.data.Cat2Data;
import com.solvenix.symbols.data.Cat3Data;
import com.solvenix.symbols.data.Cat4Data;
import com.solvenix.symbols.data.Cat5Data;

import java.util.ArrayList;
import java.util.List;

public class ListSymbolsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {


    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;



    private List<SymbolListModel> mModels;
    private Toolbar toolbar;
    private TextView toolbarTxt;

    /**
     * Holds the toolbar title; it stays empty unless "cat" is 1 to 5.
     */
    private String category="";

    @Override
    protected void onResume() {
        super.onResume();
        //** Show Ads **//
        AdsManager adsManager = new AdsManager(ListSymbolsActivity.this);
        adsManager.showAdActivity(R.id.ad);

        // Rebinding makes each row re-read its pin state from the database, so pins changed on
        // another screen appear on return. mAdapter exists by now because onResume follows
        // onCreate.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_symbols);

        // Bundle.getInt returns 0 for a missing key, so a launch without "cat" falls to the
        // default: an empty title and, in fiiTheModels, no rows. getExtras itself must not return
        // null here.
        switch (getIntent().getExtras().getInt("cat")){

            case 1:
                category = "Music & Pop Culture";
                break;
            case 2:
                category = "Druid & Celtic";
                break;
            case 3:
                category = "Christian & Gnostic";
                break;
            case 4:
                category = "Magick, Occult, Satanic";
                break;
            case 5:
                category = "Wiccan - Pagan";
                break;
            default:
                category = "";

        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTxt = findViewById(R.id.toolbarTxt);
        toolbarTxt.setText(category);
        toolbarTxt.setTypeface(AppController.getAppController().applyTypeFace());


        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Fills mModels before the adapter is built. The adapter copies the list, so mModels stays
        // the unfiltered source for search.
        fiiTheModels(getIntent().getExtras().getInt("cat"));

        mAdapter = new RecyclerAdapter(this,mModels, getIntent().getExtras().getInt("cat"));
        //Set the Adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds one model per title of the chosen category, pairing titles()[n] with urls()[n] and
     * storing n as the position. That position is what the adapter later sends to DetailsActivity
     * and uses as the pin key. urls() must be at least as long as titles(), and any cat outside 1
     * to 5 leaves the list empty.
     */
    private void fiiTheModels( int cat) {
        mModels = new ArrayList<>();
        switch (cat){
            case 1:
                for (int position = 0; position < Cat1Data.titles().length; position++) {

                    mModels.add(new SymbolListModel(Cat1Data.titles()[position],
                            Cat1Data.urls()[position],
                            position));
                }

                break;
            case 2:
                for (int position = 0; position < Cat2Data.titles().length; position++) {

                    mModels.add(new SymbolListModel(Cat2Data.titles()[position],
                            Cat2Data.urls()[position],
                            position));
                }

                break;
            case 3:
                for (int position = 0; position < Cat3Data.titles().length; position++) {

                    mModels.add(new SymbolListModel(Cat3Data.titles()[position],
                            Cat3Data.urls()[position],
                            position));
                }

                break;
            case 4:
                for (int position = 0; position < Cat4Data.titles().length; position++) {

                    mModels.add(new SymbolListModel(Cat4Data.titles()[position],
                            Cat4Data.urls()[position],
                            position));
                }

                break;
            case 5:
                for (int position = 0; position < Cat5Data.titles().length; position++) {

                    mModels.add(new SymbolListModel(Cat5Data.titles()[position],
                            Cat5Data.urls()[position],
                            position));
                }

                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search field is the menu item's action view; this activity receives its text
        // changes.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(ListSymbolsActivity.this);
        return true;
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling, since filtering already
        // happens on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters from mModels, the full list, not from the adapter's current rows, so shortening
        // the query brings rows back.
        final List<SymbolListModel> filteredModelList = filter(mModels, newText);
        // animateTo edits the adapter's list step by step with item notifications. setModels then
        // replaces that list with a copy of the same content, and notifyDataSetChanged rebinds
        // every row. Scrolling to 0 afterwards puts the first match in view.
        mAdapter.animateTo(filteredModelList);
        mAdapter.setModels(filteredModelList);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Case-insensitive substring match on the title that keeps the source order. An empty query
     * keeps every title, because every string contains the empty string; for example, "cro" keeps
     * a title "Celtic Cross".
     */
    private List<SymbolListModel> filter(List<SymbolListModel> models, String query) {
        query = query.toLowerCase();

        final List<SymbolListModel> filteredModelList = new ArrayList<>();
        for (SymbolListModel model : models) {
            final String text = model.getTitle().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes this screen with the same transition pair as back, returning
                // to whatever launched it.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

    }

}
