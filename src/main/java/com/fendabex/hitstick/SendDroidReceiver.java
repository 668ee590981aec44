/*
 * Starts a SendDroid client on each broadcast with the app's package name, passing true where the
 * activity passes false.
 */
package com.fendabex.hitstick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.senddroid.SendDroid;

public class SendDroidReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		
		new SendDroid(context, "SENDDROID_APP_ID", context.getPackageName(), true);
	
		
	}
}
