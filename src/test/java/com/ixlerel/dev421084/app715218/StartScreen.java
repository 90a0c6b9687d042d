/*
 * Opens the screen as a launcher would and reports what it shows. launch asks the package manager
 * for the launcher intent and adds index_position. It then brings the activity to a resumed,
 * visible state and runs the main-looper work that is due. The other tests start the screen
 * through launch too. start reads the property, prints the toolbar and current page texts, and
 * draws the decor view into a PNG.
 */
package com.ixlerel.dev421084.app715218;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: opens the manifest's launcher activity as a launcher does, with the
 * index_position given by -Dindex_position, prints what the screen shows and writes
 * target/screen.png. Surefire runs it only when asked for with -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen
{
    /**
     * Starts the manifest's launcher activity with the intent that the package manager gives a
     * launcher, with index_position added when index is not null.
     */
    static ActivityController<Photogallery_1588366123_7ef8962aa6_Content> launch(Integer index) throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry, so a change of launcher activity is
        // followed here; the cast expects it to be the photo screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (index != null)
        {
            // Unboxed so that the extra is put as an int rather than as a Serializable Integer.
            intent.putExtra(Photogallery_1588366123_7ef8962aa6_Content.INDEX_POSITION, index.intValue());
        }
        @SuppressWarnings("unchecked")
        Class<Photogallery_1588366123_7ef8962aa6_Content> launcher = (Class<Photogallery_1588366123_7ef8962aa6_Content>)Class.forName(intent.getComponent().getClassName());
        ActivityController<Photogallery_1588366123_7ef8962aa6_Content> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Runs what is already due on the main looper; the ad load posted one second ahead is not
        // due yet.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception
    {
        // An empty property means no extra, so the screen opens on page 0; a value that is not a
        // number throws NumberFormatException.
        String index = System.getProperty("index_position", "");
        Photogallery_1588366123_7ef8962aa6_Content activity = launch(index.isEmpty() ? null : Integer.valueOf(index)).get();

        View page = ((PhotoViewerFragment)activity.pagerAdapter.instantiateItem(activity.pager, activity.pager.getCurrentItem())).getView();
        System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
        // The page is printed one-based: current item 1 prints as "showing page 2".
        System.out.println("Pages: " + activity.pagerAdapter.getCount() + ", showing page " + (activity.pager.getCurrentItem() + 1));
        System.out.println("Photo title: " + ((TextView)page.findViewById(R.id.title)).getText());
        System.out.println("Photo caption: " + ((TextView)page.findViewById(R.id.caption_text)).getText());

        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
