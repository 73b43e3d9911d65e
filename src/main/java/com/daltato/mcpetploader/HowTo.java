/*
 * Shows the how_to layout and does nothing else.
 */
package com.daltato.mcpetploader;

import android.app.Activity;
import android.os.Bundle;

// The steps of putting in a texture pack
public class HowTo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to);
	}
}
