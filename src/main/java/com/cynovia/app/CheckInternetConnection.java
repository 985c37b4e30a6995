/*
 * Reports whether the active network is connected or connecting, using the static application
 * context.
 */
package com.cynovia.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {
	public boolean netCheck()
	{
		
		
		ConnectivityManager connectivityManager=(ConnectivityManager) com.lanritro.vpn.Custom.Application.MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();



		// No active network yields null here, which gives false rather than an exception.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

}
