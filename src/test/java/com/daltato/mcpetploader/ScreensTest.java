/*
 * Checks the simpler screens: the continue button of FirstRun, the How To text, the Settings
 * preferences and their effect on downloads, and the Quickswitch list with and without presets.
 * Each screen is reached from the buttons of MainActivity, except FirstRun, which the first start
 * opens.
 */
package com.daltato.mcpetploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import server.FileServer;
import java.io.File;
import java.util.ArrayList;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppHost {

	@Test
	public void firstRunContinuesToTheMainScreen() throws Exception {
		prefs().edit().remove("FIRSTRUN").commit();
		FirstRun firstRun = next(start(), FirstRun.class);
		click(firstRun, "Continue");
		assertTrue(firstRun.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(firstRun).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void howToShowsTheSteps() throws Exception {
		game("0.13.1");
		HowTo howTo = open("How To", HowTo.class);
		ArrayList<View> found = new ArrayList<>();
		howTo.getWindow().getDecorView().findViewsWithText(found, "Tap Install Texturepack", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	@Test
	public void settingsShowAndSetTheDownloadServer() throws Exception {
		File mirror = tmp.newFolder("mirror");
		// The game zips move to a second server, so a later download succeeds only through the new
		// setting.
		FileUtils.moveDirectory(new File(www, "MCPE"), new File(mirror, "MCPE"));
		HttpServer other = FileServer.start(mirror);
		String updates = prefs().getString("updateServer", null);
		Settings settings = open("Settings", Settings.class);
		EditTextPreference download = (EditTextPreference) settings.findPreference("downloadServer");
		EditTextPreference update = (EditTextPreference) settings.findPreference("updateServer");
		// The update server setting is untouched, and its summary shows the stored address.
		assertEquals(updates, update.getText());
		assertEquals(updates, update.getSummary());
		String address = "http://127.0.0.1:" + other.getAddress().getPort();
		// Calling the listener only updates the summary; setText stores the value that the next
		// start reads.
		download.getOnPreferenceChangeListener().onPreferenceChange(download, address);
		download.setText(address);
		assertEquals(address, download.getSummary());

		game("0.13.1");
		start();
		// Stopped only after start returns, because start waits for the download.
		other.stop(0);
		assertTrue(mcpe("0.13.1/assets/lang/en_US.lang").isFile());
	}

	@Test
	public void quickswitchInstallsTheTappedPreset() throws Exception {
		game("0.13.1");
		File presets = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Quickswitch");
		FileUtils.writeStringToFile(new File(presets, "Blue.apk"), "blue", "UTF-8");
		FileUtils.writeStringToFile(new File(presets, "Red.apk"), "red", "UTF-8");
		Quickswitch quickswitch = open("Quickswitch", Quickswitch.class);
		ListView list = quickswitch.getListView();
		// Blue and Red come back sorted with .apk removed, so position 1 is Red.
		assertEquals("Blue", list.getItemAtPosition(0));
		assertEquals("Red", list.getItemAtPosition(1));
		shadowOf(list).performItemClick(1);
		assertEquals("red", FileUtils.readFileToString(new File(sd, "mcpe.apk"), "UTF-8"));
		// Tapping copies the bytes of the preset to mcpe.apk; the uninstall is popped first, so it
		// was asked for last, after the install.
		assertStarted(quickswitch, Intent.ACTION_DELETE, "package:com.mojang.minecraftpe");
		assertInstalls(quickswitch, sd + "/mcpe.apk");
	}

	@Test
	public void emptyQuickswitchSaysSo() throws Exception {
		game("0.13.1");
		Quickswitch quickswitch = open("Quickswitch", Quickswitch.class);
		TextView empty = (TextView) quickswitch.findViewById(android.R.id.empty);
		// With no presets the list is empty, so ListActivity shows the android.R.id.empty view.
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertTrue(empty.getText().toString().startsWith("No preset saved yet"));
	}
}
