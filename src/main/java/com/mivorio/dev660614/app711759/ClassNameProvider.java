package com.mivorio.dev660614.app711759;

import android.content.Context;

/*
 * Interface for providing an array of class names to a given Context.
 */
public interface ClassNameProvider {
	
	/**
	 * Each implementation decides the contents and order of the returned array.
	 */
	String[] getClassNamesArray(Context context);

}
