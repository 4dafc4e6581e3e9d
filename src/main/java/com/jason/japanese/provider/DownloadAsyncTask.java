/*
 * Downloads one audio file over HTTP on a background thread into a local file made by
 * JapaneseUtils.makeLocalFile. If any step throws, the partly written file is deleted.
 */
package com.jason.japanese.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.jason.japanese.JapaneseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String, ProgressBar, String> {

	private Context mContext;

	public DownloadAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected String doInBackground(String... params) {
		// The second argument is the file name. It names the local file and is also appended to
		// the remote audio path.
		String name = params[1];

		File newFile = JapaneseUtils.makeLocalFile(mContext, name);
		// A null file means no local file could be made, so nothing is fetched and the task still
		// returns null.
		if (newFile != null) {
			InputStream inputStream = null;
			OutputStream outputStream = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL("http://japanese.about.com/library/media/audio/" + name);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				// expect HTTP 200 OK
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// Returning here still runs the finally block, so the connection is
					// disconnected.
					return null;
				}

				// download the file
				inputStream = conn.getInputStream();
				outputStream = new FileOutputStream(newFile);

				// Copies in 4 KB chunks. read returns -1 at end of stream, and only the first
				// count bytes of each chunk are written.
				byte data[] = new byte[4096];
				int count;
				while ((count = inputStream.read(data)) != -1) {
					outputStream.write(data, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// else the part that was written would later play as the whole audio
				newFile.delete();
			} finally {
				// The output stream is closed before the input stream; an IOException from either
				// close is swallowed.
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException ignored) {
				}

				if (conn != null) {
					conn.disconnect();
				}
			}

		}
		// Every path yields null, so the result cannot tell success from failure.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
