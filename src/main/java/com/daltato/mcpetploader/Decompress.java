/*
 * Unpacks a zip file into a folder: the constructor stores both paths, and unzip walks the entries
 * once, making folder entries and writing file entries below location.
 */
package com.daltato.mcpetploader;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

// Writes every entry of a zip file under a folder, creating the folders it needs
public class Decompress {

	private String zipFile;
	private String location;

	public Decompress(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() {
		try {
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					File file = new File(location, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Parent folders are made for every file because a zip may list files without
					// entries for their folders.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						// Copies from zin only up to the end of the current entry; the stream
						// stays open for the next getNextEntry.
						IOUtils.copy(zin, out);
					} finally {
						out.close();
					}
				}
			} finally {
				zin.close();
			}
		} catch (IOException e) {
			Log.e("Decompress", "unzip " + zipFile, e);
		}
	}
}
