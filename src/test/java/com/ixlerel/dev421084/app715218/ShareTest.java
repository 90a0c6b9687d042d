/*
 * Checks that the share item wraps an ACTION_SEND for the current photo in a chooser. The URI it
 * carries comes through the provider authority and reads back byte for byte as the asset.
 */
package com.ixlerel.dev421084.app715218;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    /**
     * Reads the stream to its end in 4 KB chunks and closes it; the loop stops when read returns
     * -1 at the end.
     */
    static byte[] read(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void shareActionSendsTheCurrentPhotoThroughTheFileProvider() throws Exception
    {
        Photogallery_1588366123_7ef8962aa6_Content activity = StartScreen.launch(1).get();
        shadowOf(activity).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Masking with the flag checks only that read permission is granted, whatever other flags
        // are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev421084.app715218.provider", uri.getAuthority());
        // Index 1 is meadow.png, the page PhotoViewerTest sees titled "Meadow", so the shared
        // bytes are compared with that asset.
        assertArrayEquals(read(activity.getAssets().open("Photogallery_1588366123_7ef8962aa6/gallery_0/meadow.png")),
                read(activity.getContentResolver().openInputStream(uri)));
    }
}
