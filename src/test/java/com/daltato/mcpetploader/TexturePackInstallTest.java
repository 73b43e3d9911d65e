/*
 * Runs the whole texture pack install through the real file browser. gameFetched starts
 * MainActivity with 0.13.1 fetched and one world saved, and choose taps through the chooser and
 * the browser and hands the browser's result back. Each test then checks mcpe.apk, the Quickswitch
 * copy, the world backup and the intents, or the refusal dialog.
 */
package com.daltato.mcpetploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import ua.com.syravio.androidfilebrowser.FileBrowserActivity;
import ua.com.syravio.androidfilebrowser.R;

public class TexturePackInstallTest extends AppHost {
	MainActivity main;
	File worlds;

	@Before
	public void gameFetched() throws Exception {
		game("0.13.1");
		main = start();
		worlds = new File(sd, "games/com.mojang");
		// A world must exist so that install writes savedata.zip.
		FileUtils.writeStringToFile(new File(worlds, "minecraftWorlds/w/level.dat"), "world", "UTF-8");
	}

	/** Install Texturepack, the chooser's button, then taps in the file browser: each a name in the list, or null for "Select this folder". */
	AndroidFileBrowserExampleActivity choose(int button, String... taps) throws Exception {
		click(main, "Install Texturepack");
		AndroidFileBrowserExampleActivity chooser = next(main, AndroidFileBrowserExampleActivity.class);
		chooser.findViewById(button).performClick();
		// peek leaves the request in the queue for next, and it is kept so the result can be
		// paired with it later.
		Intent request = shadowOf(chooser).peekNextStartedActivity();
		FileBrowserActivity browser = next(chooser, FileBrowserActivity.class);
		ListView list = (ListView) browser.findViewById(R.id.fileListView);
		for (String name : taps) {
			if (name == null) {
				browser.findViewById(R.id.selectCurrentDirectoryButton).performClick();
				// Select this folder ends the browser, so any later names are ignored.
				break;
			}
			int i = 0;
			// A tap on a folder opens it in the same browser, so the next name is searched in the
			// new listing.
			while (!((File) list.getItemAtPosition(i)).getName().equals(name)) {
				i++;
			}
			list.performItemClick(null, i, i);
		}
		assertTrue(browser.isFinishing());
		// Passes the browser's code and intent to the chooser's onActivityResult, which runs
		// install.
		shadowOf(chooser).receiveResult(request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		return chooser;
	}

	@Test
	public void packZipIsLaidOverTheGameSignedAndInstalled() throws Exception {
		// Entries sit under Faithful/, so findAssets has to search below the top.
		zip(new File(sd, "Faithful.zip"), "Faithful/assets/images/terrain-atlas.tga", "pack terrain",
				"Faithful/assets/images/new.png", "pack new");
		Activity chooser = choose(R.id.startFileBrowser4FileButtonID, "Faithful.zip");

		assertStarted(chooser, Intent.ACTION_DELETE, "package:com.mojang.minecraftpe");
		assertInstalls(chooser, sd + "/mcpe.apk");
		File apk = new File(sd, "mcpe.apk");
		assertEquals("pack terrain", signedEntry(apk, "assets/images/terrain-atlas.tga"));
		assertEquals("pack new", signedEntry(apk, "assets/images/new.png"));
		// A file missing from the pack keeps its vanilla content, and AndroidManifest.xml comes
		// from the game files.
		assertEquals("vanilla items\n", signedEntry(apk, "assets/images/items-opaque.png"));
		assertEquals("stand-in game manifest\n", signedEntry(apk, "AndroidManifest.xml"));
		assertTrue(mcpe("0.13.1-2.zip").isFile());
		// The vanilla folder itself is not altered; only the copy is.
		assertEquals("vanilla terrain\n", FileUtils.readFileToString(mcpe("0.13.1/assets/images/terrain-atlas.tga"), "UTF-8"));
		assertTrue(FileUtils.contentEquals(apk, new File(main.getFilesDir(), "Quickswitch/Faithful.apk")));

		FileUtils.deleteDirectory(worlds);
		// The backup made during install brings the deleted world back.
		main.restoreWorlds();
		assertEquals("world", FileUtils.readFileToString(new File(worlds, "minecraftWorlds/w/level.dat"), "UTF-8"));
	}

	@Test
	public void packFolderInstallsToo() throws Exception {
		// The folder is named Assets and is matched ignoring case.
		FileUtils.writeStringToFile(new File(sd, "Packs/Blue/Assets/images/terrain-atlas.tga"), "blue", "UTF-8");
		Activity chooser = choose(R.id.startFileBrowserButtonID, "Packs", "Blue", null);
		assertEquals("blue", signedEntry(new File(sd, "mcpe.apk"), "assets/images/terrain-atlas.tga"));
		assertTrue(new File(main.getFilesDir(), "Quickswitch/Blue.apk").isFile());
		assertStarted(chooser, Intent.ACTION_DELETE, "package:com.mojang.minecraftpe");
	}

	@Test
	public void zipWithoutAssetsIsRefused() throws Exception {
		zip(new File(sd, "notes.zip"), "readme.txt", "hello");
		Activity chooser = choose(R.id.startBrowse4FileHideNonReadButtonID, "notes.zip");
		dialog("Not A Texturepack");
		assertFalse(new File(sd, "mcpe.apk").exists());
		// The pack is refused before the world backup, so there is no savedata.zip and no intent.
		assertFalse(new File(main.getFilesDir(), "savedata.zip").exists());
		assertEquals(null, shadowOf(chooser).getNextStartedActivity());
	}

	@Test
	public void missingGameFilesAreReported() throws Exception {
		// Without the version folder, install stops before touching the pack.
		FileUtils.deleteDirectory(mcpe("0.13.1"));
		zip(new File(sd, "Faithful.zip"), "assets/a.png", "a");
		choose(R.id.startFileBrowser4FileButtonID, "Faithful.zip");
		press(dialog("No Game Files"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(sd, "mcpe.apk").exists());
	}
}
