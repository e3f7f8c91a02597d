package com.solvenix.symbols;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app's start in Robolectric, its host here: `mvn -B test -Dtest=AppStart` (README) opens the
 * manifest's launcher activity as Android does, waits out the splash and prints the screen reached.
 * The tests start the app through launch() and follow it with next().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Each open activity with its controller, so next(), recreate() and tearDown() can destroy it;
     * a finishing activity leaves the map.
     */
    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();

    /** The launcher activity through its 4 seconds of splash; returns the screen it opens. */
    public static MainActivity launch() {
        // Android starts the manifest's providers before any activity; Robolectric leaves that out.
        FirebaseApp.clearInstancesForTest();
        // Clearing first lets the provider set Firebase up afresh for each test's application
        // instead of finding the previous test's instance.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, as a launcher's does, so the splash
        // named in the manifest is what opens.
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Runs the splash's delayed start of the next screen; a shorter wait leaves no intent for
        // next() to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(splash);
    }

    /** Starts the activity that from asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // A start made through the application context is queued on the application, not on
            // the activity.
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        // With no started intent this fails in open(), since the intent is null.
        T next = (T) open(intent);
        // Only a finishing source is destroyed; one that stays, like home under Favorites, remains
        // open for the test to go back to.
        if (from.isFinishing()) {
            close(OPEN.remove(from));
        }
        return next;
    }

    /**
     * Skips activities already destroyed, so destroy runs once for each.
     */
    private static void close(ActivityController<?> controller) {
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    /** Creates and shows the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            // Needs an explicit intent: one without a component fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            OPEN.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates the activity, as a rotation does; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        // Recreation yields a new activity, so the old key is dropped and the new one added.
        ActivityController<?> controller = OPEN.remove(activity).recreate();
        OPEN.put(controller.get(), controller);
        return (T) controller.get();
    }

    /** Clicks the view and follows to the screen that it opens, once that has settled. */
    public static <T extends Activity> T click(Activity from, View view) {
        view.performClick();
        T next = next(from);
        settle();
        return next;
    }

    /** The row shown at index in a list of the activity. */
    public static View row(Activity activity, int list, int index) {
        // getChildAt counts laid-out rows, so index is among rows on screen, not an adapter
        // position.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(index);
    }

    /** Binds the holder to the row at position, as scrolling does when it reuses a row. */
    @SuppressWarnings("unchecked")
    public static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
    }

    /** Lets the storage callbacks and the image loads on other threads finish. */
    public static void settle() {
        settle(50);
    }

    /**
     * Each round idles the main thread and then sleeps 20 ms so work on other threads can post
     * back; 50 rounds take about 1 s.
     */
    private static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last sleep let in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends a test's run as the end of the app's process would: its activities and image loads. */
    public static void tearDown() {
        for (ActivityController<?> controller : OPEN.values()) {
            close(controller);
        }
        OPEN.clear();
        // Stops image loads still under way so they cannot reach views of the next test.
        Glide.tearDown();
    }

    /** Takes the device off the network. */
    public static void offline() {
        // With no active network, NetworkUtil reports 0.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The drawable resource an image shows, or -1 for an image loaded from elsewhere. */
    public static int imageRes(ImageView view) {
        // getCreatedFromResId gives -1 for a drawable not built from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Whether the view comes to show, within 10 seconds, an icon loaded from storage, not a
     * placeholder or the error image.
     */
    public static boolean showsIcon(ImageView view) {
        // The placeholder and the error image are resources; only a loaded icon is a
        // BitmapDrawable from no resource.
        return await(() -> view.getVisibility() == View.VISIBLE && view.getDrawable() instanceof BitmapDrawable && imageRes(view) == -1);
    }

    /** Idles the main thread, while the image loads go on in theirs, until the condition holds or 10 s pass. */
    static boolean await(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms, about 10 s; the condition is checked again after the loop.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle(1);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void start() {
        MainActivity home = launch();
        // The result is not checked: the screen is printed in whatever state it reached.
        await(() -> loaded(home.getWindow().getDecorView()));
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    /** Whether every image in the view shows what was loaded for it, not the loading placeholder. */
    private static boolean loaded(View view) {
        if (view instanceof ImageView) {
            // The error image counts as loaded; only the ic_download placeholder or no drawable
            // counts as waiting.
            return view.getVisibility() == View.VISIBLE && ((ImageView) view).getDrawable() != null
                    && imageRes((ImageView) view) != R.drawable.ic_download;
        }
        // A view that is neither an image nor a group ends the loop at once and counts as loaded.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static void print(View view) {
        // Hidden views and everything under them are left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing, since it is neither an image nor a group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int res = imageRes((ImageView) view);
            System.out.println(res == -1 ? "[icon]" : "[" + view.getResources().getResourceEntryName(res) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
