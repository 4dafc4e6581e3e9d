/*
 * Supplies a list of JapaneseTopic objects to a grid, showing each topic's name and picture. The
 * text and image are resource ids that JapaneseUtils.getResourceId returns for the topic's name
 * and image strings. The list is kept by reference rather than copied, so changes made to it by
 * the caller appear on the next redraw. Item ids are simply the positions.
 */
package com.jason.japanese.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;
import com.jason.japanese.data.JapaneseTopic;

import java.util.ArrayList;

public class JapaneseTopicAdapter extends BaseAdapter {
	private static final String TAG = "JapaneseTopicAdapter";

	private ArrayList<JapaneseTopic> mForeignTopics;
	private Context mContext;

	public JapaneseTopicAdapter(Context context,
			ArrayList<JapaneseTopic> foreignTopics) {
		mContext = context;
		mForeignTopics = foreignTopics;
	}

	@Override
	public int getCount() {
		// A null list throws inside the try block, and the catch leaves the count at 0, so the
		// grid shows nothing instead of failing.
		int count = 0;
		try {
			count = mForeignTopics.size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mForeignTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are stable only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView()");
		View topicLayout = convertView;
		
		// Reuses a recycled cell when the grid offers one. Otherwise it inflates a new cell with
		// attach set to false, because the grid adds the cell itself.
		if (topicLayout == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			topicLayout = inflater.inflate(R.layout.topic_grid_item, parent,
					false);
		}
		
		// The holder is created and its views looked up again on every call. It is never stored on
		// the cell.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.topicImage = (ImageView) topicLayout
				.findViewById(R.id.grid_info_image);
		viewHolder.topicText = (TextView) topicLayout
				.findViewById(R.id.grid_info_text);

		JapaneseTopic japaneseTopic = mForeignTopics.get(position);

		// The topic name is used as a resource name of type "string". setText(int) throws when the
		// id is not a valid string resource, and the catch then shows blank text.
		int topicName = JapaneseUtils.getResourceId(mContext,
				japaneseTopic.getName(), "string");
		try {
			viewHolder.topicText.setText(topicName);
		} catch (Exception e) {
			viewHolder.topicText.setText("");
		}

		// The image is looked up the same way under "drawable", but this lookup has no fallback.
		int image = JapaneseUtils.getResourceId(mContext,
				japaneseTopic.getImage(), "drawable");
		viewHolder.topicImage.setImageResource(image);

		return topicLayout;
	}

	class ViewHolder {
		ImageView topicImage;
		TextView topicText;
	}
}
