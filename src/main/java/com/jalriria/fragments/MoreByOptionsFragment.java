/*
 * Builds the "more" tab of the settings screen: rows that open the developer link, rate this app,
 * share it or send mail, plus an optional promotion row. Each row's click first logs an event
 * through the host TabSettingsActivity, then fires an implicit intent. The promotion is shown only
 * when the host's promoConfig holds a loaded promotion; otherwise the inherited hidePromo runs.
 */
package com.jalriria.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.TabSettingsActivity;
import com.jalriria.customviews.CustomPromoView;
import com.jalriria.customviews.CustomViewSummaryAndDialogWithIcon;

public class MoreByOptionsFragment extends BaseConfigOptionsFragment {

	TabSettingsActivity settingsActivity;
	private CustomViewSummaryAndDialogWithIcon shareView;
	private CustomViewSummaryAndDialogWithIcon analogWidgetsView;
	private CustomViewSummaryAndDialogWithIcon mailView;
	private CustomViewSummaryAndDialogWithIcon rateView;

	public static MoreByOptionsFragment newInstance() {
		MoreByOptionsFragment fragment = new MoreByOptionsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.more_by_options_fragment, container, false);
		settingsActivity = (TabSettingsActivity) getActivity();

		analogWidgetsView = (CustomViewSummaryAndDialogWithIcon) rootView.findViewById(R.id.cvsd_more_analog_widgets);
		analogWidgetsView.setSummaryText(getResources().getString(R.string.more_summary));

		rateView = (CustomViewSummaryAndDialogWithIcon) rootView.findViewById(R.id.cvsd_rate_widget);
		rateView.setSummaryText(getResources().getString(R.string.rate_summary));
		// The title reads as the rate string, a space, the app name and an exclamation mark; the
		// share title below is built the same way.
		rateView.setTvText(getResources().getString(R.string.rate) + " " + getResources().getString(R.string.app_name) + "!");

		shareView = (CustomViewSummaryAndDialogWithIcon) rootView.findViewById(R.id.cvsd_share_widget);
		shareView.setSummaryText(getResources().getString(R.string.share_summary));
		shareView.setTvText(getResources().getString(R.string.share) + " " + getResources().getString(R.string.app_name) + "!");

		mailView = (CustomViewSummaryAndDialogWithIcon) rootView.findViewById(R.id.cvsd_send_mail);
		mailView.setSummaryText(getResources().getString(R.string.mail_summary));

		// promoView, showPromo and hidePromo are inherited. Each null check guards the next
		// dereference, so a null config or promotion, or one not yet loaded, hides the row.
		promoView = (CustomPromoView) rootView.findViewById(R.id.cvsd_featured_clock);
		if (settingsActivity.promoConfig != null && settingsActivity.promoConfig.promotion != null && settingsActivity.promoConfig.promotion.isLoaded()) {
			showPromo(settingsActivity.promoConfig);
		} else {
			hidePromo();
		}

		/* manage click events.. */
		analogWidgetsView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsActivity.trackEvent(getResources().getString(R.string.more_summary));
				// The first link is tried with a plain ACTION_VIEW. If no activity can handle it,
				// the browser link is opened instead.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getResources().getString(R.string.developer_link)));
				try {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.developer_link_browser))));
				}
			}
		});

		rateView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rate, share and mail all log the app name as their event, so this label does not
				// tell them apart.
				settingsActivity.trackEvent(getResources().getString(R.string.app_name));
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				// The package name is appended to both link prefixes so that each target refers to
				// this app.
				intent.setData(Uri.parse(getResources().getString(R.string.app_link) + settingsActivity.getPackageName()));
				try {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_link_browser) + settingsActivity.getPackageName())));
				}
			}
		});

		shareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsActivity.trackEvent(getResources().getString(R.string.app_name));
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/html");
				// The body is HTML turned into styled text: a paragraph with the share text and
				// app name, then a paragraph with the browser link for this package.
				shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>" + getResources().getString(R.string.share_text) + " " + getResources().getString(R.string.app_name)
						+ "!</p><p>" + getResources().getString(R.string.app_link_browser) + settingsActivity.getPackageName() + "</p>"));
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
				// A chooser lets the user pick the sharing app on every share.
				startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
			}
		});

		mailView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsActivity.trackEvent(getResources().getString(R.string.app_name));
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email. The
				// recipient array holds one address taken from resources.
				sendIntent.setType("message/rfc822");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.our_email) });
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject) + " " + getResources().getString(R.string.app_name));
				try {
					startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.send_mail)));
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(settingsActivity, getResources().getString(R.string.no_mail_clients), Toast.LENGTH_SHORT).show();
				}
			}
		});

		return rootView;
	}

}
