/*
 * Stand-in for Google Analytics for Android v1, which no registry serves. An analytics service is not
 * rebuilt: this keeps the tracked page views in memory and writes them to the log on dispatch. It
 * reaches no network.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker instance;

	private final List<String> pageViews = new ArrayList<String>();
	private String accountId;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * The context is ignored here, while the library's tracker uses it to open its local store of
	 * queued hits.
	 */
	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "session started for " + accountId);
	}

	public void trackPageView(String pageUrl) {
		pageViews.add(pageUrl);
	}

	/** Writes the queued page views to the log and clears them. */
	public void dispatch() {
		for (String page : pageViews) {
			Log.i(TAG, "dispatch " + accountId + " pageview " + page);
		}
		pageViews.clear();
	}

	public void stopSession() {
		Log.i(TAG, "session stopped for " + accountId);
		accountId = null;
	}
}
