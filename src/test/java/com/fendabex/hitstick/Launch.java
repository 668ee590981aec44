/*
 * Replays a device start: a boot-completed broadcast drained by idling the main looper, then the
 * activity launch. It prints the latest toast, whether the activity is finishing, and the
 * WebView's last loaded URL.
 */
package com.fendabex.hitstick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The README's start: boot, then the launcher; -Dflash=true installs Adobe Flash first. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Context device = RuntimeEnvironment.getApplication();
        device.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Boolean.getBoolean reads a system property, and an absent property counts as false, so
        // Flash is left uninstalled.
        if (Boolean.getBoolean("flash")) {
            PackageInfo flash = new PackageInfo();
            flash.packageName = "com.adobe.flashplayer";
            shadowOf(device.getPackageManager()).installPackage(flash);
        }
        hitstick activity = Robolectric.buildActivity(hitstick.class).setup().get();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("finishing: " + activity.isFinishing());
        // Without Flash the activity shows the toast and finishes, so this URL shows whether the
        // game was loaded.
        System.out.println("webview loaded: " + shadowOf(activity.appView).getLastLoadedUrl());
    }
}
