/*
 * Hosts one WebView that shows an HTML page bundled in the app's assets. onCreate inflates the
 * layout, enables JavaScript, adjusts access settings through two helper methods, attaches a
 * client that makes the view visible when a page finishes, and only then loads the page, so the
 * first page already gets those settings. The other lifecycle overrides only call their
 * superclass.
 */
package com.dormero.matrix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

public class MatrixStudioActivity extends Activity {

	private WebView mWebView;
	private String uriFile;

	private String trackerName;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		trackerName = "MatrixAndroid";
		uriFile = "file:///android_asset/www/index.html";
		
		
		
		setContentView(R.layout.main);

		mWebView = findViewById(R.id.webview);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		

		pachAndroid6(webSettings);

		pathcAndroid14();

		mWebView.setWebViewClient(new WebViewClient() {
			private boolean inited = false;

			@Override
			public void onPageStarted(WebView view, String url,
					android.graphics.Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Runs after every page that finishes loading, not just the first, and looks the
				// view up again by id instead of using the field.
				findViewById(R.id.webview).setVisibility(View.VISIBLE);
				inited = true;
			}

		});

		/* local file ok */
		mWebView.loadUrl(uriFile);

	}

	// Helper method to check for a method on a Class instance.
	public boolean methodExists(String methodName, WebSettings c) {
		// getMethods lists the public methods of the object's runtime class, inherited ones
		// included, so a match on the name alone is true for any overload; the loop returns on the
		// first match and gives false when none has that name.
		Method[] methods = c.getClass().getMethods();
		for (Method m : methods)
			if (m.getName().equals(methodName))
				return true;
		return false;
	}

	// Allows access to local files where the WebSettings support it
	@TargetApi(14)
	public void pachAndroid6(WebSettings webSettings) {

		if (methodExists("setAllowFileAccessFromFileURLs", webSettings)) {
			webSettings.setAllowFileAccess(true);
		}

		if (methodExists("setAllowUniversalAccessFromFileURLs", webSettings)) {
			webSettings.setAllowFileAccess(true);
		}

		// Passing false lets the page fetch network resources; the call is made only when the
		// settings class exposes that method.
		if (methodExists("setBlockNetworkLoads", webSettings)) {
			webSettings.setBlockNetworkLoads(false);
		}

	}

	// Allows universal access from file URLs on API 16 and above
	@TargetApi(16)
	public void pathcAndroid14() {

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// JELLY_BEAN is API level 16, so older devices skip this call, which matches the TargetApi
		// level declared above.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

	}

}
