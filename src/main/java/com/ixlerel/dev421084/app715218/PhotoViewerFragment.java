/*
 * Builds one pager page from its arguments. newInstance stores path, title, caption and the
 * caption flag in a Bundle and hands over the activity's CaptionHelper. onCreateView decodes the
 * asset photo, fills both texts and applies the flag without animation. setCaptionVisible updates
 * the flag and, while the view exists, the caption panel, so the Bundle stays the one record of
 * the choice when the view is made again.
 */
package com.ixlerel.dev421084.app715218;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the photo viewer: the asset photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment
{
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private CaptionHelper captionHelper;
    private View captionView;

    /**
     * The helper lives in a field rather than in the Bundle, so it is lost when the fragment is
     * rebuilt; onCreateView makes a new one in that case.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, CaptionHelper captionHelper)
    {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.captionHelper = captionHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View view = inflater.inflate(com.ixlerel.dev421084.app715218.R.layout.photo_viewer_fragment, container, false);
        ImageView photo = view.findViewById(com.ixlerel.dev421084.app715218.R.id.photo);
        try
        {
            // The path is relative to the assets folder. A missing or unreadable file only logs
            // the error and leaves the image empty; the texts below are still set.
            InputStream ins = getResources().getAssets().open(args.getString(ARG_PATH));
            photo.setImageBitmap(BitmapFactory.decodeStream(ins));
            ins.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // A long press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);

        ((TextView)view.findViewById(com.ixlerel.dev421084.app715218.R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView)view.findViewById(com.ixlerel.dev421084.app715218.R.id.caption_text)).setText(args.getString(ARG_CAPTION));
        captionView = view.findViewById(com.ixlerel.dev421084.app715218.R.id.caption);
        if (captionHelper == null)
        {
            // A fragment restored by the pager comes back without the activity's helper.
            captionHelper = CaptionHelper.from(getActivity());
        }
        // The first showing is never animated, so a page made again appears already in its final
        // state.
        captionHelper.setVisible(captionView, args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so that setCaptionVisible stops touching a detached view; the Bundle still
        // records later changes.
        captionView = null;
    }

    /**
     * The choice is kept in the arguments, so a page whose view is not made yet, or is made
     * again, shows it too.
     */
    public void setCaptionVisible(boolean visible, boolean animate)
    {
        Bundle args = getArguments();
        // The old value is read before the put, so changed compares the new choice with what was
        // stored.
        boolean changed = args.getBoolean(ARG_CAPTION_VISIBLE) != visible;
        args.putBoolean(ARG_CAPTION_VISIBLE, visible);
        // An animated call that does not change the flag is skipped, so a running fade is not
        // restarted. A call without animation is applied every time, which forces the view into
        // step with the flag.
        if (captionView != null && (changed || !animate))
        {
            captionHelper.setVisible(captionView, visible, animate);
        }
    }
}
