/*
 * Wraps a startActivity call so it can run later, for example when posted. The context and intent
 * are held until run is called.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
	
	private final Context context;
	private final Intent intent;
	
	public StartActivityRunnable(Context context, Intent intent) {
		super();
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		context.startActivity(intent);
	}
}
