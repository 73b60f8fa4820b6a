/*
 * Hosts the settings tabs: a ViewPager fed by SettingsPagerAdapter through the child fragment
 * manager, with a PagerSlidingTabStrip bound to it. highlightTab recolors the tab titles, giving
 * the selected page the done-button text color and every other tab a color derived from the
 * done-button color.
 */
package com.jalriria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;
import unnamed.SettingsPagerAdapter;

public class SettingsFragment extends Fragment {

	PagerSlidingTabStrip tabStrip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.sliding_tabs_fragment, container, false);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.vp_container);
		// getChildFragmentManager keeps the page fragments nested inside this fragment.
		pager.setAdapter(new SettingsPagerAdapter(getActivity(), getChildFragmentManager()));
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		tabStrip.setViewPager(pager);
		// The initial page gets no page-selected callback, so tab 0 is highlighted by hand.
		highlightTab(0);
		// The listener is given to the strip, which is bound to the pager and reports page changes
		// through it.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				highlightTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		return rootView;
	}

	public void highlightTab(int position) {
		// The strip's first child must be the LinearLayout of tabs, and every tab must be a
		// TextView, or the casts throw ClassCastException.
		LinearLayout tabsContainer = (LinearLayout) tabStrip.getChildAt(0);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			if (i == position) {
				tab.setTextColor(getActivity().getResources().getColor(R.color.theme_done_button_text_color));
			} else {
				tab.setTextColor(DimensionUtils.adjustColor(getActivity().getResources().getColor(R.color.theme_done_button_color)));

			}
		}
	}
}
