package com.solvenix.symbols;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's calls to the ad SDK and the instance-ID service. The ad SDK starts once a process,
 * so this class takes a sandbox of its own (another graphics mode) where the splash is its first
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void tearDown() {
        AppStart.tearDown();
    }

    /**
     * True when any log line under the tag contains the message.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartInitialisesTheAdSdkAndAsksForTheTokenThenGoesHome() {
        assertNotNull(AppStart.launch());
        // Lets the splash's background calls run and log before the checks.
        AppStart.settle();
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(logged("AppLovinSdk", "SDK Session Begin"));
        // The token request is expected to fail here; only that it was made and logged is checked.
        assertTrue(logged("FirebaseMSGService", "getInstanceId failed"));
    }
}
