/*
 * Lists the package copies that install kept under Quickswitch in the files folder, sorted by name
 * and shown without .apk. A tap copies the chosen one to mcpe.apk on external storage and runs
 * installMcpe.
 */
package com.daltato.mcpetploader;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

// Installs again a texture pack kept by an earlier install
public class Quickswitch extends ListActivity {

	/**
	 * Kept sorted in the same order as the names, so list position i maps to presets[i] when an
	 * item is tapped.
	 */
	private File[] presets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickswitch);
		presets = new File(getFilesDir() + "/Quickswitch/").listFiles();
		Arrays.sort(presets);
		String[] names = new String[presets.length];
		for (int i = 0; i < presets.length; i++) {
			names[i] = presets[i].getName().replaceFirst("\\.apk$", "");
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
			FileUtils.copyFile(presets[position], new File(
					Environment.getExternalStorageDirectory() + "/mcpe.apk"));
		} catch (IOException e) {
			// On a failed copy the error is shown and installMcpe is not called, so the previous
			// mcpe.apk is not installed.
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		AndroidFileBrowserExampleActivity.installMcpe(this);
	}
}
