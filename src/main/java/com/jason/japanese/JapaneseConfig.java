/*
 * Copies the app's default shared preferences into public static fields, so other code can read
 * settings without a Context. Until loadConfig runs, the fields keep their declared defaults. The
 * two list-type settings are stored as strings and parsed to numbers.
 */
package com.jason.japanese;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class JapaneseConfig {
	public static long DISPLAYS_TYPE = 0;
	public static long TTS_TYPE = 2;
	public static boolean HIGHLIGHT_RESULTS = true;
	public static int APP_VERSION = 0;
	public static boolean LOADED_VIDEO = false;

	public static ArrayList<Boolean> SEARCH_OPTION = new ArrayList<Boolean>();

	public static void loadConfig(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// sync tts type
			String ttsType = prefs.getString("pref_key_text_to_speech", "2");
			// A non-numeric stored string throws here. The catch only prints it, so this field and
			// every later field keep their previous values.
			TTS_TYPE = Integer.valueOf(ttsType);
			// sync displays type
			String displayType = prefs.getString("pref_key_displays", "1");
			DISPLAYS_TYPE = Integer.valueOf(displayType);
			// sync config
			HIGHLIGHT_RESULTS = prefs.getBoolean("pref_key_highlight_results", true);
			APP_VERSION = prefs.getInt("pref_app_version", 0);
			LOADED_VIDEO = prefs.getBoolean("pref_loaded_video", false);
			// get option search selection
			Boolean optionJapanese = prefs.getBoolean("pref_search_option_korean", true);
			Boolean optionEnglish = prefs.getBoolean("pref_search_option_english", true);
			Boolean optionPronunciation = prefs.getBoolean("pref_search_option_pronuncitaion", true);
			// sync search option
			SEARCH_OPTION.clear();
			SEARCH_OPTION.add(optionJapanese);
			SEARCH_OPTION.add(optionEnglish);
			SEARCH_OPTION.add(optionPronunciation);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
