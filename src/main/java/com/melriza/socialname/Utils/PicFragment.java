/*
 * Shows one picture page. of packs a PicItem's path and type into the fragment's arguments, and
 * onCreateView reads them back to load the image. Only type 1 gets the tap that closes the viewer,
 * so story pages (type 0) ignore taps. The data lives in arguments, not fields, so a fragment the
 * system recreates still finds it.
 */
package com.melriza.socialname.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melriza.socialname.R;

/**
 * A page of PicPagerAdapter showing one PicItem (fragment_vppic); in the picture viewer a tap on
 * the picture closes the viewer (ClickActionDispatcher 22).
 */
public class PicFragment extends Fragment {

    /**
     * An empty public constructor lets the framework recreate the fragment; create pages through
     * of.
     */
    public PicFragment() {
    }

    public static PicFragment of(PicItem item) {
        PicFragment fragment = new PicFragment();
        Bundle args = new Bundle();
        args.putString("path", item.path);
        args.putInt("type", item.type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vppic, container, false);
        ImageView image = view.findViewById(R.id.img);
        ImageLoader.load(requireContext(), image, requireArguments().getString("path"));
        if (requireArguments().getInt("type") == 1) {
            image.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(22, this)));
        }
        return view;
    }
}
