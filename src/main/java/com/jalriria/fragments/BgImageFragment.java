/*
 * Shows one remote image in a fragment. newInstance stores the URL in the fragment arguments,
 * which survive when the framework recreates the fragment, and onCreateView loads it into a Volley
 * NetworkImageView using the application's shared ImageLoader. The same local drawable serves as
 * both placeholder and error image, and the loading spinner is tinted with the theme title color.
 */
package com.jalriria.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.SWApplication;

public class BgImageFragment extends Fragment {
	public final static BgImageFragment newInstance(String imageUrl) {
		BgImageFragment frag = new BgImageFragment();
		Bundle bundle = new Bundle(1);
		bundle.putString("IMGBUNDLEKEY", imageUrl);
		frag.setArguments(bundle);

		return frag;

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() is null if the fragment was created without newInstance.
		String urlBundleString = getArguments().getString("IMGBUNDLEKEY");

		RelativeLayout rel = (RelativeLayout) inflater.inflate(R.layout.bg_image_layout, container, false);
		NetworkImageView img = (NetworkImageView) rel.findViewById(R.id.network_image);
		ProgressBar spinner = (ProgressBar) rel.findViewById(R.id.spinner_one);
		SWApplication application = ((SWApplication) getActivity().getApplication());
		int color = getResources().getColor(R.color.theme_title_text_color);
		// SRC_IN keeps the spinner's shape and replaces its pixels with the theme color.
		spinner.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		ImageLoader imageLoader = application.getImageLoader();
		img.setDefaultImageResId(R.drawable.clock_bg_gol1x1);
		img.setErrorImageResId(R.drawable.clock_bg_gol1x1);
		img.setImageUrl(urlBundleString, imageLoader);

		return rel;
	}

}
