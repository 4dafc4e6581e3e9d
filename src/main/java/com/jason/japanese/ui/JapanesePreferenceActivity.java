/*
 * Shows the app's settings screen, built from an XML preference resource, and keeps the summaries
 * of the display and text-to-speech choices matched to the stored values. onResume registers the
 * activity as a listener on the screen's shared preferences and fills both summaries. Every later
 * change refreshes the matching summary, reloads JapaneseConfig and broadcasts a PREF_CHANGE
 * intent so that other parts of the app can react. A menu item clears all stored settings after
 * the user confirms and then rebuilds the screen. The About and Tips rows open plain text dialogs.
 */
package com.jason.japanese.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;

@SuppressLint("InlinedApi")
public class JapanesePreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = "PreferenceActivity";

	public static final String KEY_DISABLED_NETWORK_OFF = "pref_disabled_network_information_off";
	public static final String KEY_ENABLE_NETWORK_INFORMATION_OFF = "pref_enable_network_information_off";
	public static final String KEY_TTS_SETTINGS_OFF = "pref_tts_settings_off";

	public static final String KEY_SEARCH_OPTION_ENGLISH = "pref_search_option_english";
	public static final String KEY_SEARCH_OPTION_JAPANESE = "pref_search_option_korean";
	public static final String KEY_SEARCH_OPTION_PRONUNCIATION = "pref_search_option_pronuncitaion";

	public static final String KEY_HIGHLIGHT_RESULTS = "pref_key_highlight_results";
	public static final String KEY_TTS = "pref_key_text_to_speech";
	public static final String KEY_DISPLAYS = "pref_key_displays";
	public static final String KEY_TIPS = "pref_key_tips";
	public static final String KEY_ABOUT = "pref_key_about";
	public static final String KEY_APP_VERSION = "pref_app_version";
	public static final String KEY_LOADED_VIDEO = "pref_loaded_video";

	/**
	 * Item id added in onPrepareOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int MENU_RESTORE_DEFAULT_SETTINGS = 0;

	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");

		super.onCreate(savedInstanceState);

		// Load the preference from an XML resource
		addPreferencesFromResource(R.xml.japanese_preference);

		initActionBar();
	}

	/**
	 * Shows the up arrow, whose tap arrives as android.R.id.home in onOptionsItemSelected.
	 * setHomeButtonEnabled is called only on API 14 and later because earlier platforms lack that
	 * method.
	 */
	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mActionBar.setHomeButtonEnabled(true);
		}
	}

	@Deprecated
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		Log.d(TAG, "onPreferenceTreeClick()");

		// Rows are told apart only by key. Any other row shows no dialog and goes straight to the
		// super call below.
		if (preference.getKey().equals(KEY_ABOUT)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The version name fills the format placeholder in about_message.
			builder.setTitle(R.string.about)
					.setMessage(
							String.format(getResources().getString(
									R.string.about_message), JapaneseUtils.getVersioName(this)))
					.setNegativeButton(R.string.ok, null);
			builder.create().show();
		} else if (preference.getKey().equals(KEY_TIPS)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.tips).setMessage(R.string.tips_message)
					.setNegativeButton(R.string.ok, null);
			builder.create().show();
		}

		// Reached for every row, even after a dialog is shown, so the framework's default click
		// handling still runs.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
			String key) {
		Log.d(TAG, "onSharedPreferenceChanged key=" + key);
		// Only these two keys have summaries to refresh. Every other key skips straight to the
		// config reload.
		if (KEY_DISPLAYS.equals(key)) {
			setDisplaysSummary(sharedPrefs);
		} else if (KEY_TTS.equals(key)) {
			setTTSSummary(sharedPrefs);
		}
		
		// Runs for every changed key, so JapaneseConfig and the broadcast listeners always see the
		// new values.
		JapaneseConfig.loadConfig(this);
		
		Intent intent = new Intent();
		intent.setAction("com.android.japanese.PREF_CHANGE");
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");

		// The listener goes on the screen's own SharedPreferences. If that is null, no change
		// callbacks arrive, but the summaries are still filled once below.
		SharedPreferences pref = getPreferenceScreen().getSharedPreferences();
		if (pref == null) {
			Log.d(TAG, "onResume - pref is null");
		} else {
			pref.registerOnSharedPreferenceChangeListener(this);
		}

		setPreferenceSummary();
	}
	
	private void setPreferenceSummary() {
		// Reads the default shared preferences, which both the first display and a restore use to
		// fill the summaries.
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		setDisplaysSummary(sharedPreferences);
		setTTSSummary(sharedPreferences);
	}

	private void setTTSSummary(SharedPreferences sharedPrefs) {
		// The list value is stored as a string and is 1-based. The default "2" parses to 2 and
		// selects ttsName[1].
		int ttsIndex = Integer.parseInt(sharedPrefs.getString(KEY_TTS, "2"));

		Resources res = getResources();
		String[] ttsName = res.getStringArray(R.array.tts_array);
		String ttsSummary = ttsName[ttsIndex - 1];

		// The null check skips the summary when the loaded screen has no row with this key.
		Preference displayPreference = findPreference(KEY_TTS);
		if (displayPreference != null) {
			displayPreference.setSummary(ttsSummary);
		}
	}

	private void setDisplaysSummary(SharedPreferences sharedPrefs) {
		// Maps the stored value to a label: "1" gives displayName[0] and "2" gives displayName[1].
		// The default "0", or any other number, leaves the summary null, which clears the text
		// shown.
		int displayIndex = Integer.parseInt(sharedPrefs.getString(KEY_DISPLAYS,
				"0"));

		String displaySummary = null;
		Resources res = getResources();
		String[] displayName = res.getStringArray(R.array.displays_array);
		if (displayIndex == 1) {
			displaySummary = displayName[0];
		} else if (displayIndex == 2) {
			displaySummary = displayName[1];
		}

		Preference displayPreference = findPreference(KEY_DISPLAYS);
		if (displayPreference != null) {
			displayPreference.setSummary(displaySummary);
		}
	}

	private void restoreDefaultSettings() {
		// Clear preference settings & restore
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Removes every key in the default preferences file, not just those on this screen.
		// apply() writes the change to disk in the background.
		sharedPrefs.edit().clear().apply();
		// Drops the old screen and inflates it again so that each row reads its XML default.
		// Without this, the controls would keep showing the values that were just cleared.
		setPreferenceScreen(null);
		addPreferencesFromResource(R.xml.japanese_preference);
		
		setPreferenceSummary();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu runs each time the menu is shown. Clearing first keeps the restore
		// item from being added again on every display.
		menu.clear();
		menu.add(0, MENU_RESTORE_DEFAULT_SETTINGS, 0, R.string.restore_default_settings)
				.setIcon(R.drawable.ic_action_rotate_left)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_RESTORE_DEFAULT_SETTINGS:
			// Settings are reset only from the OK button. Cancel just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.restore_default_settings).setMessage(R.string.restore_settings_message)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							restoreDefaultSettings();
						}
					})
					.setNegativeButton(R.string.cancel, null);
			builder.create().show();
			break;
		case android.R.id.home:
			// Up navigation simply closes this screen rather than starting a parent activity.
			finish();
			break;
		default:
			break;
		}
		// Called for every item, including the two handled above, so the return value comes from
		// the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop()");
		super.onStop();
		// onResume registers it again
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
}
