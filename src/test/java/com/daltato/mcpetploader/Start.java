/*
 * Asserts nothing, so only an exception makes it fail. After start settles, three seconds of main
 * looper time let the delayed update check run before the output is taken.
 */
package com.daltato.mcpetploader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn -B test -Dtest=Start): Robolectric as the device, with the game 0.13.1 installed and a
 * user past the first start, the settings pointing at the stand-in server that serves stubs/server/www.
 * Prints the dialogs and the files that the app wrote; saves the main screen as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {

	@Test
	public void mainScreen() throws Exception {
		game("0.13.1");
		MainActivity main = start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The set drops dialogs that are listed more than once and keeps their order.
		for (Dialog d : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
			// Robolectric's removeDialog forgets the progress dialog without dismissing it, as a device does
			boolean removed = shadowOf(main).getDialogById(MainActivity.DIALOG_DOWNLOAD_PROGRESS) != d;
			System.out.println("dialog" + (removed ? " (shown, then removed): " : ": ")
					+ shadowOf(d).getTitle() + " | " + shadowOf((AlertDialog) d).getMessage());
		}
		for (File dir : new File[] { sd, main.getFilesDir() }) {
			for (File f : FileUtils.listFiles(dir, null, true)) {
				System.out.println("file: " + f + " (" + f.length() + " bytes)");
			}
		}
		View root = main.getWindow().getDecorView();
		// The bitmap takes the size the decor view got from layout; the native graphics mode makes
		// draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
