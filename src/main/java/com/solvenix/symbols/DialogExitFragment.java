/*
 * Shows a bottom sheet that asks whether to exit, with cancel, no and yes choices in the app-wide
 * typeface. Cancel and no only close the sheet. Yes finishes the activity that is kept in
 * mActivity.
 */
package com.solvenix.symbols;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.symbols.Utilities.AppController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DialogExitFragment extends BottomSheetDialogFragment {

    /**
     * The activity that yes will finish, given by the constructor or taken from the host.
     */
    private Activity mActivity;

    /**
     * The system recreates the sheet through this one, after a rotation say; the activity to
     * finish is then the one that the sheet is shown in.
     */
    public DialogExitFragment() {
    }

    /**
     * Package-private; it takes the activity that yes should finish.
     */
    DialogExitFragment(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_exit, container, false);
        // When the sheet was built through the no-argument constructor, the host activity is used
        // instead.
        if (mActivity == null) {
            mActivity = requireActivity();
        }

        TextView headingBottomSheetTxt = v.findViewById(R.id.headingTxt);
        TextView cancelTxt = v.findViewById(R.id.cancelTxt);
        TextView noTxt = v.findViewById(R.id.noTxt);
        TextView yesTxt = v.findViewById(R.id.yesTxt);


        headingBottomSheetTxt.setTypeface(AppController.getAppController().applyTypeFace());
        cancelTxt.setTypeface(AppController.getAppController().applyTypeFace());
        noTxt.setTypeface(AppController.getAppController().applyTypeFace());
        yesTxt.setTypeface(AppController.getAppController().applyTypeFace());

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        noTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Finishing the activity also tears down this sheet, so there is no separate dismiss here.
        yesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        return v;
    }


}
