/*
 * A base fragment that listens on the shared Otto bus for PromoState events and shows or hides a
 * promotion row. The listener is registered in onCreateView and onResume and unregistered and
 * dropped in onPause, so events arrive only while the fragment is active. promoView must be
 * non-null before any event is delivered, since both showPromo and hidePromo use it.
 */
package com.jalriria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.squareup.otto.Subscribe;
import com.tellalia.mynameclockwidget.R;
import com.jalriria.customviews.CustomPromoView;

import unnamed.BusProvider;
import unnamed.ConfigModel;
import unnamed.DimensionUtils;
import unnamed.PromoState;

public class BaseConfigOptionsFragment extends Fragment {
	protected CustomPromoView			promoView;
	/**
	 * Non-null only while registered; onPause nulls it, so the next registration creates a fresh
	 * instance.
	 */
	private ConfigListener	configListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		registerConfigListener();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();

		registerConfigListener();
	}

	@Override
	public final void onPause() {
		super.onPause();

		if (configListener != null) {
			BusProvider.getBus().unregister(configListener);
			configListener = null;
		}
	}

	/**
	 * Fills the row from the event's config and, on click, logs the package name, stops both
	 * shimmer animations, then opens the app link for that package.
	 */
	protected final void showPromo(final ConfigModel config) {
		promoView.setIconBitmap(config.promotion.iconBitmap);
		promoView.setTvText(config.promotion.text);
		promoView.setSummaryText(config.promotion.summary);
		promoView.setVisibility(View.VISIBLE);
		promoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlurryUtils.trackOneValueEvent("FeaturedClock", config.promotion.packageName);
				// Cancels only when both animations exist; if either is null, neither is
				// cancelled.
				if (promoView.getShimmerAnimationTitle() != null && promoView.getShimmerAnimationSummary() != null) {
					promoView.getShimmerAnimationTitle().cancel();
					promoView.getShimmerAnimationSummary().cancel();
				}
				DimensionUtils.openAppLink(getActivity(), config.promotion.packageName, getString(R.string.app_link), getString(R.string.app_link_browser));
			}
		});
	}

	protected final void hidePromo() {
		promoView.setVisibility(View.GONE);
	}

	private void registerConfigListener() {
		if (configListener == null) {
			configListener = new ConfigListener();
		}

		BusProvider.getBus().register(configListener);
	}

	/**
	 * The bus delivers PromoState events to methods marked with Subscribe.
	 */
	final class ConfigListener {
		@Subscribe
		public final void onConfigReady(PromoState state) {
			if (state.enabled) {
				showPromo(state.config);
			} else {
				hidePromo();
			}
		}
	}
}
