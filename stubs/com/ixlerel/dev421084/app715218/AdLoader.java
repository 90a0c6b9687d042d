// Stand-in for the ad network's loader: the ad network is not rebuilt here, so no ad is loaded
// and the banner placement stays empty.
package com.ixlerel.dev421084.app715218;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader
{
    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement)
    {
    }
}
