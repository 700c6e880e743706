/*
 * Keeps the most recent search entries in a local SQLite table, each row a keyword and a title,
 * with an autoincrement id that orders rows by insertion. save removes any earlier row with the
 * same keyword, inserts the new row and trims the table to ten rows by deleting the oldest.
 * getHistory reads the rows newest first as BannerItem objects. Each public method opens the
 * database, does its work and closes it while holding one static lock shared by all instances.
 */
package database;

import app.response.BannerItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录的数据库
 * 
 */
public class SearchHistoryDb extends SQLiteOpenHelper {

	/**
	 * 历史记录保留的条数
	 */
	private static final int MAX_HISTORY_SIZE = 10;
	/**
	 * 数据库版本
	 */
	private static final int DB_VERSION = 1;
	/**
	 * 数据库名称
	 */
	private static final String DB_NAME = "search_history.db";
	/**
	 * 表名
	 */
	private static final String TABLE_NAME = "search_history";
	/**
	 * id
	 */
	private static final String COLUMN_ID = "id";
	/**
	 * 关键字
	 */
	private static final String COLUMN_KEYWORD = "Keyword";
	/**
	 * 标题
	 */
	private static final String COLUMN_TITLE = "title";
	/**
	 * 按Id降序排列
	 */
	private static final String ORDER_ID_DESC = COLUMN_ID + " DESC";
	/**
	 * The lock is static, so calls on any instance take turns. Each method closes the database it
	 * opened, and without the lock another thread using the same helper could find it closed.
	 */
	private static final Object LOCK = new Object();
	private static final String[] COLUMNS = new String[] { COLUMN_ID, COLUMN_KEYWORD, COLUMN_TITLE };

	public SearchHistoryDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(TABLE_NAME).append(" (").append(COLUMN_ID).append(" INTEGER PRIMARY KEY")
				.append(" AUTOINCREMENT, ").append(COLUMN_KEYWORD).append(" TEXT, ").append(COLUMN_TITLE).append(" TEXT").append(");");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating the table means any version change erases all saved history.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public List<BannerItem> getHistory() {
		List<BannerItem> list = new ArrayList<BannerItem>();
		synchronized (LOCK) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				// Sorting by id descending puts the newest search first, because AUTOINCREMENT ids
				// only grow and are never reused.
				cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, ORDER_ID_DESC);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						BannerItem item = new BannerItem();
						item.keyword = cursor.getString(cursor.getColumnIndex(COLUMN_KEYWORD));
						item.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
						list.add(item);
					}
				}
			} catch (Exception e) {
				// A failed read is only printed, so the caller gets the rows read so far, or an
				// empty list.
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
			db.close();
		}
		return list;
	}

	public void save(BannerItem item) {
		synchronized (LOCK) {
			SQLiteDatabase db = getWritableDatabase();
			insertRecord(item, db);
			db.close();
		}
	}

	public void clear() {

		synchronized (LOCK) {
			SQLiteDatabase db = getWritableDatabase();
			// The where clause "1" is true for every row, so all history is removed.
			db.delete(TABLE_NAME, "1", null);
			db.close();
		}
	}

	private void insertRecord(BannerItem item, SQLiteDatabase db) {
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		values.put(COLUMN_KEYWORD, item.keyword);
		values.put(COLUMN_TITLE, item.title);
		try {
			String condition = COLUMN_KEYWORD + "=?";
			String[] conditionArgs = new String[] { String.valueOf(item.keyword) };
			cursor = db.query(TABLE_NAME, COLUMNS, condition, conditionArgs, null, null, ORDER_ID_DESC);
			// A keyword that is already stored is deleted before the insert, so a repeated search
			// moves to the top instead of appearing twice.
			if (cursor != null && cursor.getCount() > 0)
				db.delete(TABLE_NAME, condition, conditionArgs); // 之前存过同样的记录，就把老的删除，添加新的记录
			if (cursor != null)
				cursor.close();
			// Clearing the reference keeps the finally block from closing this cursor a second
			// time if insertOrThrow fails.
			cursor = null;
			db.insertOrThrow(TABLE_NAME, null, values);
			cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, ORDER_ID_DESC);
			// Each save adds at most one row, so deleting a single row keeps the table at ten
			// rows. With ids 1 to 10 stored, saving a new keyword gives id 11 and eleven rows;
			// moveToLast lands on id 1, which is removed.
			if (cursor != null && cursor.getCount() > MAX_HISTORY_SIZE) {
				// 记录超过最大数，就删除最老的一条
				cursor.moveToLast();
				db.delete(TABLE_NAME, COLUMN_ID + "=" + cursor.getInt(0), null);
			}
		} catch (Exception e) {
			// A failed insert or trim is only printed, so save returns normally and the table may
			// be left unchanged.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
