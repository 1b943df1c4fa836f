/*
 * Tests the shared base activity through ExampleActivity and a subclass that has no full-version
 * package. Every activity goes through start, which keeps its controller so destroyStarted can
 * pause, stop and destroy it after each test. Views are found by structure: the root layout is the
 * first child of the content frame, and the web view is its last child. Preferences and toasts
 * carry over between starts within one test, which the trial countdown relies on.
 */
package com.dormero.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DormeroActivityTest {
	private static final String INDEX = "file:///android_asset/www/index.html";

	/** An app on the base activity with no full version to point to. */
	public static class FullExampleActivity extends ExampleActivity {
		@Override
		public void config() {
			super.config();
			// Clearing appPackage after the parent's config keeps uriFile and trackerName set but
			// leaves no package, the case withoutAppPackageNoButtonAndNoCounting checks.
			appPackage = null;
		}
	}

	/**
	 * Holds the controllers of activities started in the current test; JUnit makes a new test
	 * instance per method, so the list never spans tests.
	 */
	private final List<ActivityController<? extends DormeroActivity>> started = new ArrayList<>();

	private <T extends DormeroActivity> T start(Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		started.add(controller);
		return controller.get();
	}

	@After
	public void destroyStarted() {
		for (ActivityController<? extends DormeroActivity> controller : started) {
			// pageViewIsDispatchedOnDestroy calls this method itself before @After runs it again,
			// so activities already destroyed are skipped rather than torn down twice.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	private static ViewGroup root(DormeroActivity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String loadedUrl(DormeroActivity activity) {
		ViewGroup root = root(activity);
		return shadowOf((WebView) root.getChildAt(root.getChildCount() - 1)).getLastLoadedUrl();
	}

	@Test
	public void startLoadsUriFileOnScreenWithTimeout() {
		DormeroActivity activity = start(ExampleActivity.class);
		assertEquals(INDEX, loadedUrl(activity));
		// setIntegerProperty keeps the timeout as an intent extra, so reading it back with default
		// 0 shows whether it was set.
		assertEquals(60000, activity.getIntent().getIntExtra("loadUrlTimeoutValue", 0));
	}

	@Test
	public void pageViewIsDispatchedOnDestroy() {
		start(ExampleActivity.class);
		// The tracker logs page views only when dispatch runs, so none may appear while the
		// activity is still alive.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.noneMatch(log -> log.msg.contains("pageview")));
		destroyStarted();
		// Teardown must dispatch the tracked view; endsWith matches the line whatever account id
		// precedes pageview.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.anyMatch(log -> log.msg.endsWith("pageview Example")));
	}

	@Test
	public void buttonAboveThePageOpensFullVersion() {
		DormeroActivity activity = start(ExampleActivity.class);
		Button button = activity.findViewById(1);
		assertEquals("Download Full Version", button.getText().toString());
		// Index 0 puts the button above the web view in the vertical root.
		assertEquals(0, root(activity).indexOfChild(button));

		button.performClick();
		// Robolectric does not open the market; getNextStartedActivity returns the intent the
		// click sent.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The data is appPackage exactly as ExampleActivity's config set it.
		assertEquals("market://details?id=com.dormero.matrix", opened.getDataString());
	}

	@Test
	public void withoutAppPackageNoButtonAndNoCounting() {
		DormeroActivity activity = start(FullExampleActivity.class);
		assertNull(activity.findViewById(1));
		// No uses entry in the activity's preferences shows the trial counter never ran.
		assertNull(activity.getPreferences(0).getString("uses", null));
		assertEquals(INDEX, loadedUrl(activity));
	}

	@Test
	public void trialCountsDownThenLoadsExpiryPage() {
		// One entry per start: the first shows no toast, the next three count 2, 1 and 0 left, and
		// from the fifth on no toast appears.
		String[] toasts = { null, "You have 2 executions before expiration",
				"You have 1 executions before expiration", "You have 0 executions before expiration", null, null };
		for (int run = 0; run < toasts.length; run++) {
			ShadowToast.reset();
			DormeroActivity activity = start(ExampleActivity.class);
			// getTextOfLatestToast gives null when no toast was shown since the reset, matching
			// the null entries.
			assertEquals(toasts[run], ShadowToast.getTextOfLatestToast());
			// Runs 0 to 3 load the index page; runs 4 and 5 get the expiry page.
			assertEquals(run < 4 ? INDEX : "file:///android_asset/www/expires.html", loadedUrl(activity));
		}
	}

	@Test
	public void idiomFollowsDefaultLocale() {
		Locale saved = Locale.getDefault();
		try {
			DormeroActivity activity = start(ExampleActivity.class);
			// The locale changes after the start, so getIdiom must read the default on each call;
			// es_MX yields only its language, es.
			Locale.setDefault(new Locale("es", "MX"));
			assertEquals("es", activity.getIdiom());
			Locale.setDefault(Locale.US);
			assertEquals("en", activity.getIdiom());
		} finally {
			// Restoring the saved locale keeps later tests in the same JVM from running under it.
			Locale.setDefault(saved);
		}
	}
}
