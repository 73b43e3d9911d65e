/*
 * Stand-in for the bundled file-browser library's activity (outside code that no
 * registry serves), on the library's committed R. It lists a folder (folders first,
 * then files), opens a folder on a tap, goes up with upDirectoryButton, and returns
 * the chosen path in EXTRA_PATH: a tapped file, or in folder mode
 * (EXTRA_SELECT_FOLDER) the folder shown, through selectCurrentDirectoryButton.
 */
package ua.com.syravio.androidfilebrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class FileBrowserActivity extends Activity {

	public static final String EXTRA_START_DIR = "startDir";
	public static final String EXTRA_SELECT_FOLDER = "selectFolder";
	public static final String EXTRA_HIDE_UNREADABLE = "hideUnreadable";
	public static final String EXTRA_PATH = "path";

	private File current;
	private final List<File> entries = new ArrayList<File>();
	private ArrayAdapter<File> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ua_com_syravio_filebrowser_layout);
		final boolean selectFolder = getIntent().getBooleanExtra(
				EXTRA_SELECT_FOLDER, false);
		View select = findViewById(R.id.selectCurrentDirectoryButton);
		if (selectFolder) {
			select.setVisibility(View.VISIBLE);
		}
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(current);
			}
		});
		findViewById(R.id.upDirectoryButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (current.getParentFile() != null) {
							show(current.getParentFile());
						}
					}
				});
		adapter = new ArrayAdapter<File>(this,
				android.R.layout.simple_list_item_1, entries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView,
						parent);
				File file = getItem(position);
				view.setText(file.getName());
				view.setCompoundDrawablesWithIntrinsicBounds(
						file.isDirectory() ? R.drawable.folder_icon
								: R.drawable.file_icon, 0, 0, 0);
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.fileListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				File file = entries.get(position);
				if (file.isDirectory()) {
					show(file);
				} else if (!selectFolder) {
					choose(file);
				}
			}
		});
		show(new File(getIntent().getStringExtra(EXTRA_START_DIR)));
	}

	private void show(File folder) {
		current = folder;
		((TextView) findViewById(R.id.currentDirectoryTextView)).setText(folder
				.getPath());
		entries.clear();
		File[] files = folder.listFiles();
		if (files != null) {
			boolean hideUnreadable = getIntent().getBooleanExtra(
					EXTRA_HIDE_UNREADABLE, false);
			for (File file : files) {
				if (file.canRead() || !hideUnreadable) {
					entries.add(file);
				}
			}
		}
		Collections.sort(entries, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		adapter.notifyDataSetChanged();
	}

	private void choose(File file) {
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getPath()));
		finish();
	}
}
