/*
 * A ViewHandler that reports itself disabled and of size zero. Its attach methods return false for
 * any activity, view or container without touching them.
 */
package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/*
 * {@link ViewHandler} implementation that does nothing.
 */
public final class NoOpHandlerSix extends ViewHandler {

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final boolean attachToView(Activity activity, View view) {
		return false;
	}

	@Override
	public final boolean attachToContainer(Activity activity, ViewGroup container, int index) {
		return false;
	}

	@Override
	protected final int getSize() {
		return 0;
	}
}
