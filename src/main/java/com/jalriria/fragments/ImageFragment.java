/*
 * Shows a single drawable as a fragment page. The caller must pass an arguments Bundle whose int
 * under "IMGBUNDLEKEY" is a drawable resource id, and the root of imagelayout must be an
 * ImageView.
 */
package com.jalriria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellalia.mynameclockwidget.R;

public class ImageFragment extends Fragment {

	public ImageFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		int image = bundle.getInt("IMGBUNDLEKEY");
		ImageView v = (ImageView) inflater.inflate(R.layout.imagelayout, container, false);
		v.setImageResource(image);
		return v;
	}
}
