/*
 * Drives JapaneseTopicViewActivity under Robolectric from a started main activity: the details
 * pane and its back and next controls, spoken and streamed sound, favorites, search filtering, and
 * the network and speech-settings notices. Network state is set on the shadow ConnectivityManager,
 * speech comes from a TextToSpeech shadow, audio is served by a local HttpServer reached through
 * the JVM's http proxy properties, and dialogs are read back from ShadowAlertDialog. Shared steps
 * come from Screens.
 */
package com.jason.japanese.ui;

import static com.jason.japanese.ui.Screens.openStarted;
import static com.jason.japanese.ui.Screens.openTopic;
import static com.jason.japanese.ui.Screens.startMain;
import static com.jason.japanese.ui.Screens.started;
import static com.jason.japanese.ui.Screens.tap;
import static com.jason.japanese.ui.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.R;
import com.jason.japanese.data.Sentence;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class JapaneseTopicViewActivityTest {
    /**
     * These ids must equal the ones the topic view gives its options menu items.
     */
    private static final int MENU_SEARCH = 100;
    private static final int MENU_SETTINGS = 102;
    private static final int MENU_FAVORITE = 103;

    private JapaneseMainActivity mMain;

    @Before
    public void setUp() {
        // The field is static, so without this reset a query left by one test would filter the
        // next test's list.
        JapaneseTopicViewActivity.mSearchText = "";
        mMain = startMain();
    }

    /**
     * With neither a mobile nor a wifi network present, the activity takes the offline path.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /**
     * Setting both "don't show again" flags keeps either network notice from opening over the
     * test.
     */
    private static void noNotices() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_enable_network_information_off", true)
                .putBoolean("pref_disabled_network_information_off", true).commit();
    }

    private static ListView list(JapaneseTopicViewActivity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    @Test
    public void detailsMoveBackAndNextWithToastsAtTheEndsAndBackLeavesThem() {
        JapaneseTopicViewActivity activity = openTopic(mMain, 0);
        assertEquals("Greetings", activity.getActionBar().getTitle());
        // The first topic, Greetings, has three sentences.
        assertEquals(3, list(activity).getAdapter().getCount());
        tap(activity, R.id.list_view, 0);
        // With the default display type the details show display_item, and display_item_2 stays
        // hidden.
        View details = activity.findViewById(R.id.content_details_layout);
        View display = activity.findViewById(R.id.display_item);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.display_item_2).getVisibility());
        assertEquals("こんにちは", text(display, R.id.korean_text_view));
        assertEquals("Used during the day.", text(activity.getWindow().getDecorView(), R.id.details_item));

        // At index 0 back only shows a toast and the sentence stays put.
        activity.findViewById(R.id.control_item_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is the first words", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.control_item_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good morning", text(display, R.id.english_text_view));
        // Trace: from index 1 the first next reaches index 2, the last; the second next shows the
        // last-words toast and index 2 stays shown.
        activity.findViewById(R.id.control_item_next).performClick();
        activity.findViewById(R.id.control_item_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is the last words", ShadowToast.getTextOfLatestToast());
        assertEquals("konbanwa", text(display, R.id.pronunciation_text_view));
        activity.findViewById(R.id.control_item_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ohayou gozaimasu", text(display, R.id.pronunciation_text_view));

        // Back with details open hides them and shows the list, without leaving the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        tap(activity, R.id.list_view, 2);
        // The first home press only closes the details; the second finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, details.getVisibility());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /** The speech engine of the device says it is ready, then the details' sound control is tapped */
    private static ShadowTextToSpeech tapDetailsSound(JapaneseTopicViewActivity activity, int position) {
        // Uses the engine created last, so it must run after the topic view to test has been
        // opened.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tap(activity, R.id.list_view, position);
        activity.findViewById(R.id.control_item_sound).performClick();
        return speech;
    }

    /** A speech engine that speaks from speak() until stop() */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * getLastSpokenText is null before any speak() call, so a fresh engine reports not
         * speaking; after stop() it reports not speaking even though the last text remains.
         */
        @Implementation
        protected boolean isSpeaking() {
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /**
     * Idles first so the icon change is applied, then reads the resource id the drawable was
     * created from.
     */
    private static int soundImage(JapaneseTopicViewActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView sound = (ImageView) activity.findViewById(R.id.control_item_sound);
        return shadowOf(sound.getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = ShadowSpeakingTextToSpeech.class)
    public void offlineSoundSpeaksThePronunciationOrTheJapaneseAndNextStopsIt() {
        // Offline with both notices suppressed, sound goes to the speech engine and no dialog
        // intervenes.
        goOffline();
        noNotices();
        // With no Japanese language made available, the engine is given the pronunciation.
        assertEquals("ohayou gozaimasu", tapDetailsSound(openTopic(mMain, 0), 1).getLastSpokenText());

        // Availability is set on the shadow class, so the engine of a newly opened topic view sees
        // it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPANESE);
        JapaneseTopicViewActivity activity = openTopic(mMain, 0);
        ShadowTextToSpeech speech = tapDetailsSound(activity, 1);
        assertEquals("おはようございます", speech.getLastSpokenText());
        // The pressed icon stays while speaking; next stops the speech and restores the selector.
        assertEquals(R.drawable.ic_sound_on_pressed, soundImage(activity));
        activity.findViewById(R.id.control_item_next).performClick();
        assertTrue(speech.isStopped());
        assertEquals(R.drawable.ic_btn_sound_selector, soundImage(activity));
    }

    @Test
    public void onlineSoundStreamsAndSavesTheAudioThenPlaysTheLocalCopy() throws Exception {
        // Network state is left as is, so sound takes the streaming path.
        noNotices();
        byte[] audio = {1, 2, 3, 4, 5};
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free port; the handler counts every request and answers 200 only for
        // the greetings_1 path, 404 otherwise, always with the same five bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(exchange.getRequestURI().toString()
                    .endsWith("/library/media/audio/greetings_1.mp3") ? 200 : 404, audio.length);
            exchange.getResponseBody().write(audio);
            exchange.close();
        });
        server.start();
        // These properties send plain http requests made through java.net to the local server, so
        // the named host is not contacted.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            // Where the downloaded copy is expected to be written.
            File local = new File(Environment.getExternalStorageDirectory(),
                    "Android/data/com.jason.japanese/Audio/greetings_1.mp3");
            // The stream lasts 1000 ms and takes 500 ms to prepare; the local copy lasts 1000 ms
            // and prepares at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "http://japanese.about.com/library/media/audio/greetings_1.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 500));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
            // Players are recorded in creation order, so players.get(0) is the one made for the
            // stream.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            JapaneseTopicViewActivity activity = openTopic(mMain, 0);
            tap(activity, R.id.list_view, 0);
            // The clock is unchanged after the click, so the click did not wait for the 500 ms
            // preparation.
            long clicked = SystemClock.uptimeMillis();
            activity.findViewById(R.id.control_item_sound).performClick();
            // The stream prepares without holding the UI thread, plays, and its player is released at the end
            assertEquals(clicked, SystemClock.uptimeMillis());
            // 600 ms passes the 500 ms preparation, so the player has started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
            // Another second runs past the 1000 ms duration; the finished player has been
            // released, which the shadow reports as END.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
            // The saved file holds exactly the bytes the server sent.
            assertArrayEquals(audio, Files.readAllBytes(local.toPath()));
            // The second click plays the local copy, so the request count stays at 1.
            activity.findViewById(R.id.control_item_sound).performClick();
            assertEquals(1, requests.get());
        } finally {
            // Cleared, with the server stopped, so later tests are not routed to a closed port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void aFavoriteShowsInTheFavoritesListAndRemovingItLeavesTheNoFavoritesView() {
        JapaneseTopicViewActivity activity = openTopic(mMain, 0);
        // Row 1 is Good morning, marked a favorite from its details.
        tap(activity, R.id.list_view, 1);
        shadowOf(activity).clickMenuItem(MENU_FAVORITE);
        assertEquals(activity.getString(R.string.add_item_message), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // 100 here is the main activity's own menu item id, the single favorites item, not the
        // topic view's search id.
        shadowOf(mMain).clickMenuItem(100);
        JapaneseTopicViewActivity favorites = openStarted(mMain);
        assertEquals("Favorites", favorites.getActionBar().getTitle());
        assertEquals(1, list(favorites).getAdapter().getCount());
        assertEquals(View.GONE, favorites.findViewById(R.id.no_favorites_layout).getVisibility());
        tap(favorites, R.id.list_view, 0);
        assertEquals("おはようございます", text(favorites.findViewById(R.id.display_item), R.id.korean_text_view));
        // Removing from within favorites empties the list at once, shows no_favorites_layout and
        // closes the details.
        shadowOf(favorites).clickMenuItem(MENU_FAVORITE);
        assertEquals(activity.getString(R.string.remove_item_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(favorites).getAdapter().getCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_favorites_layout).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.content_details_layout).getVisibility());
    }

    /**
     * Reads the English of each adapter item, which must be a Sentence.
     */
    private static String[] englishOf(ListView list) {
        String[] english = new String[list.getAdapter().getCount()];
        for (int i = 0; i < english.length; i++) {
            english[i] = ((Sentence) list.getAdapter().getItem(i)).getEnglish();
        }
        return english;
    }

    /** Types the query and waits for the list to show these sentences, as the filter runs on its own thread */
    private static CharSequence search(ListView list, SearchView searchView, String query, String... english)
            throws InterruptedException {
        searchView.setQuery(query, false);
        // Polls at most 250 times, 20 ms apart, so about 5 seconds; idle delivers filter results
        // posted back to the main thread.
        for (int i = 0; i < 250 && !Arrays.equals(english, englishOf(list)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(english, englishOf(list));
        // With highlighting on, the returned text is Spanned; null stands for an expected empty
        // list.
        return english.length == 0 ? null
                : ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.english_text_view)).getText();
    }

    @Test
    public void searchFiltersOnTheEnabledFieldsHighlightsAndBackOrHomeLeaveIt() throws Exception {
        JapaneseTopicViewActivity activity = openTopic(mMain, 0);
        // A RoboMenu lets the test call onPrepareOptionsMenu itself and read back the items the
        // activity sets.
        Menu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        SearchView searchView = (SearchView) menu.findItem(MENU_SEARCH).getActionView();
        // While the search view is open, the settings item is absent from the menu.
        searchView.setIconified(false);
        assertNull(menu.findItem(MENU_SETTINGS));

        ListView list = list(activity);
        // Exactly one span means only the matched text is coloured.
        Spanned english = (Spanned) search(list, searchView, "morning", "Good morning");
        assertEquals(1, english.getSpans(0, english.length(), ForegroundColorSpan.class).length);
        // The same query box matches the Japanese text and, next, the pronunciation.
        search(list, searchView, "こんばんは", "Good evening");
        search(list, searchView, "ohayou", "Good morning");

        // With pronunciation search off, "evening" still matches through the English, and the
        // pronunciation is still displayed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_search_option_pronuncitaion", false).commit();
        // The search uses the new setting only after JapaneseConfig is reloaded here.
        JapaneseConfig.loadConfig(activity);
        search(list, searchView, "evening", "Good evening");
        assertEquals("konbanwa", text(list.getAdapter().getView(0, null, list), R.id.pronunciation_text_view));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_key_highlight_results", false).commit();
        JapaneseConfig.loadConfig(activity);
        // With highlighting off the first row's English comes back as plain text, not Spanned.
        assertFalse(search(list, searchView, "morning", "Good morning") instanceof Spanned);
        // "ohayou" appears only in a pronunciation, so with that search off no row matches.
        search(list, searchView, "ohayou");

        // Back while searching leaves the search, brings back the settings item and keeps the
        // activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(MENU_SETTINGS));
        assertFalse(activity.isFinishing());
        // Reopens the search; home then also leaves it rather than finishing the activity.
        searchView.setIconified(false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.isFinishing());
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(MENU_SETTINGS));
    }

    @Test
    public void theNetworkNoticeStaysAwayOnceDontShowAgainIsChecked() {
        // With no flags set and the default network state, opening a topic shows the
        // enable_network_msg notice.
        openTopic(mMain, 0);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mMain.getString(R.string.enable_network_msg), shadowOf(notice).getMessage());
        ((CheckBox) notice.findViewById(R.id.check_box)).setChecked(true);
        // The negative button with the box checked stores the flag, so the next topic opens with
        // no notice.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mMain)
                .getBoolean("pref_enable_network_information_off", false));
        // Clears the latest dialog, so a null below shows that none was shown.
        ShadowAlertDialog.reset();
        openTopic(mMain, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineTheNoticeOpensWifiSettingsAndTheSpeechSettingsWhereJapaneseIsMissing() {
        // Offline with only the first flag set, the disabled_network notice appears instead; its
        // positive button starts wifi settings.
        goOffline();
        PreferenceManager.getDefaultSharedPreferences(mMain).edit()
                .putBoolean("pref_enable_network_information_off", true).commit();
        JapaneseTopicViewActivity activity = openTopic(mMain, 0);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mMain.getString(R.string.disabled_network), shadowOf(offline).getMessage());
        // Idling runs the button's posted click handling before the started intent is read.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(activity).getAction());

        // No Japanese speech is made available in this test, so declining the offline notice leads
        // to the speech-settings dialog.
        activity = openTopic(mMain, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its positive button starts the system speech settings action.
        AlertDialog speech = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mMain.getString(R.string.tts_settings_message), shadowOf(speech).getMessage());
        speech.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.settings.TTS_SETTINGS", started(activity).getAction());
    }
}
