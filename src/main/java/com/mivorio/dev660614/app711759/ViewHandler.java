package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/*
 * One ad slot: AdLoader asks each enabled handler to attach its view to a screen's container.
 */
public abstract class ViewHandler {

	protected abstract boolean isEnabled();

	protected abstract boolean attachToView(Activity activity, View view);

	/**
	 * Returns whether a view was attached to the container at the given index.
	 */
	public abstract boolean attachToContainer(Activity activity, ViewGroup container, int index);

	protected abstract int getSize();
}
