/*
 * Shows one local image file, whose path is given when the fragment is created. newInstance stores
 * the path in the arguments. onActivityCreated reads it back and has ImageLoader draw it centered
 * inside the gallery_image view.
 */
package com.ef.mediahub.ui.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.utils.image.ImageLoader;

public class PhotoItemFragment extends Fragment {

    private static final String EXTRA_URL = ".EXTRA_URL";

    public static PhotoItemFragment newInstance(String url) {
        final PhotoItemFragment fragment = new PhotoItemFragment();

        Bundle arguments = new Bundle(1);
        arguments.putString(EXTRA_URL, url);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout gets no parent layout params at this point.
        return View.inflate(getActivity(), R.layout.fragment_photo, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageLoader imageLoader = new ImageLoader((MediahubApplication) requireActivity().getApplication());
        View root = getView();
        // getView is null when no view was created, and in that case no load is started.
        if (root != null) {
            imageLoader.load("file://" + requireArguments().getString(EXTRA_URL))
                    .centerInside()
                    .into(root.findViewById(R.id.gallery_image));
        }
    }
}
