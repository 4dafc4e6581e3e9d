/*
 * Opens the settings screen the way a user reaches it, from the main activity through the first
 * topic's settings menu item, and builds JapanesePreferenceActivity from the intent that item
 * started, so changes act on a live topic view. The tests check list summaries and JapaneseConfig
 * after a value changes, the about and tips dialogs, and the restore-defaults dialog under cancel
 * and OK.
 */
package com.jason.japanese.ui;

import static com.jason.japanese.ui.Screens.openTopic;
import static com.jason.japanese.ui.Screens.startMain;
import static com.jason.japanese.ui.Screens.started;
import static com.jason.japanese.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JapanesePreferenceActivityTest {
    /**
     * Must equal the settings item id the topic view adds to its options menu.
     */
    private static final int MENU_SETTINGS = 102;

    private JapaneseTopicViewActivity mTopicView;
    private JapanesePreferenceActivity mSettings;

    @Before
    public void setUp() {
        // Opens topic 0 from a freshly started main activity; started() gives the intent the
        // settings item launched.
        mTopicView = openTopic(startMain(), 0);
        shadowOf(mTopicView).clickMenuItem(MENU_SETTINGS);
        mSettings = Robolectric.buildActivity(JapanesePreferenceActivity.class, started(mTopicView)).setup().get();
    }

    /**
     * Idling after the click runs any work the button posts to the main looper; the dialog is
     * returned for chaining.
     */
    private static AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aNewDisplayTypeUpdatesItsSummaryAndTheOpenTopicView() {
        ListPreference displays = (ListPreference) mSettings.findPreference("pref_key_displays");
        // The summary shows the label of the selected entry, not its stored value.
        assertEquals("Japanese, pronunciation, English", displays.getSummary());
        // Opens a sentence's details so the display views exist for the checks below.
        tap(mTopicView, R.id.list_view, 0);
        displays.setValue("2");
        // Idling lets the change reach the open topic view before its layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English, Japanese, pronunciation", displays.getSummary());
        // DISPLAYS_TYPE is a long, hence 2L.
        assertEquals(2L, JapaneseConfig.DISPLAYS_TYPE);
        // Value "2" swaps display_item for display_item_2.
        assertEquals(View.VISIBLE, mTopicView.findViewById(R.id.display_item_2).getVisibility());
        assertEquals(View.GONE, mTopicView.findViewById(R.id.display_item).getVisibility());

        ListPreference speech = (ListPreference) mSettings.findPreference("pref_key_text_to_speech");
        // No idle here: the summary and TTS_TYPE are already updated when setValue returns.
        speech.setValue("3");
        assertEquals("Fast", speech.getSummary());
        assertEquals(3L, JapaneseConfig.TTS_TYPE);
    }

    @Test
    public void aboutShowsTheVersionNameAndTipsTheTips() {
        // Calls onPreferenceTreeClick directly instead of clicking a row.
        mSettings.onPreferenceTreeClick(mSettings.getPreferenceScreen(), mSettings.findPreference("pref_key_about"));
        // The message joins the app name with the version name.
        assertEquals("Japanese Phrases, version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        mSettings.onPreferenceTreeClick(mSettings.getPreferenceScreen(), mSettings.findPreference("pref_key_tips"));
        assertEquals(mSettings.getString(R.string.tips_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void restoreDefaultsClearsTheSettingsAfterOkAndKeepsThemAfterCancel() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mSettings);
        // Seeds two non-default values so the dialog's effect can be seen on each.
        prefs.edit().putBoolean("pref_key_highlight_results", false)
                .putBoolean("pref_enable_network_information_off", true).commit();
        // Menu item 0 opens the restore-defaults dialog.
        shadowOf(mSettings).clickMenuItem(0);
        // Cancel leaves the seeded value in place.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("pref_key_highlight_results", true));

        shadowOf(mSettings).clickMenuItem(0);
        // OK removes the notice flag outright rather than setting it false, returns highlighting
        // to its default true, and updates JapaneseConfig as well.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.contains("pref_enable_network_information_off"));
        assertTrue(prefs.getBoolean("pref_key_highlight_results", false));
        assertTrue(JapaneseConfig.HIGHLIGHT_RESULTS);
    }
}
