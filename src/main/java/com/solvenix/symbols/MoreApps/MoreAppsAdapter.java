/*
 * Shows the fetched apps as cards, taking item i from index i of five parallel arrays holding
 * names, descriptions, links, icon images and cover images. Binding fills the texts and uses Glide
 * to load the icon into an ImageView and the cover as the card's background. It also wires the
 * link text to open that app's link. A null name array yields an empty list.
 */
package com.solvenix.symbols.MoreApps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AppController;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
    Activity mActivity;
    private String[] mAppsCovers;
    private String[] mAppsDescs;
    private String[] mAppsImages;
    private String[] mAppsNames;
    private String[] mAppsUrls;
    /**
     * Overwritten on every bind with the bound row's link; clicks pass the position to downloadApp
     * instead of reading this field.
     */
    private String downloadLink;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public LinearLayout cover;
        public TextView desc;
        public ImageView image;
        public CardView list_item;
        public TextView url;

        public ViewHolder(View v) {
            super(v);
            this.appName = v.findViewById(R.id.appName);
            this.desc = v.findViewById(R.id.desc);
            this.image = v.findViewById(R.id.image);
            this.cover = v.findViewById(R.id.cover);
            this.url = v.findViewById(R.id.url);
            this.list_item = v.findViewById(R.id.list_item);
            this.appName.setTypeface(AppController.getAppController().applyTypeFace());
            this.desc.setTypeface(AppController.getAppController().applyTypeFace());
        }
    }

    /**
     * Stores the array references as given; each array must be at least as long as appsNames,
     * because the item count comes from that array alone.
     */
    public MoreAppsAdapter(Activity activity, String[] appsNames, String[] appsDescs, String[] appsUrls, String[] appsImages, String[] appsCovers) {
        this.mAppsNames = appsNames;
        this.mAppsDescs = appsDescs;
        this.mAppsUrls = appsUrls;
        this.mAppsImages = appsImages;
        this.mAppsCovers = appsCovers;
        this.mActivity = activity;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.appName.setText(this.mAppsNames[position]);
        holder.desc.setText(this.mAppsDescs[position]);
        this.downloadLink = this.mAppsUrls[position];
        // The icon is centre-cropped, with ic_download shown while loading and ic_error on
        // failure.
        Glide.with(this.mActivity.getApplicationContext()).load(this.mAppsImages[position]).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_download).error(R.drawable.ic_error)).into(holder.image);
        // The cover is loaded into a plain target, so a request from an earlier bind of the holder
        // may still finish after recycling; it then leaves the background alone.
        Glide.with(this.mActivity.getApplicationContext()).load(this.mAppsCovers[position]).into(new SimpleTarget<Drawable>() {
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                // setBackground exists from API 16 (Jelly Bean) on, so older devices show no
                // cover.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.cover.setBackground(resource);
                }
            }
        });
        holder.url.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The bind-time position selects which link opens.
                MoreAppsAdapter.this.downloadApp(position);
            }
        });
    }

    public int getItemCount() {
        if (this.mAppsNames == null) {
            return 0;
        }
        return this.mAppsNames.length;
    }

    /**
     * Opens the link with ACTION_VIEW, letting the system pick a handler. It tries twice, and when
     * neither attempt finds an activity it shows a short toast.
     */
    private void downloadApp(int pos) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.mAppsUrls[pos]));
        if (!MyStartActivity(intent)) {
            intent.setData(Uri.parse(this.mAppsUrls[pos]));
            if (!MyStartActivity(intent)) {
                Toast.makeText(this.mActivity.getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns ActivityNotFoundException into a false result, so the caller can fall back instead of
     * crashing.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            this.mActivity.startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
