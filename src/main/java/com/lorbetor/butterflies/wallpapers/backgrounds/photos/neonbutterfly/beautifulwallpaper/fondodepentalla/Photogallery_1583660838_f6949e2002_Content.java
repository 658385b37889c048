/*
 * Shows a swipeable gallery of photos bundled as app assets, with one viewer fragment per entry in
 * a string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The pager adapter builds fragments from parallel file, title and caption arrays and
 * keeps weak references to them, so the activity can push caption changes to pages already
 * created. Wallpaper requests from both menus pass through a storage permission check first. Once
 * it is granted, the asset is either streamed straight to the wallpaper manager or copied into the
 * public Pictures folder, registered with the media store and handed to a chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast only while the shared
 * pending flag says the change started here.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.Manifest;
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

public class Photogallery_1583660838_f6949e2002_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    // Feature flags
    private static AndromoActivity.FeatureFlags featureFlags = new AndromoActivity.FeatureFlags();

    // Constants
    private static final String ACTION_CHANGE_WALLPAPER = "android.intent.action.ATTACH_DATA";
    /**
     * Bundle key under which caption visibility is saved in onSaveInstanceState and read back in
     * onCreate and onRestoreInstanceState.
     */
    private static final String CAPTIONS_STATE = "CaptionState";

    // Pager adapter for storing photo fragments
    PhotoPagerAdapter pagerAdapter;
    // Photo pager for holding fragments
    PhotoViewPager pager;

    // To support intent-specified photo in gallery
    private boolean useIndexFromIntent = true;
    int pendingIndex = -1;

    // Determines whether "Set as" should be available
    private boolean canSetWallpaper = !DeviceInfo.isWallpaperUnsupported();
    /**
     * Gates the share item in both menus and is checked again inside createShareIntent and
     * createShareChooser.
     */
    private boolean canShare = true;
    /**
     * Caption visibility on a fresh start, and also the switch that keeps the captions toggle in
     * the options menu; while false, that item is removed.
     */
    private boolean captionsDefault = false;

    // Keeps track of pending wallpapers and wallpaper changes
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a wallpaper change is started here and read by the receiver, so wallpaper
     * changes made elsewhere produce no toast; cleared after the toast or when setting fails.
     */
    private boolean wallpaperSetPending = false;

    // Request codes
    private int permissionRequestCode;

    // Support for toggling captions
    private boolean captionsVisible = captionsDefault;
    /**
     * Assigned in onCreate before the adapter is attached to the pager, so every fragment getItem
     * builds receives the loaded settings.
     */
    private ViewerSettings viewerSettings = null;

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1583660838_f6949e2002_activity_title);
    }

    @Override
    protected final boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    protected final boolean hasBackgroundImage() {
        return featureFlags.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        // Populate this activity's content frame with content
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart, keeping the same
     * background-image choice; any other theme passes through unchanged.
     */
    @Override
    protected final int getThemeStyle() {
        // Get the default theme
        int defaultTheme = super.getThemeStyle();

        // Change theme values as needed for this mode
        if (defaultTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            defaultTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defaultTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            defaultTheme = R.style.DetailOverrides_PinnedNoImage;
        }

        return defaultTheme;
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();

        // Reloads the banner in the content area after the base activity has reloaded its own ads.
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Get the ID of the selected menu item
        int menuGroup = menuItem.getGroupId();

        // Get the current photo
        int currentPhotoIndex = pager.getCurrentItem();
        // The item is handled here only when the pager reports a current page; otherwise the
        // superclass gets it.
        if (currentPhotoIndex != -1) {
            // Cases are the group ids that onCreateContextMenu assigns: 1 for wallpaper and 3 for
            // share; group 2 is consumed without any action.
            switch (menuGroup) {
                case 1:
                    // Check for set as wallpaper
                    if (canSetWallpaper) {
                        // The wallpaper is not set here; after permission is granted,
                        // setAsWallpaper uses whichever page is current at that moment.
                        checkStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Check for share image
                    if (canShare) {
                        // A null chooser means the photo could not be copied or sharing is off,
                        // and nothing is started.
                        Intent i = createShareChooser(currentPhotoIndex);
                        if (i != null) {
                            startActivity(i);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        } else {
            return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the activity title
        setActivityTitle(R.string.Photogallery_1583660838_f6949e2002_activity_title);

        // Restore the captions state, if applicable
        captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean(CAPTIONS_STATE, true) : captionsDefault;
        viewerSettings = ViewerSettings.getInstance(this);

        // Register the wallpaper changed broadcast receiver
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Every wallpaper-changed broadcast reaches this receiver while the activity exists, but
        // it reacts only when wallpaperSetPending is true.
        registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

        // Create the pager adapter
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the photo pager
        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages into pixels for this screen; at a density of 2.0 this
        // is 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        // The adapter must be attached before setCurrentItem below, or the requested index could
        // not be selected.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIndexFromIntent) {
            Bundle intentExtras = getIntent().getExtras();
            // A launching intent may carry "index_position" to open a given photo; for example, 3
            // opens the fourth photo without a scroll animation, while missing extras or the key
            // leave the pager at its first page.
            int photoIndex = (intentExtras != null) ? intentExtras.getInt("index_position", -1) : -1;
            if (photoIndex != -1) {
                pager.setCurrentItem(photoIndex, false);
            }
        }

        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Call up to the superclass
        super.onCreateContextMenu(contextMenu, view, menuInfo);

        // Add items to the context menu
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids here must stay in step with the cases in onContextItemSelected.
        if (canSetWallpaper) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // If captions are not allowed to be toggled, remove the command from the menu
        if (menu != null) {
            // The captions toggle survives only when captionsDefault is true, so with the current
            // false value it is always removed.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            // Share is added in code rather than from the menu resource and is always shown as an
            // action with its own icon.
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The receiver is unregistered here to match the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        // Call up to the superclass
        super.onDestroy();

        // Unregister the wallpaper changed receiver
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions: {
                // Toggle captions, then update the other cached fragments
                captionsVisible ^= true;
                // The current page is updated first, with animation; the loop below then updates
                // the other cached pages without it.
                int currentPhotoIndex = pager.getCurrentItem();
                updateFragmentCaptions(currentPhotoIndex, captionsVisible, true);
                // Every index up to the count is visited, but only positions with a live weak
                // reference are updated; pages not yet created get the new value from getItem when
                // they are built.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> fRef = pagerAdapter.fragmentRefs.get(i);
                    if (fRef != null) {
                        cachedFragment = fRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)cachedFragment;
                    // The current page is skipped because it was already updated above.
                    if ((i == currentPhotoIndex) || (fragment == null)) {
                        continue;
                    }
                    fragment.setCaptionsVisible(captionsVisible, false);
                }
                return true;
            }
            case R.id.set_as_wallpaper:
                // Goes through the same permission check as the context menu.
                checkStoragePermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 is the one checkStoragePermission uses; a denial or an empty result, as from a
        // cancelled request, does nothing.
        if (requestCode == 2) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                setAsWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore instance state
        if (savedInstanceState != null) {
            // Runs after onCreate has already read the same key and reapplies it; both reads
            // default to true when the key is absent.
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_STATE, true);
        }

        // Call up to the superclass
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Call up to the superclass
        super.onSaveInstanceState(savedInstanceState);

        // Save instance state
        if (savedInstanceState != null) {
            // Saved so that a recreated activity keeps the user's caption choice instead of
            // captionsDefault.
            savedInstanceState.putBoolean(CAPTIONS_STATE, captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Update active and neighboring fragments as needed
        updateFragmentCaptions(position, captionsVisible, false);
        // During a swipe, position is the page on the left and position + 1 the one coming in;
        // past the last page, updateFragmentCaptions ignores the extra index.
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Clears the pager's stored page state whenever a new page becomes current, then applies
     * caption visibility to that page without animation.
     */
    @Override
    public final void onPageSelected(int position) {
        // Update local values
        pager.currentPageState = null;

        // Update active fragment
        updateFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Updates fragment captions, if necessary
     */
    private void updateFragmentCaptions(int position, boolean captionsVisible, boolean animateCaptions) {
        // Out-of-range positions are ignored, for example position + 1 while the last page is
        // scrolled.
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            // Uses instantiateItem rather than the weak-reference map, so the fragment is reused
            // if it exists or built through getItem if not, and the map entry is refreshed either
            // way.
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, animateCaptions);
            }
        }
    }

    private Uri copyToPictures(int photoIndex, boolean forWallpaper) {
        String image = getPhotoPath(photoIndex);
        Uri pathUri = null;
        File destFile = null;

        if (image != "") {
            Uri imageUri = Uri.parse(image);

            if (imageUri != null) {
                String fileName = imageUri.getLastPathSegment();
                // The suffix runs from the last dot and includes it, so "photo.png" gives ".png".
                String fileSuffix = fileName.substring(fileName.lastIndexOf("."));
                File f = null;
                if (forWallpaper) {
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileSuffix = ".jpg";
                    } else {
                        fileSuffix = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null||"".equals(fileName)){
                        fileName = "image";
                        fileSuffix = ".jpg";
                    }
                }

                // Picks the Pictures folder through the platform API where it exists, and
                // otherwise builds the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                     f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Butterfly Wallpaper");
                } else {
                    f = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Butterfly Wallpaper");
                }
                // Creates the folder and any missing parents on first use.
                if (!f.exists()) {
                    f.mkdirs();
                }

                String pathDir = f.getAbsolutePath();
                // Build a unique file path in the folder
                if (pathDir != null) {
                    String pathFile = uniqueFileUri(pathDir, fileName, fileSuffix);
                    if (pathFile != null) {
                        pathUri = Uri.parse(pathFile);
                        if (pathUri != null) {
                            destFile = new File(pathUri.getPath());
                        }
                    }
                }

                if (destFile != null) {
                    //copy asset to file
                        try {
                            copyAssetToFile(getResources().getAssets().openFd(image), destFile);
                        // Asks the media scanner to index the new file so that it appears in
                        // gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pathUri);
                        sendBroadcast(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Null tells setWallpaperViaIntent that the copy failed, which makes
                            // it show the failure toast.
                            pathUri = null;
                        }

                }
            }
        }
        return pathUri;
    }

    /**
     * Streams the asset into destFile through an 8192-byte buffer, replacing any existing content;
     * exceptions are printed and then rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor fileDescriptor, File destFile) throws IOException {
        final int DEFAULT_BUFFER_SIZE = 1024 * 8;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Read and write file data
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                // Writes only the bytes just read, so a 20000-byte asset is copied as 8192, 8192
                // and then 3616 bytes.
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close files as needed
            try {
                if (inputStream != null) {
                    // Closing the buffered output stream flushes its last buffered bytes to the
                    // file.
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the images table by the file's absolute path and returns EXTERNAL_CONTENT_URI with
     * the row id appended. If no row matches, it inserts one holding only the path, provided the
     * file exists; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File newFile) {
        // Return a found or inserted content Uri for a media file
        String newPath = newFile.getAbsolutePath();
        // The try-with-resources closes the cursor; a null or empty cursor falls through to the
        // insert.
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{newPath}, null)) {
            if (c != null && c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        }

        Uri insertedUri = null;
        if (newFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newPath);
            insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return insertedUri;
    }

    private static String uniqueFileUri(String directoryPath, String baseFileName, String fileSuffix) {
        String fileName = baseFileName;
        File file = new File(directoryPath, fileName + fileSuffix);

        int count = 0;
        while (file.exists()) {
            count++;
            fileName = baseFileName + count;
            file = new File(directoryPath, fileName + fileSuffix);
        }

        return "file://" + directoryPath + File.separator + fileName + fileSuffix;
    }

    /**
     * Both buttons share one listener, so the listener must check which button was pressed;
     * checkStoragePermission acts only on BUTTON_POSITIVE.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(Photogallery_1583660838_f6949e2002_Content.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files folder under a millisecond-timestamp name that
     * keeps the asset's extension, then shares it through a content Uri from FileProviderWrapper
     * with the authority packageName + ".provider", granting read access to the receiver.
     */
    private Intent createShareIntent(int photoIndex) {
        if (canShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String image = getPhotoPath(photoIndex);
            if (image != "")
            {
                String fileName = image;
                fileName = fileName.substring(fileName.lastIndexOf("."));
                File file = new File(getFilesDir(), System.currentTimeMillis() + fileName);

            try (InputStream is = getAssets().open(image); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                // Reads up to 1024 bytes at a time and stops when read returns zero or less.
                while ((count = is.read(buffer, 0, 1024)) > 0) {
                    fos.write(buffer, 0, count);
                }
                    Uri path = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName()+".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, path);
                return intent;

            } catch (Exception e) {
                // Any failure, whether opening the asset, writing or building the Uri, yields null
                // and so no share.
                return null;
            }
        }
    }

     // Reached when sharing is disabled or the photo path is empty.
     return null;
    }

    /**
     * Wraps the share intent in a chooser titled from resources; it passes on null from
     * createShareIntent so callers can skip startActivity.
     */
    private Intent createShareChooser(int photoIndex) {
        if (canShare) {
            Intent shareIntent = createShareIntent(photoIndex);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps a pager index to its asset path inside the gallery_0 folder, the same folder getItem
     * uses; an out-of-range index or a blank entry gives "", which callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        String photo = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_files);
        if ((index >= 0) && (index < photoFiles.length) && !"".equals(photoFiles[index])) {
            photo = "Photogallery_1583660838_f6949e2002/gallery_0/" + photoFiles[index];
        }
        return photo;
    }

    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int photoIndex) {
        // Check whether device supports setting wallpaper, then set if supported
        if (canSetWallpaper) {
            // The chooser route is used on Gingerbread or later, or whenever WallpaperSupport
            // requires it; only older devices without that requirement stream the asset directly
            // to WallpaperManager.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isChooserRequired()) {
                setWallpaperViaIntent(photoIndex);
            } else {
                String path = getPhotoPath(photoIndex);
                if (path != "") {
                    try {
                        // The flag is raised before setStream so that the resulting broadcast
                        // shows the success toast, and it is lowered on failure so that a later
                        // unrelated change does not.
                        wallpaperSetPending = true;
                        try (InputStream is = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setWallpaperViaIntent(int photoIndex) {
        if (canSetWallpaper) {
            //check whether can setwallpaper
            String image = getPhotoPath(photoIndex);
            if (image != "") {
                // Copy image to the pictures folder for local access
                Uri fileUri = copyToPictures(photoIndex, canSetWallpaper);
                if (fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // Get a media content Uri for the copied file
                Uri uri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (uri != null) {
                    final Intent intent = new Intent(ACTION_CHANGE_WALLPAPER);
                    String mimeType = "image/*";
                    intent.setDataAndType(uri, mimeType);
                    intent.putExtra("mimeType", mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // The change that the chosen app makes shows the success toast too.
                        wallpaperSetPending = true;
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the chooser, the WallpaperSupport fallback runs
                        // if one exists; otherwise the asset is streamed to WallpaperManager as in
                        // setAsWallpaper.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.runFallback(this);
                        } else {
                            try {
                                if (image != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (InputStream is = getResources().getAssets().open(image)) {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                    } catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks device storage write privilege before setting image as wallpaper
     */
    private void checkStoragePermission() {
        // Request code 2 is matched in onRequestPermissionsResult to resume setting the wallpaper.
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, the request is made only if the user presses
            // OK in the dialog; Cancel ends the flow without setting anything.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1583660838_f6949e2002_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                String message = getString(R.string.file_save_permission_request);
                showMessageDialog(message, listener);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // With permission already held, the current page is set as wallpaper at once.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Pager adapter
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each pager position to a weak reference to its fragment, so this map does not keep
         * alive fragments the state adapter has released; entries are replaced, never removed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Call up the chain
            super.destroyItem(container, position, object);

            // Remove the destroyed fragment
            WeakReference<Fragment> fRef = fragmentRefs.get(position);
            if (fRef != null) {
                // Clears the reference but keeps the entry, so lookups for this position then give
                // a null fragment.
                fRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count comes from the same files array that getPhotoPath and getItem index, so
            // positions line up across all three.
            return getResources().getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Get default values from current activity's resources
            Resources r = getResources();
            if (r != null) {
                String[] photos = r.getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_files);
                String[] titles = r.getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_titles);
                String[] captions = r.getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_captions);

                // Check that the data is valid before creating a fragment
                if ((photos != null) && (titles != null) && (captions != null)) {
                    // The titles and captions arrays are read at the same position, so each must
                    // have at least as many entries as the files array.
                    String resFrag = "Photogallery_1583660838_f6949e2002/gallery_" + 0 +"/" + photos[position];
                    // New fragments take the current captionsVisible, which is how pages built
                    // after a toggle pick up the change.
                    return PhotoViewerFragment.newInstance(resFrag, titles[position], captions[position], captionsVisible, viewerSettings);
                }
            }

            return null;
        }

        // Keeps track of fragments for later caption updates
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Call up the chain
            Object object = super.instantiateItem(container, position);

            // Cache the fragment for reference
            if (object != null) {
                // The cast relies on getItem building only PhotoViewerFragment pages.
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                WeakReference<Fragment> fRef = fragmentRefs.get(position);
                if (fRef != null) {
                    fRef.clear();
                }
                // Replaces any older reference for this position so the toggle loop reaches the
                // live fragment.
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    /**
     * Broadcast receiver for informing when a wallpaper has been set
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent data) {
            // Toasts once per change started here and then lowers the flag, so a second broadcast
            // for the same change shows nothing.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
