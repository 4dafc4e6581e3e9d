/*
 * Shows topics in a grid and opens JapaneseTopicViewActivity for the tapped topic, or for
 * favorites from the menu. The layout holds two grid views, one for each orientation.
 * updateGridView shows the one that matches the current orientation, hides the other and binds the
 * shared adapter and click listener to the visible one. setDataLoadingType can limit taps to the
 * first topics, and the rest show a "data loading" toast instead.
 */
package com.jason.japanese.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.jason.japanese.R;
import com.jason.japanese.data.JapaneseTopic;

import java.util.ArrayList;

public class JapaneseTopicFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "JapaneseTopicFragment";
	private static final int MENU_FAVORITE = 100;

	private ArrayList<JapaneseTopic> mForeignTopics;

	private View mTopicLayout;
	private JapaneseTopicAdapter mForeignMainAdapter;

	private GridView mGridView;

	private Activity mActivity;
	private boolean mIsLandscape = false;
	/**
	 * The value -1 means no limit. A value n of 0 or more allows taps only on positions 0 to n-1.
	 */
	private int mDataLoadingType = -1;

	/**
	 * This constructor is used when the framework recreates the fragment. mForeignTopics then
	 * stays null, and the adapter reports a count of 0.
	 */
	public JapaneseTopicFragment() {
	}

	/**
	 * Stores the caller's list. The activity reference given here is replaced in onAttach and
	 * again in onActivityCreated.
	 */
	@SuppressLint("ValidFragment")
	public JapaneseTopicFragment(Activity activity,
			ArrayList<JapaneseTopic> foreignTopics) {
		mActivity = activity;
		mForeignTopics = foreignTopics;
	}

	public void setDataLoadingType(int dataLoadingType) {
		mDataLoadingType = dataLoadingType;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = getActivity();
		Log.d(TAG, "onActivityCreated(), mActivity = " + mActivity);

		// onActivityCreated runs after onCreateView, so the layout already exists when
		// updateGridView looks up its grids.
		mForeignMainAdapter = new JapaneseTopicAdapter(mActivity,
				mForeignTopics);
		updateGridView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		// The orientation is read when the view is built. This picks the grid that
		// onActivityCreated will show.
		mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		mTopicLayout = inflater.inflate(R.layout.topic_layout, container, false);

		return mTopicLayout;
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);

		mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		updateGridView();
	}

	private void updateGridView() {
		// Each branch hides the grid for the other orientation. The grid in use is then made
		// visible again, since an earlier orientation may have hidden it.
		if (mIsLandscape) {
			mGridView = (GridView) mTopicLayout
					.findViewById(R.id.grid_view_land);

			mTopicLayout.findViewById(R.id.grid_view).setVisibility(View.GONE);
		} else {
			mGridView = (GridView) mTopicLayout.findViewById(R.id.grid_view);

			mTopicLayout.findViewById(R.id.grid_view_land).setVisibility(
					View.GONE);
		}

		mGridView.setVisibility(View.VISIBLE);
		mGridView.setAdapter(mForeignMainAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Example: with mDataLoadingType 3, positions 0 to 2 open a topic and position 3 shows the
		// toast. With 0, every tap shows the toast. With -1, every tap opens.
		if (mDataLoadingType < 0 || position <= mDataLoadingType - 1) {
			JapaneseTopic japaneseTopic = (JapaneseTopic) mForeignMainAdapter
					.getItem(position);
			Intent newIntent = new Intent(mActivity,
					JapaneseTopicViewActivity.class);
			// The topic view receives only the topic's name and image strings, not the object
			// itself.
			newIntent.putExtra("foreign_topic", japaneseTopic.getName());
			newIntent.putExtra("foreign_image", japaneseTopic.getImage());

			mActivity.startActivity(newIntent);
		} else {
			Toast.makeText(mActivity, getString(R.string.data_loading),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Adds the favorites item, in place of the one an earlier prepare added, and keeps it always
		// visible in the action bar.
		menu.removeItem(MENU_FAVORITE);
		menu.add(0, MENU_FAVORITE, 0, R.string.favorites)
				.setIcon(R.drawable.ic_action_favorite)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_FAVORITE:
			Intent intent = new Intent(mActivity, JapaneseTopicViewActivity.class);
			// Opens the same topic view with only the favorite flag set and no topic extras.
			intent.putExtra("favorite", true);
			mActivity.startActivity(intent);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState()");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
}
