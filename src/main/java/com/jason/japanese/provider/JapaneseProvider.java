/*
 * A ContentProvider over one SQLite database with four tables (japanese, grammar, video, drawer),
 * each reachable by a content URI for the whole table or, with a numeric id appended, a single
 * row. onCreate opens the writable database once and keeps it in mDatabase, which insert, query,
 * update and delete all share. insert picks its table only by exact equality with the base URIs,
 * while query, update and delete also use uriMatcher for id-suffixed forms. Changes notify the
 * content resolver, so cursors registered by query are told to refresh. Static helpers go through
 * the resolver to fill JapaneseTopicViewActivity.mSentences, save a sentence's favorite flag and
 * list the videos of one type.
 */
package com.jason.japanese.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jason.japanese.JapaneseUtils;
import com.jason.japanese.data.JapaneseVideo;
import com.jason.japanese.data.Sentence;
import com.jason.japanese.ui.JapaneseTopicViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class JapaneseProvider extends ContentProvider {

    /**
     * Authority used to build every content URI below and registered with uriMatcher.
     */
    public static final String PROVIDER_NAME = "com.jason.japanese.provider";
    private static final String TAG = "JapaneseProvider";
    /**
     * JAPANESE.
     */
    static final int FOREIGN = 1;
    /**
     * Match codes come in pairs: the odd code is for a whole table, and the next even code is for
     * the same table with a numeric row id appended.
     */
    static final int FOREIGN_ID = 2;
    /**
     * Grammar.
     */
    static final int GRAMMAR = 3;
    static final int GRAMMAR_ID = 4;
    /**
     * Video.
     */
    static final int VIDEO = 5;
    static final int VIDEO_ID = 6;
    /**
     * Drawer Table.
     */
    static final int DRAWER = 7;
    static final int DRAWER_ID = 8;
    /**
     * Each table name is also the last path segment of its content URI, so renaming one changes
     * both the SQL and the URI.
     */
    public static final String FOREIGN_TABLE = "japanese";
    public static final String GRAMMAR_TABLE = "grammar";
    public static final String VIDEO_TABLE = "video";
    public static final String DRAWER_TABLE = "drawer";
    /**
     * URI.
     */
    public static final Uri FOREIGN_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + FOREIGN_TABLE);
    public static final Uri GRAMMAR_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + GRAMMAR_TABLE);
    public static final Uri VIDEO_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + VIDEO_TABLE);
    public static final Uri DRAWER_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + DRAWER_TABLE);

    private SQLiteDatabase mDatabase;

    /**
     * Raising this makes DatabaseHelper.onUpgrade drop and recreate all four tables, and the
     * stored rows are lost.
     */
    public static final int DB_VERSION = 1;
    public static final String DATABASE_NAME = "japanese.db";
    static final UriMatcher uriMatcher;
    static {
        // "#" matches one numeric segment. For ".../japanese/5" the match is FOREIGN_ID, with
        // "japanese" as path segment 0 and "5" as path segment 1, which is where the id is read
        // from.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, FOREIGN_TABLE, FOREIGN);
        uriMatcher.addURI(PROVIDER_NAME, FOREIGN_TABLE + "/#", FOREIGN_ID);
        uriMatcher.addURI(PROVIDER_NAME, GRAMMAR_TABLE, GRAMMAR);
        uriMatcher.addURI(PROVIDER_NAME, GRAMMAR_TABLE + "/#", GRAMMAR_ID);
        uriMatcher.addURI(PROVIDER_NAME, VIDEO_TABLE, VIDEO);
        uriMatcher.addURI(PROVIDER_NAME, VIDEO_TABLE + "/#", VIDEO_ID);
        uriMatcher.addURI(PROVIDER_NAME, DRAWER_TABLE, DRAWER);
        uriMatcher.addURI(PROVIDER_NAME, DRAWER_TABLE + "/#", DRAWER_ID);
    }

    /**
     * query passes these to SQLiteQueryBuilder.setProjectionMap only for whole-table URIs.
     */
    private static HashMap<String, String> FOREIGN_PROJECTION_MAP;
    private static HashMap<String, String> GRAMMAR_PROJECTION_MAP;
    private static HashMap<String, String> VIDEO_PROJECTION_MAP;
    private static HashMap<String, String> DRAWER_PROJECTION_MAP;

    /**
     * _id and type are shared by several tables, and the grammar, video and drawer title columns
     * all resolve to the same name "title".
     */
    public static String COL_ID = "_id";
    public static String COL_TYPE = "type";
    public static String COL_FOREIGN = "japanese";
    public static String COL_PRONUNCIATION = "pronunciation";
    public static String COL_ENGLISH = "english";
    public static String COL_SOUND = "sound";
    public static String COL_DETAILS = "details";
    public static String COL_FAVORITE = "favorite";

    /**
     * "if not exists" lets this statement run against a database that already has the table
     * without failing.
     */
    private static final String FOREIGN_TABLE_CREATE =
            "CREATE TABLE if not exists " + FOREIGN_TABLE + " (" +
                    COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COL_TYPE + " INTEGER," +
                    COL_FOREIGN + " TEXT," +
                    COL_PRONUNCIATION + " TEXT," +
                    COL_ENGLISH + " TEXT," +
                    COL_DETAILS + " TEXT," +
                    COL_FAVORITE + " INTEGER," +
                    COL_SOUND + " TEXT)";

    /**
     * Grammar column.
     */
    public static String COL_GRAMMAR_TITLE = "title";
    public static String COL_GRAMMAR_CONTENT = "content";
    /**
     * Grammar rows keep a type, a title and free content text.
     */
    private static final String GRAMMAR_TABLE_CREATE =
            "CREATE TABLE if not exists " + GRAMMAR_TABLE + " (" +
                    COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COL_TYPE + " INTEGER," +
                    COL_GRAMMAR_TITLE + " TEXT," +
                    COL_GRAMMAR_CONTENT + " TEXT)";

    /**
     * Video.
     */
    public static String COL_VIDEO_TITLE = "title";
    public static String COL_VIDEO_ID = "video_id";
    public static String COL_VIDEO_TYPE = "video_type";
    /**
     * getVideo reads video_id back as the video's URL and uses video_type to filter.
     */
    private static final String VIDEO_TABLE_CREATE =
            "CREATE TABLE if not exists " + VIDEO_TABLE + " (" +
                    COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COL_VIDEO_TYPE + " INTEGER," +
                    COL_VIDEO_TITLE + " TEXT," +
                    COL_VIDEO_ID + " TEXT)";

    /**
     * Drawer.
     */
    public static String COL_DRAWER_TITLE = "title";
    public static String COL_DRAWER_TYPE = "drawer_type";
    /**
     * Drawer rows hold only a type and a title besides _id.
     */
    private static final String DRAWER_TABLE_CREATE =
            "CREATE TABLE if not exists " + DRAWER_TABLE + " (" +
                    COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COL_DRAWER_TYPE + " INTEGER," +
                    COL_DRAWER_TITLE + " TEXT)";


    /**
     * onCreate builds all four tables the first time the database file is opened. onUpgrade drops
     * them and builds them again.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, "onCreate()");
            db.execSQL(FOREIGN_TABLE_CREATE);
            db.execSQL(GRAMMAR_TABLE_CREATE);
            db.execSQL(VIDEO_TABLE_CREATE);
            db.execSQL(DRAWER_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " +
                    newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + FOREIGN_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + GRAMMAR_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + VIDEO_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + DRAWER_TABLE);

            // Rebuilding after the drops leaves four empty tables with the current schema.
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // getWritableDatabase creates or upgrades the file on first open, which runs the helper's
        // onCreate or onUpgrade, so the schema is ready as soon as the provider starts.
        mDatabase = dbHelper.getWritableDatabase();
        return mDatabase != null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
		/*
		 * Add a new record
		 */
        long rowID = 0;
        // Only the four base URIs are accepted. An id-suffixed or unknown URI leaves rowID at 0
        // and ends in the SQLException below, as does a failed insert, since SQLiteDatabase.insert
        // returns -1 on failure.
        if(uri.equals(FOREIGN_URI)) {
            rowID = mDatabase.insert(FOREIGN_TABLE, "", values);
        } else if(uri.equals(GRAMMAR_URI)) {
            rowID = mDatabase.insert(GRAMMAR_TABLE, "", values);
        } else if(uri.equals(VIDEO_URI)) {
            rowID = mDatabase.insert(VIDEO_TABLE, "", values);
        } else if(uri.equals(DRAWER_URI)) {
            rowID = mDatabase.insert(DRAWER_TABLE, "", values);
        }

		/*
		 * If record is added successfully
		 */
        if (rowID > 0) {
            // For example, row 7 added to grammar gives GRAMMAR_URI with "/7" appended. Observers
            // of that row are notified, and the same URI is returned.
            Uri _uri = ContentUris.withAppendedId(uri, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String seletion, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Base URIs set the table here. Id-suffixed URIs fail every equals test and get their
        // table in the switch below.
        String tableName = "";
        if(uri.equals(FOREIGN_URI)) {
            tableName = FOREIGN_TABLE;
            qb.setTables(tableName);
        } else if(uri.equals(GRAMMAR_URI)) {
            tableName = GRAMMAR_TABLE;
            qb.setTables(tableName);
        } else if(uri.equals(VIDEO_URI)) {
            tableName = VIDEO_TABLE;
            qb.setTables(tableName);
        } else if(uri.equals(DRAWER_URI)) {
            tableName = DRAWER_TABLE;
            qb.setTables(tableName);
        }

        switch (uriMatcher.match(uri)) {
            case FOREIGN: qb.setProjectionMap(FOREIGN_PROJECTION_MAP); break;
            // The row id comes from path segment 1, for example "12" from japanese/12. The builder
            // ANDs this appended condition with the caller's selection.
            case FOREIGN_ID: qb.setTables(FOREIGN_TABLE); qb.appendWhere(COL_ID + " = " + uri.getPathSegments().get(1)); break;
            case GRAMMAR: qb.setProjectionMap(GRAMMAR_PROJECTION_MAP); break;
            case GRAMMAR_ID: qb.setTables(GRAMMAR_TABLE); qb.appendWhere(COL_ID + " = " + uri.getPathSegments().get(1)); break;
            case VIDEO: qb.setProjectionMap(VIDEO_PROJECTION_MAP); break;
            case VIDEO_ID: qb.setTables(VIDEO_TABLE); qb.appendWhere(COL_ID + " = " + uri.getPathSegments().get(1)); break;
            case DRAWER: qb.setProjectionMap(DRAWER_PROJECTION_MAP); break;
            case DRAWER_ID: qb.setTables(DRAWER_TABLE); qb.appendWhere(COL_ID + " = " + uri.getPathSegments().get(1)); break;
            default:
        }

        // No grouping or having clause is used; the caller's projection, selection and sort order
        // pass straight through.
        Cursor c = qb.query(
                mDatabase,
                projection,
                seletion,
                selectionArgs,
                null,
                null,
                sortOrder);

        /**
         * register to watch a content URI for changes
         */
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        int count = 0;

        // Whole-table codes pass the selection unchanged. Id codes prefix "_id = id" and wrap any
        // non-empty selection, so "favorite = 1" on japanese/3 becomes "_id = 3 AND (favorite =
        // 1)". An unknown URI throws before any change is made or notified.
        switch (uriMatcher.match(uri)){
            case FOREIGN: count = mDatabase.update(FOREIGN_TABLE, values, selection, selectionArgs); break;
            case FOREIGN_ID:
                // id is declared in this case and reused by the later cases, because all cases of
                // one switch share a single scope.
                String id = uri.getPathSegments().get(1);
                count = mDatabase.update( FOREIGN_TABLE, values, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            case GRAMMAR: count = mDatabase.update(GRAMMAR_TABLE, values, selection, selectionArgs); break;
            case GRAMMAR_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.update( GRAMMAR_TABLE, values, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            case VIDEO: count = mDatabase.update(VIDEO_TABLE, values, selection, selectionArgs); break;
            case VIDEO_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.update( VIDEO_TABLE, values, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            case DRAWER: count = mDatabase.update(DRAWER_TABLE, values, selection, selectionArgs); break;
            case DRAWER_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.update( DRAWER_TABLE, values, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri );
        }
        // The URI is notified as given, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count=0;

        // Follows the same rules as update. On a whole-table URI, a null selection lets
        // SQLiteDatabase.delete remove every row of that table.
        switch (uriMatcher.match(uri)){
            case FOREIGN: count = mDatabase.delete(FOREIGN_TABLE, selection, selectionArgs); break;
            case FOREIGN_ID:
                String id = uri.getPathSegments().get(1);
                count = mDatabase.delete( FOREIGN_TABLE, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" +
                        selection + ')' : ""), selectionArgs);
                break;
            case GRAMMAR: count = mDatabase.delete(GRAMMAR_TABLE, selection, selectionArgs); break;
            case GRAMMAR_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.delete( GRAMMAR_TABLE, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" +
                        selection + ')' : ""), selectionArgs);
                break;
            case VIDEO: count = mDatabase.delete(VIDEO_TABLE, selection, selectionArgs); break;
            case VIDEO_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.delete( VIDEO_TABLE, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" +
                        selection + ')' : ""), selectionArgs);
                break;
            case DRAWER: count = mDatabase.delete(DRAWER_TABLE, selection, selectionArgs); break;
            case DRAWER_ID:
                id = uri.getPathSegments().get(1);
                count = mDatabase.delete( DRAWER_TABLE, COL_ID +  " = " + id + (!TextUtils.isEmpty(selection) ? " AND (" +
                        selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri );
        }

        // Observers of the URI as given are notified after any matched delete, whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Does nothing unless a topic is given or favorites are asked for. Favorites take precedence:
     * they select rows with favorite = 1. Otherwise the method selects rows whose type equals
     * JapaneseUtils.getType(topic). The shared list is cleared once the first check passes, so an
     * empty topic with isFavorite false leaves it empty.
     */
    public static void queryData(Context context, String topic, boolean isFavorite) {
        if(topic != null || isFavorite) {
            Cursor cursor = null;
            // The type is worked out before the branch but is used only by the topic query.
            int type = JapaneseUtils.getType(topic);
            //Query from Favorite
            if (isFavorite) {
                cursor = context.getContentResolver().query(JapaneseProvider.FOREIGN_URI, null,
                        JapaneseProvider.COL_FAVORITE + " = ?", new String[]{"1"}, null);
            //Query by Type
            } else {
                if (topic != null && !topic.isEmpty()) {
                    // The type number is turned into a string so it can be bound as a selection
                    // argument.
                    cursor = context.getContentResolver().query(JapaneseProvider.FOREIGN_URI, null,
                            JapaneseProvider.COL_TYPE + " = ?", new String[]{"" + type}, null);
                }
            }
            JapaneseTopicViewActivity.mSentences.clear();
            // Each row becomes one Sentence, and the column indexes are looked up by name for
            // every row.
            while (cursor != null && cursor.moveToNext()) {
                Sentence sentence = new Sentence();
                String japanese = cursor.getString(cursor.getColumnIndex(JapaneseProvider.COL_FOREIGN));
                String pronunciation = cursor.getString(cursor.getColumnIndex(JapaneseProvider.COL_PRONUNCIATION));
                String english = cursor.getString(cursor.getColumnIndex(JapaneseProvider.COL_ENGLISH));
                String sound = cursor.getString(cursor.getColumnIndex(JapaneseProvider.COL_SOUND));
                String details = cursor.getString(cursor.getColumnIndex(JapaneseProvider.COL_DETAILS));
                int favorite = cursor.getInt(cursor.getColumnIndex(JapaneseProvider.COL_FAVORITE));
                sentence.setJapanese(japanese);
                sentence.setPronunciation(pronunciation);
                sentence.setEnglish(english);
                sentence.setSound(sound);
                sentence.setDetails(details);
                sentence.setFavorite(favorite);
                JapaneseTopicViewActivity.mSentences.add(sentence);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rows are matched on their japanese and english text, not on _id, so every row with that same
     * pair gets the new favorite value. The call goes through update's FOREIGN case, which
     * notifies FOREIGN_URI.
     */
    public static void updateData(Context context, Sentence sentence) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(JapaneseProvider.COL_FAVORITE, sentence.getFavorite());
        context.getContentResolver().update(JapaneseProvider.FOREIGN_URI,
                contentValues, JapaneseProvider.COL_FOREIGN + "=? AND " + JapaneseProvider.COL_ENGLISH + "=?",
                new String[]{sentence.getJapanese(), sentence.getEnglish()});
    }
    
    /**
     * Returns an empty list when nothing matches or the cursor is null. Each video's type is set
     * from the argument rather than read from the row, and its url comes from the video_id column.
     */
    public static ArrayList<JapaneseVideo> getVideo(Context context, int type) {
        ArrayList<JapaneseVideo> japaneseVideos = new ArrayList<>();
        Cursor cursorVideo = context.getContentResolver().query(JapaneseProvider.VIDEO_URI, null,
                JapaneseProvider.COL_VIDEO_TYPE + "=?", new String[]{"" + type}, null);
        while (cursorVideo != null && cursorVideo.moveToNext()) {
            JapaneseVideo jv = new JapaneseVideo();
            jv.setTitle(cursorVideo.getString(cursorVideo
                    .getColumnIndex(JapaneseProvider.COL_VIDEO_TITLE)));
            jv.setType(type);
            jv.setUrl(cursorVideo.getString(cursorVideo
                    .getColumnIndex(JapaneseProvider.COL_VIDEO_ID)));
            japaneseVideos.add(jv);
        }
        if (cursorVideo != null) {
            cursorVideo.close();
        }
        return japaneseVideos;
    }
}
