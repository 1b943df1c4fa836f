package com.dormero.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

import org.apache.cordova.DroidGap;

/**
 * Base activity for the apps. A subclass fills uriFile, trackerName and optionally appPackage in
 * config(), which runs from initApp and again on every onResume.
 */
public abstract class DormeroActivity extends DroidGap {
	protected static GoogleAnalyticsTracker tracker;

	// --- must be configured in each app
	protected String uriFile;
	protected String trackerName;

	protected boolean expirated = false;
	protected int Times = 3;
	protected String appPackage = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.cordova.DroidGap#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* One minute loading */
		super.setIntegerProperty("loadUrlTimeoutValue", 60000);

	}

	/**
	 * Init analytics & app settings
	 */
	public void initApp() {
		config();
		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.startNewSession("UA-00000000-0", this);

		tracker.trackPageView(trackerName);

		addComercialButton();

	}

	/**
	 * Sets the app-specific settings, implemented by each application
	 */
	public abstract void config();

	/**
	 * If a full version link is set, builds the commercial button and checks
	 * the trial expiration
	 */
	protected void addComercialButton() {
		if (appPackage != null) {

			Button btnTag = new Button(this);
			btnTag.setText("Download Full Version");
			btnTag.setId(1);
			btnTag.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(appPackage));
					startActivity(i);
				}
			});
			root.addView(btnTag);

			readExpiration();

		}
	}

	/**
	 * Counts the uses and marks the application as expired once the limit is
	 * passed
	 */
	public void readExpiration() {
		// Mode 0 gives private preferences, kept per activity, so each activity keeps its own use
		// count.
		SharedPreferences settings = getPreferences(0);
		String times = settings.getString("uses", null);

		if (times == null) {
			// first access

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("uses", "1");
			editor.commit();

		} else {
			// The count is stored as a string and must hold a decimal integer, or parseInt throws.
			int uu = Integer.parseInt(times);
			// With Times = 3: the first run stores "1" and shows no toast. Stored values 1, 2 and
			// 3 show 2, 1 and 0 executions left and increment the count. From 4 on, the app is
			// marked expired and the count stops growing.
			if (uu > Times) {
				expirated = true;

			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"You have " + (Times - uu)
								+ " executions before expiration",
						Toast.LENGTH_SHORT);
				toast.show();

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("uses", Integer.toString(uu + 1));
				editor.commit();

			}

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// expirated is set only in readExpiration, so initApp must run before onStart for the
		// expiry page to load.
		if (!expirated) {
			super.loadUrl(uriFile);

		} else {
			super.loadUrl("file:///android_asset/www/expires.html");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Queued hits are sent before the session stops, because the tracker runs in manual
		// dispatch mode.
		tracker.dispatch();
		super.onDestroy();
		tracker.stopSession();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.cordova.DroidGap#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		config();

	}

	/**
	 * Get language in which is set the phone
	 * 
	 * @return "es" for Spanish, "en" otherwise
	 */
	public String getIdiom() {
		String lan = Locale.getDefault().toString();
		// Matches "es" anywhere in the default locale string, so "es_ES" or "es_MX" give "es" and
		// "en_US" gives "en".
		if (lan != null && lan.indexOf("es") >= 0) {
			return "es";
		} else {
			return "en";
		}
	}

}
