/*
 * Shows a list of Sentence rows that can be narrowed by a search constraint and played aloud. The
 * filter rebuilds the visible list from the activity's shared
 * JapaneseTopicViewActivity.mSentences, checking only the fields switched on in
 * JapaneseConfig.SEARCH_OPTION. getView then renders each row, wrapping matches in red when
 * highlighting is on and a search text is set. Tapping a row's sound icon plays the sentence's
 * audio when the network is online and otherwise speaks the text with the TextToSpeech engine
 * created in the constructor. The owner must call onDestroy to shut that engine down.
 */
package com.jason.japanese.ui;

import android.content.Context;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;
import com.jason.japanese.data.Sentence;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JapaneseTopicViewAdapter extends ArrayAdapter<Sentence> implements Filterable {
    private static final String TAG = "JapaneseTopicViewAdapter";

    /**
     * Kept to inflate layouts, start the TTS engine and check network state.
     */
    private Context mContext;
    /**
     * List the adapter currently shows; publishResults replaces it, and getCount, getItem and
     * getView all read it.
     */
    private ArrayList<Sentence> mSentences;
    private TextToSpeech mTextToSpeech;
    private ValueFilter mValueFilter;
    /**
     * Set only once TTS init has fallen back to Locale.US; it stays false until the asynchronous
     * onInit runs.
     */
    private boolean isTTSUS;

    public JapaneseTopicViewAdapter(Context context, ArrayList<Sentence> sentences) {
        super(context, 0, sentences);
        Log.d(TAG, "JapaneseTopicViewAdapter()");
        mContext = context;
        mSentences = sentences;

        // Creates the filter up front, so later getFilter calls return the same instance.
        getFilter();

        // onInit runs asynchronously after construction. On ERROR no language is set at all.
        mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    int languageResult = mTextToSpeech.setLanguage(Locale.JAPANESE);
                    // Either result means Japanese can't be spoken, so the US voice is used and
                    // isTTSUS makes clicks read the romanized pronunciation instead.
                    if (languageResult == TextToSpeech.LANG_MISSING_DATA ||
                            languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        mTextToSpeech.setLanguage(Locale.US);
                        isTTSUS = true;
                        Log.d(TAG, "TTS cannot use system language, using Locale.US instead");
                    }
                }
            }
        });
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear()");
        super.clear();
    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the list handed to the superclass, so the row count
        // follows the last filter result.
        return mSentences.size();
    }

    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Sentence> filteredData = new ArrayList<>();
                // Always filters from the activity's full list, not from mSentences, so narrowing
                // a search never works on an already-filtered subset.
                for (Sentence sentence : JapaneseTopicViewActivity.mSentences) {
                    if (includeText(sentence, constraint)) {
                        filteredData.add(sentence);
                    }
                }
                results.count = filteredData.size();
                results.values = filteredData;
            } else {
                results.count = JapaneseTopicViewActivity.mSentences.size();
                results.values = JapaneseTopicViewActivity.mSentences;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the shown list on the UI thread and redraws; count and values are not checked
            // here.
            mSentences = (ArrayList<Sentence>) results.values;
            notifyDataSetChanged();
        }

        private boolean includeText(Sentence sentence, CharSequence constraint) {
            String findText = constraint.toString().toLowerCase();
            // Fields are tried in the order Japanese (option 0), pronunciation (option 2), English
            // (option 1). The first enabled field that contains the text decides, and a field
            // whose option is off is never read.
            return (JapaneseConfig.SEARCH_OPTION.get(0) && sentence.getJapanese().toLowerCase().contains(findText)) ? true :
                    (JapaneseConfig.SEARCH_OPTION.get(2) && sentence.getPronunciation().toLowerCase().contains(findText)) ? true :
                            (JapaneseConfig.SEARCH_OPTION.get(1) && sentence.getEnglish().toLowerCase().contains(findText));
        }
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids shift whenever the filter changes the list.
        return position;
    }

    @Override
    public Sentence getItem(int position) {
        return mSentences.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        // Display type 2 selects the alternate row layout; any other value uses the default one.
        if (JapaneseConfig.DISPLAYS_TYPE == 2L) {
            rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topic_list_item_2, parent, false);
        } else {
            rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topic_list_item, parent, false);
        }
        // A new holder is built for every row, and the click listener below keeps it together with
        // this row's Sentence.
        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.foreign = (TextView) rowView.findViewById(R.id.korean_text_view);
        viewHolder.pronunciation = (TextView) rowView.findViewById(R.id.pronunciation_text_view);
        viewHolder.english = (TextView) rowView.findViewById(R.id.english_text_view);
        viewHolder.soundImg = (ImageView) rowView.findViewById(R.id.control_item_sound);

        final Sentence sentence = mSentences.get(position);
        // Passes the activity's current search text, so highlighting matches what the filter used.
        setContent(viewHolder, sentence, JapaneseTopicViewActivity.mSearchText);

        viewHolder.soundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JapaneseUtils.isNetworkOnline(mContext)) {
                    JapaneseUtils.playAudio(mContext, sentence.getSound());
                } else {
                    // Offline: speak with TTS; with the US fallback voice, read the romanized pronunciation
                    if (!isTTSUS) {
                        mTextToSpeech.speak(viewHolder.foreign.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        mTextToSpeech.speak(viewHolder.pronunciation.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

        return rowView;
    }

    private void setContent(ViewHolder viewHolder, Sentence sentence, String searchText) {
        // searchText must not be null. Highlighting needs the config flag and a non-empty search;
        // otherwise the plain text is set.
        if (JapaneseConfig.HIGHLIGHT_RESULTS && !searchText.isEmpty()) {
            String foreign = sentence.getJapanese();
            String english = sentence.getEnglish();
            String pronunciation = sentence.getPronunciation();

            // Each field is highlighted only when its search option is on, the same options
            // includeText checks.
            if (JapaneseConfig.SEARCH_OPTION.get(0)) {
                foreign = hightLightText(foreign, searchText);
                viewHolder.foreign.setText(Html.fromHtml(foreign));
            } else {
                viewHolder.foreign.setText(foreign);
            }
            if (JapaneseConfig.SEARCH_OPTION.get(1)) {
                english = hightLightText(english, searchText);
                viewHolder.english.setText(Html.fromHtml(english));
            } else {
                viewHolder.english.setText(english);
            }
            if (JapaneseConfig.SEARCH_OPTION.get(2)) {
                pronunciation = hightLightText(pronunciation, searchText);
                viewHolder.pronunciation.setText(Html.fromHtml(pronunciation));
            } else {
                viewHolder.pronunciation.setText(pronunciation);
            }
        } else {
            // Plain path: no HTML parsing, the text is shown as stored.
            viewHolder.foreign.setText(sentence.getJapanese());
            viewHolder.pronunciation.setText(sentence.getPronunciation());
            viewHolder.english.setText(sentence.getEnglish());
        }
    }

    // Wraps the lower-case and capitalized forms of the search text in a red font tag
    private String hightLightText(String org, String text) {
        text = text.toLowerCase();
        // Color.RED is concatenated as its int value into the font tag's color attribute.
        String result = org.replace(text, "<font color = \"" + Color.RED + "\">" + text + "</font>");
        StringBuilder sb = new StringBuilder(text);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        String text2 = sb.toString();
        // Caseless text has one form, which the first replace wrapped already
        if (!text2.equals(text)) {
            result = result.replace(text2, "<font color = \"" + Color.RED + "\">" + text2 + "</font>");
        }
        return result;
    }

    public CharSequence linkifyHashtags(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        String regexPattern = "@\\w";
        Pattern hashtagMatcher = Pattern.compile(regexPattern);
        Matcher matcher = hashtagMatcher.matcher(text);

        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();

            String hashTag = text.substring(matchStart, matchEnd);

            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
            // End is matchStart plus the matched length, which equals matcher.end().
            ssb.setSpan(fcs, matchStart, matchStart + hashTag.length(), 0);
        }

        return ssb;
    }

    /**
     * Holds the four views of one row so the click handler can read the shown text.
     */
    class ViewHolder {
        TextView foreign;
        TextView english;
        TextView pronunciation;
        ImageView soundImg;
    }

    /**
     * Releases the TTS engine; after this the sound icon's offline path can't speak.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
    }
}
