/*
 * Covers the set-as-wallpaper item. This includes the storage permission request and its rationale
 * dialog, the export of the current photo to a folder under public Pictures, and its registration
 * with MediaStore and the media scanner. It also covers the "Set as" chooser, a failed export, and
 * the direct WallpaperManager path used when nothing can take the chooser. grant imitates the
 * user's answer: it grants in the shadow, then calls the activity's callback itself.
 */
package com.ixlerel.dev421084.app715218;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String LAKE = "Photogallery_1588366123_7ef8962aa6/gallery_0/lake.png";

    /**
     * The folder name is kept as the activity writes it; an empty name gives the folder itself.
     */
    static File exported(String name)
    {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "\u0645\u0646\u0627\u0638\u0631 \u0637\u0628\u064a\u0639\u064a\u0629/" + name);
    }

    static void grant(Photogallery_1588366123_7ef8962aa6_Content activity)
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Granting in the shadow does not call back by itself, so the callback is invoked directly
        // with request code 2, the code the request below is seen to use.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void grantedWallpaperItemStartsTheSetAsChooserForAnExportedCopy() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(2).get();
        // Without the permission the item only asks for it; nothing is exported before the
        // callback.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        grant(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The first insert's DATA column holds the exported file's path, and the attach URI is a
        // row under the external images table.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(exported("wallpaper.png").getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        byte[] lake = ShareTest.read(activity.getAssets().open(LAKE));
        assertArrayEquals(lake, ShareTest.read(new FileInputStream(exported("wallpaper.png"))));
        // The media scanner broadcast announces the new file to the system.
        Intent scan = shadowOf((Application)RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // A second set keeps the first copy and writes the next free name.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The permission is already granted, so this click exports at once with no callback in
        // between.
        assertArrayEquals(lake, ShareTest.read(new FileInputStream(exported("wallpaper1.png"))));
    }

    @Test
    public void aFailedExportToastsTheFailureAndStartsNoChooser() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(2).get();
        // A plain file where the export folder belongs makes the copy fail.
        File folder = exported("");
        folder.getParentFile().mkdirs();
        // createNewFile returns true only when nothing was at that path, so the folder really is
        // blocked by a plain file.
        assertTrue(folder.createNewFile());
        // No menu click comes first: the granted callback itself exports the current page.
        grant(activity);

        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
        // After the toast neither the chooser nor anything else is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogRequestsOnOkOnly() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(null).get();
        // With the rationale flag set, the item shows the explanation dialog before any request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button requests nothing; only the positive one leads to the request with
        // code 2.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(2).get();
        // checkActivities makes startActivity fail when nothing resolves the chooser, which sends
        // the activity down the WallpaperManager path.
        shadowOf((Application)RuntimeEnvironment.getApplication()).checkActivities(true);
        grant(activity);

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The bitmap is read back from the system wallpaper slot of the shadow manager.
        assertEquals(0xFF1976D2, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        // No toast yet: success is reported only when the wallpaper-changed broadcast arrives.
        assertEquals(0, ShadowToast.shownToastCount());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast adds no toast, so the receiver reports only once.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
