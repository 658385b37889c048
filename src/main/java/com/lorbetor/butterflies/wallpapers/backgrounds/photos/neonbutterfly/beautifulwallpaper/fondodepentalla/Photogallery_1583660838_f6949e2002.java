/*
 * Shows the gallery's photos as a grid of thumbnails and lets the user open a photo, set it as the
 * wallpaper or share it. onCreate sizes the thumbnails from the display and hands that size to
 * GalleryAdapter. Its ThumbnailHolder sends taps to onProgress and builds a context menu whose
 * group id (1 wallpaper, 3 share) and item id (adapter position) onContextItemSelected reads back.
 * Setting a wallpaper may wait on the storage permission, with pendingPosition carrying the index
 * to onRequestPermissionsResult. The photo is then either streamed to WallpaperManager or copied
 * to public storage and offered through a chooser, and wallpaperSetPending lets
 * WallpaperSetReceiver show a success toast once.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1583660838_f6949e2002 extends AndromoActivity implements ProgressListener {
    /**
     * Set once in the static block from DeviceInfo and shared by every instance and by
     * ThumbnailHolder. It gates the wallpaper menu entry, the context-menu listener and both
     * wallpaper paths.
     */
    private static boolean wallpaperEnabled;
    /**
     * Set to true in the static block; it gates the share menu entry and the share handling.
     */
    private static boolean shareEnabled;
    Photogallery_1583660838_f6949e2002.GalleryAdapter adapter;
    /**
     * Shared flag set, created once in the static block and read by hasBackgroundImage.
     */
    private static AndromoActivity.FeatureFlags featureFlags;
    /**
     * -1 means the density has not been read yet; onCreate fills it in only then.
     */
    int density;
    /**
     * Request code that the rationale dialog's listener passes on; it is set to 2 so
     * onRequestPermissionsResult recognises the answer.
     */
    int permissionRequestCode;
    /**
     * Adapter position saved before asking for permission, so the result callback can still set
     * the photo the user picked.
     */
    private int pendingPosition;
    protected RecyclerView recyclerView;
    protected LayoutManager layoutManager;
    private int selectedIndex;
    /**
     * True from a wallpaper attempt until the WALLPAPER_CHANGED broadcast arrives or the attempt
     * fails; the receiver only toasts while it is set.
     */
    private boolean wallpaperSetPending;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls come in pairs for
     * each instance.
     */
    private final BroadcastReceiver wallpaperChangedReceiver;
    /**
     * Edge length of each square thumbnail in pixels; 0 until onCreate computes it.
     */
    private int thumbnailSize;
    private int columnCount;
    /**
     * 0 gives a linear list, 1 a grid with spacing, and any other value a linear list.
     */
    private int layoutMode;

    /**
     * The -1 and 0 values mean "not computed yet"; layoutMode 1 makes the gallery a grid.
     */
    public Photogallery_1583660838_f6949e2002() {
        this.density = -1;
        this.selectedIndex = -1;
        this.wallpaperSetPending = false;
        this.wallpaperChangedReceiver = new Photogallery_1583660838_f6949e2002.WallpaperSetReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        this.layoutMode = 1;
    }

    protected final boolean isRootActivity() {
        return false;
    }

    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected final String getActivityType() {
        return "Photo Index";
    }

    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1583660838_f6949e2002_activity_title);
    }

    /**
     * The answer comes from FeatureFlags for the flag named "none" in this activity's context.
     */
    protected final boolean hasBackgroundImage() {
        return featureFlags.isEnabled(this, "none");
    }

    protected final void setupContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * After the base class reloads its ads, the content banner in contentAdLayout is loaded again.
     */
    public final void reloadAds() {
        super.reloadAds();
        AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id holds the adapter position and the group id holds the action. An id of -1, which
     * is RecyclerView's NO_POSITION, goes to the base class.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        } else {
            // Group 1 sets the wallpaper, 3 shares and 2 is consumed with no action. default sits
            // before case 3 but still only catches other groups.
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Code 2 is the one that onRequestPermissionsResult checks for, so either
                        // request path leads back to setAsWallpaper.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        // Without the storage permission it must be requested first.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // When the user has denied the permission before, a dialog first
                            // explains why it is needed.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String dialogContent = this.getString(R.string.file_save_permission_request);
                                android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dlg, int selection) {
                                        // Only the positive button goes on to ask for the
                                        // permission. Any other choice drops the request.
                                        if (selection == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1583660838_f6949e2002.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                        }

                                    }
                                };
                                (new AlertDialog.Builder(this)).setMessage(dialogContent).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // With no explanation due, the permission is requested at once
                                // under the same code 2.
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            }
                        } else {
                            // The permission is already held, so the photo is set right away.
                            this.setAsWallpaper(this.pendingPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    return super.onContextItemSelected(item);
                case 3:
                    // The share intent carries a content URI that the app's FileAssetProvider
                    // authority serves from the asset path. An empty path leaves no intent, so
                    // nothing starts.
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/jpeg");
                            String photoPath = this.getPhotoPath(position);
                            if (photoPath != "") {
                                // For a photo entry "a.jpg" the stream URI ends in
                                // ".../FileAssetProvider/Photogallery_1583660838_f6949e2002/gallery_0/a.jpg".
                                intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
            }

            // Every group handled in this method returns true, so the menu event goes no further.
            return true;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperReceiverFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // The receiver is registered before the views are set up, so any wallpaper change while
        // the activity lives is seen.
        this.registerReceiver(this.wallpaperChangedReceiver, wallpaperReceiverFilter);
        if (this.density == -1) {
            this.density = DensityHelper.getDensity(this);
        }

        this.setActivityTitle(R.string.Photogallery_1583660838_f6949e2002_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowService = (WindowManager)this.getSystemService("window");
            Display display = windowService.getDefaultDisplay();
            // The thumbnail size is a third of the shorter screen side. For 1080x1920: min(360,
            // 640) = 360, columns = 1080 / 360 = 3 and the size stays 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // If the integer division dropped a remainder, the column count is rounded up. For a
            // 1000x700 screen: size = min(333, 233) = 233, 1000 / 233 = 4 < 4.29, so there are 5
            // columns.
            if ((double)this.columnCount < (double)display.getWidth() / (double)this.thumbnailSize) {
                ++this.columnCount;
            }

            // The width is shared out again over the final column count, so the row fills the
            // screen: 1000 / 5 = 200 px in the example above.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            LayoutManager recyclerLayoutManager;
            switch(this.layoutMode) {
                case 0:
                    recyclerLayoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    recyclerLayoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    recyclerLayoutManager = new LinearLayoutManager(this);
            }

            this.layoutManager = recyclerLayoutManager;
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new Photogallery_1583660838_f6949e2002.GalleryAdapter(this, this.thumbnailSize, this);
            // Only the grid gets the 4.0 spacing decoration; a list is left without it.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        // The banner is loaded even when the layout has no recycler.
        AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here. A grantResults[0] of 0 is PERMISSION_GRANTED. An empty array,
     * as when the request is cancelled, or a denial does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.setAsWallpaper(this.pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Maps a position to an asset path under gallery_0 using the photo_files array, while the
     * thumbnails come from photo_index_files. The same position indexes both arrays, so they must
     * line up. An empty entry returns "", and an index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_files);
        return !"".equals(photoFiles[index]) ? "Photogallery_1583660838_f6949e2002/gallery_0/" + photoFiles[index] : "";
    }

    /**
     * The asset is streamed straight into WallpaperManager only below GINGERBREAD and when
     * WallpaperSupport needs no chooser. Every other case goes through setAsWallpaperOrChooser.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
                String path = this.getPhotoPath(index);
                if (path != "") {
                    try {
                        // The flag is set before setStream, so the broadcast that the change
                        // triggers finds it set. An IOException clears it again and shows the
                        // failure toast.
                        this.wallpaperSetPending = true;
                        try (InputStream wallpaper = this.getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(wallpaper);
                        }
                    } catch (IOException e) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                this.setAsWallpaperOrChooser(index);
            }
        }

    }

    /**
     * Copies the photo to public storage, finds or creates its MediaStore entry and offers that
     * content URI through an ATTACH_DATA chooser. Other apps can then set it as the wallpaper.
     */
    private void setAsWallpaperOrChooser(int index) {
        if (wallpaperEnabled) {
            String path = this.getPhotoPath(index);
            if (path != "") {
                // A null URI means exportPhoto could not copy the asset, so the user gets the
                // failure toast and nothing else runs.
                Uri localUri = this.exportPhoto(index, wallpaperEnabled);
                if (localUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File localFile = new File(localUri.getPath());
                Uri mediaUri = getMediaUri(this, localFile);
                // Without a media URI there is nothing to hand to other apps, and the method ends
                // here.
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the media URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // The change that the chosen app makes shows the success toast too.
                        this.wallpaperSetPending = true;
                        this.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app could take the chooser. WallpaperSupport's fallback runs if it
                        // has one; otherwise the asset is streamed to WallpaperManager as
                        // setAsWallpaper does.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.runFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        this.wallpaperSetPending = true;
                                        try (InputStream wallpaper = this.getResources().getAssets().open(path)) {
                                            WallpaperManager.getInstance(this).setStream(wallpaper);
                                        }
                                    } catch (IOException ex) {
                                        this.wallpaperSetPending = false;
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
     * Looks up the MediaStore row whose _data column equals the file's absolute path and builds a
     * content URI from its _id, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If there is no row but
     * the file exists, a new row is inserted and its URI returned. Otherwise the result is null.
     * try-with-resources closes the cursor.
     */
    private static Uri getMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Appends a counter to the base name until no file with that name exists yet.
    private static String uniqueFilePath(String directoryPath, String baseFileName, String suffix) {
        String fileName = baseFileName + suffix;
        File file = new File(directoryPath, fileName);

        // For base "wallpaper" and suffix ".jpg" with wallpaper.jpg and wallpaper1.jpg present, it
        // tries wallpaper1.jpg and then wallpaper2.jpg, which it returns.
        for(int dup = 0; file.exists(); file = new File(directoryPath, fileName)) {
            ++dup;
            fileName = baseFileName + dup + suffix;
        }

        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. The streams are closed in
     * finally, and any IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            int bytesRead;
            try {
                byte[] buffer = new byte[8192];
                inputStream = new BufferedInputStream(asset.createInputStream());
                outputStream = new BufferedOutputStream(new FileOutputStream(file));

                while((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                if (inputStream != null) {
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
     * Tap handler. It opens the content activity by class name with the index in "index_position".
     * If the class is absent, nothing happens.
     */
    public final void onProgress(int index) {
        try {
            Class<?> indexViewClass = Class.forName("com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla.Photogallery_1583660838_f6949e2002_Content");
            Intent indexViewIntent = new Intent(this, indexViewClass);
            // CLEAR_TOP removes any activities above an existing instance of the target before it
            // is shown.
            indexViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            indexViewIntent.putExtra("index_position", index);
            new ActivityStarter(this, indexViewIntent).run();
        } catch (ClassNotFoundException e) {
        }
    }

    // Copies the photo asset into the public pictures folder and asks the media scanner to index it.
    private Uri exportPhoto(int index, boolean forWallpaper) {
        String photoPath = this.getPhotoPath(index);
        Uri uri = null;
        File localFile = null;
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The suffix starts at the last dot of the asset's file name, so "a.jpg" gives
                // ".jpg".
                String suffix = fileName.substring(fileName.lastIndexOf("."));
                String baseFileName;
                // Wallpaper exports always use the base name "wallpaper", so copies become
                // wallpaper.jpg, wallpaper1.jpg and so on.
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        suffix = fileName.substring(fileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    } else {
                        baseFileName = "wallpaper";
                        suffix = ".jpg";
                    }
                } else if (fileName != null && !"".equals(fileName)) {
                    baseFileName = fileName;
                } else {
                    baseFileName = "image";
                    suffix = ".jpg";
                }

                File exportDir;
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // versions build the same path by hand. Both use the "Butterfly Wallpaper"
                // subfolder.
                if (VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDir = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Butterfly Wallpaper");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Butterfly Wallpaper");
                }

                // Creates the folder and any missing parents on first export.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }

                String filePath = exportDir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, baseFileName, suffix);
                }

                if (filePath != null) {
                    uri = Uri.parse(filePath);
                    if (uri != null) {
                        localFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (localFile != null) {
                    try {
                        AssetFileDescriptor sourceStream = this.getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(sourceStream, localFile);
                        Intent dataRefreshIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                        this.sendBroadcast(dataRefreshIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy returns null, which the caller reports with the failure
                        // toast.
                        uri = null;
                    }
                }
            }
        }

        return uri;
    }

    static {
        // Runs once when the class loads, so the flags are shared by all instances and by the
        // nested holder class.
        wallpaperEnabled = !DeviceInfo.isWallpaperUnsupported();
        shareEnabled = true;
        featureFlags = new AndromoActivity.FeatureFlags();
    }

    /**
     * One item for each entry of photo_index_files, read once at construction. Each item is a
     * square thumbnail fetched through the ViewerSettings loader.
     */
    public static final class GalleryAdapter extends Adapter {
        private final LayoutInflater inflater;
        private ProgressListener clickListener;
        String[] photoFiles;
        Resources resources;
        int indexArrayId;
        private ViewerSettings imageLoader;
        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbSize, ProgressListener listener) {
            this.indexArrayId = R.array.Photogallery_1583660838_f6949e2002_photo_index_files;
            this.imageLoader = null;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ViewerSettings.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.indexArrayId);
            this.thumbnailSize = thumbSize;
            this.clickListener = listener;
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * The ImageView is tagged with its asset path before the loader is asked for it. If the
         * loader returns a drawable right away, it is shown and the tag is cleared; otherwise the
         * tag stays, and the callback gets the view and the path.
         */
        public final void onBindViewHolder(ViewHolder holder, int position) {
            Photogallery_1583660838_f6949e2002.GalleryAdapter.ThumbnailHolder thumbnailHolder = (Photogallery_1583660838_f6949e2002.GalleryAdapter.ThumbnailHolder)holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                String photoPath = "Photogallery_1583660838_f6949e2002/gallery_0/" + this.photoFiles[position];
                PhotoLoadCallback photoAsset = new PhotoLoadCallback(thumbnailHolder.thumbnail, photoPath);
                thumbnailHolder.thumbnail.setTag(photoPath);
                BitmapDrawable drawable = this.imageLoader.getBitmap(photoPath, photoAsset);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }

        }

        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same thumbnail size and the activity as its click listener.
            return new Photogallery_1583660838_f6949e2002.GalleryAdapter.ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
        }

        /**
         * A tap passes the adapter position to the listener. A long press opens a context menu,
         * but only if wallpaper or share is enabled.
         */
        public static final class ThumbnailHolder extends ViewHolder implements OnClickListener, OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ProgressListener listener;

            public ThumbnailHolder(View itemView, int thumbSize, ProgressListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (Photogallery_1583660838_f6949e2002.wallpaperEnabled || Photogallery_1583660838_f6949e2002.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The thumbnail is made a square of thumbSize pixels, so each row fills the
                    // grid's computed width.
                    LayoutParams params = new LayoutParams(thumbSize, thumbSize);
                    this.thumbnail.setLayoutParams(params);
                }

            }

            public final void onClick(View v) {
                if (this.listener != null) {
                    // The position can be -1 (NO_POSITION) when the item is no longer bound; it is
                    // passed on unchanged.
                    int adapterPos = this.getAdapterPosition();
                    this.listener.onProgress(adapterPos);
                }

            }

            /**
             * Each entry uses the adapter position as its item id and 1 (wallpaper) or 3 (share)
             * as its group. onContextItemSelected decodes both.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
                int adapterPos = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1583660838_f6949e2002.wallpaperEnabled) {
                    menu.add(1, adapterPos, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Photogallery_1583660838_f6949e2002.shareEnabled) {
                    menu.add(3, adapterPos, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Shows the success toast only after an attempt from this activity, then clears the flag, so
     * later wallpaper changes made elsewhere stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1583660838_f6949e2002.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1583660838_f6949e2002.this.wallpaperSetPending = false;
            }

        }
    }
}
