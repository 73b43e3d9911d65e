/*
 * Turns a chosen texture pack into an installable game package. Each button opens
 * FileBrowserActivity at external storage to pick a file or a folder, and the path comes back
 * through onActivityResult to install. install unpacks a zip, finds its assets folder and backs up
 * the worlds. It then lays the assets over a copy of the downloaded game files, signs the zipped
 * copy into mcpe.apk, keeps a copy for Quickswitch and calls installMcpe, which Quickswitch also
 * uses.
 */
package com.daltato.mcpetploader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kellinwood.security.zipsigner.ZipSigner;

import org.apache.commons.io.FileUtils;

import ua.com.syravio.androidfilebrowser.FileBrowserActivity;
import ua.com.syravio.androidfilebrowser.R;

// Chooses a texture pack with the file browser and installs it
public class AndroidFileBrowserExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		browseOnClick(R.id.startFileBrowser4FileButtonID, false, false);
		browseOnClick(R.id.startBrowse4FileHideNonReadButtonID, false, true);
		browseOnClick(R.id.startFileBrowserButtonID, true, false);
	}

	private void browseOnClick(int buttonId, final boolean folder,
			final boolean hideUnreadable) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AndroidFileBrowserExampleActivity.this,
						FileBrowserActivity.class);
				i.putExtra(FileBrowserActivity.EXTRA_START_DIR, Environment
						.getExternalStorageDirectory().getPath());
				i.putExtra(FileBrowserActivity.EXTRA_SELECT_FOLDER, folder);
				i.putExtra(FileBrowserActivity.EXTRA_HIDE_UNREADABLE,
						hideUnreadable);
				startActivityForResult(i, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancel gives another result code and does nothing; requestCode is not checked, and
		// EXTRA_PATH may name a zip or a folder.
		if (resultCode == RESULT_OK) {
			install(new File(data.getStringExtra(FileBrowserActivity.EXTRA_PATH)));
		}
	}

	// Lays the pack's assets over the game files of the installed version,
	// signs the result to mcpe.apk and hands it to the installer
	public void install(File pack) {
		String sd = Environment.getExternalStorageDirectory().toString();
		File mainFolder = new File(sd + "/.MCPE Texture Installer/");
		// The version folder holds one entry named after the fetched game version, such as 0.13.1,
		// and a folder of game files with that name sits beside it; if either is missing, nothing
		// was downloaded.
		String[] version = new File(mainFolder, "version").list();
		if (version == null || version.length == 0
				|| !new File(mainFolder, version[0]).isDirectory()) {
			showError("No Game Files",
					"The game files for your version of MCPE have not been downloaded yet. Open MCPE Texture Installer again with MCPE installed, then install the texturepack.");
			return;
		}
		File vanilla = new File(mainFolder, version[0]);
		File unpacked = new File(mainFolder, "texturepack");
		File game = new File(mainFolder, "mcpe");
		try {
			// Leftovers of an earlier run are removed first, so no old files reach this package.
			MainActivity.deleteRecursive(unpacked);
			MainActivity.deleteRecursive(game);
			File source = pack;
			if (pack.isFile()) {
				// Decompress only logs a failed unzip, so a broken zip goes on to findAssets.
				new Decompress(pack.toString(), unpacked + "/").unzip();
				source = unpacked;
			}
			File assets = findAssets(source);
			if (assets == null) {
				showError("Not A Texturepack", pack.getName()
						+ " is not a texturepack: it has no assets folder.");
				// This return still runs the finally block, and it comes before the world backup,
				// so a refused pack writes no savedata.zip.
				return;
			}

			File worlds = new File(sd + "/games/com.mojang/");
			if (worlds.isDirectory()) {
				zip(worlds, new File(getFilesDir() + "/savedata.zip"));
			}

			FileUtils.copyDirectory(vanilla, game);
			// Vanilla comes first so that files the pack lacks stay vanilla, while a pack file
			// with the same path overwrites its vanilla one.
			FileUtils.copyDirectory(assets, new File(game, "assets"));
			File unsigned = new File(mainFolder, version[0] + "-2.zip");
			zip(game, unsigned);
			ZipSigner zipSigner = new ZipSigner();
			// The signed package always overwrites mcpe.apk at the top of external storage; the
			// unsigned zip, such as 0.13.1-2.zip, stays behind.
			zipSigner.setKeymode("testkey");
			zipSigner.signZip(unsigned.toString(), sd + "/mcpe.apk");

			// Only a trailing .zip is dropped: Faithful.zip gives Quickswitch/Faithful.apk, and a
			// folder Blue gives Blue.apk.
			FileUtils.copyFile(new File(sd + "/mcpe.apk"), new File(getFilesDir()
					+ "/Quickswitch/" + pack.getName().replaceFirst("\\.zip$", "")
					+ ".apk"));
		} catch (Exception e) {
			// Any failure, signing included, ends here with the exception text, and installMcpe is
			// skipped.
			showError("Error", "The texturepack could not be installed: " + e);
			return;
		} finally {
			MainActivity.deleteRecursive(unpacked);
			MainActivity.deleteRecursive(game);
		}
		installMcpe(this);
	}

	// Starts the install of mcpe.apk and the uninstall of the game in place
	public static void installMcpe(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://"
				+ Environment.getExternalStorageDirectory() + "/mcpe.apk"),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);

		Intent intent2 = new Intent(Intent.ACTION_DELETE);
		intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
		activity.startActivity(intent2);
	}

	// The first folder named assets, at any depth, as MainActivity.scanFolder walks
	static File findAssets(File folder) {
		File[] folders = folder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});
		if (folders == null) {
			return null;
		}
		for (File f : folders) {
			// The name test ignores case, so Assets counts; the search is depth first in listFiles
			// order and checks only folders below the one passed in.
			File assets = f.getName().equalsIgnoreCase("assets") ? f
					: findAssets(f);
			if (assets != null) {
				return assets;
			}
		}
		return null;
	}

	// Zips the files under folder, named by their path below it
	static void zip(File folder, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File f : FileUtils.listFiles(folder, null, true)) {
				// The name is the path below folder: folder /sd/mcpe and file
				// /sd/mcpe/assets/a.png give assets/a.png, with the extra 1 dropping the
				// separator; only files are listed, so empty folders get no entry.
				out.putNextEntry(new ZipEntry(f.getPath().substring(
						folder.getPath().length() + 1)));
				FileUtils.copyFile(f, out);
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	private void showError(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setCancelable(true).setPositiveButton("Close", null)
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
