/*
 * Gives one shared instance that holds a private SharedPreferences file and its editor. The
 * instance is built on the first getInstance call, so Up4WHAT.getAppContext() must already return
 * a context at that moment.
 */
package telnevan.com.up4what.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import telnevan.com.up4what.Up4WHAT;

public class Up4WhatSharedPreference
{
	private static Up4WhatSharedPreference instance;
	/**
	 * Opens the preferences file named by the empty string in private mode.
	 */
	private SharedPreferences sharedPreferences = Up4WHAT.getAppContext().getSharedPreferences("", Context.MODE_PRIVATE);
	/**
	 * A single editor is taken when the instance is built and kept for its lifetime.
	 */
	private SharedPreferences.Editor editor = sharedPreferences.edit();
	public static Up4WhatSharedPreference getInstance()
	{
		if(instance == null)
			instance = new Up4WhatSharedPreference();
		return instance;
	}
	public void save()
	{
	}

	public Object get()
	{
		return new Object();
	}
	
	
}
