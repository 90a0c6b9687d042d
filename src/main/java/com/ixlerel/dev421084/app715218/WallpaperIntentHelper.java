package com.ixlerel.dev421084.app715218;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * Chooses between the "set as" intent and WallpaperManager, and offers the system's wallpaper
 * picker where WallpaperManager is missing.
 */
public class WallpaperIntentHelper
{
    /**
     * Below API 5 there is no WallpaperManager to set the photo directly, so the intent is
     * preferred.
     */
    public static boolean prefersIntent()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Where WallpaperManager is missing, the system's wallpaper picker stands in for it.
     */
    public static boolean hasFallback()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    public static void showFallback(Activity activity)
    {
        try
        {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    activity.getString(com.ixlerel.dev421084.app715218.R.string.set_as_chooser_title)));
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(activity, com.ixlerel.dev421084.app715218.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
