/*
 * Serves the app's SQLite tables and views through content URIs whose path is the simple name of a
 * Contract class. A static block ties each path to one code and one table name. Queries and writes
 * resolve their URI through getTable and run against the database from AppOpenHelper. Writes then
 * notify observers of the URI and of the dependent URIs that ManyToManyUris lists for that code,
 * so readers of derived tables refresh too. Inserts replace conflicting rows, and a "skip-notify"
 * URI fragment silences notification on insert and bulk insert.
 */
package com.ef.mediahub.storage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;

import com.ef.mediahub.Log;
import com.ef.mediahub.storage.Contract.*;

import java.util.ArrayList;
import java.util.List;

import static com.ef.mediahub.storage.Contract.contentUri;
import static com.ef.mediahub.storage.Contract.getTableName;

public class AppContentProvider extends ContentProvider {

	/**
	 * Codes serve both as matcher results and as keys into tables, so each must be distinct; match
	 * throws on a repeat.
	 */
	private static final int MATCH_LIFE_CLUB = 1;
	private static final int MATCH_STUDENTS = 2;
	/**
	 * All media, that were loaded from device.
     */
	private static final int MATCH_MEDIA_STORAGE = 3;
	/** Only media, that was picked. */
	private static final int MATCH_MEDIA_STORAGE_PICKED = 4;
	private static final int MATCH_TAGS = 5;
	private static final int MATCH_MEDIA = 6;
	private static final int MATCH_GROUPS = 7;
	private static final int MATCH_PREVIEW = 8;
	private static final int MATCH_AWAITING_COMMANDS = 9;
	private static final int MATCH_USERS = 16;
	private static final int MATCH_SELECTED_STUDENTS = 17;
	private static final int MATCH_STUDENTS_PER_IMAGE = 18;
	private static final int MATCH_LETS_TALK = 19;
	private static final int MATCH_PREVIEW_SUB_GALLERY = 20;
	/** View with media with students */
	private static final int MATCH_MEDIA_WITH_STUDENTS = 21;
	/** Media metadata */
	private static final int MATCH_MEDIA_CONTENT = 22;

	/**
	 * Both are filled only in the static block and read afterwards; matcher yields NO_MATCH for an
	 * unregistered URI, which getTable then rejects.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final SparseArray<String> tables = new SparseArray<String>();

	static {
		match(LifeClubsTable.class, MATCH_LIFE_CLUB);
		match(StudentsTable.class, MATCH_STUDENTS);
		match(MediaStorageTable.class, MATCH_MEDIA_STORAGE);
		match(ChosenMediaTable.class, MATCH_MEDIA_STORAGE_PICKED);
		match(TagsTable.class, MATCH_TAGS);
		match(MediaTable.class, MATCH_MEDIA);
		match(GroupsTable.class, MATCH_GROUPS);
		match(PreviewTable.class, MATCH_PREVIEW);
		match(PreviewSubGalleryTable.class, MATCH_PREVIEW_SUB_GALLERY);
		match(AwaitingCommandsTable.class, MATCH_AWAITING_COMMANDS);
		match(UsersTable.class, MATCH_USERS);
		match(SelectedStudentsTable.class, MATCH_SELECTED_STUDENTS);
		match(StudentsForImageTable.class, MATCH_STUDENTS_PER_IMAGE);
		match(LetsTalkTable.class, MATCH_LETS_TALK);
		match(MediaWithStudentsView.class, MATCH_MEDIA_WITH_STUDENTS);
		match(MediaMetadata.class, MATCH_MEDIA_CONTENT);
	}

	private ContentResolver cr;

	private AppOpenHelper db;

	@Override
	public boolean onCreate() {
		// The resolver is kept for change notifications; AppOpenHelper creates or upgrades the
		// schema only when a database is first requested from it.
		cr = getContext().getContentResolver();
		db = new AppOpenHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		// An unregistered URI makes getTable throw here, outside the try, so the caller gets
		// IllegalArgumentException rather than a null cursor.
		String table = getTable(matcher.match(uri));
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table);

		Cursor c = null;
		try {
			// Any failure while querying is logged and a null cursor is returned, so callers must
			// handle null.
			c = qb.query(db.getReadableDatabase(), columns, selection, selectionArgs, null, null, sortOrder);
			// Lets the cursor's observers requery when a write below calls notifyChange on this
			// same URI.
			c.setNotificationUri(cr, uri);
		} catch (Exception e) {
			Log.e("Mediahub", "Failed to obtain data for uri: " + uri, e);
		}
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int matchCode = matcher.match(uri);
		if (matchCode == MATCH_MEDIA_STORAGE_PICKED) {
			Log.d("TAG_TEST", "Insert");
		}
		String table = getTable(matchCode);
		// CONFLICT_REPLACE removes a row that clashes on a unique constraint and inserts the new
		// one; the result is the new row id or -1.
		long result = db.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);

		// Notification needs a successful insert and no "skip-notify" fragment; one affected row
		// is reported.
		if (result > -1 && isNotifyEnabled(uri)) {
			notifyChange(uri, 1);
		}

		// Return URI to inserted row.
		return ContentUris.withAppendedId(uri, result);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int matchCode = matcher.match(uri);
		if (matchCode == MATCH_MEDIA_STORAGE_PICKED) {
			Log.d("TAG_TEST", "Delete");
		}
		String table = getTable(matchCode);
		int result = db.getWritableDatabase().delete(table, selection, selectionArgs);
		// Unlike insert, delete and update ignore the fragment; notifyChange itself drops the call
		// when no rows changed.
		notifyChange(uri, result);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int matchCode = matcher.match(uri);
		if (matchCode == MATCH_MEDIA_STORAGE_PICKED) {
			Log.d("TAG_TEST", "Update");
		}
		String table = getTable(matchCode);
		int result = db.getWritableDatabase().update(table, values, selection, selectionArgs);
		notifyChange(uri, result);
		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// An empty array returns 0 without opening the database.
		if (values.length == 0) {
			return 0;
		}
		String table = getTable(uri);
		// This local shadows the helper field, hence this.db on the right.
		SQLiteDatabase db = this.db.getWritableDatabase();
		int result = 0;
		try {
			// All rows share one transaction; endTransaction in the finally block commits only if
			// setTransactionSuccessful was reached, otherwise it rolls everything back.
			db.beginTransaction();
			for (ContentValues current : values) {
				db.insertWithOnConflict(table, null, current, SQLiteDatabase.CONFLICT_REPLACE);
			}
			// All rows were inserted, count them even if committing fails afterwards
			result = values.length;
			db.setTransactionSuccessful();
			if (isNotifyEnabled(uri)) {
				notifyChange(uri, result);
			}
		} catch (Exception e) {
			Log.e("Mediahub", "Failed to insert bunch rows: " + table, e);
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Each dependent URI goes back through notifyChange, so it also notifies its own bound URIs;
	 * any code other than the four in the switch yields an empty list.
	 */
	private void notifyBindListeners(Uri uri, int number) {
		int matchCode = matcher.match(uri);
		ManyToManyUris manyToManyUris = new ManyToManyUris();
		List<Uri> listeners = manyToManyUris.getBindedUrisForMatchCode(matchCode);
		for (Uri listener : listeners) {
			notifyChange(listener, number);
		}
	}

