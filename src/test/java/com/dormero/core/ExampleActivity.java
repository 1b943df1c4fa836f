/*
 * A trial app on the base activity: config supplies the page, tracker name and market URI of the
 * full version, and initApp runs once the parent's onCreate has built the root.
 */
package com.dormero.core;

import android.os.Bundle;

/**
 * Example app on the base activity, as its caller writes it: a trial build that points to the full
 * version.
 */
public class ExampleActivity extends DormeroActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initApp();
	}

	@Override
	public void config() {
		uriFile = "file:///android_asset/www/index.html";
		trackerName = "Example";
		appPackage = "market://details?id=com.dormero.matrix";
	}
}
