/*
 * newInstance puts the page's asset path, title, caption and caption visibility into the fragment
 * arguments, which survive recreation, and passes the photo loader as a plain field. onCreateView
 * shows the photo from the loader's memory cache at once or leaves a callback to fill it in later,
 * fills the text, and starts a separate Glide request that turns the same asset into a Palette.
 * Glide stores that palette in its disk cache in serialised form and delivers it to
 * onPaletteReady, which paints the page background. setCaptionsVisible writes the choice back into
 * the arguments, so a recreated page keeps it.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

/**
 * One page of the photo viewer: the zoomable photo with its title and caption. The page takes its
 * background colour from the photo's palette.
 */
public class PhotoViewerFragment extends Fragment implements PaletteListener {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ViewerSettings viewerSettings;
    /**
     * Null until onCreateView runs; before that, setCaptionsVisible only records the choice in the
     * arguments.
     */
    private View captions;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ViewerSettings viewerSettings) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.viewerSettings = viewerSettings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);

        // A page that the pager restored after recreation gets the shared loader again.
        if (viewerSettings == null) {
            viewerSettings = ViewerSettings.getInstance(getActivity());
        }
        PhotoView photo = page.findViewById(R.id.photo);
        // The path tag stays on the view while its image is pending and is cleared just below when
        // the cached image is set at once.
        photo.setTag(path);
        // Returns the cached drawable, or returns null after queueing a background load whose
        // result reaches PhotoLoadCallback on the main thread.
        BitmapDrawable drawable = viewerSettings.getBitmap(path, new PhotoLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // PhotoView takes the touches, so its long press opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning showContextMenu's result marks the long press as handled only when a
                // menu actually opened.
                return view.showContextMenu();
            }
        });

        // Example: a null or empty caption sets the caption view to GONE, so it takes no space.
        showText(page.findViewById(R.id.title), args.getString(ARG_TITLE));
        showText(page.findViewById(R.id.caption), args.getString(ARG_CAPTION));
        captions = page.findViewById(R.id.captions);
        captions.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        // Applied without animation because the page is only being built.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        // A stored palette comes back from Glide's disk cache through the same decoder.
        PaletteStreamDecoder paletteDecoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(getActivity()));
        // Reads the asset as an InputStream and decodes it into a Palette rather than a bitmap.
        // With the RESULT strategy, the encoder writes that palette to the disk cache, so a later
        // load reads it back through the cache decoder and does not decode the image again.
        Glide.with(this)
                .using(new StreamUriLoader(getActivity()), InputStream.class)
                .from(Uri.class)
                .as(Palette.class)
                .decoder(paletteDecoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(paletteDecoder))
                .encoder(new PaletteResourceEncoder(new SerializedPaletteEncoder()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .load(Uri.parse("file:///android_asset/" + path))
                .into(new PaletteImageTarget(this));
        return page;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(StringUtils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Recorded even when the view doesn't exist yet, so onCreateView and a recreated page
        // apply the latest choice.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captions == null) {
            return;
        }
        // Stops any running fade first; the visibility set after it is the one that stands.
        captions.clearAnimation();
        if (visible) {
            captions.setVisibility(View.VISIBLE);
        } else if (animate) {
            // Fades from opaque to transparent over the platform's short animation time, and the
            // captions view is handed to HideOnAnimationEndListener for the end of the fade.
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            fadeOut.setAnimationListener(new HideOnAnimationEndListener(captions));
            captions.startAnimation(fadeOut);
        } else {
            captions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaletteReady(Palette palette) {
        // getView is null once the page's view is destroyed, so a palette that arrives late is
        // dropped.
        View page = getView();
        if (page != null) {
            // Black is used when the palette has no dominant swatch.
            page.setBackgroundColor(palette.getDominantColor(Color.BLACK));
        }
    }
}
