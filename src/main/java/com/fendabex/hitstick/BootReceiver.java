/*
 * On each broadcast it is registered for, requests two Leadbolt notification ads, one per section
 * id, from the receiving context.
 */
package com.fendabex.hitstick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
				// These section ids, 2 and 3, are also requested by the activity on every launch.
				AdController mycontroller = new AdController(context, "LEADBOLT_NOTIFICATION_SECTION_ID_2");
		        mycontroller.loadNotification();
		        AdController mycontroller2 = new AdController(context, "LEADBOLT_NOTIFICATION_SECTION_ID_3");
		        mycontroller2.loadNotification();
	}
}
