/*
 * Fades a caption view in or out over the platform's short animation time, or switches it at once
 * when not animated. A fade starts from the opposite alpha, and every path ends with alpha back at
 * 1, so afterwards only the visibility carries the state.
 */
package com.ixlerel.dev421084.app715218;

import android.content.Context;
import android.view.View;

/**
 * Shows and hides the caption panel of a photo page, faded when animated.
 */
public class CaptionHelper
{
    private final long fadeMillis;

    private CaptionHelper(long fadeMillis)
    {
        this.fadeMillis = fadeMillis;
    }

    public static CaptionHelper from(Context context)
    {
        return new CaptionHelper(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void setVisible(final View caption, final boolean visible, boolean animate)
    {
        // Cancelling first keeps an earlier fade's end action from running later and overwriting
        // the result of this call.
        caption.animate().cancel();
        if (!animate)
        {
            caption.setAlpha(1f);
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // The view has to be visible while it fades out too, or the fade would not show.
        caption.setVisibility(View.VISIBLE);
        caption.setAlpha(visible ? 0f : 1f);
        caption.animate().alpha(visible ? 1f : 0f).setDuration(fadeMillis).withEndAction(new Runnable()
        {
            @Override
            public void run()
            {
                caption.setAlpha(1f);
                caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
