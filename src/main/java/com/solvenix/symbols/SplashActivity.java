/*
 * Runs the launch screen. It starts the AppLovin SDK, requests the Firebase instance ID token in
 * the background and logs it, applies the saved night-mode choice, then styles and animates the
 * app name and slogan. A Handler posts a delayed task that opens MainActivity, and onDestroy
 * clears that Handler's queue. Nothing waits on the token request; its result only reaches the
 * log.
 */
package com.solvenix.symbols;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.applovin.sdk.AppLovinSdk;
import com.solvenix.symbols.Utilities.AppController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SplashActivity extends AppCompatActivity {


    final String TAG = "FirebaseMSGService";

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; one
     * shared instance lets onDestroy remove exactly what onCreate posted.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        AppLovinSdk.initializeSdk(this);

        // [START retrieve_current_token]
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure, the warning includes the task's exception, and the method
                        // returns before getResult, which throws on a failed task.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Log the token
                        Log.d(TAG, token);
                    }
                });
        // [END retrieve_current_token]


        //  //dark light night mode
        if(AppController.getAppController().isNightModeEnabled())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        TextView appName = findViewById(R.id.splashAppName);
        TextView appSlogan = findViewById(R.id.splashAppSlogan);
        TextView appVersionTxt = findViewById(R.id.splashAppVersion);

        appSlogan.setText("symbols are language");

        appVersionTxt.setText("v 1.18");

        // Both font files must exist at these paths under assets; the fonts apply only to the name
        // and slogan, while the version line keeps the layout's typeface.
        Typeface myCustomTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vtks-Sonho.ttf");
        appName.setTypeface(myCustomTypeface);

        Typeface myWatermarkAppSlogan = Typeface.createFromAsset(getAssets(), "fonts/Tempsitct.ttf");
        appSlogan.setTypeface(myWatermarkAppSlogan);

        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in2);
        appName.startAnimation(animFadein);
        Animation animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in1);
        appSlogan.startAnimation(animFadein1);


        // After 4000 ms MainActivity starts and this activity finishes, so back from the home
        // screen does not return to the splash. Leaving the splash before then cancels it.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mySuperIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mySuperIntent);
                finish();
                // Called after startActivity and finish, so the slide animations replace the
                // default transition between the two screens.
                SplashActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this Handler, including the
        // delayed launch of MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
