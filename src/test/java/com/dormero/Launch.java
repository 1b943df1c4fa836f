/*
 * Starts each app's launch activity under Robolectric and prints what its screen holds instead of
 * asserting on it. matrix resolves the launcher intent for the matrix package, starts that
 * activity with it, and reports the label, the loaded URL, the JavaScript setting and the web
 * view's visibility before and after its page-finished callback is fired by hand. example starts
 * ExampleActivity five times within one test, so the stored trial state carries over and the
 * printed button, URL and toast show how repeated starts change the screen.
 */
package com.dormero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dormero.core.ExampleActivity;
import com.dormero.matrix.MatrixStudioActivity;
import com.dormero.matrix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the apps under Robolectric and prints what their screens show (not run by mvn test):
 * mvn -q test -Dtest=Launch#matrix, or -Dtest=Launch#example.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void matrix() {
		// The package manager resolves the manifest's launcher entry for this package, so the
		// activity starts with the same intent the launcher test checks.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dormero.matrix");
		// setup() drives the activity through create, start, resume and visible before get() hands
		// it back.
		Activity activity = Robolectric.buildActivity(MatrixStudioActivity.class, launcher).setup().get();
		WebView webView = activity.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(webView);
		System.out.println("App: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		System.out.println("WebView URL: " + shadow.getLastLoadedUrl());
		System.out.println("JavaScript: " + webView.getSettings().getJavaScriptEnabled());
		System.out.println("Visible before the page finished: " + (webView.getVisibility() == View.VISIBLE));
		// Robolectric never finishes a page load on its own, so the client's onPageFinished is
		// called directly; the next line shows what that callback changed.
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
		System.out.println("Visible after the page finished: " + (webView.getVisibility() == View.VISIBLE));
	}

	@Test
	public void example() {
		for (int start = 1; start <= 5; start++) {
			// Shown toasts are recorded across starts, so without this reset a start that shows no
			// toast would print the text from the one before.
			ShadowToast.reset();
			Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
			// Id 1 is the full-version button; when it is absent, findViewById gives null and the
			// line prints none.
			Button button = activity.findViewById(1);
			System.out.println("Start " + start + ": button "
					+ (button == null ? "none" : "\"" + button.getText() + "\"") + ", web view URL "
					+ shadowOf(webViewIn(activity)).getLastLoadedUrl() + ", toast "
					+ (ShadowToast.shownToastCount() == 0 ? "none" : "\"" + ShadowToast.getTextOfLatestToast() + "\""));
		}
	}

	/** The web view stands last under the root, below the button. */
	private static WebView webViewIn(Activity activity) {
		// The content frame holds what setContentView set, so its first child is the activity's
		// root layout.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The last child is taken rather than a fixed index, since the button above it may be
		// missing.
		return (WebView) root.getChildAt(root.getChildCount() - 1);
	}
}
