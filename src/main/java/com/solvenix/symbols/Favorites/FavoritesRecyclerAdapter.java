/*
 * Shows the user's saved favorites in a RecyclerView, one row per entry returned by
 * DatabaseHandler.getAllFavorite(). Each row carries the category name, the symbol title from the
 * static CatNData title arrays, and an icon whose download URL comes from Firebase Storage and is
 * drawn by Glide. The adapter keeps no copy of the list: the item count, each bind and each click
 * handler read the list again and use the row position as its index. Tapping a row opens
 * DetailsActivity when a connection is present, the favorite button deletes the entry and rebinds
 * every row, and the share button opens a plain-text share chooser.
 */
package com.solvenix.symbols.Favorites;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvenix.symbols.DetailsActivity;
import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.Utilities.NetworkUtil;
import com.solvenix.symbols.data.Cat1Data;
import com.solvenix.symbols.data.Cat2Data;
import com.solvenix.symbols.data.Cat3Data;
import com.solvenix.symbols.data.Cat4Data;
import com.solvenix.symbols.data.Cat5Data;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;

public class FavoritesRecyclerAdapter extends RecyclerView.Adapter<FavoritesRecyclerAdapter.RecyclerViewHolder> {
    /**
     * Created in the constructor and shared by every method. Positions handed out by RecyclerView
     * are used directly as indexes into getAllFavorite(), so the order of that list must stay the
     * same between calls for rows and clicks to agree.
     */
    DatabaseHandler db;
    Activity mActivity;
    private final LayoutInflater mInflater;

