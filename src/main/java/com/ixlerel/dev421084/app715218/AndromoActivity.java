package com.ixlerel.dev421084.app715218;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base class of the app's screens: applies the detail style, sets the content view, makes the
 * layout's toolbar the action bar and handles Up.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    /**
     * Delay before onDelayedAdLoad runs, so that the screen is shown before its banner is asked
     * for again.
     */
    private static final long DELAYED_AD_LOAD_MILLIS = 1000;

    private final Runnable delayedAdLoad = new Runnable()
    {
        @Override
        public void run()
        {
            onDelayedAdLoad();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The style goes onto the theme before the window and the toolbar read it.
        if (isDetailActivity())
        {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled())
        {
            Toolbar toolbar = findViewById(com.ixlerel.dev421084.app715218.R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }

        getWindow().getDecorView().postDelayed(delayedAdLoad, DELAYED_AD_LOAD_MILLIS);
    }

    @Override
    protected void onDestroy()
    {
        getWindow().getDecorView().removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    /**
     * Up leaves this screen for the first parent class that this app holds, or, when the parent is
     * this screen itself, for the screen that started it.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        for (String name : getParentClassNamesArray())
        {
            Class<?> parent = NavigationHelper.loadActivityClass(name);
            if (parent != null && parent != getClass())
            {
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            }
        }
        finish();
        return true;
    }

    protected void setToolbarTitle(int resId)
    {
        setTitle(resId);
    }

    /**
     * Runs once, a moment after onCreate; subclasses load their banner again here.
     */
    public void onDelayedAdLoad()
    {
    }

    protected int getDetailOverridesResId()
    {
        return com.ixlerel.dev421084.app715218.R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    /**
     * True when the screen sets its own window colours instead of the theme's.
     */
    protected abstract boolean getHandleCustomWindowColor();

    public static class NavigationHelper
    {
        /**
         * The parent is reachable when the activity names a parent screen that this app holds.
         * The navigation style is how Up is drawn; the material style draws the toolbar's arrow.
         */
        public boolean canNavigateUp(AndromoActivity activity, String navigationStyle)
        {
            for (String name : activity.getParentClassNamesArray())
            {
                if (loadActivityClass(name) != null)
                {
                    return true;
                }
            }
            return false;
        }

        static Class<?> loadActivityClass(String name)
        {
            try
            {
                Class<?> cls = Class.forName(name);
                return android.app.Activity.class.isAssignableFrom(cls) ? cls : null;
            }
            catch (ClassNotFoundException e)
            {
                return null;
            }
        }
    }
}
