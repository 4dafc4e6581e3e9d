/*
 * Feeds a navigation list whose entries are either section headings or selectable topics, chosen
 * by each NavigationItem's type string. Heading rows are disabled through isEnabled and show only
 * a title string. Topic rows show an image and a topic string. Both are looked up by resource name
 * through JapaneseUtils.getResourceId. Row views are reused, so each branch of getView resets the
 * visibility of the parts it hides or shows.
 */
package com.jason.japanese.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;
import com.jason.japanese.data.NavigationItem;

import java.util.ArrayList;

public class NavigationListAdapter extends BaseAdapter {
    private static final String TAG = "NavigationListAdapter";

    private Context mContext;
    /**
     * Static, so all instances share one list and each constructor replaces it.
     */
    private static ArrayList<NavigationItem> mNavigationItems;

    public NavigationListAdapter(Context context, ArrayList<NavigationItem> items) {
        Log.d(TAG, "NavigationListAdapter()");
        mContext = context;
        mNavigationItems = items;
    }

    @Override
    public int getCount() {
        return mNavigationItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavigationItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headings can't be clicked; every other type, including unknown ones, stays enabled.
        return !"title".equals(mNavigationItems.get(position).getType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView(), position = " + position);
        View rowView;

        // Inflates only when no recycled row is offered; otherwise the old row is refilled.
        if (convertView == null) {
            rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.navigation_item, parent, false);
        }
        else {
            rowView = convertView;
        }

        final LinearLayout linearLayout=(LinearLayout) rowView.findViewById(R.id.navigation_item_layout);
        final ImageView image = (ImageView) rowView.findViewById(R.id.navigation_item_image);
        final TextView topic = (TextView) rowView.findViewById(R.id.navigation_item_topic);
        final TextView title = (TextView) rowView.findViewById(R.id.navigation_item_title);
        final View subview = rowView.findViewById(R.id.sub_view);

        final NavigationItem navigationItem = mNavigationItems.get(position);

        // Hides the topic layout and shows the title, since a recycled row may have shown a topic
        // before.
        if ("title".equals(navigationItem.getType())) {
            linearLayout.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            // The item's title is a resource name, resolved to a string id at display time.
            int resource = JapaneseUtils.getResourceId(mContext, navigationItem.getTitle(), "string");
            title.setText(resource);
            subview.setBackgroundColor(mContext.getResources().getColor(R.color.sub_view_title));
        }
        else if ("item".equals(navigationItem.getType())) {
            linearLayout.setVisibility(View.VISIBLE);
            // Image and topic are names turned into drawable and string ids. A recycled row gets
            // its layout made visible again and its title hidden.
            int resource = JapaneseUtils.getResourceId(mContext, navigationItem.getImage(), "drawable");

            image.setImageResource(resource);

            resource = JapaneseUtils.getResourceId(mContext, navigationItem.getTopic(), "string");
            topic.setText(resource);

            title.setVisibility(View.GONE);
            subview.setBackgroundColor(mContext.getResources().getColor(R.color.sub_view_item));
        }

        return rowView;
    }

}
