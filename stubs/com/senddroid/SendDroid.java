// Stand-in for the SendDroid push ad SDK: sends nothing, only logs that it started.
package com.senddroid;

import android.content.Context;
import android.util.Log;

public class SendDroid {
    public SendDroid(Context context, String appId, String packageName, boolean push) {
        Log.i("SendDroid", "start " + appId + " " + packageName + " push=" + push);
    }
}
