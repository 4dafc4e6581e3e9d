/*
 * The launcher: shows the topic grid (JapaneseTopicFragment) and the navigation list of the topics
 * of the default workspace. The action bar's home button shows and hides the navigation list. On a
 * first start of this version, the topics' sentences are loaded into JapaneseProvider in the
 * background, topic by topic, and the video list is loaded once.
 */
package com.jason.japanese.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;
import com.jason.japanese.data.JapaneseTopic;
import com.jason.japanese.data.NavigationItem;
import com.jason.japanese.provider.JapaneseProvider;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class JapaneseMainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "JapaneseMainActivity";

    /**
     * Filled in document order by loadWorkspace and handed to both the topic fragment and
     * LoadDataTask, so the task's progress value i + 1 counts the topics of this list already
     * loaded, in this same order.
     */
    private ArrayList<JapaneseTopic> mForeignTopics = new ArrayList<JapaneseTopic>();
    /**
     * Holds one entry per workspace element, headings included, so its positions match the
     * navigation list rows that onItemClick receives.
     */
    private ArrayList<NavigationItem> mNavigationItems = new ArrayList<NavigationItem>();
    private JapaneseTopicFragment mTopicFragment;
    private ListView mNavigationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.japanese_main_layout);
        // The LOADED_VIDEO and APP_VERSION checks below read JapaneseConfig fields after this
        // call.
        JapaneseConfig.loadConfig(this);
        // Fills both lists before the adapter and the fragment below are given them.
        loadWorkspace();

        mNavigationList = (ListView) findViewById(R.id.navigation_list);
        mNavigationList.setAdapter(new NavigationListAdapter(this, mNavigationItems));
        mNavigationList.setOnItemClickListener(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // The fragment gets the same list object that LoadDataTask walks.
        mTopicFragment = new JapaneseTopicFragment(this, mForeignTopics);
        mTopicFragment.setHasOptionsMenu(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mTopicFragment).commit();

        // The flag is written right after the insert, so only a start with the flag unset inserts
        // videos; the insert and parse run on the UI thread.
        if (!JapaneseConfig.LOADED_VIDEO) {
            // Each element's attributes become one row's columns, with the attribute names used as
            // column names.
            getContentResolver().bulkInsert(JapaneseProvider.VIDEO_URI,
                    readXml(R.xml.japanese_videos).toArray(new ContentValues[0]));
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(JapanesePreferenceActivity.KEY_LOADED_VIDEO, true).commit();
        }
        // A load starts when the config's app version is below the installed version number, e.g.
        // 0 against 1 on a first install; onPostExecute stores the installed number, so the next
        // start skips it.
        if (JapaneseConfig.APP_VERSION < JapaneseUtils.getVersionNumber(this)) {
            new LoadDataTask().execute();
        }
    }

    /**
     * Reads the topics and the navigation rows (a title row for each section) of the workspace
     */
    private void loadWorkspace() {
        // An element with a title attribute becomes a heading row and no topic; any other becomes
        // both a topic and a topic row, so the list has more rows than the grid has topics (32
        // against 29 in the tests).
        for (ContentValues element : readXml(R.xml.japanese_default_workspace)) {
            NavigationItem item = new NavigationItem();
            if (element.containsKey("title")) {
                item.setType("title");
                item.setTitle(element.getAsString("title"));
            } else {
                JapaneseTopic topic = new JapaneseTopic();
                topic.setName(element.getAsString("name"));
                topic.setImage(element.getAsString("image"));
                mForeignTopics.add(topic);
                item.setType("item");
                // The row copies the topic's name and image, which onItemClick sends on as extras.
                item.setTopic(topic.getName());
                item.setImage(topic.getImage());
            }
            mNavigationItems.add(item);
        }
    }

    /**
     * Reads the attributes of each element below the root of an XML resource, in document order
     */
    private ArrayList<ContentValues> readXml(int xmlId) {
        ArrayList<ContentValues> elements = new ArrayList<ContentValues>();
        XmlResourceParser parser = getResources().getXml(xmlId);
        try {
            // Depth greater than 1 skips the root element's own attributes; elements nested deeper
            // are collected too, into the same flat list.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                    ContentValues values = new ContentValues();
                    // Every attribute value is stored as a string, whatever it looks like.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    elements.add(values);
                }
            }
        } catch (Exception ex) {
            // A parse error is only printed and the elements read so far are returned, so a bad
            // resource yields a short or empty list; an unknown id throws from getXml before the
            // try.
            ex.printStackTrace();
        } finally {
            // Closed in finally so the parser is released on both paths.
            parser.close();
        }
        return elements;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Each press flips between VISIBLE and GONE; returning true keeps the press from
            // reaching the superclass.
            mNavigationList.setVisibility(mNavigationList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index mNavigationItems directly; a heading row has no topic or image, so its
        // extras are null.
        NavigationItem item = mNavigationItems.get(position);
        Intent intent = new Intent(this, JapaneseTopicViewActivity.class);
        intent.putExtra("foreign_topic", item.getTopic());
        intent.putExtra("foreign_image", item.getImage());
        startActivity(intent);
    }

    /**
     * Loads each topic's sentences into the provider, replacing those of an earlier load
     */
    private class LoadDataTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            // 0 tells the fragment no topic is loaded yet; onProgressUpdate later passes the count
            // of finished topics and onPostExecute passes -1.
            mTopicFragment.setDataLoadingType(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the background thread over the list that loadWorkspace filled before the
            // task started.
            for (int i = 0; i < mForeignTopics.size(); i++) {
                String topic = mForeignTopics.get(i).getName();
                // The type goes in as a string so the same value serves as the column value and as
                // the delete's selection argument.
                String type = "" + JapaneseUtils.getType(topic);
                // The topic's name is also the name of its xml resource; readXml runs here off the
                // UI thread.
                ArrayList<ContentValues> sentences = readXml(
                        JapaneseUtils.getResourceId(JapaneseMainActivity.this, topic, "xml"));
                for (ContentValues sentence : sentences) {
                    // Every sentence of the topic is tagged with its type and has favorite set to
                    // 0.
                    sentence.put(JapaneseProvider.COL_TYPE, type);
                    sentence.put(JapaneseProvider.COL_FAVORITE, 0);
                }
                // Deleting this type's rows first makes a reload replace them rather than add to
                // them (the tests count 3 rows before and after a reload); the reinserted rows all
                // carry favorite 0.
                getContentResolver().delete(JapaneseProvider.FOREIGN_URI,
                        JapaneseProvider.COL_TYPE + " = ?", new String[]{type});
                getContentResolver().bulkInsert(JapaneseProvider.FOREIGN_URI,
                        sentences.toArray(new ContentValues[0]));
                // After topic 0 is written, 1 is published; after the last of 29, 29.
                publishProgress(i + 1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mTopicFragment.setDataLoadingType(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // -1 marks the whole load done.
            mTopicFragment.setDataLoadingType(-1);
            // The version is stored only here, after every topic is written, so a load that does
            // not finish runs again on the next start.
            PreferenceManager.getDefaultSharedPreferences(JapaneseMainActivity.this).edit()
                    .putInt(JapanesePreferenceActivity.KEY_APP_VERSION,
                            JapaneseUtils.getVersionNumber(JapaneseMainActivity.this)).commit();
            // Broadcast once, after all topics are in the provider.
            sendBroadcast(new Intent("com.android.japanese.UPDATED_DATA"));
        }
    }
}
