/*
 * Outer vertical list of sections, each shown as a title, a horizontal RecyclerView of items and a
 * "more" button. Every bind creates a fresh SectionListDataAdapter for the section's items. The
 * button opens ListSymbolsActivity with a 1-based category number and adds 1 to the shared pop-up
 * counter in AppController. Fonts come from AppController, so its onCreate must have run before
 * binding.
 */
package com.solvenix.symbols.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.symbols.R;
import com.solvenix.symbols.SymbolsList.ListSymbolsActivity;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.models.SectionDataModel;
import com.solvenix.symbols.models.SingleItemModel;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;

    }

    /**
     * Each section has its own view type, so holders are recycled only within a section.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;


        // Counts sections from 1, so the second and fourth sections use the alternate layout.
        int viewPosition = viewType + 1;

        // viewType is the position itself, so viewPosition 2 and 4 correspond to positions 1 and
        // 3.
        if (viewPosition == 2) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sections_list2, null);
        }
        else if (viewPosition == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sections_list2, null);
        }
        else
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sections_list, null);
        }
        return new ItemRowHolder(v);
    }

    /**
     * Rebinding a section replaces its inner adapter, so the horizontal list starts again from its
     * first item.
     */
    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {


        final String sectionName = dataList.get(i).getHeaderTitle();
        final ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();
        itemRowHolder.itemTitle.setText(sectionName);
        // Applies the font saved at bind time, so a font change shows on the next bind.
        itemRowHolder.itemTitle.setTypeface(AppController.getAppController().applyTypeFace());
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems);
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.btnMore.setTypeface(AppController.getAppController().applyTypeFace());

        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ListSymbolsActivity.class);
                // The category number is 1-based: position 0 sends cat 1, position 2 sends cat 3.
                intent.putExtra("cat", i + 1);
                mContext.startActivity(intent);
                // The counter is raised after the activity starts. AdsManager.showPopUp requests
                // an interstitial once the counter reaches 10.
                AppController.getAppController().setPopCout(AppController.getAppController().getPopCout() + 1);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no sections instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Holds the three child views of a section row, looked up once when the holder is created.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        protected Button btnMore;


        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);

        }

    }

}
