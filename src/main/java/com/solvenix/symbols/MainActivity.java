/*
 * Builds the home screen as a vertical list of five category sections, each holding a random
 * sample of symbols drawn from the Cat1Data to Cat5Data tables. onCreate shows the ad, applies the
 * saved night-mode choice and wires the toolbar buttons to settings and favorites. It then calls
 * getTheData, which fills allSampleData by asking getRandom for distinct indexes per category, and
 * hands the filled list to RecyclerViewDataAdapter. Because the sample is drawn in onCreate, each
 * new creation of this activity shows a fresh selection. Back presses open an exit dialog instead
 * of closing the screen.
 */
package com.solvenix.symbols;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.Favorites.FavoritesActivity;
import com.solvenix.symbols.Settings.SettingsActivity;
import com.solvenix.symbols.Utilities.AdsManager;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.adapters.RecyclerViewDataAdapter;
import com.solvenix.symbols.data.Cat1Data;
import com.solvenix.symbols.data.Cat2Data;
import com.solvenix.symbols.data.Cat3Data;
import com.solvenix.symbols.data.Cat4Data;
import com.solvenix.symbols.data.Cat5Data;
import com.solvenix.symbols.models.SectionDataModel;
import com.solvenix.symbols.models.SingleItemModel;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled by getTheData in category order 1 to 5; it must be complete before the adapter is
     * built, because the adapter is given this list once, after filling.
     */
    ArrayList<SectionDataModel> allSampleData;
    private Toolbar toolbar;
    private TextView main_title;
    private FrameLayout toolbar_more, toolbar_pin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        //ads manager
        AdsManager mMainActAds = new AdsManager(MainActivity.this);
        mMainActAds.showAdActivity(R.id.frameAd);

        //  //dark light night mode
        if(AppController.getAppController().isNightModeEnabled())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        toolbar = findViewById(R.id.toolbar);

        main_title = findViewById(R.id.main_title);


        setSupportActionBar(toolbar);


        main_title.setTypeface(AppController.getAppController().applyTypeFace());



        toolbar_more = findViewById(R.id.toolbar_more);
        toolbar_pin = findViewById(R.id.toolbar_pin);

        toolbar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                // Finishing here removes the home screen from the back stack when settings opens;
                // the favorites button below does not finish, so back from favorites returns here.
                finish();
            }
        });
        toolbar_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, FavoritesActivity.class);
                startActivity(intent);
            }
        });


        allSampleData = new ArrayList<>();
        getTheData();

        RecyclerView my_recycler_view = findViewById(R.id.my_recycler_view);

        // Declares that item changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        my_recycler_view.setHasFixedSize(true);

        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(this, allSampleData);

        my_recycler_view.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        my_recycler_view.setAdapter(adapter);

    }





    /**
     * Each pass builds one section: a header title, then items made from the random indexes. Each
     * SingleItemModel carries the index, the title and url at that index in the category's arrays,
     * and the category number i. Category 1 takes 6 items and the others take 10, matching the
     * count getRandom returns for that category; reading more than getRandom produced would run
     * past the end of its list.
     */
    public void getTheData() {
        for (int i = 1; i <= 5; i++) {

            SectionDataModel dm = new SectionDataModel();

            ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

            if(i==1)
            {
                List<Integer> randomPages = new ArrayList<>();
                // The empty list created just above is discarded; only the list returned by
                // getRandom is used.
                randomPages = getRandom(1);

                dm.setHeaderTitle("Music & Pop Culture");
                for (int j = 0; j < 6; j++) {
                    singleItem.add(new SingleItemModel(randomPages.get(j),Cat1Data.titles()[randomPages.get(j)], Cat1Data.urls()[randomPages.get(j)], i));
                }

                dm.setAllItemsInSection(singleItem);
                allSampleData.add(dm);
            }
            else if(i==2)
            {
                List<Integer> randomPages = new ArrayList<>();
                randomPages = getRandom(2);

                dm.setHeaderTitle("Druid & Celtic");
                for (int j = 0; j < 10; j++) {
                    singleItem.add(new SingleItemModel(randomPages.get(j),Cat2Data.titles()[randomPages.get(j)], Cat2Data.urls()[randomPages.get(j)], i));
                }

                dm.setAllItemsInSection(singleItem);
                allSampleData.add(dm);
            }
            else if(i==3)
            {
                List<Integer> randomPages = new ArrayList<>();
                randomPages = getRandom(3);

                dm.setHeaderTitle("Christian & Gnostic");
                for (int j = 0; j < 10; j++) {
                    singleItem.add(new SingleItemModel(randomPages.get(j),Cat3Data.titles()[randomPages.get(j)], Cat3Data.urls()[randomPages.get(j)], i));
                }

                dm.setAllItemsInSection(singleItem);
                allSampleData.add(dm);
            }
            else if(i==4)
            {
                List<Integer> randomPages = new ArrayList<>();
                randomPages = getRandom(4);

                dm.setHeaderTitle("Magick, Occult, Satanic");
                for (int j = 0; j < 10; j++) {
                    singleItem.add(new SingleItemModel(randomPages.get(j),Cat4Data.titles()[randomPages.get(j)], Cat4Data.urls()[randomPages.get(j)], i));
                }

                dm.setAllItemsInSection(singleItem);
                allSampleData.add(dm);
            }
            else if(i==5)
            {
                List<Integer> randomPages = new ArrayList<>();
                randomPages = getRandom(5);

                dm.setHeaderTitle("Wiccan - Pagan");
                for (int j = 0; j < 10; j++) {
                    singleItem.add(new SingleItemModel(randomPages.get(j),Cat5Data.titles()[randomPages.get(j)], Cat5Data.urls()[randomPages.get(j)], i));
                }

                dm.setAllItemsInSection(singleItem);
                allSampleData.add(dm);
            }

        }


    }
    /**
     * Draws distinct indexes for one category by rejection: a number already in the list is thrown
     * away and the counter i is not advanced. Values are returned in the order drawn. The loop
     * ends only once quantity distinct values exist, so each category must hold at least that many
     * titles (6 for category 1, 10 otherwise).
     */
    private List<Integer> getRandom(int category)
    {
        int size=0;
        if(category==1)size=Cat1Data.titles().length;
        else if(category==2)size=Cat2Data.titles().length;
        else if(category==3)size=Cat3Data.titles().length;
        else if(category==4)size=Cat4Data.titles().length;
        else if(category==5)size=Cat5Data.titles().length;


        List<Integer> generated = new ArrayList<>();
        int quantity=10;
        if(category==1)quantity=6;
        for (int i=0;i< quantity ; ) {
            int number;
            // The cast truncates the product in [0, size) to an integer from 0 to size-1, a valid
            // array index; with 40 titles, for example, the result is 0 to 39.
            number = (int)(Math.random() * size);
            if(!generated.contains(number))
            {
                generated.add(number);
                i++;
            }
        }
        return generated;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the default back action of finishing this activity does not
        // happen here; the exit dialog is shown instead.
        DialogExitFragment dialog = new DialogExitFragment(MainActivity.this);
        dialog.show(getSupportFragmentManager(), "Dialog");
    }
}
