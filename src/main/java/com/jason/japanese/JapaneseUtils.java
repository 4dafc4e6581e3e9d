/*
 * Static helpers for resource lookup by name, a fixed mapping from vocabulary category names to
 * numeric type ids, connectivity and package version queries, and audio handling. Audio files live
 * in one folder on external storage built from the package name. makeLocalFile, makeLocalPath and
 * isExistFile each build that path the same way. playAudio uses isExistFile and makeLocalPath to
 * choose between playing a saved file and streaming while a DownloadAsyncTask runs.
 */
package com.jason.japanese;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.jason.japanese.provider.DownloadAsyncTask;

import java.io.File;
import java.io.IOException;

public class JapaneseUtils {
	/**
	 * Yields 0 when no resource of that name and type exists in this package, as getIdentifier
	 * does.
	 */
	public static int getResourceId(Context context, String resName, String resType) {
		return context.getResources().getIdentifier(resName, resType, context.getPackageName());
	}

	/**
	 * Ids are fixed per name and are not in alphabetical order; for example, "rooms" gives 30 and
	 * "verbs" gives 26. Any other name gives -1, including null, since equals is called on the
	 * literal.
	 */
	public static int getType(String vocabulary) {
		int type = -1;
		if ("greetings".equals(vocabulary)) {
			type = 1;
		} else if ("location".equals(vocabulary)) {
			type = 5;
		} else if ("family".equals(vocabulary)) {
			type = 2;
		} else if ("countries".equals(vocabulary)) {
			type = 9;
		} else if ("numerals".equals(vocabulary)) {
			type = 3;
		} else if ("phone".equals(vocabulary)) {
			type = 4;
		} else if ("restaurant".equals(vocabulary)) {
			type = 6;
		} else if ("date_time".equals(vocabulary)) {
			type = 7;
		} else if ("colors".equals(vocabulary)) {
			type = 8;
		} else if ("cities".equals(vocabulary)) {
			type = 10;
		} else if ("animals".equals(vocabulary)) {
			type = 11;
		} else if ("religions".equals(vocabulary)) {
			type = 12;
		} else if ("news".equals(vocabulary)) {
			type = 13;
		} else if ("body".equals(vocabulary)) {
			type = 14;
		} else if ("transportation".equals(vocabulary)) {
			type = 15;
		} else if ("travel".equals(vocabulary)) {
			type = 16;
		} else if ("sports".equals(vocabulary)) {
			type = 17;
		} else if ("adjectives".equals(vocabulary)) {
			type = 27;
		} else if ("adverbs".equals(vocabulary)) {
			type = 28;
		} else if ("drinks".equals(vocabulary)) {
			type = 19;
		} else if ("fish".equals(vocabulary)) {
			type = 21;
		} else if ("food".equals(vocabulary)) {
			type = 20;
		} else if ("fruits".equals(vocabulary)) {
			type = 22;
		} else if ("meat".equals(vocabulary)) {
			type = 23;
		} else if ("occupations".equals(vocabulary)) {
			type = 18;
		} else if ("rooms".equals(vocabulary)) {
			type = 30;
		} else if ("spices".equals(vocabulary)) {
			type = 24;
		} else if ("vegetables".equals(vocabulary)) {
			type = 25;
		} else if ("verbs".equals(vocabulary)) {
			type = 26;
		} else if ("weather".equals(vocabulary)) {
			type = 29;
		}
		return type;
	}

	/***
	 * check for network connection
	 */
	public static boolean isNetworkOnline(Context context) {
		// Only mobile and then Wi-Fi are checked, and only the CONNECTED state counts. A
		// connecting network, another network type or any exception gives false.
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * get version number app
	 */
	public static int getVersionNumber(Context context) {
		// Stays 0 if the package lookup fails.
		int versionNumber = 0;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionNumber = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return versionNumber;
	}

	/**
	 * get version name app
	 */
	public static String getVersioName(Context context) {
		// Stays empty if the package lookup fails.
		String versionNumber = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionNumber = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return versionNumber;
	}

	/**
	 * Create the local audio file, or null if it already exists
	 */
	public static File makeLocalFile(Context context, String label) {
		// Returns null when the file already exists, so callers must check for null before
		// writing. Otherwise only the folder is created, and the returned File is not yet created
		// on disk.
		File file = null;
		String path = Environment.getExternalStorageDirectory() + "/Android/data/"
					+ context.getPackageName() + "/Audio/";
		if (!isExistFile(context, label)) {
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
			file = new File(dir, label);
		}
		return file;
	}

	/**
	 * Build the local audio path
	 */
	public static String makeLocalPath(Context context, String label) {
		// Must build the same path as isExistFile and makeLocalFile, or playAudio would pick a
		// local file at a different location than the one checked.
		String path = Environment.getExternalStorageDirectory() + "/Android/data/"
					+ context.getPackageName() + "/Audio/" + label;
		return path;
	}

	/**
	 * Check for local audio
	 */
	public static boolean isExistFile(Context context, String label) {
		String path = Environment.getExternalStorageDirectory() + "/Android/data/"
					+ context.getPackageName() + "/Audio/" + label;
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Play audio from local storage, or stream it and download it in the background. The player
	 * prepares in the background, starts once prepared and is released when the audio ends or fails.
	 */
	public static void playAudio(Context context, String audio) {
		// Every path below must end in release: the completion listener covers the end of
		// playback, and the two catch blocks cover a rejected data source.
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		// Without an error listener, an error calls this listener too
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		if (isExistFile(context, audio)) {
			try {
				mediaPlayer.setDataSource(makeLocalPath(context, audio));
			} catch (IOException exe) {
				// The player is released, and the method returns before prepareAsync, so no
				// listener fires and nothing plays.
				exe.printStackTrace();
				mediaPlayer.release();
				return;
			}
		} else {
			// Set before setDataSource, while the player is still idle.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mediaPlayer.setDataSource("http://japanese.about.com/library/media/audio/" + audio);
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer.release();
				return;
			}
			// Only reached after the stream source was accepted, so a rejected source starts no
			// download. The task runs alongside streaming, with "audio" and the label as its
			// arguments.
			DownloadAsyncTask downloadTask = new DownloadAsyncTask(context);
			downloadTask.execute("audio", audio);
		}
		// prepare, then start audio when prepared
		mediaPlayer.prepareAsync();
	}
}
