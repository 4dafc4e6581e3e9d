/*
 * Builds JapaneseMainActivity, waits for its background load to finish by polling the stored app
 * version, then prints the action bar title, each options menu item's title, and the visible text
 * of every row of the topic grid and of the navigation list.
 */
package com.jason.japanese;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;

import com.jason.japanese.ui.JapaneseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and prints what the screen shows. It is
 * run by the README's start command, not by the tests, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        JapaneseMainActivity activity = Robolectric.buildActivity(JapaneseMainActivity.class).setup().get();
        // Polls at most 200 times, 50 ms apart, so about 10 seconds, until onPostExecute has
        // written pref_app_version; idle() runs the posted progress updates and onPostExecute. On
        // timeout it prints whatever the screen shows.
        for (int i = 0; i < 200 && PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_app_version", 0) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getActionBar().getTitle() + " ==");
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        System.out.println("-- topic grid --");
        print((AdapterView<?>) activity.findViewById(R.id.grid_view), R.id.grid_info_text);
        System.out.println("-- navigation list --");
        print((AdapterView<?>) activity.findViewById(R.id.navigation_list), R.id.navigation_item_title, R.id.navigation_item_topic);
    }

    /**
     * Builds each row fresh with no recycled view and prints each given TextView whose own and
     * parent's visibility are VISIBLE; text of the second id is indented four spaces, so topic
     * rows print under their heading.
     */
    private static void print(AdapterView<?> list, int... textIds) {
        Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            View row = adapter.getView(position, null, list);
            for (int id : textIds) {
                TextView text = (TextView) row.findViewById(id);
                if (text.getVisibility() == View.VISIBLE && ((View) text.getParent()).getVisibility() == View.VISIBLE) {
                    System.out.println((textIds.length > 1 && id == textIds[1] ? "    " : "") + text.getText());
                }
            }
        }
    }
}
