/*
 * Drives MainActivity on the simulated device: the redirect at first start, fetching the game
 * files that match the installed version, and a retry after a failed download. It also covers the
 * delayed offer of a newer app version, the refusal of an old or missing game, and the Restore
 * Original, Restore Worlds and Parsing Fix buttons. Files are checked on external storage, and
 * signed packages through signedEntry.
 */
package com.daltato.mcpetploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHost {

	@Test
	public void firstStartOpensFirstRun() throws Exception {
		// Without FIRSTRUN the app counts as never started, so it finishes, opens FirstRun and
		// stores FIRSTRUN and hasMC as false.
		prefs().edit().remove("FIRSTRUN").commit();
		MainActivity main = start();
		assertTrue(main.isFinishing());
		next(main, FirstRun.class);
		assertFalse(prefs().getBoolean("FIRSTRUN", true));
		assertFalse(prefs().getBoolean("hasMC", true));
	}

	@Test
	public void startFetchesTheGameFilesOfTheInstalledVersion() throws Exception {
		// The server gets a second version by copying the 0.13.1 zip, so both starts find files to
		// download.
		FileUtils.copyFile(new File(www, "MCPE/0.13.1.zip"), new File(www, "MCPE/0.10.5.zip"));
		prefs().edit().putBoolean("hasMC", false).commit();
		for (String version : new String[] { "0.13.1", "0.10.5" }) {
			game(version);
			MainActivity main = start();
			// shown, then removed (Robolectric's removeDialog forgets a dialog without dismissing it)
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			assertNull(shadowOf(main).getDialogById(MainActivity.DIALOG_DOWNLOAD_PROGRESS));
			assertTrue(mcpe(version + ".zip").isFile());
			assertEquals("vanilla terrain\n", FileUtils.readFileToString(
					mcpe(version + "/assets/images/terrain-atlas.tga"), "UTF-8"));
			// The version folder holds a marker file named after the version just fetched.
			assertTrue(mcpe("version/" + version).isFile());
			assertTrue(prefs().getBoolean("hasMC", false));
		}
		// the second start removed the first version's files
		assertFalse(mcpe("0.13.1").exists());
		assertFalse(mcpe("0.13.1.zip").exists());
		// Only one marker remains, and it names the newer version.
		assertEquals(1, mcpe("version").list().length);
	}

	@Test
	public void failedDownloadIsFetchedAgainAtTheNextStart() throws Exception {
		File zip = new File(www, "MCPE/0.13.1.zip");
		File away = new File(tmp.getRoot(), "0.13.1.zip");
		// With the zip moved away the first download fails and leaves no folder; once the zip is
		// back, the second start downloads again.
		FileUtils.moveFile(zip, away);
		game("0.13.1");
		start();
		assertFalse(mcpe("0.13.1").exists());
		FileUtils.moveFile(away, zip);
		start();
		assertTrue(mcpe("0.13.1/assets/images/terrain-atlas.tga").isFile());
	}

	@Test
	public void unreachableUpdateServerLeavesNoProgressDialog() throws Exception {
		// Without the update file the check fails, yet the game files still arrive and the
		// progress dialog is gone.
		new File(www, "MCPE_TexturePack_Installer/version_and_source.txt").delete();
		game("0.13.1");
		MainActivity main = start();
		assertTrue(mcpe("0.13.1/assets/images/terrain-atlas.tga").isFile());
		assertNull(shadowOf(main).getDialogById(MainActivity.DIALOG_DOWNLOAD_PROGRESS));
	}

	@Test
	public void outdatedGameIsRefused() throws Exception {
		// 0.8.1 is refused: after the dialog the activity finishes and nothing is downloaded.
		game("0.8.1");
		MainActivity main = start();
		press(dialog("MCPE Outdated"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertFalse(mcpe("0.8.1").exists());
	}

	@Test
	public void missingGameOnANewDeviceIsRefused() throws Exception {
		// hasMC false with no game installed leads to the Not Installed dialog, whose positive
		// button closes the app.
		prefs().edit().putBoolean("hasMC", false).commit();
		MainActivity main = start();
		press(dialog("MCPE Not Installed!"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void missingGameAfterAnInstallIsFixed() throws Exception {
		// hasMC true marks a game seen before; with its zip and folder already in place, the
		// negative button builds and installs 0.13.1-signed.apk from the vanilla files without
		// leaving the screen.
		FileUtils.copyFile(new File(www, "MCPE/0.13.1.zip"), mcpe("0.13.1.zip"));
		mcpe("0.13.1").mkdirs();
		prefs().edit().putBoolean("hasMC", true).putBoolean("AFTERUPDATE", false).commit();
		MainActivity main = start();
		press(dialog("MCPE Not Installed!"), AlertDialog.BUTTON_NEGATIVE);
		File signed = mcpe("0.13.1-signed.apk");
		assertEquals("vanilla items\n", signedEntry(signed, "assets/images/items-opaque.png"));
		assertInstalls(main, signed.getPath());
		assertFalse(main.isFinishing());
	}

	@Test
	public void newerAppVersionIsOfferedAfterThreeSeconds() throws Exception {
		File update = new File(www, "MCPE_TexturePack_Installer/version_and_source.txt");
		// The first line of the update file is the newest app version, and the second is the link
		// the negative button opens.
		FileUtils.writeStringToFile(update, "2.0\nhttp://127.0.0.1/new\n", "UTF-8");
		game("0.13.1");
		MainActivity main = start();
		// At two seconds the progress dialog is still the latest, so the update dialog appears
		// only by the third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog dialog = dialog("Update Available");
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("Current Version: 1.0") && message.contains("New Version: 2.0"));
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertStarted(main, Intent.ACTION_VIEW, "http://127.0.0.1/new");
	}

	@Test
	public void sameAppVersionOffersNoUpdate() throws Exception {
		game("0.13.1");
		start();
		// With the same version nothing follows the progress dialog, even after four seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void restoreOriginalInstallsTheVanillaGame() throws Exception {
		game("0.13.1");
		MainActivity main = start();
		// The uninstall is popped before the install, so it was started last.
		click(main, "Restore Original");
		File signed = mcpe("0.13.1-signed.apk");
		assertEquals("vanilla terrain\n", signedEntry(signed, "assets/images/terrain-atlas.tga"));
		assertStarted(main, Intent.ACTION_DELETE, "package:com.mojang.minecraftpe");
		assertInstalls(main, signed.getPath());
	}

	@Test
	public void restoreWorldsPutsTheBackupInPlace() throws Exception {
		game("0.13.1");
		MainActivity main = start();
		File worlds = new File(sd, "games/com.mojang");
		FileUtils.writeStringToFile(new File(worlds, "minecraftWorlds/new/level.dat"), "new", "UTF-8");
		click(main, "Restore Worlds");
		// Without savedata.zip the restore shows Error and leaves the current worlds alone.
		press(dialog("Restore Worlds"), AlertDialog.BUTTON_NEGATIVE);
		dialog("Error");
		assertTrue("no backup, worlds kept", new File(worlds, "minecraftWorlds/new/level.dat").isFile());

		// With a backup in place, the restore replaces the whole worlds folder: the old world
		// returns and the new one is gone.
		zip(new File(main.getFilesDir(), "savedata.zip"), "minecraftWorlds/old/level.dat", "old");
		click(main, "Restore Worlds");
		press(dialog("Restore Worlds"), AlertDialog.BUTTON_NEGATIVE);
		dialog("Complete!");
		assertEquals("old", FileUtils.readFileToString(new File(worlds, "minecraftWorlds/old/level.dat"), "UTF-8"));
		assertFalse(new File(worlds, "minecraftWorlds/new").exists());
	}

	@Test
	public void parsingFixFetchesTheGameFilesAgain() throws Exception {
		game("0.13.1");
		MainActivity main = start();
		// A stray file in the game files and one in the files folder show that Parsing Fix wipes
		// both.
		FileUtils.writeStringToFile(mcpe("0.13.1/assets/broken"), "x", "UTF-8");
		new File(main.getFilesDir(), "stale").createNewFile();
		click(main, "Parsing Fix");
		assertTrue(main.isFinishing());
		assertFalse(mcpe("").exists());
		assertFalse(new File(main.getFilesDir(), "stale").exists());
		Intent restart = shadowOf(main).peekNextStartedActivity();
		// The restart intent carries parsing as the string true, and the next start fetches again
		// and reports Completed!.
		assertEquals("true", restart.getStringExtra("parsing"));
		next(main, MainActivity.class);
		dialog("Completed!");
		assertTrue(mcpe("0.13.1/assets/images/terrain-atlas.tga").isFile());
		assertFalse(mcpe("0.13.1/assets/broken").exists());
	}
}
