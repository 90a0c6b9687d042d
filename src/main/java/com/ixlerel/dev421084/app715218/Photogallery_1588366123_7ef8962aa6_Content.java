/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * built from three parallel string arrays (file names, titles, captions) whose file entries are
 * joined under a fixed asset folder. The options and context menus lead to three actions on the
 * current page: setting the wallpaper after a storage permission check, sharing a private copy of
 * the asset through a chooser, and toggling caption visibility. Caption state lives in
 * captionsVisible, is saved in the instance-state bundle, and is pushed to live fragments through
 * the adapter's position-to-fragment weak references. Wallpaper setting either writes the asset
 * stream straight to WallpaperManager or exports it to the public Pictures folder, resolves its
 * MediaStore URI and offers an attach-data chooser; a receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast while wallpaperPending is set.
 */
package com.ixlerel.dev421084.app715218;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1588366123_7ef8962aa6_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Intent extra key read in onCreate; its int value picks the first page shown, and a missing
     * extra or -1 leaves the pager where it starts.
     */
    public static final String INDEX_POSITION = "index_position";


    /**
     * Request code passed to requestPermissions; it is set to 2 before each request so the answer
     * lands in the case 2 branch of onRequestPermissionsResult.
     */
    private int storagePermissionRequestCode;

    int selectedIndex = -1;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * Gates whether onCreate reads the starting page from the launching intent.
     */
    private boolean useIntentIndex = true;

    /**
     * Wallpaper menu entries and both wallpaper setters work only when DeviceCompat does not
     * report wallpaper as blocked; the check runs once, when the activity instance is constructed.
     */
    private boolean wallpaperEnabled = !DeviceCompat.isWallpaperBlocked();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears ACTION_WALLPAPER_CHANGED
     * for the whole life of the activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or when the
     * receiver fires, so a wallpaper change produces the success toast only while such a write
     * from this activity is pending.
     */
    private boolean wallpaperPending = false;

    /**
     * Current shown or hidden state of captions; it starts from captionsEnabled, is overwritten
     * from the saved "CaptionState" in onCreate and onRestoreInstanceState, and is flipped by the
     * captions menu item.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Built in onCreate and handed to each fragment the adapter creates in getItem.
     */
    private CaptionHelper captionHelper = null;

    @Override
    public void onSaveInstanceState (Bundle state)
    {
        super.onSaveInstanceState(state);
        if (state != null)
        {
            // Stored under "CaptionState", the key read back in onCreate and
            // onRestoreInstanceState, so recreating the activity keeps captions hidden if the user
            // hid them.
            state.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * Resolves a file on external storage to a MediaStore image content URI. It first looks for a
     * row whose DATA column equals the absolute path and builds EXTERNAL_CONTENT_URI plus that
     * row's id; with no such row but an existing file it inserts a row holding only the path and
     * returns the inserted URI; otherwise it returns null. Example: a matching row with _ID 57
     * gives the images media URI ending in /57.
     */
    private static Uri getMediaUriForFile(Context context, File file)
    {
        Uri mediaContentUri = null;
        String filePath = file.getAbsolutePath();

        // Query the MediaStore database to get media file information including id
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{ filePath }, null);

        // If cursor is set to not null, attempt to read a media file id from cursor.
        if (cursor != null && cursor.moveToFirst())
        {
            // The columnIndex will either be the index of _ID or -1 if _ID is not found for some reason.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(columnIndex);
            mediaContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else
        {
            // If file exists insert into the media store.
            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // insert returns the URI of the new row, or null when the provider does not create
                // one, which the caller treats as no URI.
                mediaContentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closing happens after both branches, so the cursor is released whether or not a row was
        // found.
        if (cursor != null)
        {
            cursor.close();
        }
        return mediaContentUri;
    }

    private static String buildUniqueFilePath(String dirPath, String name, String ext)
    {
        String fullName = name + ext;
        File fp = new File(dirPath, fullName);
        int n = 0;
        while (fp.exists())
        {
            n++;
            fullName = name + n + ext;
            fp = new File(dirPath, fullName);
        }
        return "file://" + dirPath + File.separator + fullName;
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag; each pending
     * direct write yields at most one toast before the flag is reset.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast toast = Toast.makeText(context, com.ixlerel.dev421084.app715218.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Exports the image at the given index as a fresh copy in the Pictures directory.
     * @param index Index of the image to export.
     * @return Uri of exported asset file.
     */
    private Uri exportImageToPictures(int index, boolean isWallpaper)
    {
        // Stays null unless the asset copy succeeds; the IOException path resets it, so callers
        // get either a file URI of the new copy or null.
        Uri exportUri = null;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "")
        {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null)
            {
                String originalFilename = photoUri.getLastPathSegment();
                String ext = originalFilename.substring(originalFilename.lastIndexOf("."));
                String filename = originalFilename;
                // In wallpaper mode the base name is replaced by "wallpaper" while the source
                // extension is kept, so an asset sunset.png exports as wallpaper.png, or
                // wallpaper1.png if that name is taken; otherwise the original name such as
                // sunset.png is kept.
                if (isWallpaper)
                {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                    else
                    {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                }
                else
                {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                // Find appropriate Storage directory.
                File storageDir;
                // Before API 8 getExternalStoragePublicDirectory does not exist, so the Pictures
                // path is built by hand under the external storage root; both branches end in the
                // same named subfolder.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
                {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "\u0645\u0646\u0627\u0638\u0631 \u0637\u0628\u064a\u0639\u064a\u0629");
                }
                else
                {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "\u0645\u0646\u0627\u0638\u0631 \u0637\u0628\u064a\u0639\u064a\u0629");
                }

                // Verify directory, and create one if the directory is not found.
                if (!storageDir.exists())
                {
                    // The result of mkdirs is not used; if the folder cannot be made, opening the
                    // output file throws an IOException and the export returns null.
                    storageDir.mkdirs();
                }

                String exportPath = storageDir.getAbsolutePath();
                if (exportPath != null)
                {
                    // Compose a unique file.
                    exportPath = buildUniqueFilePath(exportPath, filename, ext);
                }

                File exportFile = null;
                // If successful, prepare the destination file.
                if (exportPath != null)
                {
                    exportUri = Uri.parse(exportPath);
                    if (exportUri != null)
                    {
                        exportFile = new File(exportUri.getPath());
                    }
                }

                if (exportFile != null)
                {
                    // Export asset to file.
                    try
                    {
                        // openFd only works for assets stored uncompressed in the package. Any
                        // IOException is logged here, and no URI is returned.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), exportFile);
                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and gets a MediaStore row that getMediaUriForFile can find.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        exportUri = null;
                    }
                }
            }
        }

        // Return export URI for the file, or null when the export failed.
        return exportUri;
    }

    /**
     * Wallpaper entry point for both menus: with WRITE_EXTERNAL_STORAGE already granted it sets
     * the wallpaper at once; otherwise it requests the permission, first showing an OK/Cancel
     * explanation when the system says a rationale is due, and the grant is handled in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermissionAndSetWallpaper()
    {
        // This request code must stay 2 to match the case in onRequestPermissionsResult.
        storagePermissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showConfirmDialog(this.getString(com.ixlerel.dev421084.app715218.R.string.file_save_permission_request), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only OK requests the permission; Cancel just closes the dialog and the
                        // wallpaper is left unchanged.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            ActivityCompat.requestPermissions(Photogallery_1588366123_7ef8962aa6_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    }
                });
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        }
        else
        {
            // Uses whichever page is current at this moment.
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only code 2, the storage request made for the wallpaper, is handled here; other codes go
        // to the base class.
        switch(requestCode)
        {
        case 2:
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // The page is read again when the grant arrives, so if the user swiped while the
                // permission dialog was up, the newly current page becomes the wallpaper.
                setWallpaperFromAsset(pager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    /**
     * Pushes caption visibility to the fragment at index, ignoring indexes outside 0 to count-1
     * such as -1 or the count, which onPageScrolled passes when at the last page. instantiateItem
     * returns the fragment already held for that position or builds a new one, and the adapter's
     * override records it in fragmentRefs. isCurrent is passed through to the fragment; only the
     * captions menu path passes true.
     */
    private void applyFragmentFlags(int index, boolean captionsEnabled, boolean isCurrent)
    {
        if (index >= 0 && index < pagerAdapter.getCount())
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (fragment != null)
            {
                fragment.setCaptionVisible(captionsEnabled, isCurrent);
            }
        }
    }

    /*
     * Other things such as the view pager are initialized here,
     * but these tasks are more Activity-specific.
     */
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(com.ixlerel.dev421084.app715218.R.string.Photogallery_1588366123_7ef8962aa6_activity_title);

        // Set captions related flags.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        captionHelper = CaptionHelper.from(this);

        // Register wallpaper notification receiver.
        IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperChangeReceiver, receiverFilter);

        // Instantiate pager.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(com.ixlerel.dev421084.app715218.R.id.pager);
		
		// Create margins for pages
		int marginPixels = (int)TypedValue.applyDimension(
				android.util.TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
		// 16dp converted to pixels for the screen density, e.g. 32px at density 2.0, used as the
		// gap between neighbouring pages.
		pager.setPageMargin(marginPixels);
		
        pager.setAdapter(pagerAdapter);

        // The activity itself takes page events, which refresh caption flags while scrolling and
        // on selection.
        pager.setOnPageChangeListener(this);

        // Initialize index if necessary.
        if (useIntentIndex)
        {
            final Intent intent = getIntent();
            int index = -1;
            Bundle data = intent.getExtras();
            if (data != null)
            {
                index = data.getInt(INDEX_POSITION, -1);
            }

            // -1 serves both as the default and as the no-extra marker; setCurrentItem with
            // smoothScroll false jumps straight to the page without an animation.
            if(index != -1)
            {
                pager.setCurrentItem(index, false);
            }
        }
		
		// The same banner load is repeated in onDelayedAdLoad with this layout and placement.
		LinearLayout layout = this.findViewById(com.ixlerel.dev421084.app715218.R.id.contentAdLayout);
		AdLoader.loadBanner(this, layout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onPause ()
    {
        super.onPause();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        this.unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStop ()
    {
        super.onStop();
    }

    @Override
    public void onStart ()
    {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        if (state != null)
        {
            // Defaults to true if the key is missing; the flag is set before the base class
            // restores the rest of the state.
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Dispatches context menu choices by group id, matching the groups added in
     * onCreateContextMenu: group 1 sets the wallpaper, group 3 shares the current photo, and group
     * 2 is consumed with no action. Other groups fall through to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1)
        {
            switch (item.getGroupId())
            {
            case 1:
                if (wallpaperEnabled)
                {
                    requestStoragePermissionAndSetWallpaper();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled)
                {
                    Intent intent = createShareChooser(index);
                    if (intent != null)
                    {
                        this.startActivity(intent);
                    }
                }
                return true;
            default:
                break;
            }
        }

        return super.onContextItemSelected(item);
    }
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(com.ixlerel.dev421084.app715218.R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            // Groups 1 and 3 identify the items in onContextItemSelected; item ids are all 0, so
            // the group alone tells them apart.
            menu.add(1, 0, 0, com.ixlerel.dev421084.app715218.R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, com.ixlerel.dev421084.app715218.R.string.photo_context_menu_share);
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array and keeps a weak reference
     * per position, so the activity can reach live fragments when toggling captions without
     * holding them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by pager position; a cleared or collected reference means the fragment is gone, so
         * readers must check ref.get() for null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Clears the weak reference for the destroyed position so a later lookup does not
            // return a fragment the state adapter has dropped; the map entry itself remains.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
            {
                ref.clear();
            }
        }

        /**
         * Reads the three parallel arrays on each call and builds the asset path from the fixed
         * gallery folder and the file entry, e.g. file entry x.jpg gives
         * Photogallery_1588366123_7ef8962aa6/gallery_0/x.jpg. Titles and captions need at least as
         * many entries as files or the index lookup throws; captionsVisible is passed in so newly
         * built pages match the current toggle.
         */
        @Override
        public Fragment getItem(int index)
        {
            // Get static information from resources.
            Resources resources = getResources();
            if (resources != null)
            {
                String[] photoFiles = resources.getStringArray(com.ixlerel.dev421084.app715218.R.array.Photogallery_1588366123_7ef8962aa6_photo_files);
                String[] photoTitles = resources.getStringArray(com.ixlerel.dev421084.app715218.R.array.Photogallery_1588366123_7ef8962aa6_photo_titles);
                String[] photoCaptions = resources.getStringArray(com.ixlerel.dev421084.app715218.R.array.Photogallery_1588366123_7ef8962aa6_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null)
                {
                    return PhotoViewerFragment.newInstance("Photogallery_1588366123_7ef8962aa6" + "/gallery_0/" + photoFiles[index], photoTitles[index], photoCaptions[index], captionsVisible, captionHelper);
                }
            }
            return null;
        }

        @Override
        public int getCount()
        {
            // Get static information from resources.
            Resources resources = getResources();
            // The file array alone sets the page count, so the title and caption arrays must
            // follow its size.
            return resources.getStringArray(com.ixlerel.dev421084.app715218.R.array.Photogallery_1588366123_7ef8962aa6_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The base class returns the existing fragment for the position when it has one, so
            // the reference is replaced each time and always points at the instance the pager
            // uses.
            Object obj = super.instantiateItem(container, position);
            if (obj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null)
                {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener)
    {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // Both buttons share one listener, which tells them apart by its which argument,
        // BUTTON_POSITIVE for OK.
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Creates the content of a photo sharing intent.
     * @param index
     * @return Intent content for sharing a photo.
     */
    private Intent createShareIntent(int index)
    {
        if (shareEnabled)
        {
            // Build the send intent.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "")
            {
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                // The copy is named after the current time in milliseconds plus the asset's
                // extension, e.g. 1234567890123.png, in the app's private files directory, so each
                // share writes a fresh file.
                String filename = System.currentTimeMillis() + ext;
                File file = new File(getFilesDir(), filename);
                Uri uri;
                InputStream ins = null;
                FileOutputStream fos = null;
                try
                {
                    ins = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];

                    fos = new FileOutputStream(file);
                    int len;
                    // read returns -1 at end of stream, which ends the loop; each chunk is written
                    // with its real length, so a short last chunk is copied exactly.
                    while ((len = ins.read(buffer, 0, buffer.length)) > 0)
                    {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    ins.close();
                    // Share photo.
                    uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                }
                catch (Exception ex)
                {
                    // Any failure while opening, copying or wrapping the file yields null, and the
                    // callers then start no activity.
                    return null;
                }
                finally
                {
                    // The streams are closed here too when the copy fails part way.
                    try
                    {
                        if (null != ins)
                        {
                            ins.close();
                        }
                        if (null != fos)
                        {
                            fos.close();
                        }
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates an intent chooser for sharing a photo.
     * @param index
     * @return Sharing intent constructed from context variable.
     */
    private Intent createShareChooser(int index)
    {
        if (shareEnabled)
        {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null)
            {
                // Wraps the send intent in a system chooser titled with share_using, so the user
                // picks the target app each time.
                return Intent.createChooser(shareIntent, this.getString(com.ixlerel.dev421084.app715218.R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder, returning an empty string when
     * the index is outside 0 to length-1; callers check for that empty result before using the
     * path.
     */
    private String getPhotoAssetPath(int index)
    {
        String assetPath = "";
        // Get static information from resources.
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(com.ixlerel.dev421084.app715218.R.array.Photogallery_1588366123_7ef8962aa6_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "")
        {
            assetPath = "Photogallery_1588366123_7ef8962aa6" + "/gallery_0/" + photoFiles[index];
        }
        return assetPath;
    }

    /**
     * Wallpaper path for newer devices: exports the asset to public Pictures, resolves its
     * MediaStore URI and offers an ACTION_ATTACH_DATA chooser so a wallpaper app can apply it. If
     * no activity can take the chooser it shows WallpaperIntentHelper's fallback when there is
     * one, and otherwise writes the asset stream straight into WallpaperManager. A failed export
     * shows a toast and stops; a null MediaStore URI ends with no message.
     */
    private void setWallpaperViaIntent(int index)
    {
        if (wallpaperEnabled)
        {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "")
            {
                // wallpaperEnabled is true inside this branch, so the export always uses the
                // "wallpaper" file name.
                Uri file = exportImageToPictures(index, wallpaperEnabled);
                if (file == null)
                {
                    Toast.makeText(this, com.ixlerel.dev421084.app715218.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri wallpaperUri = getMediaUriForFile(this, new File(file.getPath()));

                if (wallpaperUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser open the MediaStore URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, this.getString( com.ixlerel.dev421084.app715218.R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                        return;
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // When a fallback exists it replaces both the chooser and the direct
                        // write.
                        if (WallpaperIntentHelper.hasFallback())
                        {
                            WallpaperIntentHelper.showFallback(this);
                            return;
                        }
                    }

                    // No activity handles the chooser: set the wallpaper directly.
                    try
                    {
                        if (assetPath != "")
                        {
                            try
                            {
                                // Set before the write so the ACTION_WALLPAPER_CHANGED broadcast
                                // caused by setStream finds the flag and shows the success toast.
                                wallpaperPending = true;
                                InputStream ins = this.getResources().getAssets().open(assetPath);
                                try
                                {
                                    WallpaperManager.getInstance(this).setStream(ins);
                                }
                                finally
                                {
                                    // Closed in finally so the asset stream is released even when
                                    // setStream throws.
                                    ins.close();
                                }
                                getActivityTitleForAnalytics();
                            }
                            catch (IOException e)
                            {
                                // Clear "wallpaperPending" flag.
                                wallpaperPending = false;
                                Toast toast = Toast.makeText(this, com.ixlerel.dev421084.app715218.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    }
                    catch (NullPointerException e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Wallpaper can be set either via intent or by doing it directly. This method chooses
     * from the two alternatives.
     * @param index
     */
    private void setWallpaperFromAsset(int index)
    {
        if (wallpaperEnabled)
        {
            // The direct write is used only below API 9 and when WallpaperIntentHelper does not
            // prefer the intent; all other cases go through setWallpaperViaIntent and its export
            // step.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperIntentHelper.prefersIntent())
            {
                // Set wallpaper directly.
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "")
                {
                    try
                    {
                        // Set before the write so the resulting wallpaper-changed broadcast shows
                        // the success toast; the IOException path clears it again.
                        wallpaperPending = true;
                        InputStream ins = this.getResources().getAssets().open(assetPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(ins);
                        }
                        finally
                        {
                            ins.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        // Clear "wallpaperPending" flag.
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, com.ixlerel.dev421084.app715218.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
            else
            {
                // Set wallpaper via intent.
                setWallpaperViaIntent(index);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Starts from the inflated menu, removes the captions and wallpaper items when those
        // features are off, then adds a share action pinned to the toolbar with the share icon.
        getMenuInflater().inflate(com.ixlerel.dev421084.app715218.R.menu.photo_viewer_options_menu, menu);

        // Show/Hide Captions option (depends on settings).
        if (menu != null)
        {
            if (captionsEnabled == false)
            {
                menu.removeItem(com.ixlerel.dev421084.app715218.R.id.captions);
            }

            if (wallpaperEnabled == false)
            {
                menu.removeItem(com.ixlerel.dev421084.app715218.R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled)
        {
            // Added in code with the share id so onOptionsItemSelected can match it; group 0 keeps
            // it apart from the context menu groups.
            MenuItem shareItem = menu.add(0, com.ixlerel.dev421084.app715218.R.id.share, 0, com.ixlerel.dev421084.app715218.R.string.options_menu_share);
            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null)
                {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(com.ixlerel.dev421084.app715218.R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case com.ixlerel.dev421084.app715218.R.id.set_as_wallpaper:
                requestStoragePermissionAndSetWallpaper();
                return true;
            case com.ixlerel.dev421084.app715218.R.id.share:
                final Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null)
                {
                    this.startActivity(intent);
                }
                return true;
            case com.ixlerel.dev421084.app715218.R.id.captions:
                // Toggle captions flag (shown/hidden).
                captionsVisible = !captionsVisible;

                // Apply updated flag to the active item first.
                int activeIndex = pager.getCurrentItem();
                // Goes through instantiateItem, so the active fragment is found or built even if
                // it has no live weak reference.
                applyFragmentFlags(activeIndex, captionsVisible, true);

                // Reflect the change on other fragments, but avoid
                // animation on fragments other than the active one.
                for (int index = 0; index < pagerAdapter.getCount(); index++)
                {
                    PhotoViewerFragment fragment = null;
                    // Other pages are reached only through their weak references, so released
                    // fragments are skipped rather than rebuilt; they pick up captionsVisible from
                    // getItem when built again.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(index);
                    if (ref != null)
                    {
                        fragment = (PhotoViewerFragment)ref.get();
                    }
                    if (index != activeIndex && null != fragment)
                    {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            default:
                // Behaviour undefined for this item.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies data from {@link AssetFileDescriptor} to the destination {@link File},
     * closing both streams upon return.
     */
    private static void copyAssetToFile(
            AssetFileDescriptor afd, File dest) throws IOException
    {
        InputStream input = null;
        OutputStream output = null;
        try
        {
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));

            // 8 KB buffer; each chunk is written with the length read returned, until -1 marks end
            // of stream.
            byte[] buf = new byte[8192];
            int len;

            while ((len = input.read(buf)) != -1)
            {
                output.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Rethrown after logging so exportImageToPictures sees the failure and returns null.
            throw e;
        }
        finally
        {
            // Input is closed before output; closing the buffered output flushes its last chunk to
            // dest, so an IOException here is rethrown as well.
            try
            {
                if (null != input)
                {
                    input.close();
                }
                if (null != output)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        // The analytics name is the same string resource as the toolbar title set in onCreate.
        return getString(R.string.Photogallery_1588366123_7ef8962aa6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }
	
	@Override
	public void onDelayedAdLoad ()
	{
		// Repeats the banner load from onCreate into the same container.
		super.onDelayedAdLoad();
		LinearLayout layout = this.findViewById(com.ixlerel.dev421084.app715218.R.id.contentAdLayout);
		AdLoader.loadBanner(this, layout, AdConfig.Placement.CONTENT);
	}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
	
	@Override
	public void onPageScrollStateChanged  (int state)
	{
		
	}
	
	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
	{
		// During a drag both the page at position and the one to its right can be on screen, so
		// each gets the current caption flag; isCurrent false keeps them from animating.
		applyFragmentFlags(position, captionsVisible, false);
		applyFragmentFlags(position + 1, captionsVisible, false);
	}
	
	@Override
	public void onPageSelected (int position)
	{
		pager.activeView = null;
		// Refreshes the newly selected page with the current caption flag, without animation.
		applyFragmentFlags(position, captionsVisible, false);
	}

    @Override
    protected boolean isParentReachable()
    {
        return navigationHelper.canNavigateUp(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    /**
     * Static, so one helper serves every instance of this activity.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    @Override
    public String[] getParentClassNamesArray()
    {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected int getDetailOverridesResId()
    {
        // Swaps the two unpinned detail styles for their pinned counterparts and returns any other
        // style as the base class gave it, e.g. DetailOverrides_UnpinnedNoImage becomes
        // DetailOverrides_PinnedNoImage.
        int resId = super.getDetailOverridesResId();
        if (resId == com.ixlerel.dev421084.app715218.R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            return com.ixlerel.dev421084.app715218.R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == com.ixlerel.dev421084.app715218.R.style.DetailOverrides_UnpinnedNoImage)
        {
            return com.ixlerel.dev421084.app715218.R.style.DetailOverrides_PinnedNoImage;
        }
        else
        {
            return resId;
        }
    }
}