    /**
     * The activity supplies the inflater and the database handler, and later serves as the context
     * for starting activities and the share chooser.
     */
    public FavoritesRecyclerAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(this.mActivity);
        this.db = new DatabaseHandler(this.mActivity);
    }

    /**
     * Inflates without attaching, because RecyclerView adds the row view to the parent itself;
     * viewType is ignored because every row uses the same layout.
     */
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(this.mInflater.inflate(R.layout.item_favorites, parent, false));
    }

    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        Log.e(position + "", " " + this.db.getAllFavorite().get(position).getFavCat());
        // Categories outside "1" to "5" leave this label empty.
        holder.catTxt.setText(getCatName(this.db.getAllFavorite().get(position).getFavCat()));
        holder.titleTxt.setText(getSymbolName(this.db.getAllFavorite().get(position).getFavCat(), position));
        // Each favorite's icon lives at symbols_icons/cat<category>/<index>.png in the bucket; for
        // category "2" and index "7" the path is symbols_icons/cat2/7.png. Nothing clears the
        // image view here, so until a listener acts the row keeps whatever drawable the view
        // already held.
        FirebaseStorage.getInstance().getReferenceFromUrl("gs://app-bucket.example").child("symbols_icons/cat" + this.db.getAllFavorite().get(position).getFavCat() + "/" + this.db.getAllFavorite().get(position).getFavIndex() + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            public void onSuccess(Uri downloadUrl) {
                // This callback can arrive after the holder has been recycled for another row; the
                // image is then left to that row's own lookup.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                // Glide is bound to the application context, so the request is not tied to the
                // activity's lifecycle; ic_download shows while loading and ic_error if the
                // download fails.
                Glide.with(FavoritesRecyclerAdapter.this.mActivity.getApplicationContext()).load(downloadUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_download).error(R.drawable.ic_error)).into(holder.image);
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                // No Glide request exists on this path, so the error drawable is set directly on
                // the view.
                Toast.makeText(FavoritesRecyclerAdapter.this.mActivity.getApplicationContext(), "Sorry, can not be downloaded at this time due to an error..", Toast.LENGTH_SHORT).show();
                holder.image.setImageResource(R.drawable.ic_error);
            }
        });
        holder.list_item.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // A status of 0 is treated as no connection; any other value counts as connected.
                if (NetworkUtil.getConnectivityStatus(FavoritesRecyclerAdapter.this.mActivity) != 0) {
                    Intent i = new Intent(FavoritesRecyclerAdapter.this.mActivity, DetailsActivity.class);
                    // DetailsActivity receives the symbol index and category as ints, so both
                    // stored strings must be decimal numbers or Integer.parseInt throws
                    // NumberFormatException.
                    i.putExtra("position", Integer.parseInt(FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavIndex()));
                    i.putExtra("category", Integer.parseInt(FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavCat()));
                    FavoritesRecyclerAdapter.this.mActivity.startActivity(i);
                    // Called right after startActivity so that the slide animation applies to this
                    // transition.
                    FavoritesRecyclerAdapter.this.mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    // Adds one to AppController's pop count for each detail screen started from
                    // here.
                    AppController.getAppController().setPopCout(AppController.getAppController().getPopCout() + 1);
                    return;
                }
                Toast.makeText(FavoritesRecyclerAdapter.this.mActivity.getApplicationContext(), "No Internet, Please check your connection", Toast.LENGTH_SHORT).show();
            }
        });
        // The click handlers capture the bind-time position. Every change made here is followed by
        // notifyDataSetChanged, which rebinds the rows and installs handlers with fresh positions.
        holder.favBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Log.e("before", position + " " + FavoritesRecyclerAdapter.this.db.getAllFavorite().size());
                // Both key parts are read from the list before deleteFavorite runs, because Java
                // evaluates all arguments before the call.
                FavoritesRecyclerAdapter.this.db.deleteFavorite(FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavIndex(), FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavCat());
                Log.e("after", position + " " + FavoritesRecyclerAdapter.this.db.getAllFavorite().size());
                // Rebinds every row rather than animating a single removal, so each remaining
                // row's handlers pick up its new position; with three favorites, deleting row 0
                // makes the former row 1 rebind as row 0.
                FavoritesRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
        holder.shareBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Passes the symbol index parsed from the stored string, not the row position,
                // together with the category string.
                FavoritesRecyclerAdapter.this.shareContent(Integer.parseInt(FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavIndex()), FavoritesRecyclerAdapter.this.db.getAllFavorite().get(position).getFavCat());
            }
        });
    }

    /**
     * Maps a category string "1" to "5" to its display name; any other value yields an empty string.
     */
    private String getCatName(String cat) {
        String Name = "";
        switch (cat) {
            case "1":
                return "Music & Pop Culture";
            case "2":
                return "Druid & Celtic";
            case "3":
                return "Christian & Gnostic";
            case "4":
                return "Magick, Occult, Satanic";
            case "5":
                return "Wiccan / Pagan";
            default:
                return Name;
        }
    }

    /**
     * Looks up the title by category and the row's stored index; for category "4" and stored index
     * "12" it returns Cat4Data.titles()[12]. The index must fall inside that category's array, and
     * any other category returns an empty string.
     */
    private String getSymbolName(String cat, int position) {
        String Name = "";
        switch (cat) {
            case "1":
                return Cat1Data.titles()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "2":
                return Cat2Data.titles()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "3":
                return Cat3Data.titles()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "4":
                return Cat4Data.titles()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "5":
                return Cat5Data.titles()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            default:
                return Name;
        }
    }

    /**
     * Performs the same lookup as getSymbolName, but against the per-category urls() arrays.
     */
    private String getSymbolPic(String cat, int position) {
        String Url = "";
        switch (cat) {
            case "1":
                return Cat1Data.urls()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "2":
                return Cat2Data.urls()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "3":
                return Cat3Data.urls()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "4":
                return Cat4Data.urls()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            case "5":
                return Cat5Data.urls()[Integer.parseInt(this.db.getAllFavorite().get(position).getFavIndex())];
            default:
                return Url;
        }
    }

    /**
     * Here position is the symbol's index within its category. The name stays empty when the
     * category is outside "1" to "5".
     */
    private void shareContent(int position, String cat) {
        String Name = "";
        switch (cat) {
            case "1":
                Name = Cat1Data.titles()[position];
                break;
            case "2":
                Name = Cat2Data.titles()[position];
                break;
            case "3":
                Name = Cat3Data.titles()[position];
                break;
            case "4":
                Name = Cat4Data.titles()[position];
                break;
            case "5":
                Name = Cat5Data.titles()[position];
                break;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The store link is built from the running package name.
        String shareBody = "Important information about " + Name + " Symbol can be found in Symbols App, you can download the application from Google store by this link \nhttp://play.google.com/store/apps/details?id=" + AppController.getAppController().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App " + this.mActivity.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        this.mActivity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Reads the list size afresh on each call, so a deletion shows up once the adapter is
     * notified.
     */
    public int getItemCount() {
        return this.db.getAllFavorite().size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each later bind reuses them.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout favBtn;
        ImageView image;
        FrameLayout list_item;
        TextView catTxt;
        FrameLayout shareBtn;
        TextView titleTxt;

        public RecyclerViewHolder(View view) {
            super(view);
            this.titleTxt = view.findViewById(R.id.titleTxt);
            this.catTxt = view.findViewById(R.id.catTxt);
            this.image = view.findViewById(R.id.image);
            this.list_item = view.findViewById(R.id.list_item);
            this.favBtn = view.findViewById(R.id.favBtn);
            this.shareBtn = view.findViewById(R.id.shareBtn);
            // Both text views get the app-wide typeface from AppController once per holder, not on
            // each bind.
            this.titleTxt.setTypeface(AppController.getAppController().applyTypeFace());
            this.catTxt.setTypeface(AppController.getAppController().applyTypeFace());
        }
    }
}
