package com.ixlerel.dev421084.app715218;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo viewer.
 */
public class PhotoViewPager extends ViewPager
{
    /**
     * The page view that the pager treats as active, if any. Nothing sets it in this screen; the
     * activity clears it when another page is selected.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
