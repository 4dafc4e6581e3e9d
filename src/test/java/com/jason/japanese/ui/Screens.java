package com.jason.japanese.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jason.japanese.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Opens the app's screens the way the app itself joins them.
 */
final class Screens {

    /** Starts the launcher and lets its background tasks run to their end, on the calling thread */
    static JapaneseMainActivity startMain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JapaneseMainActivity main = Robolectric.buildActivity(JapaneseMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the grid's topic at this position and opens the topic view that the tap starts */
    static JapaneseTopicViewActivity openTopic(JapaneseMainActivity main, int position) {
        tap(main, R.id.grid_view, position);
        return openStarted(main);
    }

    /** Opens the topic view that this activity started */
    static JapaneseTopicViewActivity openStarted(Activity activity) {
        return Robolectric.buildActivity(JapaneseTopicViewActivity.class, started(activity)).setup().get();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void tap(Activity activity, int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
    }

    /** The text of this view's TextView with this id */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
