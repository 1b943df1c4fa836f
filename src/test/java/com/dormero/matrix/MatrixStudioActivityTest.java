/*
 * Checks the matrix app from its launcher entry: the manifest must route the launch intent to
 * MatrixStudioActivity, and the label and icon must match. The activity's web view must allow
 * JavaScript and file access and load the bundled index page, whose asset is read directly to
 * confirm it ships with the title. The web view starts hidden and becomes visible only once its
 * client's onPageFinished runs.
 */
package com.dormero.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MatrixStudioActivityTest {

	@Test
	public void launcherShowsBundledPageOnceLoaded() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dormero.matrix");
		// getLaunchIntentForPackage returns null when no launcher activity is declared, so a
		// missing entry fails here with a NullPointerException.
		assertEquals(MatrixStudioActivity.class.getName(), launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(MatrixStudioActivity.class, launcher).setup().get();
		assertEquals("Matrix Studio", activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		assertEquals(R.drawable.matrix, activity.getApplicationInfo().icon);

		WebView webView = activity.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getAllowFileAccess());
		assertTrue(settings.getAllowUniversalAccessFromFileURLs());
		assertFalse(settings.getBlockNetworkLoads());

		ShadowWebView shadow = shadowOf(webView);
		String url = shadow.getLastLoadedUrl();
		assertEquals("file:///android_asset/www/index.html", url);
		try (InputStream page = activity.getAssets().open("www/index.html")) {
			// The \A delimiter matches only at the start of input, so next returns the whole file
			// as one token.
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<title>Matrix Studio</title>"));
		}

		assertEquals(View.INVISIBLE, webView.getVisibility());
		// Fired by hand because Robolectric never completes a load; getWebViewClient returns the
		// client the activity installed.
		shadow.getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.VISIBLE, webView.getVisibility());
	}
}
