/*
 * Shows the sentences of one topic, or of all favorites, as a list, and switches to a detail pane
 * with back, next and sound controls when a row is tapped. The adapter is built on the static
 * mSentences list, and it is re-rendered after each JapaneseProvider.queryData call. mSelectedItem
 * (-1 in list mode) and mIsSearchMode decide which menu onPrepareOptionsMenu builds and what the
 * Back key and the home icon do. The sound control plays a sentence's audio through JapaneseUtils
 * when the network is up, and otherwise falls back to TextToSpeech, whose progress callbacks
 * refresh the speaker icon. A broadcast receiver requeries on data updates and rebuilds the detail
 * views on preference changes.
 */
package com.jason.japanese.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jason.japanese.JapaneseConfig;
import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.R;
import com.jason.japanese.data.JapaneseTopic;
import com.jason.japanese.data.Sentence;
import com.jason.japanese.provider.JapaneseProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity acts as its own listener for the SearchView, for view clicks and for list row
 * clicks, so each of these events is routed to a method further down.
 */
public class JapaneseTopicViewActivity extends Activity implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "JapaneseTopicViewActivity";
    private Context mContext;
    /**
     * Set in onClick and cleared in closeSearchMode and onClose; while true, onPrepareOptionsMenu
     * leaves the menu untouched and Back or home closes search before doing anything else.
     */
    private boolean mIsSearchMode;
    // ActionBar
    private ActionBar mActionBar;
    private InputMethodManager mIMM;
    /**
     * Holds the last menu handed to onPrepareOptionsMenu, so onClick can remove the settings item
     * from it when search starts.
     */
    private Menu mMenu;
    /**
     * A single slot for the info dialog on screen; showEnableTTS and showDisabledNetwork dismiss
     * whatever is still showing here before they replace it.
     */
    private AlertDialog mAlertDialog;
    // Toast
    private Toast mToast;
    // MENU
    private static final int MENU_SEARCH = 100;
    /**
     * Handled in onOptionsItemSelected by showing a blocking progress dialog, which only the
     * UPDATED_DATA broadcast dismisses.
     */
    private static final int MENU_UPDATE_DATA = 101;
    private static final int MENU_SETTINGS = 102;
    private static final int MENU_FAVORITE = 103;
    // SearchView
    private SearchView mSearchView;
    /**
     * Public and static, so one value is shared by every instance and outlives the activity;
     * onQueryTextChange overwrites it on each keystroke.
     */
    public static String mSearchText = new String();
    // JapaneseTopic
    private JapaneseTopic mJapaneseTopic;
    // Sentence
    public static ArrayList<Sentence> mSentences = new ArrayList<Sentence>();
    /**
     * Built on the same list object as mSentences, and its filter narrows the rows the list shows;
     * onItemClick maps a row back to its index in mSentences.
     */
    private JapaneseTopicViewAdapter mForeignTopicViewAdapter;
    private ListView mListView;
    // Content details item
    private int mSelectedItem = -1;
    /**
     * Made visible by setContentDetails and hidden again whenever the list view comes back.
     */
    private LinearLayout mContentDetailsLayout;
    /**
     * Holds whichever of the two detail layouts DISPLAYS_TYPE selects, and the text views below
     * are looked up inside it.
     */
    private View mDisplaysItem;
    private TextView mContentDetails;
    private TextView mEnglish;
    private TextView mForeign;
    private TextView mPronunciation;
    private ImageView mBackImg;
    private ImageView mNextImg;
    private ImageView mSoundImg;
    private RelativeLayout mNoFavorites;
    /**
     * True when the launch intent carries favorite=true; the activity then lists favorites,
     * queries with a null topic name and shows the favorites title.
     */
    private boolean mIsFavorite = false;
    // AdMob
    private AdView mAdView;
    // TextToSpeech(TTS)
    private TextToSpeech mTextToSpeech;
    /**
     * Set once the Japanese voice turns out to be missing or unsupported and the engine has
     * switched to Locale.US; it makes the sound button speak the pronunciation text instead of the
     * Japanese text.
     */
    private boolean isTTSUS;
    // ProgressDialog
    private ProgressDialog mUpdateDataProgress;

    /**
     * A method called on the first create of the activity.
     *
     * @param savedInstanceState A reference to a Bundle object that is passed into the onCreate method.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.topic_view_layout);
        // AlertDialog and ProgressDialog are built with this context, so it must be the activity
        // itself and not the application context.
        mContext = JapaneseTopicViewActivity.this;
        initAd();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.japanese.UPDATED_DATA");
        intentFilter.addAction("com.android.japanese.PREF_CHANGE");
        // Registered for the whole lifetime of the activity and unregistered in onDestroy; both
        // actions are handled in mBroadcastReceiver.
        registerReceiver(mBroadcastReceiver, intentFilter);
        mJapaneseTopic = new JapaneseTopic();
        // Stays null in favorites mode, and queryData receives that null together with
        // favorite=true.
        String name = null;
        Intent i = getIntent();
        if (i != null) {
            mIsFavorite = i.getBooleanExtra("favorite", false);
            if (!mIsFavorite) {
                // A non-favorite launch must carry extras, because getExtras() is dereferenced
                // without a null check; the topic and image strings are later resolved as resource
                // names.
                name = i.getExtras().getString("foreign_topic");
                String image = i.getExtras().getString("foreign_image");
                mJapaneseTopic.setName(name);
                mJapaneseTopic.setImage(image);
            }
        }
        // Query data from database
        JapaneseProvider.queryData(mContext, name, mIsFavorite);
        // The list view has to be looked up before the adapter and click listener are attached to
        // it below.
        mListView = (ListView) findViewById(R.id.list_view);
        initActionBar();
        // The adapter receives the static list itself, so later changes to mSentences appear after
        // notifyDataSetChanged.
        mForeignTopicViewAdapter = new JapaneseTopicViewAdapter(mContext, mSentences);
        mListView.setAdapter(mForeignTopicViewAdapter);
        mListView.setOnItemClickListener(this);
        // Must run before updateContentView, because it is what looks up mNoFavorites.
        updateContentDetailsLayout();
        updateContentView();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The disabled-network check runs here only when the first information dialog is switched
        // off; otherwise the same check runs from that dialog's OK handler, so the two dialogs
        // appear one after the other rather than together.
        if (!prefs.getBoolean("pref_enable_network_information_off", false)) {
            showEnableNetworkInformation();
        } else if (!prefs.getBoolean("pref_disabled_network_information_off", false)) {
            if (!JapaneseUtils.isNetworkOnline(mContext)) {
                showDisabledNetwork();
            }
        }
        // TextToSpeech(TTS)
        mIMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Engine setup is asynchronous; the language, rate and listener are only applied once
        // onInit reports, so speech requested earlier uses engine defaults.
        mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as success here.
                if (status != TextToSpeech.ERROR) {
                    int result = mTextToSpeech.setLanguage(Locale.JAPANESE);
                    // Either of these two results means no Japanese voice is available; the engine
                    // then falls back to Locale.US, and isTTSUS records that for the sound button.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        mTextToSpeech.setLanguage(Locale.US);
                        isTTSUS = true;
                        Log.d(TAG, "TTS cannot use system language, using Locale.US instead");
                    }
                    // TTS_TYPE 1 gives half speed (0.5), 3 gives double speed (2.0), and any other
                    // value, for example 2, gives normal speed (1.0).
                    if (JapaneseConfig.TTS_TYPE == 1L) {
                        mTextToSpeech.setSpeechRate(0.5f);
                    } else if (JapaneseConfig.TTS_TYPE == 3L) {
                        mTextToSpeech.setSpeechRate(2.0f);
                    } else {
                        mTextToSpeech.setSpeechRate(1.0f);
                    }
                    // UtteranceProgressListener only exists from API 15 on, so older devices get
                    // no callbacks, and the icon then changes only through the direct
                    // updateTextToSpeech calls in onClick and stopSpeaking.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mTextToSpeech
                                .setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                    @Override
                                    public void onStart(String utteranceId) {
                                        // Start, error and done all just refresh the icon;
                                        // updateTextToSpeech reads isSpeaking() itself instead of
                                        // relying on which event fired.
                                        updateTextToSpeech();
                                    }

                                    @Override
                                    public void onError(String utteranceId) {
                                        updateTextToSpeech();
                                    }

                                    @Override
                                    public void onDone(String utteranceId) {
                                        updateTextToSpeech();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Utterance callbacks may arrive off the UI thread, so the icon change is posted through
     * runOnUiThread; it shows the pressed icon while the engine reports isSpeaking() and the
     * normal selector otherwise.
     */
    protected void updateTextToSpeech(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSoundImg.setImageResource(mTextToSpeech.isSpeaking() ? R.drawable.ic_sound_on_pressed
                        : R.drawable.ic_btn_sound_selector);
            }
        });
    }

    /**
     * Initialize the adView
     */
    private void initAd() {
        // The ad view comes from the layout, so setContentView must already have run; the request
        // is built with no extra targeting.
        mAdView = (AdView) findViewById(R.id.ad_topic_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * enable TTS information
     */
    protected void showEnableTTS() {
        // Closes any dialog still showing, so that only one info dialog is on screen at a time.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
        View view = View.inflate(JapaneseTopicViewActivity.this, R.layout.enable_dialog_layout, null);
        // When this box is ticked, either button stores pref_tts_settings_off, and
        // showDisabledNetwork reads that flag before calling this method again.
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.warning)
                .setView(view)
                .setMessage(R.string.tts_settings_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            comitPref("pref_tts_settings_off", true);
                        }
                    }
                })
                .setPositiveButton(R.string.tts_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            comitPref("pref_tts_settings_off", true);
                        }
                        Intent intent = new Intent();
                        // Opens the system text-to-speech settings by action string, so the user
                        // can install or pick a Japanese voice.
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        startActivity(intent);
                    }
                }).create();
        mAlertDialog.show();
    }

    /**
     * Stores one boolean in the default preferences; commit() writes synchronously on the calling
     * thread and returns its success flag, which is not read here.
     */
    private void comitPref(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Init ActionBar layout and callback
     */
    private void initActionBar() {
        // The window must provide an action bar, because the result is used without a null check.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // From API 14 on, the home icon has to be enabled explicitly for its clicks to arrive
            // as android.R.id.home in onOptionsItemSelected.
            mActionBar.setHomeButtonEnabled(true);
        }
        if (mIsFavorite) {
            mActionBar.setTitle(R.string.favorites);
        } else {
            // The title and icon are resolved by name through JapaneseUtils.getResourceId, so a
            // topic's name and image must match a string and a drawable resource name.
            mActionBar.setTitle(JapaneseUtils.getResourceId(mContext, mJapaneseTopic.getName(), "string"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mActionBar.setIcon(JapaneseUtils.getResourceId(mContext, mJapaneseTopic.getImage(), "drawable"));
            }
        }
        // The SearchView is created in code and attached to the MENU_SEARCH item as its action
        // view in onPrepareOptionsMenu; the activity handles its search clicks, close and query
        // text.
        mSearchView = new SearchView(mContext);
        mSearchView.setOnSearchClickListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnQueryTextListener(this);
    }

    /**
     * Init content details item layout view
     */
    private void updateContentDetailsLayout() {
        // Called from onCreate and again on PREF_CHANGE, so a changed display type takes effect
        // without restarting the activity.
        mContentDetailsLayout = (LinearLayout) findViewById(R.id.content_details_layout);
        // A DISPLAYS_TYPE of 2 selects display_item_2 and hides display_item; any other value does
        // the reverse. The chosen item is then made visible explicitly, because an earlier call
        // may have hidden it.
        if (JapaneseConfig.DISPLAYS_TYPE == 2L) {
            mDisplaysItem = findViewById(R.id.display_item_2);
            findViewById(R.id.display_item).setVisibility(View.GONE);
        } else {
            mDisplaysItem = findViewById(R.id.display_item);
            findViewById(R.id.display_item_2).setVisibility(View.GONE);
        }
        mDisplaysItem.setVisibility(View.VISIBLE);
        // These views are looked up inside the chosen item, so both layouts must use the same
        // child ids.
        mEnglish = (TextView) mDisplaysItem.findViewById(R.id.english_text_view);
        mForeign = (TextView) mDisplaysItem.findViewById(R.id.korean_text_view);
        mPronunciation = (TextView) mDisplaysItem.findViewById(R.id.pronunciation_text_view);
        mSoundImg = (ImageView) findViewById(R.id.control_item_sound);
        mBackImg = (ImageView) findViewById(R.id.control_item_back);
        mNextImg = (ImageView) findViewById(R.id.control_item_next);
        // All three controls share the onClick switch below, keyed by view id.
        mBackImg.setOnClickListener(this);
        mSoundImg.setOnClickListener(this);
        mNextImg.setOnClickListener(this);
        mContentDetails = (TextView) findViewById(R.id.details_item);
        mNoFavorites = (RelativeLayout) findViewById(R.id.no_favorites_layout);
    }

    /**
     * Called only from onCreate, and only when it shows, none of this activity's other dialogs has
     * been shown yet, so nothing needs dismissing first. Its OK handler continues on to the
     * disabled-network check.
     */
    private void showEnableNetworkInformation() {
        View view = View.inflate(JapaneseTopicViewActivity.this, R.layout.enable_dialog_layout, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        mAlertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(R.string.information)
                .setMessage(R.string.enable_network_msg)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                        if (checkBox.isChecked()) {
                            comitPref("pref_enable_network_information_off", true);
                        }
                        // After OK, the offline warning follows unless the user has switched it
                        // off.
                        if (!prefs.getBoolean("pref_disabled_network_information_off", false)) {
                            if (!JapaneseUtils.isNetworkOnline(mContext)) {
                                showDisabledNetwork();
                            }
                        }
                    }
                }).create();
        mAlertDialog.show();
    }

    /**
     * Warns that the device is offline; OK re-checks the text-to-speech language, and the positive
     * button opens Wi-Fi settings instead.
     */
    private void showDisabledNetwork() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
        View view = View.inflate(JapaneseTopicViewActivity.this, R.layout.enable_dialog_layout, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        mAlertDialog = new AlertDialog.Builder(this).setView(view)
                .setTitle(R.string.error)
                .setMessage(R.string.disabled_network)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            comitPref("pref_disabled_network_information_off", true);
                        }
                        // The Japanese voice is tried again because it may have become available
                        // since onInit, so isTTSUS can go back to false here.
                        int result = mTextToSpeech.setLanguage(Locale.JAPANESE);
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            isTTSUS = true;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                                    mContext);
                            // The TTS settings prompt appears only if it hasn't been switched off
                            // and the device is still offline, which is when speech falls back to
                            // text-to-speech.
                            if (!prefs.getBoolean("pref_tts_settings_off", false)) {
                                if (!JapaneseUtils.isNetworkOnline(mContext)) {
                                    showEnableTTS();
                                }
                            }
                            // Switches to Locale.US after the prompt is queued; showEnableTTS only
                            // builds and shows a dialog, so the order does not affect the engine.
                            mTextToSpeech.setLanguage(Locale.US);
                            Log.d(TAG, "TTS cannot use system language, using Locale.US instead");
                        } else {
                            isTTSUS = false;
                        }
                    }
                }).setPositiveButton(R.string.wifi_settings, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            comitPref("pref_disabled_network_information_off", true);
                        }
                        // This button leaves the text-to-speech language as onInit set it, and
                        // only opens the system Wi-Fi settings.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                }).create();
        mAlertDialog.show();
    }

    /**
     * An empty sentence list shows the no_favorites overlay, and any other list hides it.
     */
    private void updateContentView() {
        if (mSentences.size() <= 0) {
            mNoFavorites.setVisibility(View.VISIBLE);
        } else {
            mNoFavorites.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mSelectedItem to be within 0 to size-1; ArrayList.get throws on -1 or on an index
     * past the end.
     */
    private void setContentDetails() {
        Sentence sentence = mSentences.get(mSelectedItem);
        mContentDetailsLayout.setVisibility(View.VISIBLE);
        mEnglish.setText(sentence.getEnglish());
        mForeign.setText(sentence.getJapanese());
        mPronunciation.setText(sentence.getPronunciation());
        mContentDetails.setText(sentence.getDetails());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items so the menu is shown; the real items are built in
        // onPrepareOptionsMenu each time invalidateOptionsMenu runs.
        Log.d(TAG, "onCreateOptionsMenu()");
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu()");
        mMenu = menu;
        // Returns without rebuilding, so the search item and its expanded SearchView stay in place
        // while the user types.
        if (mIsSearchMode) {
            return true;
        } else {
            // In detail mode the menu holds only the favorite toggle. A favorite value of 0 shows
            // the light outline icon, and any other value shows the filled icon.
            if (mSelectedItem != -1) {
                mMenu.clear();
                if (mSentences.get(mSelectedItem).getFavorite() == 0) {
                    mMenu.add(0, MENU_FAVORITE, 0, R.string.favorites)
                            .setIcon(R.drawable.ic_action_favorite_light)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    mMenu.add(0, MENU_FAVORITE, 0, R.string.favorites)
                            .setIcon(R.drawable.ic_action_favorite)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            } else {
                // In list mode the menu offers search, always shown as an action, and settings in
                // the overflow.
                mMenu.clear();
                mMenu.add(0, MENU_SEARCH, 0, R.string.search).setActionView(mSearchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mMenu.add(0, MENU_SETTINGS, 0, R.string.settings).setIcon(R.drawable.ic_action_settings);
            }
            return super.onPrepareOptionsMenu(mMenu);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for every home-icon branch, which returns early; the other cases fall
        // through to the superclass result.
        boolean result = false;
        switch (item.getItemId()) {
            case MENU_UPDATE_DATA:
                // Created once and reused; it cannot be cancelled, so it stays up until the
                // UPDATED_DATA broadcast dismisses it.
                if (mUpdateDataProgress == null) {
                    mUpdateDataProgress = new ProgressDialog(mContext);
                    mUpdateDataProgress.setCancelable(false);
                    mUpdateDataProgress.setMessage(mContext.getResources().getString(R.string.loading));
                }
                mUpdateDataProgress.show();
                break;
            case MENU_SETTINGS:
                Intent intent = new Intent(JapaneseTopicViewActivity.this, JapanesePreferenceActivity.class);
                startActivity(intent);
                break;
            case MENU_FAVORITE:
                // MENU_FAVORITE is only added while mSelectedItem is not -1, so the index is valid
                // here.
                Sentence sentence = mSentences.get(mSelectedItem);
                // Cancels the previous toast so repeated taps don't queue up messages.
                removeToast();
                // A value of 1 becomes 0 and any other value becomes 1; for example, a sentence at
                // 0 becomes 1, gets the filled icon and the "added" message.
                if (sentence.getFavorite() == 1) {
                    sentence.setFavorite(0);
                    item.setIcon(R.drawable.ic_action_favorite_light);
                    mToast = Toast.makeText(mContext, getResources()
                            .getString(R.string.remove_item_message), Toast.LENGTH_LONG);
                } else {
                    sentence.setFavorite(1);
                    item.setIcon(R.drawable.ic_action_favorite);
                    mToast = Toast.makeText(mContext, getResources()
                            .getString(R.string.add_item_message), Toast.LENGTH_LONG);
                }
                mToast.show();
                // Persists the new favorite flag through the provider.
                JapaneseProvider.updateData(mContext, sentence);
                // In favorites mode an unfavorited sentence has to leave the list, so the list is
                // requeried. Detail mode is closed first because the selected index may now point
                // at a different sentence or past the end.
                if (mIsFavorite) {
                    JapaneseProvider.queryData(mContext, null, true);
                    closeDetailMode();
                    mForeignTopicViewAdapter.notifyDataSetChanged();
                    updateContentView();
                }
                break;
            case android.R.id.home:
                // The home icon unwinds one level at a time: search mode first, then the detail
                // pane, and only then does it finish the activity.
                if (mIsSearchMode) {
                    closeSearchMode();
                    return result;
                }
                // This does the same as closeDetailMode, written out inline.
                if (mSelectedItem != -1) {
                    mListView.setVisibility(View.VISIBLE);
                    mContentDetailsLayout.setVisibility(View.GONE);
                    mSelectedItem = -1;
                    invalidateOptionsMenu();
                    return result;
                }
                finish();
                return result;
            default:
                break;
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    private void removeToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Clears the flag before invalidateOptionsMenu, so onPrepareOptionsMenu rebuilds the full menu
     * instead of returning early.
     */
    private void closeSearchMode() {
        mIsSearchMode = false;
        if (mSearchView != null && mSearchView.isShown()) {
            // onActionViewCollapsed exists from API 14 on; below that the view is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mSearchView.onActionViewCollapsed();
            }
        }
        invalidateOptionsMenu();
        // Hides the keyboard only when the input method is active, using the SearchView's window
        // token.
        if (mIMM.isActive()) {
            mIMM.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick(), view = " + v);
        switch (v.getId()) {
            // A view id equal to MENU_SEARCH starts search mode and removes the settings item, so
            // only the search field remains in the bar.
            case MENU_SEARCH:
                mIsSearchMode = true;
                mMenu.removeItem(MENU_SETTINGS);
                break;
            case R.id.control_item_sound:
                // When online, the sentence's sound name is passed to JapaneseUtils.playAudio;
                // offline, the text is spoken through text-to-speech instead.
                if (JapaneseUtils.isNetworkOnline(mContext)) {
                    String audioName = mSentences.get(mSelectedItem).getSound();
                    JapaneseUtils.playAudio(this, audioName);
                } else {
                    HashMap<String, String> hash = new HashMap<String, String>();
                    // Speech is started with an utterance id, which the progress listener needs
                    // before it receives start and done callbacks.
                    hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "12");
                    // With the Japanese voice in use, the Japanese text is spoken; after the
                    // Locale.US fallback, the pronunciation text is spoken instead.
                    if (!isTTSUS) {
                        mTextToSpeech.speak(mForeign.getText().toString(), TextToSpeech.QUEUE_FLUSH, hash);
                    } else {
                        mTextToSpeech.speak(mPronunciation.getText().toString(), TextToSpeech.QUEUE_FLUSH, hash);
                    }
                    // Refreshes the icon right away, which is the only refresh on devices without
                    // the progress listener.
                    updateTextToSpeech();
                }
                break;
            case R.id.control_item_back:
                // Stops speech before changing sentence, so the old sentence isn't still being
                // read over the new one.
                stopSpeaking();
                // Steps back while the index is above 0; for example, 3 becomes 2. At 0 it shows a
                // toast and stays put.
                if (mSelectedItem > 0) {
                    mSelectedItem--;
                    setContentDetails();
                } else {
                    removeToast();
                    mToast = Toast.makeText(mContext, "This is the first words", Toast.LENGTH_LONG);
                    mToast.show();
                }
                // Rebuilds the menu so the favorite icon matches the sentence now shown.
                invalidateOptionsMenu();
                break;
            case R.id.control_item_next:
                stopSpeaking();
                // Steps forward only when a sentence is selected and it isn't the last one; with 5
                // sentences, index 3 becomes 4, while index 4 shows the toast.
                if (mSelectedItem != -1 && mSelectedItem < (mSentences.size() - 1)) {
                    mSelectedItem++;
                    setContentDetails();
                } else {
                    removeToast();
                    mToast = Toast.makeText(mContext, "This is the last words", Toast.LENGTH_LONG);
                    mToast.show();
                }
                invalidateOptionsMenu();
                break;
        }
    }

    /**
     * Stops any speech and refreshes the icon at once, without waiting for a listener callback.
     */
    private void stopSpeaking() {
        mTextToSpeech.stop();
        updateTextToSpeech();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick(), position = " + position);
        // The position counts rows in the adapter's possibly filtered view; indexOf turns it into
        // an index in mSentences. For example, row 1 of a 2-row search result may be sentence 7.
        mSelectedItem = mSentences.indexOf(mForeignTopicViewAdapter.getItem(position));
        setContentDetails();
        // Only the list is hidden here; setContentDetails has already made the detail pane
        // visible.
        mListView.setVisibility(View.GONE);
        // Both branches rebuild the menu, since closeSearchMode invalidates it too, so the
        // favorite toggle for the chosen sentence appears either way.
        if (mIsSearchMode) {
            closeSearchMode();
        } else {
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        // Speech stops whenever the activity leaves the screen, but the engine is kept until
        // onDestroy shuts it down.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    /**
     * Reloads the data or refreshes the views when the data or the preferences change
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive(), action = " + intent.getAction());
            if ("com.android.japanese.UPDATED_DATA".equals(intent.getAction())) {
                // Requeries for the current topic and refreshes the rows, then closes the update
                // progress dialog if one was created.
                JapaneseProvider.queryData(mContext, mJapaneseTopic.getName(), mIsFavorite);
                mForeignTopicViewAdapter.notifyDataSetChanged();
                if (mUpdateDataProgress != null) {
                    mUpdateDataProgress.dismiss();
                }
            } else if ("com.android.japanese.PREF_CHANGE".equals(intent.getAction())) {
                // After a preference change the rows are redrawn, the detail layout is chosen
                // again, and the selected sentence is refilled into the newly chosen views.
                mForeignTopicViewAdapter.notifyDataSetChanged();
                updateContentDetailsLayout();
                if (mSelectedItem != -1) {
                    setContentDetails();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        if (mTextToSpeech != null) {
            // Releases the speech engine; it can't be used after this.
            mTextToSpeech.shutdown();
        }
        // Gives the adapter its own cleanup before the activity goes away.
        mForeignTopicViewAdapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp(), keyCode = " + keyCode);
        // A Back release that closes search counts as handled; every other key falls through to
        // the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsSearchMode) {
                    closeSearchMode();
                    break;
                }
                // falls through
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown(), keyCode = " + keyCode);
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always stops speech first, then closes search, then the detail pane; only
                // when neither is open does it fall through to the superclass, which by default
                // leaves the activity.
                stopSpeaking();
                if (mIsSearchMode) {
                    closeSearchMode();
                    break;
                }
                if (mSelectedItem != -1) {
                    closeDetailMode();
                    break;
                }
                // falls through
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Returns from the detail pane to the list. Resetting mSelectedItem to -1 makes
     * onPrepareOptionsMenu build the list-mode menu again.
     */
    private void closeDetailMode() {
        mListView.setVisibility(View.VISIBLE);
        mContentDetailsLayout.setVisibility(View.GONE);
        mSelectedItem = -1;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Log.d(TAG, "SearchView.onQueryTextChange()");
        // Filters the adapter on every keystroke and keeps the text in the shared mSearchText
        // field.
        mForeignTopicViewAdapter.getFilter().filter(s);
        mForeignTopicViewAdapter.notifyDataSetChanged();
        mSearchText = s;
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Log.d(TAG, "SearchView.onQueryTextSubmit()");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides the keyboard, since filtering already ran on each change; returning true
        // marks the submit as handled, so SearchView takes no default action.
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        return true;
    }

    @Override
    public boolean onClose() {
        Log.d(TAG, "SearchView.onClose()");
        // Leaves search mode and rebuilds the menu; returning false lets SearchView do its default
        // close, which clears the text and collapses the field.
        mIsSearchMode = false;
        invalidateOptionsMenu();
        return false;
    }
}
