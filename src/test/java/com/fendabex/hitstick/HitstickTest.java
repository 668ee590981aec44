/*
 * Robolectric tests for the hitstick activity and its boot-time behaviour. Each test drives the
 * activity or a boot broadcast, then checks Log output by tag, toasts, window and WebView state,
 * or the status passed to System.exit. The helpers set up this state: launch optionally installs
 * the Flash package, boot drains the main looper, and exitStatus catches exits.
 */
package com.fendabex.hitstick;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.*;
import android.widget.Toast;
import java.io.InputStream;
import java.security.Permission;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HitstickTest.ScaleShadow.class)
public class HitstickTest {
    @Implements(WebView.class)
    public static class ScaleShadow extends ShadowWebView {
        /**
         * The last value passed to setInitialScale, read by the scaling assertion.
         */
        int initialScale;

        @Implementation
        protected void setInitialScale(int scale) { initialScale = scale; }
    }

    private static hitstick launch(boolean flash) {
        if (flash) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.adobe.flashplayer";
            // Only a package with this name is installed; launch(false) leaves it absent so the
            // no-Flash path is taken.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // setup() takes the activity through its launch lifecycle, so all onCreate work has
        // already run.
        return Robolectric.buildActivity(hitstick.class).setup().get();
    }

    private static List<String> log(String tag) {
        // Messages come back in logging order, which the list comparisons rely on.
        return ShadowLog.getLogsForTag(tag).stream().map(entry -> entry.msg).collect(toList());
    }

    private static void boot() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Sending only queues the broadcast; idling the main looper delivers it before any log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The exit status, or -1. */
    private static int exitStatus(Runnable action) {
        // Turns System.exit into a SecurityException whose message is the status. Every other
        // permission check is allowed, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException("" + status); }
        });
        try {
            action.run();
            return -1;
        } catch (SecurityException exit) {
            return Integer.parseInt(exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    @Config(qualifiers = "w1000dp")
    public void launchWithFlashShowsTheGameScaledToTheScreenWidth() throws Exception {
        hitstick activity = launch(true);
        assertEquals(asList("start SENDDROID_APP_ID com.fendabex.hitstick push=false"), log("SendDroid"));
        assertEquals(asList("loadIcon LEADBOLT_ICON_SECTION_ID", "loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_1",
                "loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_2", "loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_3"),
                log("AdController"));
        WebView view = activity.appView;
        assertSame(activity.findViewById(R.id.webview), shadowOf(activity).getContentView());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        WebSettings settings = view.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getPluginsEnabled());
        assertFalse(settings.supportZoom() || settings.getBuiltInZoomControls());
        // Zero is a fully transparent background colour.
        assertEquals(0, shadowOf(view).getBackgroundColor());
        assertFalse(view.isHorizontalScrollBarEnabled() || view.isVerticalScrollBarEnabled());
        assertEquals(63, ((ScaleShadow) Shadow.extract(view)).initialScale); // 1000 / 1600 * 100 = 62.5, rounded up
        assertEquals("file:///android_asset/hitstick.swf", shadowOf(view).getLastLoadedUrl());
        try (InputStream swf = activity.getAssets().open("hitstick.swf")) {
            // The asset must begin with the uncompressed SWF signature.
            assertEquals("FWS", new String(swf.readNBytes(3), "US-ASCII"));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchWithoutFlashAsksForItAndFinishes() {
        hitstick activity = launch(false);
        assertEquals("Please install adobe flash", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyCyclesLoadAndEveryKeyReachesTheDefaultHandling() {
        hitstick activity = launch(true);
        KeyEvent menu = new KeyEvent(ACTION_DOWN, KEYCODE_MENU);
        activity.onKeyDown(KEYCODE_MENU, menu);
        activity.onKeyDown(KEYCODE_MENU, menu);
        // The two menu presses have repeat count 0 and leave load at 3.
        assertEquals(3, activity.load);
        // A repeated press with repeat count 1 sets load to 1.
        activity.onKeyDown(KEYCODE_MENU, changeTimeRepeat(menu, 0, 1));
        assertEquals(1, activity.load);
        KeyEvent back = new KeyEvent(ACTION_DOWN, KEYCODE_BACK);
        // Back still returns true here, so the key reaches the default handling.
        assertTrue(activity.onKeyDown(KEYCODE_BACK, back));
    }

    @Test
    public void backEndsTheProcessAndBelowSdk5TheFirstBackKeyPressForwardsToIt() {
        hitstick activity = launch(true);
        assertEquals(0, exitStatus(activity::onBackPressed));
        KeyEvent back = new KeyEvent(ACTION_DOWN, KEYCODE_BACK);
        int sdk = Build.VERSION.SDK_INT;
        // Forces the pre-API-5 branch. The finally block restores the real value so later tests
        // run at the configured SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 4);
        try {
            // A repeated back press with repeat count 1 does not exit. Only the first press, with
            // repeat count 0, ends the process with status 0.
            assertEquals(-1, exitStatus(() -> activity.onKeyDown(KEYCODE_BACK, changeTimeRepeat(back, 0, 1))));
            assertEquals(0, exitStatus(() -> activity.onKeyDown(KEYCODE_BACK, back)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void bootLoadsLeadboltNotifications() {
        boot();
        // At boot only notification sections 2 and 3 load; the icon and section 1 load only at
        // launch.
        assertEquals(asList("loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_2",
                "loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_3"), log("AdController"));
    }

    @Test
    public void bootStartsSendDroidWithPush() {
        boot();
        assertEquals(asList("start SENDDROID_APP_ID com.fendabex.hitstick push=true"), log("SendDroid"));
    }
}
