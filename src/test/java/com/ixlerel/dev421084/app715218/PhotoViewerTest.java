/*
 * Checks the photo pager screen, started through StartScreen.launch. It covers which page opens
 * for a given index_position, and each page's title, caption and decoded photo. It also covers the
 * captions menu item across all pages and after recreation, and the toolbar, Up and the long-press
 * context menu.
 */
package com.ixlerel.dev421084.app715218;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
    /**
     * instantiateItem returns the adapter's fragment for that position. getView is null for a
     * fragment whose view is not made yet, so the tests only ask for the current page or its
     * neighbours.
     */
    static View page(Photogallery_1588366123_7ef8962aa6_Content activity, int index)
    {
        return ((PhotoViewerFragment)activity.pagerAdapter.instantiateItem(activity.pager, index)).getView();
    }

    @Test
    public void opensOnTheIndexPositionPageAndOnTheFirstWithout() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(1).get();
        // The gallery holds three photos. Index 1 opens on the second page, and a launch without
        // the extra opens on page 0, as checked at the end of this test.
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Meadow", ((TextView)page.findViewById(R.id.title)).getText().toString());
        assertEquals("Green grass after the rain", ((TextView)page.findViewById(R.id.caption_text)).getText().toString());
        // meadow.png is solid green.
        BitmapDrawable photo = (BitmapDrawable)((ImageView)page.findViewById(R.id.photo)).getDrawable();
        // getPixel returns ARGB, so the expected value includes the full alpha byte.
        assertEquals(0xFF388E3C, photo.getBitmap().getPixel(10, 10));

        assertEquals(0, StartScreen.launch(null).get().pager.getCurrentItem());
    }

    @Test
    public void captionsItemHidesAndShowsEveryPageAndSurvivesRecreation() throws Exception
    {
        ActivityController<Photogallery_1588366123_7ef8962aa6_Content> controller = StartScreen.launch(1);
        Photogallery_1588366123_7ef8962aa6_Content activity = controller.get();
        View current = page(activity, 1).findViewById(R.id.caption);
        View other = page(activity, 0).findViewById(R.id.caption);

        shadowOf(activity).clickMenuItem(R.id.captions);
        // Idling lets the fade's end action run, since the visibility only turns GONE when the
        // animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());
        // The neighbouring page 0 hides too, so the item acts on every page, not just the current
        // one.
        assertEquals(View.GONE, other.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, current.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());

        // The third click hides the captions again before recreation. The restored screen must
        // then read the hidden state back, on page 1 and on page 2.
        shadowOf(activity).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(activity, 2).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void toolbarUpAndContextMenu() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(null).get();
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Landscapes", actionBar.getTitle().toString());
        // Up is shown, so the activity reports its parent as reachable.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The pinned detail style gives the toolbar its solid colour.
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        // colorPrimary is resolved from the theme after onCreate applied the detail style to it.
        assertEquals(activity.getResources().getColor(R.color.toolbar), primary.data);

        // The long press opens the context menu that onCreateView registered on the photo; here it
        // appears as an AlertDialog listing the items.
        page(activity, 0).findViewById(R.id.photo).performLongClick();
        AlertDialog menu = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        Adapter items = shadowOf(menu).getAdapter();
        assertEquals(2, items.getCount());
        // The items keep the group ids and order that the activity gives them.
        assertEquals(1, ((MenuItem)items.getItem(0)).getGroupId());
        assertEquals("Set as wallpaper", ((MenuItem)items.getItem(0)).getTitle().toString());
        assertEquals(3, ((MenuItem)items.getItem(1)).getGroupId());
        assertEquals("Share", ((MenuItem)items.getItem(1)).getTitle().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up finishes this screen whether or not a parent screen was started.
        assertTrue(activity.isFinishing());
    }
}
