/*
 * Shared set-up for the Robolectric tests. Each test gets a temporary copy of stubs/server/www
 * served over HTTP, both server settings pointing at it, an external storage folder, and a first
 * start already done. The app's AsyncTasks run on one background thread and are counted, so settle
 * can wait for them; start, click and press call settle, so each returns with the app at rest. The
 * other helpers fake the installed game, open screens, inspect dialogs and started intents, write
 * zips and check signed packages.
 */
package com.daltato.mcpetploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import server.FileServer;

/** The device's part: the game package, external storage, the stand-in servers, and waiting for the app's AsyncTasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	/**
	 * Static so that the static executor hook and settle share one count.
	 */
	static final AtomicInteger running = new AtomicInteger();
	static final ExecutorService background = Executors.newSingleThreadExecutor();

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	File sd;
	File www;
	HttpServer server;

	@Before
	public void host() throws IOException {
		// one background thread, in order, as AsyncTask.execute runs them; counted so that settle() can wait
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			// Counted before the task is handed over, so settle cannot see zero between submission
			// and start.
			running.incrementAndGet();
			background.execute(() -> {
				try {
					r.run();
				} finally {
					// Decremented in finally, so a task that throws still lets settle end.
					running.decrementAndGet();
				}
			});
		});
		sd = Environment.getExternalStorageDirectory();
		www = tmp.newFolder("www");
		FileUtils.copyDirectory(new File("stubs/server/www"), www);
		server = serve(www);
		// With FIRSTRUN false, MainActivity goes straight to its own screen; tests that want the
		// welcome screen remove the key.
		prefs().edit().putBoolean("FIRSTRUN", false).commit();
	}

	@After
	public void stop() {
		// A delay of 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}

	/** Serves folder and points both server settings at it. */
	HttpServer serve(File folder) throws IOException {
		HttpServer s = FileServer.start(folder);
		String address = "http://127.0.0.1:" + s.getAddress().getPort();
		prefs().edit().putString("downloadServer", address).putString("updateServer", address).commit();
		return s;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Registers the game package with the given version name in Robolectric's package manager, so
	 * tests can pick the installed game version.
	 */
	static void game(String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.mojang.minecraftpe";
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Path under the installer's folder on external storage; mcpe("") is the folder itself.
	 */
	File mcpe(String path) {
		return new File(sd, ".MCPE Texture Installer/" + path);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		// setup runs create, start, resume and visible, then settle lets the tasks begun there
		// finish.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	static MainActivity start() throws InterruptedException {
		return start(MainActivity.class, null);
	}

	/** Starts the activity that from asked for last, checking that it is of type. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// getNextStartedActivity removes the intent, so each started activity is checked once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Starts MainActivity and opens the screen behind one of its buttons. */
	static <T extends Activity> T open(String button, Class<T> type) throws InterruptedException {
		MainActivity main = start();
		click(main, button);
		return next(main, type);
	}

	/** Waits until the app's AsyncTasks are done and the main looper has run what they posted. */
	static void settle() throws InterruptedException {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (running.get() > 0);
		// A last idle runs what the final task posted, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, String text) throws InterruptedException {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text that contains the query, ignoring case, so only exact
		// matches are kept; the assertion then needs exactly one.
		views.removeIf(v -> !((TextView) v).getText().toString().equals(text));
		assertEquals(text, 1, views.size());
		views.get(0).performClick();
		settle();
	}

	static AlertDialog dialog(String title) {
		// Only the latest alert dialog is checked, so an earlier one with the right title would
		// not be found.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(title, dialog);
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) throws InterruptedException {
		dialog.getButton(button).performClick();
		settle();
	}

	/** Pops the most recent activity start. */
	static void assertStarted(Activity from, String action, String data) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}

	static void assertInstalls(Activity from, String apk) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("file://" + apk, intent.getDataString());
	}

	/** Writes a zip of the given entry names and texts, in pairs. */
	static void zip(File file, String... namesAndTexts) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// An odd count leaves the last name without text and throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
				zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			}
		}
	}

	/** Reads every entry with the signature checked, as jarsigner -verify does; returns the text of one. */
	static String signedEntry(File apk, String name) throws IOException {
		String text = null;
		// true turns on signature checking; JarFile knows an entry's signers only after its data
		// has been read to the end, so every entry is read.
		try (JarFile jar = new JarFile(apk, true)) {
			for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
				JarEntry entry = e.nextElement();
				try (InputStream in = jar.getInputStream(entry)) {
					String content = IOUtils.toString(in, "UTF-8");
					if (entry.getName().equals(name)) {
						text = content;
					}
				}
				// Directories and META-INF files carry no signers of their own.
				if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
					assertNotNull("unsigned " + entry.getName(), entry.getCodeSigners());
				}
			}
		}
		assertTrue(name, text != null);
		return text;
	}
}
