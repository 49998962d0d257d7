/*
 * The photo viewer's ViewPager, built from layout attributes, with a package-visible field to hold
 * a page-change listener.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    ViewPager.OnPageChangeListener pageListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
