/*
 * Drives JapaneseProvider only through the application's ContentResolver and checks the row counts
 * and values each call returns. Two helpers insert a one-column row and read one column from a
 * query that must match exactly one row.
 */
package com.jason.japanese.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.jason.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JapaneseProviderTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(Uri table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Returns the new row's URI, the table URI with the row id appended, which the tests
        // query, update and delete by.
        return mResolver.insert(table, values);
    }

    /**
     * Fails unless the query matches exactly one row; finally closes the cursor even when that
     * assertion throws.
     */
    private String queryOne(Uri uri, String column) {
        Cursor cursor = mResolver.query(uri, null, null, null, null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(column));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void eachTableInsertsQueriesUpdatesAndDeletesByIdAndBySelection() {
        // Tables and columns are paired by index: columns[i] is a text column of tables[i].
        Uri[] tables = {JapaneseProvider.FOREIGN_URI, JapaneseProvider.GRAMMAR_URI,
                JapaneseProvider.VIDEO_URI, JapaneseProvider.DRAWER_URI};
        String[] columns = {JapaneseProvider.COL_FOREIGN, JapaneseProvider.COL_GRAMMAR_TITLE,
                JapaneseProvider.COL_VIDEO_TITLE, JapaneseProvider.COL_DRAWER_TITLE};
        for (int i = 0; i < tables.length; i++) {
            Uri first = insert(tables[i], columns[i], "one");
            Uri second = insert(tables[i], columns[i], "two");
            // removeId strips the trailing id segment, so this holds only if the row URI is the
            // table URI plus the id.
            assertEquals(tables[i], ContentUris.removeId(second));
            Cursor cursor = mResolver.query(tables[i], null, null, null, null);
            assertEquals(2, cursor.getCount());
            cursor.close();
            // A row URI must select only its own row, not the table's two.
            assertEquals("two", queryOne(second, columns[i]));

            ContentValues values = new ContentValues();
            values.put(columns[i], "changed");
            // An update by id with no selection must touch exactly one row.
            assertEquals(1, mResolver.update(first, values, null, null));
            assertEquals("changed", queryOne(first, columns[i]));
            values.put(columns[i], "again");
            // The selection matches only the row still holding "two", which is the second row.
            assertEquals(1, mResolver.update(tables[i], values, columns[i] + " = ?", new String[]{"two"}));
            assertEquals("again", queryOne(second, columns[i]));

            // One delete by id and one by selection remove the two rows, so each table is empty
            // again at the end of its pass.
            assertEquals(1, mResolver.delete(first, null, null));
            assertEquals(1, mResolver.delete(tables[i], columns[i] + " = ?", new String[]{"again"}));
            cursor = mResolver.query(tables[i], null, null, null, null);
            assertEquals(0, cursor.getCount());
            cursor.close();
        }
    }

    @Test
    public void unknownUrisAreRefused() {
        // A path under the provider's authority that names no table.
        Uri unknown = Uri.parse("content://" + JapaneseProvider.PROVIDER_NAME + "/unknown");
        // Insert must throw SQLException while update and delete throw IllegalArgumentException;
        // the test fixes these two exception types.
        assertThrows(SQLException.class, () -> insert(unknown, JapaneseProvider.COL_TYPE, "1"));
        assertThrows(IllegalArgumentException.class, () -> mResolver.update(unknown, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> mResolver.delete(unknown, null, null));
    }

    @Test
    public void resourcesResolveUnderTheirRJavaIds() {
        // Loading a string by its R id shows that the generated ids match the compiled resources.
        assertEquals("Japanese Phrases", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
