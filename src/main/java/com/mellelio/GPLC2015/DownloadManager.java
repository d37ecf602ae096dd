/*
 * DownloadFromUrl sends one GET and checks the status. It then streams the body into PATH plus the
 * file name in 8 KB chunks and closes both streams whatever happens.
 */
package com.mellelio.GPLC2015;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the app's data folder. Any failure, an HTTP status other than 200
 * included, is thrown as a RuntimeException; the file is only written once the server answered
 * 200, so a failed request leaves an earlier copy in place.
 */
public class DownloadManager {

	private static final String PATH = "data/data/com.mellelio.GPLC2015/";

	public void DownloadFromUrl(String DownloadUrl, String fileName) {
		try {
			File file = new File(PATH + fileName);
			// Creates any missing folders, so a name such as "docs/a.pdf" can be written.
			file.getParentFile().mkdirs();

			HttpURLConnection c = (HttpURLConnection) new URL(DownloadUrl).openConnection();
			c.setRequestMethod("GET");
			int status = c.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				c.disconnect();
				throw new IOException("HTTP " + status);
			}

			InputStream in = c.getInputStream();
			FileOutputStream f = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					f.write(buffer, 0, len);
				}
			} finally {
				f.close();
				in.close();
			}
		} catch (IOException e) {
			// The status IOException thrown above lands here too: a 404 ends as the
			// RuntimeException "Download failed: <url>", caused by "HTTP 404".
			throw new RuntimeException("Download failed: " + DownloadUrl, e);
		}
	}
}