	private boolean isNotifyEnabled(Uri uri) {
		// For example, a URI ending in #skip-notify suppresses the notification; any other
		// fragment, or none, allows it.
		return !"skip-notify".equals(uri.getFragment());
	}

	private void notifyChange(Uri uri, int affected) {
		// A count of zero or less means nothing changed, so neither the URI nor its bound URIs are
		// notified.
		if (affected <= 0) {
			return;
		}
		cr.notifyChange(uri, null);
		notifyBindListeners(uri, affected);
	}

	private String getTable(Uri uri) {
		return getTable(matcher.match(uri));
	}

	private String getTable(int match) {
		String result = tables.get(match);
		// For example, NO_MATCH (-1) from an unregistered URI has no entry and ends here.
		if (result == null) {
			throw new IllegalArgumentException("Tables doesn't exist for code " + match);
		}
		return result;
	}

	/**
	 * Join subclasses map to the table from getJoinTable, others to getTableName; a duplicate code
	 * throws while the class initializes.
	 */
	private static void match(Class<? extends SqlEntity> entity, int code) {
		if (tables.get(code) != null) {
			throw new IllegalArgumentException("Duplicate code for " + entity.getSimpleName());
		}
		String table = Join.class.isAssignableFrom(entity)
				? Contract.Join.getJoinTable((Class) entity)
				: getTableName(entity);
		String clazz = entity.getSimpleName();
		matcher.addURI("com.ef.mediahub.storage", clazz, code);
		tables.put(code, table);
	}

	/**
	 * Maps the code of a changed table to the URIs whose data depend on it.
	 */
	class ManyToManyUris {

		private final List<Uri> urisForChosenMedia;

		private final List<Uri> urisForMediaStorage;

		private final List<Uri> urisForSelectedStudents;

		private final List<Uri> urisForStudents;

		public ManyToManyUris() {
			urisForChosenMedia = new ArrayList<>();
			urisForChosenMedia.add(contentUri(MediaTable.class));
			urisForChosenMedia.add(contentUri(PreviewSubGalleryTable.class));

			urisForMediaStorage = new ArrayList<>();
			urisForMediaStorage.add(contentUri(MediaTable.class));

			urisForSelectedStudents = new ArrayList<>();
			urisForSelectedStudents.add(contentUri(StudentsForImageTable.class));

			urisForStudents = new ArrayList<>();
			urisForStudents.add(contentUri(StudentsForImageTable.class));
		}

		public List<Uri> getBindedUrisForMatchCode(int matchCode) {
			switch (matchCode) {
				case MATCH_MEDIA_STORAGE:
					return urisForMediaStorage;
				// A change in picked media refreshes both the MediaTable and
				// PreviewSubGalleryTable URIs.
				case MATCH_MEDIA_STORAGE_PICKED:
					return urisForChosenMedia;
				case MATCH_SELECTED_STUDENTS:
					return urisForSelectedStudents;
				case MATCH_STUDENTS:
					return urisForStudents;
				default:
					// Codes without dependents get a new empty list, so notification stops there.
					return new ArrayList<>();
			}
		}
	}
}
