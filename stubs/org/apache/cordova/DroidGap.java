/*
 * Stand-in for Apache Cordova's DroidGap. The served Cordova versions that still have DroidGap call
 * WebSettings methods that SDK 33 removed, so they cannot run on SDK 35. This small replacement keeps
 * only the members DormeroActivity calls: it shows pages in a WebView of its own under a vertical root.
 */
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class DroidGap extends Activity {
	protected LinearLayout root;
	protected WebView appView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		setContentView(root);
	}

	/** Keeps the value as an intent extra under its name, as Cordova reads its properties. */
	public void setIntegerProperty(String name, int value) {
		getIntent().putExtra(name, value);
	}

	/** Loads the URL into this activity's WebView, made and put on the screen on the first call. */
	public void loadUrl(String url) {
		// The loadUrlTimeoutValue extra is never read here, whereas Cordova uses it to time out a
		// page load and report an error.
		if (appView == null) {
			appView = new WebView(this);
			appView.getSettings().setJavaScriptEnabled(true);
			root.addView(appView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		appView.loadUrl(url);
	}
}
