/*
 * Builds one page of the photo viewer. newInstance stores the path, title, caption and
 * caption-panel state in the arguments bundle, and hands the image loader over through a field.
 * onCreateView reads these back, fills the two text views, sets the panel without animation and
 * starts loading the photo into a zoomable PhotoView. setCaptionsShown lets the host open or close
 * the caption panel later, once the view exists.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private ImageLoader imageLoader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The loader lives only in this field, not in the bundle, so a fragment the system
        // recreates starts without one and onCreateView builds its own.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        captionPanel.setExpanded(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        // A page restored by the pager after recreation has no loader handed to it.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        String path = args.getString(ARG_PATH);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        // The path goes on the tag before the load and is cleared only when loadDrawable returns a
        // drawable at once; a null result leaves the image to PhotoViewDrawableCallback and the
        // tag in place.
        photoView.setTag(path);
        BitmapDrawable drawable = imageLoader.loadDrawable(path, new PhotoViewDrawableCallback(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        // A long press opens the viewer's context menu (wallpaper, share).
        getActivity().registerForContextMenu(photoView);
        return view;
    }

    public final void setCaptionsShown(boolean show, boolean animate) {
        // This field is null until onCreateView has run, so an earlier call changes nothing.
        if (captionPanel != null) {
            captionPanel.setExpanded(show, animate);
        }
    }
}
