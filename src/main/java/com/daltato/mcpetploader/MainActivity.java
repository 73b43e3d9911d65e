/*
 * Drives the main screen of a texture-pack installer. At start it cleans its working folder `.MCPE
 * Texture Installer` on external storage, reads the installed game's version name and, when that
 * version's folder is missing, creates the folder and has DownloadFileAsync fetch and unpack the
 * matching archive. Whether `.MCPE Texture Installer/<version>/` exists is the state every part
 * shares: onCreate, ifChanged, the download task, fixMCPE and myClickHandler2 all choose their
 * work by testing those folders, and ifChanged must run before the download branches so that only
 * the current version's cache survives. myClickHandler2 and fixMCPE turn the cached
 * `<version>.zip` into a test-key-signed `<version>-signed.apk` and hand it to the system
 * installer. Empty marker files `root` and `rootdisabled` in app-private storage hold the
 * root-mode choice. A second download of version.txt feeds checkForUpdate three seconds after
 * start.
 */
package com.daltato.mcpetploader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

import kellinwood.security.zipsigner.ZipSigner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * The myClickHandler methods each take a single View, the signature a layout onClick binding
 * needs. The remaining public methods are helpers called from onCreate, from dialog buttons or
 * from the download task. Nearly all of them locate their files by building paths from the
 * external storage root or the files directory on each call, so no path is cached in a field.
 */
public class MainActivity extends Activity {

	/**
	 * The only dialog id onCreateDialog knows. showDialog and removeDialog pass it. Because the
	 * switch returns mProgressDialog on every path, any other id yields the same object.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Assigned only in onCreateDialog, and only when updating is not 1, so it stays null until a
	 * game download has shown the dialog. onProgressUpdate writes to it under the same condition,
	 * which keeps the update-check task away from a null dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Becomes 1 in whichever version branch matches the installed version name. A name matching no
	 * branch leaves it 0 and triggers the outdated dialog after the branches. Example: versionName
	 * "0.8.1" matches nothing, so the dialog shows and its Close button ends the activity.
	 */
	int versioncode = 0;
	/**
	 * Set to 1 just before the version.txt task is built, and never reset during this instance.
	 * Each DownloadFileAsync copies the value when it is constructed, so game downloads started
	 * earlier in onCreate keep 0 and show progress, while the update task stays silent.
	 * onCreateDialog reads this field directly rather than a task's copy.
	 */
	int updating = 0;
	/**
	 * 1 when the activity was launched with the extra parsing=true, which only myClickHandler7
	 * sends. Whichever DownloadFileAsync finishes first after that, game archive or version.txt,
	 * resets it to 0 and shows parsingFixDialog, so the completion dialog appears once.
	 */
	int parsingFix = 0;
	/**
	 * Static so that the static findBinary can cache a positive result in it. onCreate clears it
	 * on every start before testing it.
	 */
	static boolean found = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Default shared preferences hold the one-time flags AFTERUPDATE, AFTERUPDATE2 and
		// FIRSTRUN, the hasMC flag, and the optional downloadServer and updateServer base URLs.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// One editor serves both one-time cleanups. Each block commits right after putting its
		// flag, so the flag is saved even if a later step in onCreate throws.
		SharedPreferences.Editor afterUpdateEditor = preferences.edit();

		// Deletes 'MCPE Texture Installer' folder once and creates a fresh one
		boolean runAfterUpdate = preferences.getBoolean("AFTERUPDATE", true);
		// The default is true, so a fresh install also runs this once; after the commit below it
		// does not run again. Wiping the folder drops every cached archive and unpacked version,
		// so the version branches later in this method download again on the same start.
		if (runAfterUpdate) {
			File folderToDelete = new File(
					Environment.getExternalStorageDirectory()
							+ "/.MCPE Texture Installer/");
			if (folderToDelete.exists()) {
				deleteRecursive(folderToDelete);
			}
			// mkdir creates only the last path level, which is enough because the parent is the
			// external storage root.
			folderToDelete.mkdir();
			afterUpdateEditor.putBoolean("AFTERUPDATE", false);
			afterUpdateEditor.commit();
		}

		// Deletes the 0.12.1 files once so they get downloaded again
		if (preferences.getBoolean("AFTERUPDATE2", true)) {
			File folderToDelete = new File(
					Environment.getExternalStorageDirectory() + 
					"/.MCPE Texture Installer/0.12.1/");
			if(folderToDelete.exists()) {
				deleteRecursive(folderToDelete);
			}
			File zip = new File(
					Environment.getExternalStorageDirectory() + 
					"/.MCPE Texture Installer/0.12.1.zip");
			if(zip.exists()) {
				zip.delete();
			}
			afterUpdateEditor.putBoolean("AFTERUPDATE2", false);
			afterUpdateEditor.commit();
		}
		
		// Check if the user needs to run the Parsing Fix
		try {
			Intent intent = getIntent();
			String parsing = intent.getStringExtra("parsing");
			if (parsing.equals("true")) {
				parsingFix = 1;
			}
		} catch (Exception e) {
		}

		// Sets up the AdMob banners
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Each banner gets its own request. Both view ids must exist in activity_main; otherwise
		// findViewById returns null and loadAd throws.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		AdView adView2 = (AdView) this.findViewById(R.id.adView2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adView2.loadAd(adRequest2);

		// Delete mcpe.apk if it exists
		final File mcpeApk = new File(Environment.getExternalStorageDirectory()
				+ "/mcpe.apk");
		// Removes a leftover mcpe.apk from the storage root. File.delete returns false without
		// throwing when the file is absent, so no existence check is needed.
		mcpeApk.delete();

