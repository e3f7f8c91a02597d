/*
 * Horizontal adapter for one section's items, each drawn as a card with a title and an image. The
 * image is fetched from Firebase Storage by building a path from the item's category and url
 * fields, then loading the download URL with Glide. While the request runs, the loading panel
 * stays visible and the image stays hidden. Tapping a card opens DetailsActivity with the item's
 * position and category and raises the shared pop-up counter, but only when the connectivity
 * status is not 0.
 */
package com.solvenix.symbols.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvenix.symbols.DetailsActivity;
import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.Utilities.NetworkUtil;
import com.solvenix.symbols.models.SingleItemModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout is used for all cards; viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        final SingleItemModel singleItem = itemsList.get(i);

        holder.tvTitle.setText(singleItem.getName());

        // The listener captures this item, not the position, so it opens whatever item was bound
        // most recently.
        holder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline taps show a toast and do not advance the pop-up counter.
                if (NetworkUtil.getConnectivityStatus(mContext) != 0) {
                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtra("position", singleItem.getPos());
                    intent.putExtra("category", singleItem.getCat());
                    mContext.startActivity(intent);
                    AppController.getAppController().setPopCout(AppController.getAppController().getPopCout() + 1);
                }else {
                    Toast.makeText(mContext.getApplicationContext(), "No Internet, Please check your connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Create a storage reference from our app
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://app-bucket.example");

        // For example, category 3 with url "star" resolves to symbols_icons/cat3/star.png.
        StorageReference ref_symbol = storageRef.child("symbols_icons/cat"+ (singleItem.getCat())+"/"+ singleItem.getUrl()+".png");

        // The callbacks capture this holder; if it is recycled before the download url arrives,
        // they leave it to the item that now uses it.
        ref_symbol.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri downloadUrl) {
                if (holder.getAdapterPosition() != i) {
                    return;
                }
                // The image must become visible before Glide draws into it, because the holder
                // starts with it GONE.
                holder.itemImage.setVisibility(View.VISIBLE);

                holder.loadingPanel.setVisibility(View.GONE);

                //RequestOptions for Glide usage
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_download)
                        .error(R.drawable.ic_error);
                // Uses the application context, so the load follows the application's lifecycle
                // rather than an Activity's.
                Glide.with(mContext.getApplicationContext())
                        .load(downloadUrl)
                        .apply(requestOptions)
                        .into(holder.itemImage);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (holder.getAdapterPosition() != i) {
                    return;
                }
                // On failure, shows a toast and the error icon in place of the image, and removes
                // the spinner.
                Toast.makeText(mContext, "Sorry, can not be downloaded at this time due to an error..", Toast.LENGTH_SHORT).show();
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.itemImage.setImageResource(R.drawable.ic_error);
                holder.loadingPanel.setVisibility(View.GONE);
            }
        });


        // Offline, shows the error icon at once without waiting. The download request above is
        // still sent and may overwrite the icon if it later succeeds.
        if (NetworkUtil.getConnectivityStatus(mContext) == 0) {
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.itemImage.setImageResource(R.drawable.ic_error);
            holder.loadingPanel.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // At most 6 items when fewer than 10, else at most 10; none for a null list.
        return itemsList == null ? 0 : Math.min(itemsList.size(), itemsList.size() < 10 ? 6 : 10);
    }




    /**
     * Sets the font once per holder, so later font changes reach only newly created holders.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected ImageView itemImage;
        protected CardView itemCard;
        protected RelativeLayout loadingPanel;

        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.tvTitle.setTypeface(AppController.getAppController().applyTypeFace());
            this.itemImage = view.findViewById(R.id.itemImage);
            this.itemCard = view.findViewById(R.id.itemCard);
            this.loadingPanel = view.findViewById(R.id.loadingPanel);
            // Hidden until a download callback or the offline branch in onBindViewHolder makes it
            // visible.
            this.itemImage.setVisibility(View.GONE);

        }

    }

}
