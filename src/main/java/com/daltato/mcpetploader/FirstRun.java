/*
 * Shows the first-start welcome layout; its handler opens MainActivity and finishes itself, so
 * Back does not return here.
 */
package com.daltato.mcpetploader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// The welcome screen of the first start
public class FirstRun extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_run);
	}

	public void myClickHandler(View view) {
		Intent i = new Intent(FirstRun.this, MainActivity.class);
		startActivity(i);
		finish();
	}
}