		// Handles the checkbox
		final CheckBox chkbox = (CheckBox) findViewById(R.id.checkBox1);
		// Hidden on every start. handleCheckbox is what makes it visible and sets its checked
		// state from the root markers.
		chkbox.setVisibility(View.GONE);
		// Toggles root mode by swapping the two marker files. When the box is turned on, it also
		// copies the installed game package into the working folder as mcpe_extracted.zip.
		chkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File dest = new File(
						Environment.getExternalStorageDirectory()
								+ "/mcpe.zip");
				File renamed = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/mcpe_extracted.zip");
				File MCPE1 = new File("/data/app/com.mojang.minecraftpe.apk");
				File MCPE2 = new File("/data/app/com.mojang.minecraftpe-1.apk");
				File MCPE3 = new File("/data/app/com.mojang.minecraftpe-2.apk");
				File root = new File(getFilesDir() + "/root");
				// The root marker is removed first on every click. The checked branch creates it
				// again, so after a click only the marker that matches the box remains.
				root.delete();
				File rootdisabled = new File(getFilesDir() + "/rootdisabled");
				// Unchecked means root mode is off. That choice is recorded by creating the
				// rootdisabled marker.
				if (!chkbox.isChecked()) {
					root.delete();
					try {
						rootdisabled.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// Checked: the opt-out marker is dropped and root mode is recorded, then
					// whichever installed package file exists is copied.
					rootdisabled.delete();
					try {
						root.createNewFile();
						// The three /data/app names are tried in turn. For each one that exists, a
						// su-run cp copies it to mcpe.zip in the storage root, and the copy is
						// then renamed into the working folder. All three share one destination,
						// so when several exist, the last one copied is what remains.
						if (MCPE1.exists()) {
							String command = new String("cp " + MCPE1 + " "
									+ dest);
							try {
								Runtime.getRuntime().exec("su -c " + command);
							} catch (IOException e) {
							}
							dest.renameTo(renamed);
						}
						if (MCPE2.exists()) {
							String command = new String("cp " + MCPE2 + " "
									+ dest);
							try {
								Runtime.getRuntime().exec("su -c " + command);
							} catch (IOException e) {
							}
							dest.renameTo(renamed);
						}
						if (MCPE3.exists()) {
							String command = new String("cp " + MCPE3 + " "
									+ dest);
							try {
								Runtime.getRuntime().exec("su -c " + command);
							} catch (IOException e) {
							}
							dest.renameTo(renamed);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Clears the shared static flag, which findBinary also reads and sets. The block under the
		// test below handles root mode; its else branch removes both markers.
		found = false;
		if (found) {
			// Root-mode path. With the root marker present, the package is copied through su.
			// Without it, the user either stays opted out or is offered root mode.
			File root = new File(getFilesDir() + "/root");
			File rootdisabled = new File(getFilesDir() + "/rootdisabled");
			if (root.exists()) {
				try {
					// Starts a bare su process on its own. Each copy below runs a further su -c
					// command rather than reusing that process.
					Runtime.getRuntime().exec("su");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Six candidate locations are tried: three under /data/app and three under
				// /mnt/asec. Every copy goes to the same mcpe.zip and is then renamed to
				// mcpe_extracted.zip, so the last existing path decides the result.
				File MCPE1 = new File("/data/app/com.mojang.minecraftpe.apk");
				File MCPE2 = new File("/data/app/com.mojang.minecraftpe-1.apk");
				File MCPE3 = new File("/data/app/com.mojang.minecraftpe-2.apk");
				File MCPESD1 = new File(
						"/mnt/asec/com.mojang/minecraftpe/pkg.apk");
				File MCPESD2 = new File(
						"/mnt/asec/com.mojang/minecraftpe-1/pkg.apk");
				File MCPESD3 = new File(
						"/mnt/asec/com.mojang/minecraftpe-2/pkg.apk");
				File dest = new File(
						Environment.getExternalStorageDirectory()
								+ "/mcpe.zip");
				File renamed = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/mcpe_extracted.zip");
				// Becomes "1" when any candidate path exists. It stays "0" when none does, which
				// leads to the switch back to non-root mode below.
				String mcpeFound = "0";
				if (MCPE1.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPE1 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}
				if (MCPE2.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPE2 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}
				if (MCPE3.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPE3 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}
				if (MCPESD1.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPESD1 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}
				if (MCPESD2.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPESD2 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}
				if (MCPESD3.exists()) {
					mcpeFound = "1";
					String command = new String("cp " + MCPESD3 + " " + dest);
					try {
						Runtime.getRuntime().exec("su -c " + command);
					} catch (IOException e) {
					}
					dest.renameTo(renamed);
				}

				// No package file was found. Root mode is dropped by replacing the root marker
				// with rootdisabled, and a non-cancelable dialog explains the switch; its Close
				// button only dismisses it.
				if (mcpeFound == "0") {
					root.delete();
					try {
						rootdisabled.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					new AlertDialog.Builder(this)
							.setTitle("Uh oh!")
							.setMessage(
									"You elected to root mode, but MCPE TexturePack Loader cannot find where MCPE is located! The main reasons for this is Android 5.0 (Lollipop) and/or you have MCPE installed to the SD card and not the device storage. You have been switched to non-root mode, please wait for a future update to resolve these issues.")
							.setCancelable(false)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {

										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				}

				if (rootdisabled.exists()) {
					rootdisabled.delete();
				}
			} else {
				// No root marker is present. With the opt-out marker, nothing is offered. With
				// neither marker, rootFound asks the user, and its buttons create one of the two
				// markers.
				if (rootdisabled.exists()) {
					if (root.exists()) {
						root.delete();
					}
				} else {
					rootFound();
				}
			}
		} else {
			// Non-root path: both marker files are removed, so handleCheckbox would leave the box
			// hidden.
			File root = new File(getFilesDir() + "/root");
			File rootdisabled = new File(getFilesDir() + "/rootdisabled");
			if (root.exists()) {
				root.delete();
			}
			if (rootdisabled.exists()) {
				rootdisabled.delete();
			}
		}

		File mainFolder = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/");
		// mkdirs also creates any missing parent and does nothing when the folder already exists.
		// This ensures the working folder exists even when the one-time cleanup did not run, and
		// gives the listFiles loops below a folder to read.
		mainFolder.mkdirs();

		File quickPreset = new File(getFilesDir() + "/Quickswitch/");
		// A private folder under the app's files directory, created on each start. myClickHandler7
		// deletes it along with the rest of the files directory, and the next start recreates it
		// here.
		quickPreset.mkdirs();

		// Registers this activity with the agent library under the given app id.
		PlacedAgent.registerAppWithDialog(this, "YOUR_PLACED_APP_ID");

		// Removes every .apk in the working folder. That includes the `<version>.apk` copies and
		// `-signed.apk` outputs left by fixMCPE and myClickHandler2, so those files are rebuilt
		// from the zip on the next install.
		for (File f : mainFolder.listFiles()) {
			if (f.getName().endsWith(".apk")) {
				f.delete();
			}
		}
		// A second listing is taken because the first pass deleted files. This pass drops any
		// archive whose name ends in -2.zip.
		for (File f : mainFolder.listFiles()) {
			if (f.getName().endsWith("-2.zip")) {
				f.delete();
			}
		}

		// FIRSTRUN defaults to true, so the first start hands over to FirstRun and skips the
		// version check, downloads and update check. finish only marks the activity to close, so
		// the preference writes below still run.
		if (preferences.getBoolean("FIRSTRUN", true)) {
			finish();
			Intent i = new Intent(MainActivity.this, FirstRun.class);
			startActivity(i);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("FIRSTRUN", false);
			editor.commit();

			// Writing hasMC as false on first run means that if the game is missing on a later
			// start, the plain not-installed message is shown instead of the offer to repair.
			editor.putBoolean("hasMC", false);
			editor.commit();
		} else {
			final String packageName = "com.mojang.minecraftpe";
			// Base URL for game archives. A downloadServer preference replaces the built-in
			// default, and each version branch appends /MCPE/<version>.zip to it.
			String server = preferences.getString("downloadServer",
					"http://203.0.113.10");
			PackageManager pm = getPackageManager();
			try {
				// Used only as an installed check. It throws NameNotFoundException when the game
				// package is absent, which jumps to the catch that shows a not-installed dialog
				// and skips every version branch.
				pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				PackageInfo pInfo = null;
				try {
					// A second lookup, with flags 0, reads the version name. The first call
					// already succeeded, so the package is expected to be found here too.
					pInfo = getPackageManager().getPackageInfo(
							"com.mojang.minecraftpe", 0);
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				String version = pInfo.versionName;
				if (version.contains("0.12.1")) {
					version = "0.12.1";
				}

				// The version folder is emptied and recreated on each start, then holds one empty
				// file named after the current version.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/version/" + version);
				File folder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/version/");
				// Deleting first removes the marker of a previously seen version, so the folder
				// never holds two names at once.
				deleteRecursive(folder);
				folder.mkdirs();
				try {
					// A failure to create the marker file is ignored. ifChanged receives the
					// version string directly and does not read this file.
					file.createNewFile();
				} catch (Exception e) {
				}
				// Must run before the branches. It deletes the cached folder and zip of every
				// other version, so only the current version's folder can survive to be tested and
				// unpacked below.
				ifChanged(version);

				// Every version branch has the same shape: set hasMC, set versioncode, and when
				// the version's folder is missing, create it and download
				// `<server>/MCPE/<version>.zip` into the working folder. Example: version "0.13.1"
				// with no 0.13.1 folder creates that folder and fetches server +
				// "/MCPE/0.13.1.zip" as 0.13.1.zip. The folder must exist before the download
				// ends, because the task unpacks into every version folder that exists.
				if (version.equals("0.13.1")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					// hasMC true records that a supported game was seen. On a later start without
					// the game, this lets the not-installed dialog offer fixMCPE.
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version19 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.13.1/");
					// An existing folder means the archive was fetched earlier. For 0.12.1 and
					// newer nothing happens here; the cached zip is unpacked again when the
					// update-check download completes, since that task unpacks every existing
					// version folder.
					if (version19.exists()) {
					} else {
						version19.mkdir();
						url = server + "/MCPE/0.13.1.zip";
						fileName = "0.13.1.zip";
						// execute returns at once. onPreExecute has already shown the progress
						// dialog on this thread, while the transfer runs in the background.
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				// The checks are separate if statements from 0.13.1 down to 0.11.1, then an
				// else-if chain from 0.11.0 down. Because equals can match only one name, at most
				// one branch runs either way.
				if (version.equals("0.13.0")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version18 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.13.0/");
					if (version18.exists()) {
					} else {
						version18.mkdir();
						url = server + "/MCPE/0.13.0.zip";
						fileName = "0.13.0.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				if (version.equals("0.12.3")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version17 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.3/");
					if (version17.exists()) {
					} else {
						version17.mkdir();
						url = server + "/MCPE/0.12.3.zip";
						fileName = "0.12.3.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				if (version.equals("0.12.2")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version16 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.2/");
					if (version16.exists()) {
					} else {
						version16.mkdir();
						url = server + "/MCPE/0.12.2.zip";
						fileName = "0.12.2.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				// The 0.12.1 folder may have just been removed by the AFTERUPDATE2 cleanup earlier
				// in this method. That routes this start to the download.
				if (version.equals("0.12.1")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version15 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.1/");
					if (version15.exists()) {
					} else {
						version15.mkdir();
						url = server + "/MCPE/0.12.1.zip";
						fileName = "0.12.1.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				if (version.equals("0.11.1")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version14 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.11.1/");
					// From 0.11.1 down, an existing folder calls extract(). extract unpacks only
					// the 0.10.5 archive, and only if the 0.10.5 folder exists. Since ifChanged
					// has removed other versions' folders, that happens only when the current
					// version is 0.10.5.
					if (version14.exists()) {
						extract();
					} else {
						// mkdirs here, unlike mkdir in the newer branches, would also create the
						// working folder if it were missing.
						version14.mkdirs();
						url = server + "/MCPE/0.11.1.zip";
						fileName = "0.11.1.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				if (version.equals("0.11.0")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version1 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.11.0/");
					if (version1.exists()) {
						extract();
					} else {
						version1.mkdirs();
						url = server + "/MCPE/0.11.0.zip";
						fileName = "0.11.0.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.5")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version2 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.5/");
					if (version2.exists()) {
						extract();
					} else {
						version2.mkdirs();
						url = server + "/MCPE/0.10.5.zip";
						fileName = "0.10.5.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.4")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version3 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.4/");
					if (version3.exists()) {
						extract();
					} else {
						version3.mkdirs();
						url = server + "/MCPE/0.10.4.zip";
						fileName = "0.10.4.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.3")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version4 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.3/");
					if (version4.exists()) {
						extract();
					} else {
						version4.mkdirs();
						url = server + "/MCPE/0.10.3.zip";
						fileName = "0.10.3.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.2")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version5 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.2/");
					if (version5.exists()) {
						extract();
					} else {
						version5.mkdirs();
						url = server + "/MCPE/0.10.2.zip";
						fileName = "0.10.2.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.1")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version6 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.1/");
					if (version6.exists()) {
						extract();
					} else {
						version6.mkdirs();
						url = server + "/MCPE/0.10.1.zip";
						fileName = "0.10.1.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.10.0")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version7 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.0/");
					if (version7.exists()) {
						extract();
					} else {
						version7.mkdirs();
						url = server + "/MCPE/0.10.0.zip";
						fileName = "0.10.0.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.5")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version8 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.5/");
					if (version8.exists()) {
						extract();
					} else {
						version8.mkdirs();
						url = server + "/MCPE/0.9.5.zip";
						fileName = "0.9.5.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.4")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version9 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.4/");
					if (version9.exists()) {
						extract();
					} else {
						version9.mkdirs();
						url = server + "/MCPE/0.9.4.zip";
						fileName = "0.9.4.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.3")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version10 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.3/");
					if (version10.exists()) {
						extract();
					} else {
						version10.mkdirs();
						url = server + "/MCPE/0.9.3.zip";
						fileName = "0.9.3.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.2")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version11 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.2/");
					if (version11.exists()) {
						extract();
					} else {
						version11.mkdirs();
						url = server + "/MCPE/0.9.2.zip";
						fileName = "0.9.2.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.1")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version12 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.1/");
					if (version12.exists()) {
						extract();
					} else {
						version12.mkdirs();
						url = server + "/MCPE/0.9.1.zip";
						fileName = "0.9.1.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				} else if (version.equals("0.9.0")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMC", true);
					editor.commit();
					versioncode = 1;
					String url = null;
					String fileName = null;
					File version13 = new File(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.0/");
					if (version13.exists()) {
						extract();
					} else {
						version13.mkdirs();
						url = server + "/MCPE/0.9.0.zip";
						fileName = "0.9.0.zip";
						new DownloadFileAsync().execute(url, fileName);
					}
				}
				// No branch matched, so the name is older than 0.9.0 or otherwise unknown, such as
				// a beta string. The dialog cannot be cancelled, and its Close button ends the
				// activity through exit.
				if (versioncode == 0) {
					new AlertDialog.Builder(this)
							.setTitle("MCPE Outdated")
							.setMessage(
									"You are using a version of MCPE that is outdated! Either a version before 0.9.0 or you are using a beta. You will be unable to use MCPE Texture Installer until you update to a supported version of MCPE!")
							.setCancelable(false)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {

											exit();
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			} catch (PackageManager.NameNotFoundException e1) {

				// hasMC was written false on first run and turns true once a supported version is
				// seen. True here therefore means the game was present before and is now gone, so
				// the dialog offers Fix, which rebuilds and installs the cached package.
				if (preferences.getBoolean("hasMC", true)) {

					new AlertDialog.Builder(this)
							.setTitle("MCPE Not Installed!")
							.setMessage(
									"MCPE TexturePack Loader has detected that MCPE is not installed, but has been installed on this device before. A bad texturepack install could be at fault, would you like to fix this problem now?")
							.setCancelable(false)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {

										}
									})
							.setNegativeButton("Fix",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											// fixMCPE needs a version folder and its zip still on
											// storage. With no version folder present, it does
											// nothing.
											fixMCPE();

										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {
					// The game was never seen by this app. Close ends the activity.
					new AlertDialog.Builder(this)
							.setTitle("MCPE Not Installed!")
							.setMessage(
									"You must have MCPE installed before using this app! This is to prevent people from stealing the game. Once you have MCPE installed, reopen this app and you will be able to use it!")
							.setCancelable(false)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {

											exit();
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			}
			// The update check runs whether or not the game was found. updating is set before the
			// task is constructed, so the task copies 1 and shows no progress dialog. The file
			// name version.txt routes the download into the app's private files.
			String url = null;
			String fileName = null;
			// An updateServer preference replaces the default base URL. The appended path names
			// the text file that checkForUpdate parses.
			url = preferences.getString("updateServer", "https://updates.example")
					+ "/MCPE_TexturePack_Installer/version_and_source.txt";
			updating = 1;
			fileName = "version.txt";
			new DownloadFileAsync().execute(url, fileName);

			// Runs 3000 ms in total with 1000 ms ticks that do nothing; onFinish reads
			// version.txt. The timer does not wait for the task, so if the download takes longer,
			// checkForUpdate reads the previous copy or finds no file and shows nothing.
			CountDownTimer timer = new CountDownTimer(3000, 1000) {

				@Override
				public void onTick(long arg0) {

				}

				@Override
				public void onFinish() {
					checkForUpdate();
				}
			};
			timer.start();
		}

	}

	/**
	 * Ends the activity. The buttons of the outdated and never-installed dialogs call this.
	 */
	public void exit() {
		finish();
	}

	public void myClickHandler(View view) {
		// Opens the file browser screen.
		Intent i = new Intent(MainActivity.this,
				AndroidFileBrowserExampleActivity.class);
		startActivity(i);
	}

	/**
	 * Deletes the whole working folder and the app's files directory, then restarts this activity
	 * with parsing=true. The files directory holds the root markers, Quickswitch presets, the
	 * savedata.zip world backup and version.txt, so all of those go too. The new onCreate finds no
	 * version folder, downloads the current archive again, and shows parsingFixDialog when the
	 * first download finishes.
	 */
	public void myClickHandler7(View view) {
		File filesDir = new File(getFilesDir() + "/");
		File mainFolder = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/");
		deleteRecursive(mainFolder);
		deleteRecursive(filesDir);
		// finish runs before startActivity, so the old instance closes and the fresh one runs
		// onCreate with the extra.
		finish();
		Intent i = new Intent(MainActivity.this, MainActivity.class);
		i.putExtra("parsing", "true");
		startActivity(i);
	}

	/**
	 * Handles each existing version folder, newest first: copy `<version>.zip` to `<version>.apk`,
	 * sign it with the test key into `<version>-signed.apk`, and open the system installer on it.
	 * Copy and signing errors are swallowed, so the installer opens even when the signed file was
	 * not written. ifChanged normally leaves a single folder, so one installer opens; several
	 * folders would open several.
	 */
	public void fixMCPE() {
		File version19 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.13.1/");
		File version18 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.13.0/");
		File version17 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.3/");
		File version16 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.2/");
		File version15 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.1/");
		File version14 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.11.1/");
		File version1 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.11.0/");
		File version2 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.5/");
		File version3 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.4/");
		File version4 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.3/");
		File version5 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.2/");
		File version6 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.1/");
		File version7 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.0/");
		File version8 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.5/");
		File version9 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.4/");
		File version10 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.3/");
		File version11 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.2/");
		File version12 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.1/");
		File version13 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.0/");

		if (version19.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1-signed.apk");
			try {
				// copyFile overwrites any .apk copy left from an earlier run. The next start's
				// .apk sweep in onCreate removes both this copy and the signed output.
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			// For 0.11.1 and newer, the signer is built inline here. From 0.10.5 down, the same
			// steps run through signZip. Both read the .apk path and write newApk.
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version18.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version17.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version16.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version15.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version14.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}

		if (version1.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}

		if (version2.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				// signZip declares several checked exceptions; catching Exception covers all of
				// them.
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version3.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version4.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version5.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version6.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version7.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version8.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version9.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version10.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version11.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version12.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		if (version13.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds the game from the cached archive, with the same copy, sign and install steps as
	 * fixMCPE for each existing version folder. It adds an uninstall request for the installed
	 * game package after each install. The uninstall is needed because a package signed with the
	 * test key cannot replace one installed under a different signing certificate.
	 */
	public void myClickHandler2(View view) {
		File version19 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.13.1/");
		File version18 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.13.0/");
		File version17 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.3/");
		File version16 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.2/");
		File version15 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.12.1/");
		File version14 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.11.1/");
		File version1 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.11.0/");
		File version2 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.5/");
		File version3 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.4/");
		File version4 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.3/");
		File version5 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.2/");
		File version6 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.1/");
		File version7 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.0/");
		File version8 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.5/");
		File version9 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.4/");
		File version10 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.3/");
		File version11 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.2/");
		File version12 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.1/");
		File version13 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.9.0/");

		if (version19.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			// ACTION_DELETE with a package: URI opens the system uninstall prompt for that
			// package. Both prompts are started back to back, without waiting for either to
			// finish.
			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version18.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.13.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version17.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version16.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version15.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.12.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version14.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version1.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.apk");
			String old = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				ZipSigner zipSigner = new ZipSigner();
				zipSigner.setKeymode("testkey");
				zipSigner.signZip(old, newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.11.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version2.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.5-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version3.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.4-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version4.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version5.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version6.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version7.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.10.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version8.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.5-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version9.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.4-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version10.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.3-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version11.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.2-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version12.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.1-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
		if (version13.exists()) {
			File fileZip = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0.zip");
			File fileApk = new File(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0.apk");
			String newApk = new String(Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0-signed.apk");
			try {
				FileUtils.copyFile(fileZip, fileApk);
			} catch (Exception e) {
			}
			try {
				signZip(fileApk.toString(), newApk);
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/.MCPE Texture Installer/0.9.0-signed.apk"),
					"application/vnd.android.package-archive");
			startActivity(intent);

			Intent intent2 = new Intent(Intent.ACTION_DELETE);
			intent2.setData(Uri.parse("package:" + "com.mojang.minecraftpe"));
			startActivity(intent2);
		}
	}

	public void myClickHandler3(View view) {
		// Opens the how-to screen.
		Intent i = new Intent(MainActivity.this, HowTo.class);
		startActivity(i);
	}

	public void myClickHandler4(View view) {
		// Opens the settings screen.
		Intent i = new Intent(MainActivity.this, Settings.class);
		startActivity(i);
	}

	public void myClickHandler5(View view) {
		// Opens the quick-switch screen, whose presets live in the Quickswitch folder created in
		// onCreate.
		Intent i = new Intent(MainActivity.this, Quickswitch.class);
		startActivity(i);
	}

	public void myClickHandler6(View view) {
		// Asks before restoring. Only the Restore button, set as the negative button, calls
		// restoreWorlds; Close and the back key just dismiss.
		new AlertDialog.Builder(this)
				.setTitle("Restore Worlds")
				.setMessage(
						"Are you sure you want to restore your worlds? Every time you install a texturepack your worlds are backed up, so consider the last time you installed a texturepack.")
				.setCancelable(true)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {

							}
						})
				.setNegativeButton("Restore",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {
								restoreWorlds();

							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Restores worlds from savedata.zip in the app's files directory into games/com.mojang on
	 * external storage. Without a backup, an error dialog shows and the world folder is not
	 * touched. The unzip runs on the calling thread, which is the UI thread when reached from the
	 * dialog.
	 */
	public void restoreWorlds() {
		File worlds = new File(Environment.getExternalStorageDirectory()
				+ "/games/com.mojang/");
		String worldString = new String(Environment
				.getExternalStorageDirectory() + "/games/com.mojang/");
		File backupFile = new File(getFilesDir() + "/savedata.zip");
		if (backupFile.exists()) {
			// The existing folder is deleted before unpacking. Afterwards it holds only what the
			// archive holds, so worlds created after the backup do not linger beside the restored
			// ones.
			deleteRecursive(worlds);
			Decompress d = new Decompress(backupFile.toString(), worldString);
			d.unzip();
			new AlertDialog.Builder(this)
					.setTitle("Complete!")
					.setMessage("All your worlds have been restored! :D")
					.setCancelable(true)
					.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int which) {

								}
							})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("Error")
					.setMessage(
							"You do not have any backups saved! Have you installed a texturepack yet?")
					.setCancelable(true)
					.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int which) {

								}
							})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}
	}

	/**
	 * Walks the folder tree under src. For each directory named assets, in any letter case, it
	 * shows a toast of that directory's path with the word removed; other directories are searched
	 * recursively. The array listFiles returns is ignored, because the filter runs only for these
	 * side effects.
	 */
	public void scanFolder(File src) {

		src.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory()) {
					if (pathname.getName().equalsIgnoreCase("assets")) {
						// replace removes every occurrence of "assets" in the full path, not just
						// the last part. For example, /sdcard/packs/assets becomes /sdcard/packs/.
						String path = pathname.toString();
						path = path.replace("assets", "");
						Toast.makeText(MainActivity.this, path,
								Toast.LENGTH_LONG).show();
					} else {
						scanFolder(pathname);
					}
				}
				// Returning true only for directories matters only to the ignored result array.
				// Plain files are neither toasted nor descended into.
				return pathname.isDirectory();
			}
		});
	}

	/**
	 * Depth-first: children are removed before their directory, because File.delete fails on a
	 * non-empty directory. It also accepts plain files and missing paths, since isDirectory is
	 * then false. Delete results are ignored.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Signs the archive at old into newApk using ZipSigner's built-in test key mode. All failures
	 * propagate as checked exceptions, which every caller catches and ignores.
	 */
	public void signZip(String old,String newApk) throws IOException, ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			GeneralSecurityException {

		ZipSigner zipSigner = new ZipSigner();
		zipSigner.setKeymode("testkey");
		zipSigner.signZip(old, newApk);
	}

	/**
	 * Deletes the cached folder and zip of every known version other than the given one.
	 * fileString ends in the version, so getName returns it unchanged for each comparison.
	 * Example: version "0.12.2" with folders 0.12.1 and 0.12.2 present removes 0.12.1/ and
	 * 0.12.1.zip and keeps 0.12.2. A version not in the list, such as "0.8.1", clears every cache.
	 * A zip whose folder is missing is left alone, since each test checks the folder.
	 */
	public void ifChanged(String version) {
		String fileString = new String(Environment
				.getExternalStorageDirectory() + "/.MCPE Texture Installer/version/" + version);
		File version19 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.13.1/");
		File version18 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.13.0/");
		File version17 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.12.3/");
		File version16 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.12.2/");
		File version15 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.12.1/");
		File version14 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.11.1/");
		File version1 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.11.0/");
		File version2 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.5/");
		File version3 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.4/");
		File version4 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.3/");
		File version5 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.2/");
		File version6 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.1/");
		File version7 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.0/");
		File version8 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.5/");
		File version9 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.4/");
		File version10 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.3/");
		File version11 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.2/");
		File version12 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.1/");
		File version13 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.9.0/");

		if (version19.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.13.1")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.1/");
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.1.zip");
				// The zip is deleted before the folder. Each deletion is independent, so a missing
				// zip does not stop the folder's removal.
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version18.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.13.0")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.0/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.0.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version17.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.12.3")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.3/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.3.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version16.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.12.2")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.2/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.2.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version15.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.12.1")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.1/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.1.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version14.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.11.1")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.1/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.1.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version1.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.11.0")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.0/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.0.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version2.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.5")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.5/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.5.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version3.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.4")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.4/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.4.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version4.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.3")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.3/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.3.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version5.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.2")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.2/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.2.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version6.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.1")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.1/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.1.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version7.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.10.0")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.0/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.0.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version8.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.5")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.5/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.5.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version9.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.4")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.4/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.4.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version10.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.3")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.3/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.3.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version11.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.2")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.2/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.2.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version12.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.1")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.1/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.1.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
		if (version13.exists()) {
			String fileName2 = new File(fileString).getName();
			if (fileName2.equals("0.9.0")) {
			} else {
				File deleteFolder = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.0/");				
				File deleteZip = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.0.zip");
				deleteZip.delete();
				deleteRecursive(deleteFolder);
			}
		}
	}

	// Creates the progress dialog
	@Override
	protected ProgressDialog onCreateDialog(int id) {
		// Dialog factory for showDialog. With updating at 1, nothing is built and the current
		// field, possibly null, is returned. Otherwise each call builds a new non-cancelable
		// spinner dialog, shows it and stores it. removeDialog discards the dialog, so the next
		// showDialog calls back into this method.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // We set this to 0
			if (updating != 1) {
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog
						.setMessage("Please wait, getting things ready.");
				// The spinner style draws no bar, so the percentages passed in onProgressUpdate
				// are stored but not displayed.
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
			return mProgressDialog;
		default:
			return mProgressDialog;
		}
	}

	// Creates the asynctask to download the file
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		// this task's own mode, taken when it is made: onCreate sets the field to 1 for the update check while the game download still runs
		int updating = MainActivity.this.updating;

		/**
		 * Runs on the UI thread during execute(), before the background work. Only tasks built
		 * while updating was 0 show the progress dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (updating != 1) {
				showDialog(DIALOG_DOWNLOAD_PROGRESS);
			}
		}

		/**
		 * params[0] is the URL and params[1] the target file name. After saving the file, it
		 * unpacks the zip of every version folder that exists, whatever was downloaded; the update
		 * check therefore also re-unpacks the current cached version. Any exception ends the work
		 * in the catch.
		 */
		@Override
		protected String doInBackground(String... params) {
			int count;
			InputStream input = null;
			OutputStream output = null;

			try {
				URL url = new URL(params[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getContentLength returns -1 when the server sends no length, which makes the
				// percentages below negative. A length of 0 makes the division throw
				// ArithmeticException, which lands in the catch.
				int lengthOfFile = connection.getContentLength();
				Log.d("ANDRO_ASYNC",
						"Length of file: " + lengthOfFile);

				// url.openStream opens a separate connection for the body. The first connection
				// served only to read the length.
				input = new BufferedInputStream(url.openStream());
				// version.txt goes to the app's private files directory and also removes any
				// dialog under the progress id. Every other name lands in the working folder
				// beside its version folder.
				if (params[1].equals("version.txt")) {
					removeDialog(DIALOG_DOWNLOAD_PROGRESS);
					output = new FileOutputStream(getFilesDir() + "/version.txt");
				} else {
					output = new FileOutputStream(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/" + params[1]);
				}

				// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
				// stream.
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// Computes the percentage of bytes received so far. total is a long, so
					// total*100 does not overflow on large files. Example: 512000 of 2048000 bytes
					// gives 51200000 / 2048000 = 25, published as "25".
					publishProgress(""
							+ (int) ((total * 100) / lengthOfFile));
					output.write(data, 0, count);
				}

				// Both streams are closed before unpacking, so the zip is complete on disk when
				// Decompress reads it.
				output.flush();
				output.close();
				input.close();
				
				// Each version's folder path is kept as a File for the existence test and as a
				// String for the Decompress target.
				File version19 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.1/");
				String version19Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.1/");
				File version18 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.0/");
				String version18Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.13.0/");
				File version17 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.3/");
				String version17Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.3/");
				File version16 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.2/");
				String version16Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.2/");
				File version15 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.1/");
				String version15Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.12.1/");
				File version14 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.1/");
				String version14Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.1/");
				File version1 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.0/");
				String version1Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.11.0/");
				File version2 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.5/");
				String version2Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.5/");
				File version3 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.4/");
				String version3Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.4/");
				File version4 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.3/");
				String version4Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.3/");
				File version5 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.2/");
				String version5Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.2/");
				File version6 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.1/");
				String version6Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.1/");
				File version7 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.0/");
				String version7Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.10.0/");
				File version8 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.5/");
				String version8Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.5/");
				File version9 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.4/");
				String version9Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.4/");
				File version10 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.3/");
				String version10Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.3/");
				File version11 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.2/");
				String version11Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.2/");
				File version12 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.1/");
				String version12Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.1/");
				File version13 = new File(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.0/");
				String version13Path = new String(
						Environment.getExternalStorageDirectory()
								+ "/.MCPE Texture Installer/0.9.0/");

				// Each existing version folder gets its `<version>.zip` from the working folder
				// unpacked into it, newest first. After ifChanged, normally only one folder
				// remains, so one unzip runs on this background thread.
				if (version19.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.13.1.zip");
					Decompress d = new Decompress(decompress, version19Path);
					d.unzip();
				}
				if (version18.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.13.0.zip");
					Decompress d = new Decompress(decompress, version18Path);
					d.unzip();
				}
				if (version17.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.3.zip");
					Decompress d = new Decompress(decompress, version17Path);
					d.unzip();
				}
				if (version16.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.2.zip");
					Decompress d = new Decompress(decompress, version16Path);
					d.unzip();
				}
				if (version15.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.12.1.zip");
					Decompress d = new Decompress(decompress, version15Path);
					d.unzip();
				}
				if (version14.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.11.1.zip");
					Decompress d = new Decompress(decompress, version14Path);
					d.unzip();
				}
				if (version1.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.11.0.zip");
					Decompress d = new Decompress(decompress, version1Path);
					d.unzip();
				}
				if (version2.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.5.zip");
					Decompress d = new Decompress(decompress, version2Path);
					d.unzip();
				}
				if (version3.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.4.zip");
					Decompress d = new Decompress(decompress, version3Path);
					d.unzip();
				}
				if (version4.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.3.zip");
					Decompress d = new Decompress(decompress, version4Path);
					d.unzip();
				}
				if (version5.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.2.zip");
					Decompress d = new Decompress(decompress, version5Path);
					d.unzip();
				}
				if (version6.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.1.zip");
					Decompress d = new Decompress(decompress, version6Path);
					d.unzip();
				}
				if (version7.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.10.0.zip");
					Decompress d = new Decompress(decompress, version7Path);
					d.unzip();
				}
				if (version8.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.5.zip");
					Decompress d = new Decompress(decompress, version8Path);
					d.unzip();
				}
				if (version9.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.4.zip");
					Decompress d = new Decompress(decompress, version9Path);
					d.unzip();
				}
				if (version10.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.3.zip");
					Decompress d = new Decompress(decompress, version10Path);
					d.unzip();
				}
				if (version11.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.2.zip");
					Decompress d = new Decompress(decompress, version11Path);
					d.unzip();
				}
				if (version12.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.1.zip");
					Decompress d = new Decompress(decompress, version12Path);
					d.unzip();
				}
				if (version13.exists()) {
					String decompress = new String(
							Environment.getExternalStorageDirectory()
									+ "/.MCPE Texture Installer/0.9.0.zip");
					Decompress d = new Decompress(decompress, version13Path);
					d.unzip();
				}
			} catch (Exception e) {
				// On failure, both streams are closed without raising further errors. closeQuietly
				// ignores null, which covers failures before either stream was opened.
				IOUtils.closeQuietly(input);
				IOUtils.closeQuietly(output);
				// drops the folder made for this download, so that the next start fetches it again
				deleteRecursive(new File(Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/" + params[1].replace(".zip", "")));
			}
			// The result is unused; onPostExecute ignores its argument.
			return null;

		}

		/**
		 * Runs on the UI thread for each publishProgress call. The string is parsed back to an int
		 * for the dialog. The update task skips this, so mProgressDialog is not touched while it
		 * may still be null.
		 */
		protected void onProgressUpdate(String... progress) {
			if (updating != 1) {
				Log.d("ANDRO_ASYNC", progress[0]);
				mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			}
		}

		@Override
		protected void onPostExecute(String unused) {
			if (updating != 1) {
				removeDialog(DIALOG_DOWNLOAD_PROGRESS);
			}
			if (parsingFix == 1) {
				parsingFix = 0;
				parsingFixDialog();
			}
		}
	}

	/**
	 * Unpacks 0.10.5.zip into the 0.10.5 folder when that folder exists, whichever version branch
	 * called it; other versions get nothing here. It runs on the UI thread, called from onCreate.
	 */
	public void extract() {
		File version2 = new File(
				Environment.getExternalStorageDirectory()
						+ "/.MCPE Texture Installer/0.10.5/");
		String version2Path = new String(Environment.getExternalStorageDirectory()
				+ "/.MCPE Texture Installer/0.10.5/");
		if (version2.exists()) {
			String decompress = new String(
					Environment.getExternalStorageDirectory()
							+ "/.MCPE Texture Installer/0.10.5.zip");
			Decompress d = new Decompress(decompress, version2Path);
			d.unzip();
		}
	}

	public void parsingFixDialog() {
		// A plain completion notice, shown once by onPostExecute after a parsing-fix restart.
		// Close only dismisses it.
		new AlertDialog.Builder(this)
				.setTitle("Completed!")
				.setMessage(
						"The parsing fix operation has completed! TexturePacks should install correctly now!")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {

							}
						}).show();
	}

	/**
	 * Reads version.txt, written by the update download: line one is the newest version name, line
	 * two the page to open. When the first line equals this app's versionName, nothing happens;
	 * otherwise a dialog offers Update Now, which opens the URL in a viewer. A missing file, fewer
	 * than two lines or any other error is swallowed, and no dialog appears.
	 */
	public void checkForUpdate() {
		File versionFile = new File(getFilesDir() + "/version.txt");
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String currentVersion = pInfo.versionName;
			// readLines reads the whole file on each call, so the file is read twice. Example:
			// lines "2.0" and a page URL, checked against a current "1.9", show the dialog with
			// both version strings.
			String newVersion = FileUtils.readLines(versionFile).get(0);
			String url = FileUtils.readLines(versionFile).get(1);
			if (newVersion.equals(currentVersion)) {
			} else {
				new AlertDialog.Builder(this)
						.setTitle("Update Available")
						.setMessage(
								"A new version of MCPE TexturePack Loader is out! Do you want to get it now?\n\n\nCurrent Version: "
										+ currentVersion + "\n\nNew Version: " + newVersion)
						.setCancelable(false)
						.setPositiveButton("Close",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int which) {

									}
								})
						.setNegativeButton("Update Now",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										startActivity(new Intent(
												Intent.ACTION_VIEW).setData(Uri
												.parse(url)));
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when a file named binaryName exists in any of eight fixed directories. A true
	 * result is cached in the static found flag, so later calls return true without touching the
	 * disk; false results are rechecked on each call. onCreate clears the flag on every start.
	 */
	public static boolean findBinary(String binaryName) {
	    if(!found) {
	    String[] places = {  "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
	            "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
	    for (String where : places) {
	        if ( new File( where + binaryName ).exists() ) {
	            found = true;
	            break;
	        }
	    }
	    
	    }
	    return found;
	}
	/**
	 * Offers root mode, and both buttons record the choice as a marker file in the app's files
	 * directory. Close creates rootdisabled, so later starts stop asking. Enable! creates root and
	 * starts su. The dialog is non-cancelable, so only a button dismisses it.
	 */
	public void rootFound() {
		new AlertDialog.Builder(this)
				.setTitle("Root Detected")
				.setMessage(
						"It appears that your device is rooted! Would you like to enable root mode to allow for faster texturepack installs? Also, you will not need to reinstall MCPE for this to work.")
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {
								File rootdisabled = new File(
										MainActivity.this.getFilesDir()
												+ "/rootdisabled");
								try {
									rootdisabled.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						})
				.setNegativeButton("Enable!",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {

								File root = new File(MainActivity.this
										.getFilesDir() + "/root");
								try {
									root.createNewFile();
									Runtime.getRuntime().exec("su");
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Shows the root checkbox when either marker exists, and checks it only for the root marker.
	 * When both markers exist, the rootdisabled test runs last and leaves the box unchecked. With
	 * neither marker, the box keeps the hidden state onCreate gave it.
	 */
	public void handleCheckbox(CheckBox chkbox) {
		File root = new File(getFilesDir() + "/root");
		File rootdisabled = new File(getFilesDir() + "/rootdisabled");
		if (root.exists()) {
			chkbox.setVisibility(View.VISIBLE);
			chkbox.setChecked(true);
		}
		if (rootdisabled.exists()) {
			chkbox.setVisibility(View.VISIBLE);
			chkbox.setChecked(false);
		}
	}

}
