/*
 * Shows the symbol rows of one category: each row gets its title, an icon resolved through
 * Firebase Storage and loaded by Glide, a pin toggle stored through DatabaseHandler, and a share
 * button. It keeps its own copy of the model list, which ListSymbolsActivity replaces through
 * animateTo and setModels when the search text changes. animateTo turns the difference into
 * remove, insert and move notifications so RecyclerView can animate them. Tapping a row opens
 * DetailsActivity with the row's position and the category, but only when NetworkUtil reports a
 * connection.
 */
package com.solvenix.symbols.SymbolsList;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvenix.symbols.DetailsActivity;
import com.solvenix.symbols.Favorites.DatabaseHandler;
import com.solvenix.symbols.Favorites.Fav;
import com.solvenix.symbols.R;
import com.solvenix.symbols.Utilities.AppController;
import com.solvenix.symbols.Utilities.NetworkUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ExampleViewHolder> {

    Activity mActivity;
    private final LayoutInflater mInflater;
    private List<SymbolListModel> mModels;
    /**
     * The category number from the activity. It selects the icon folder, is sent to
     * DetailsActivity, and as a string forms half of every favorite key.
     */
    int mCat;

    /**
     * One handler per adapter, shared by all holders for pin lookups and changes.
     */
    DatabaseHandler db;


    public RecyclerAdapter(Activity activity, List<SymbolListModel> models , int cat) {

        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        // The list is copied so the removals and inserts below change only the adapter's list,
        // never the activity's full list used for filtering.
        this.mModels = new ArrayList<>(models);

        mCat = cat;

        db = new DatabaseHandler(mActivity);
    }

    private void shareContent(String SymbolName) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The symbol name is placed in a fixed sentence, followed by the store URL for the running
        // package.
        String shareBody = "Important information about " +SymbolName+ " Symbol can be found in Symbols App,"
                +" you can download the application from Google store by this link \n"
                +"http://play.google.com/store/apps/details?id="
                +AppController.getAppController().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App "+ mActivity.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        mActivity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View itemView = mInflater.inflate(R.layout.item_symobls_list, viewGroup, false);
        return new ExampleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder exampleViewHolder, int i) {

        exampleViewHolder.bind(mModels.get(i));
        // A new listener is set on every bind. It reads mModels at the index i captured now, so
        // the position sent is that of whatever model sits at that index when the row is tapped. A
        // connectivity status of 0 counts as offline; only online taps start DetailsActivity, add
        // one to AppController's pop counter, and play the transition.
        exampleViewHolder.item_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtil.getConnectivityStatus(mActivity)!=0) {
                    Intent intent = new Intent(mActivity, DetailsActivity.class);
                    intent.putExtra("position", mModels.get(i).getPostion());
                    intent.putExtra("category", mCat);
                    mActivity.startActivity(intent);

                    //count pop
                    int tmp_pop = AppController.getAppController().getPopCout();
                    AppController.getAppController().setPopCout(tmp_pop + 1);

                    mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
                else
                {
                    Toast.makeText(mActivity.getApplicationContext(),"No Internet, Please check your connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * Replaces the list with a copy without notifying; the activity follows it with
     * notifyDataSetChanged.
     */
    public void setModels(List<SymbolListModel> models) {
        this.mModels = new ArrayList<>(models);
    }

    /**
     * Order matters: removals first, so additions work on a list that holds only surviving items,
     * then moves put survivors into target order. Example: current [A, B, C], target [C, A]. B is
     * removed, giving [A, C]; nothing is added; A moves from 0 to 1, giving [C, A]. Models are
     * matched by contains and indexOf, so by SymbolListModel.equals.
     */
    public void animateTo(List<SymbolListModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<SymbolListModel> newModels) {

        // Walks from the end so that removing index i does not shift the indexes still to be
        // visited.
        for (int i = mModels.size() - 1; i >= 0; i--) {
            final SymbolListModel model = mModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<SymbolListModel> newModels) {
        // Inserting at the target index i works because every earlier target item is already
        // present by then, so i never exceeds the current size.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SymbolListModel model = newModels.get(i);
            if (!mModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<SymbolListModel> newModels) {
        // Walks back from the last target slot and pulls each model found at another index into
        // its target index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SymbolListModel model = newModels.get(toPosition);
            final int fromPosition = mModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each mutator changes the list and notifies at the same indexes, keeping RecyclerView's rows
     * in step with mModels.
     */
    public SymbolListModel removeItem(int position) {
        final SymbolListModel model = mModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, SymbolListModel model) {
        mModels.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing and then adding at toPosition matches notifyItemMoved's meaning: the item ends up
     * at toPosition.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final SymbolListModel model = mModels.remove(fromPosition);
        mModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Caches one row's views. boundModel records the latest model passed to bind, so that
     * asynchronous callbacks can check whether they still apply.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        private final TextView list_title;
        private final ImageView list_img;
        private final FrameLayout item_frame;
        private final FrameLayout favBtn;
        private final FrameLayout shareBtn;
        private final RelativeLayout loadingPanel;
        private final ImageView favIcon;
        private SymbolListModel boundModel;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);

            list_title = itemView.findViewById(R.id.list_title);
            list_img = itemView.findViewById(R.id.list_img);
            item_frame = itemView.findViewById(R.id.item_frame);
            favBtn = itemView.findViewById(R.id.favBtn);
            shareBtn = itemView.findViewById(R.id.shareBtn);
            favIcon = itemView.findViewById(R.id.favIcon);
            loadingPanel = itemView.findViewById(R.id.loadingPanel);

            // The image stays hidden and the loading panel visible until the icon lookup succeeds
            // or fails, or until the offline check in bind shows the error icon.
            list_img.setVisibility(View.GONE);

            list_title.setTypeface(AppController.getAppController().applyTypeFace());

        }

        /**
         * Each bind starts a new download-URL lookup; a late callback for a holder since bound to
         * another model does nothing.
         */
        public void bind(final SymbolListModel model) {
            boundModel = model;
            list_title.setText(model.getTitle());


            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference gsReference = storage.getReferenceFromUrl("gs://app-bucket.example");
            // The icon path is symbols_icons/cat<category>/<image name>.png in the bucket. The
            // lookup resolves it to a download URL, which Glide then loads.
            gsReference.child("symbols_icons/cat"+mCat+"/"+ model.getImg()+".png")
                    .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    if (boundModel != model) {
                        return;
                    }
                    list_img.setVisibility(View.VISIBLE);
                    loadingPanel.setVisibility(View.GONE);

                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_download)
                            .error(R.drawable.ic_error);
                    // Glide is given the application context, so the load is not tied to the
                    // activity. The placeholder shows while loading, and the error drawable
                    // appears if Glide's own load fails.
                    Glide.with(mActivity.getApplicationContext()).load(uri).apply(options).into(list_img);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if (boundModel != model) {
                        return;
                    }
                    Toast.makeText(mActivity.getApplicationContext(),"Sorry, can not be downloaded at this time due to an error..",Toast.LENGTH_SHORT).show();
                    list_img.setVisibility(View.VISIBLE);
                    list_img.setImageResource(R.drawable.ic_error);
                    loadingPanel.setVisibility(View.GONE);

                }
            });




            // Runs right after the lookup starts, not instead of it: offline rows show the error
            // icon at once, and a later callback may still replace it.
            if(NetworkUtil.getConnectivityStatus(mActivity)==0)
            {
                list_img.setVisibility(View.VISIBLE);
                list_img.setImageResource(R.drawable.ic_error);
                loadingPanel.setVisibility(View.GONE);
            }

            // The pin icon reflects the database on every bind; a non-null favorite for (position,
            // category) means pinned.
            if(db.getFavorite(model.getPostion(), String.valueOf(mCat))!=null)
                favIcon.setImageResource(R.drawable.ic_pin_on_red);
            else
                favIcon.setImageResource(R.drawable.ic_pin_off_gray);


            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the database at click time instead of trusting the icon. A found
                    // favorite is deleted only when its stored index parses to this row's
                    // position; otherwise nothing changes. An absent favorite is added, with
                    // position and category stored as strings.
                    Fav tmpFav = db.getFavorite(model.getPostion(), String.valueOf(mCat));
                    if(tmpFav!=null)
                    {
                        if(Integer.parseInt(tmpFav.getFavIndex())==model.getPostion())
                        {
                            db.deleteFavorite(String.valueOf(model.getPostion()), String.valueOf(mCat));
                            favIcon.setImageResource(R.drawable.ic_pin_off_gray);
                            Toast.makeText(mActivity.getApplicationContext(), "Removed from pinned list", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Fav fav = new Fav(String.valueOf(model.getPostion()), String.valueOf(mCat));
                        db.addFav(fav);
                        favIcon.setImageResource(R.drawable.ic_pin_on_red);
                        Toast.makeText(mActivity.getApplicationContext(), "Added to pinned list", Toast.LENGTH_LONG).show();
                    }

                }
            });

            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the title of the model bound when this listener was set.
                    shareContent(model.getTitle());
                }
            });
        }
    }
}
