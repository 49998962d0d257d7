package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {

	/*
	 * Gets the index of the current Activity.
	 * 
	 * Checks against all declared Activities.
	 */
	static int getActivityIndex(Context context) {
		String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
		String currentActivity = context.getClass().getName();
		String packageName = context.getPackageName() + ".";
		for (int i = 0, l = activities.length; i < l; i++) {
			// Entries are names relative to the package, so each is prefixed with the package name
			// and a dot. Returns -1 when nothing matches.
			if (currentActivity.equals(packageName + activities[i])) {
				return i;
			}
		}
		return -1;
	}
	
	/*
	 * Handles the MenuItem for AppCompatActivites.
	 * 
	 * Returns whether the MenuItem was handled.
	 */
	static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
		// Returns false for other items so the caller can fall back to default handling.
		switch (item.getItemId()) {
		
		case android.R.id.home:
			return ActivityNavigator.navigateHome(activity);
			
		case R.id.about:
			return ActivityNavigator.showAbout(activity);
			
		default:
			return false;
			
		}
	}
}
