/*
 * Runs JapaneseMainActivity under Robolectric with each AsyncTask's background job captured in a
 * list instead of run, so each test decides when LoadDataTask's doInBackground runs and, through
 * the main looper, when its progress and completion callbacks arrive. The tests cover the grid and
 * navigation list built from the workspace, the topic-by-topic load and its version gate, taps on
 * both lists, the home toggle and the one-time video load.
 */
package com.jason.japanese.ui;

import static com.jason.japanese.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.jason.japanese.R;
import com.jason.japanese.data.JapaneseVideo;
import com.jason.japanese.provider.JapaneseProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JapaneseMainActivityTest {
    /**
     * Background jobs queued by the overridden executor, run in order by runBackground.
     */
    private final ArrayList<Runnable> mBackground = new ArrayList<Runnable>();

    @Before
    public void setUp() {
        // Every AsyncTask's background job is added to mBackground instead of run, so nothing
        // loads until runBackground.
        ShadowPausedAsyncTask.overrideExecutor(mBackground::add);
    }

    private JapaneseMainActivity start() {
        return Robolectric.buildActivity(JapaneseMainActivity.class).setup().get();
    }

    /**
     * Runs queued jobs first in, first out; a job queued while another runs is run in the same
     * loop.
     */
    private void runBackground() {
        while (!mBackground.isEmpty()) {
            mBackground.remove(0).run();
        }
    }

    /**
     * Returns the intent the tap started, or null when the tap started nothing.
     */
    private static Intent tap(JapaneseMainActivity activity, int listId, int position) {
        Screens.tap(activity, listId, position);
        return Screens.started(activity);
    }

    /**
     * Counts sentence rows of one type with a selection on COL_TYPE.
     */
    private static int countType(int type) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(JapaneseProvider.FOREIGN_URI,
                null, JapaneseProvider.COL_TYPE + " = ?", new String[]{"" + type}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void firstStartLoadsTopicByTopicAndASecondStartDoesNotLoadAgain() {
        JapaneseMainActivity activity = start();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid_view);
        // 29 topics against 32 navigation rows means the workspace has 3 headings.
        assertEquals(29, grid.getAdapter().getCount());
        assertEquals("Greetings", text(grid.getAdapter().getView(0, null, grid), R.id.grid_info_text));
        AdapterView<?> navigation = (AdapterView<?>) activity.findViewById(R.id.navigation_list);
        assertEquals(32, navigation.getAdapter().getCount());
        assertEquals("Common Sentences", text(navigation.getAdapter().getView(0, null, navigation), R.id.navigation_item_title));
        assertEquals("Greetings", text(navigation.getAdapter().getView(1, null, navigation), R.id.navigation_item_topic));
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(1, menu.size());
        assertEquals(activity.getString(R.string.favorites), menu.getItem(0).getTitle());

        // Nothing is loaded yet: every grid tap gives the toast
        assertNull(tap(activity, R.id.grid_view, 0));
        assertEquals(activity.getString(R.string.data_loading), ShadowToast.getTextOfLatestToast());

        // After the first topic only that topic opens
        runBackground();
        // runBackground writes all topics at once, but the progress updates wait on the main
        // looper; runOneTask delivers only the first, value 1, so only topic 0 opens.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("greetings", tap(activity, R.id.grid_view, 0).getStringExtra("foreign_topic"));
        assertNull(tap(activity, R.id.grid_view, 1));

        // Delivers the remaining progress updates and onPostExecute, which stores the version and
        // sends the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = tap(activity, R.id.grid_view, 28);
        assertEquals("vegetables", opened.getStringExtra("foreign_topic"));
        assertEquals("ic_vegetables", opened.getStringExtra("foreign_image"));
        assertEquals(JapaneseTopicViewActivity.class.getName(), opened.getComponent().getClassName());
        // Each of the two checked topic types holds three sentence rows.
        assertEquals(3, countType(1));
        assertEquals(3, countType(25));
        // The stored value equals the installed version number, 1 in this environment.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_app_version", 0));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.japanese.UPDATED_DATA".equals(i.getAction())));

        // The stored version is now current, so no task is queued and the row count is unchanged.
        start();
        assertTrue(mBackground.isEmpty());
        assertEquals(3, countType(1));

        // A start after an update loads again, replacing the rows of the earlier load
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_app_version", 0).commit();
        // With the stored version reset to 0 the load runs again; delete-then-insert keeps the
        // count at 3, not 6.
        start();
        runBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, countType(1));
    }

    @Test
    public void aNavigationTopicOpensTheTopicViewAndHomeShowsTheList() {
        JapaneseMainActivity activity = start();
        View navigation = activity.findViewById(R.id.navigation_list);
        // One home press must leave the list VISIBLE, so it starts not visible.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        // Position 9 counts heading rows too, since positions index the whole navigation item
        // list.
        Intent opened = tap(activity, R.id.navigation_list, 9);
        assertEquals("countries", opened.getStringExtra("foreign_topic"));
        assertEquals("ic_earth", opened.getStringExtra("foreign_image"));

        // A row's view, reused for a row of the other kind, shows that kind's views
        AdapterView<?> list = (AdapterView<?>) navigation;
        // Hands the view built for heading row 0 to topic row 1, so the adapter must reset
        // visibility on a reused view.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_item_layout).getVisibility());
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_item_title).getVisibility());
    }

    @Test
    public void videosAreLoadedOnceAndListedByType() {
        JapaneseMainActivity activity = start();
        // The second start finds the loaded flag set and inserts nothing, so type 1 still has 3
        // videos.
        start();
        ArrayList<JapaneseVideo> basic = JapaneseProvider.getVideo(activity, 1);
        assertEquals(3, basic.size());
        assertEquals("Hiragana for beginners", basic.get(0).getTitle());
        // The url is the plain attribute string from the videos XML.
        assertEquals("movie_restaurant", JapaneseProvider.getVideo(activity, 2).get(0).getUrl());
    }
}
