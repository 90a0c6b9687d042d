package com.ixlerel.dev421084.app715218;

import android.os.Build;

/**
 * Device quirks.
 */
public class DeviceCompat
{
    /**
     * Amazon's Fire devices keep their own wallpaper and take none from apps.
     */
    public static boolean isWallpaperBlocked()
    {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
