/*
 * Shows a dialog from which the user picks one of six fonts, each offered as a radio button drawn
 * in that font. When the dialog opens, the button whose number matches AppController's stored font
 * number is checked. Clicking a button saves its number (1 to 6) in AppController, closes the
 * dialog and restarts the host activity by starting its own launch intent and finishing the
 * current instance. The new instance then builds its views, and sets their typefaces, all over
 * again.
 */
package com.solvenix.symbols;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.solvenix.symbols.Utilities.AppController;

public class ChangeFont extends AlertDialog {
    /**
     * The host activity, which is kept so a font click can restart it through its intent and
     * finish().
     */
    private Activity context;

    public ChangeFont(Activity conext) {
        // The style is passed to the AlertDialog constructor, so it is applied before any content
        // is set.
        super(conext, R.style.ChangeFontDialogStyle);
        this.context = conext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_font);
        // Lets the back key close the dialog without changing the font.
        setCancelable(true);


        // Each asset path must exist in the app's assets, or createFromAsset fails when the dialog
        // is created.
        Typeface font1 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/san-frediano-regular.ttf");
        Typeface font2 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/DroidSerif-Regular.ttf");
        Typeface font3 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Simplehandwritting-Regular.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/eras-medium-itc.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/attack-of-the-cucumbers.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Tempsitct.ttf");


        AppCompatRadioButton rbtn1 = findViewById(R.id.first_font);
        AppCompatRadioButton rbtn2 = findViewById(R.id.second_font);
        AppCompatRadioButton rbtn3 = findViewById(R.id.third_font);
        AppCompatRadioButton rbtn4 = findViewById(R.id.forth_font);
        AppCompatRadioButton rbtn5 = findViewById(R.id.fifth_font);
        AppCompatRadioButton rbtn6 = findViewById(R.id.sixth_font);


        rbtn1.setTypeface(font1);
        rbtn2.setTypeface(font2);
        rbtn3.setTypeface(font3);
        rbtn4.setTypeface(font4);
        rbtn5.setTypeface(font5);
        rbtn6.setTypeface(font6);

        // The title uses the current app-wide typeface, while the buttons below each show their
        // own font as a preview.
        TextView titleTxt = findViewById(R.id.change_dialog_txt);
        titleTxt.setTypeface(AppController.getAppController().applyTypeFace());

        ImageView cancel = findViewById(R.id.change_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A stored number outside 1 to 6 leaves every button unchecked. For example, 4 checks the
        // fourth button only.
        if (AppController.getAppController().getFontNum() == 1)
            rbtn1.setChecked(true);
        else if (AppController.getAppController().getFontNum() == 2)
            rbtn2.setChecked(true);
        else if (AppController.getAppController().getFontNum() == 3)
            rbtn3.setChecked(true);
        else if (AppController.getAppController().getFontNum() == 4)
            rbtn4.setChecked(true);
        else if (AppController.getAppController().getFontNum() == 5)
            rbtn5.setChecked(true);
        else if (AppController.getAppController().getFontNum() == 6)
            rbtn6.setChecked(true);


        // Saves font number 1 and closes the dialog. It then relaunches the host with the same
        // intent and finishes the old instance, so the new instance starts with the new setting.
        // Dismissing comes first so the dialog's window is closed before its owning activity
        // finishes.
        rbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(1);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
        // Same steps as the first button, storing 2.
        rbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(2);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
        // Same steps, storing 3.
        rbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(3);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
        // Same steps, storing 4.
        rbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(4);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
        // Same steps, storing 5.
        rbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(5);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
        // Same steps, storing 6.
        rbtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getAppController().setFontNum(6);
                dismiss();
                Intent intent = context.getIntent();
                context.startActivity(intent);
                context.finish();
            }
        });
    }
}
