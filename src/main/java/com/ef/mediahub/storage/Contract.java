/*
 * Builds the content URIs and SQL names for the media hub store. Each nested class stands for one
 * table, join or view, and its simple class name is both its table name and the last path segment
 * of its content URI. Table classes hold column names plus _SQL_ constants for column types and
 * the unique key. Join classes hold a public JOIN clause that getJoinTable reads by reflection,
 * and the View class holds a full SELECT.
 */
package com.ef.mediahub.storage;

import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.lang.reflect.Field;

public class Contract {
	/**
	 * Authority of every URI built here; content resolver calls on these URIs reach whichever
	 * provider is registered under this string.
	 */
	public static final String AUTHORITY = "com.ef.mediahub.storage";
	/**
	 * Fragment added by contentUriNoNotify; the path stays the same and only this fragment marks
	 * the URI.
	 */
	static final String _FRAGMENT_NO_NOTIFY = "skip-notify";
	private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	private static final String _ID = "_id";
	public static Uri contentUri(final Class dbClass) {
		final Uri.Builder builder = CONTENT_URI.buildUpon();
		return builder.appendPath(dbClass.getSimpleName()).build();
	}
	public static Uri contentUriNoNotify(final Class<? extends SqlEntity> dbClass) {
		return contentUriNoNotify(dbClass.getSimpleName());
	}
	private static Uri contentUriNoNotify(final String tableName) {
		return CONTENT_URI.buildUpon().appendPath(tableName).fragment(_FRAGMENT_NO_NOTIFY).build();
	}
	/**
	 * The table name equals the URI path segment, so renaming a nested class changes both its
	 * table name and its URI.
	 */
	static String getTableName(final Class<? extends SqlEntity> clazz) {
		return clazz.getSimpleName();
	}
	/**
	 * Column type strings; every _SQL_..._TYPE constant below points at one of these two.
	 */
	private static final String _PK_AUTOINCREMENT = "INTEGER PRIMARY KEY AUTOINCREMENT";
	private static final String _TYPE_INTEGER = "INTEGER";

	/**
	 * Empty marker type that bounds the class parameters of getTableName and the public
	 * contentUriNoNotify.
	 */
	interface SqlEntity {
	}

	static class View implements SqlEntity {
	}

	public static class Join implements SqlEntity {
		/**
		 * Reads the public static JOIN field; get(null) works because the field is static. A class
		 * without a public JOIN, or whose JOIN is not a String, fails with a RuntimeException
		 * wrapping the reflection or cast error.
		 */
		static String getJoinTable(final Class<? extends Join> cls) {
			try {
				final Field f = cls.getField("JOIN");
				return (String) f.get(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

	}

	public static class Table implements SqlEntity {

	}
	public static final class StudentsTable extends Table {
		static final String _SQL_CONTACT_ID_TYPE = _TYPE_INTEGER;
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String CONTACT_ID = "CONTACT_ID";
		public static final String ENGLISH_NAME = "ENGLISH_NAME";
		public static final String CONTACT_NUMBER = "CONTACT_NUMBER";
		public static final String AVATAR = "AVATAR";
		public static final String ASSOCIATED_GROUP_ID = "ASSOCIATED_GROUP_ID";
		public static final String _SQL_UNIQUE = CONTACT_ID;
	}

	public static final class LifeClubsTable extends Table {
		static final String _SQL_LIFE_CLUB_ID_TYPE = _TYPE_INTEGER;
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		static final String _SQL_LIFE_CLUB_TOPIC_ID_TYPE = _TYPE_INTEGER;
		public static final String ID = _ID;
		public static final String LIFE_CLUB_ID = "LIFE_CLUB_ID";
		public static final String LIFE_CLUB_TOPIC_ID = "LIFE_CLUB_TOPIC_ID";
		public static final String LIFE_CLUB_NAME = "LIFE_CLUB_NAME";
		public static final String LIFE_CLUB_CODE = "LIFE_CLUB_CODE";
		public static final String _SQL_UNIQUE = LIFE_CLUB_ID;
	}

	public static final class GroupsTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String GROUP_ID = "GROUP_ID";
		public static final String GROUP_NAME = "GROUP_NAME";
		public static final String GROUP_CODE = "GROUP_CODE";
		public static final String _SQL_UNIQUE = GROUP_ID;
	}

	/**
	 * Same column names and unique key as GroupsTable; only the class name, and so the table name
	 * and URI, differs.
	 */
	public static final class LetsTalkTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String GROUP_ID = "GROUP_ID";
		public static final String GROUP_NAME = "GROUP_NAME";
		public static final String GROUP_CODE = "GROUP_CODE";
		public static final String _SQL_UNIQUE = GROUP_ID;
	}

	public static final class TagsTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String TAG = "TAG";
		public static final String _SQL_UNIQUE = TAG;
	}

	public static final class StudentsForImageTable extends Join {
		/**
		 * Gives StudentsTable left outer join SelectedStudentsTable on their CONTACT_ID columns: a
		 * student with no selection rows appears once with null selection columns, otherwise once
		 * per selection row.
		 */
		public static final String JOIN = getTableName(StudentsTable.class) + " left outer join "
				+ getTableName(SelectedStudentsTable.class) + " on " + getTableName(StudentsTable.class) + "."
				+ StudentsTable.CONTACT_ID + "=" + getTableName(SelectedStudentsTable.class) + "."
				+ SelectedStudentsTable.CONTACT_ID;
	}

	public static final class SelectedStudentsTable extends Table {
		static final String _SQL_CONTACT_ID_TYPE = _TYPE_INTEGER;
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		static final String _SQL_SELECTED_TYPE = _TYPE_INTEGER;
		public static final String ID = _ID;
		public static final String CONTACT_ID = "CONTACT_ID";
		public static final String ENGLISH_NAME = "ENGLISH_NAME";
		public static final String CONTACT_NUMBER = "CONTACT_NUMBER";
		public static final String SELECTED = "SELECTED";
		public static final String AVATAR = "AVATAR";
		public static final String IMAGE_PATH = "IMAGE_PATH";
		public static final String ASSOCIATED_GROUP_ID = "ASSOCIATED_GROUP_ID";
		/**
		 * Composite key string "CONTACT_ID, IMAGE_PATH": one contact can have a row per image
		 * path, which is why a join on CONTACT_ID alone can repeat a student.
		 */
		public static final String _SQL_UNIQUE = CONTACT_ID + ", " + IMAGE_PATH;
	}
	public static final class MediaStorageTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		static final String _SQL_DATE_TAKEN_TYPE = _TYPE_INTEGER;
		static final String _SQL_ID_MEDIA_TYPE = _TYPE_INTEGER;
		static final String _SQL_SIZE_TYPE = _TYPE_INTEGER;

		public static final String ID = _ID;
		public static final String ID_MEDIA = "ID_MEDIA";
		public static final String CONTENT = "CONTENT";
		public static final String THUMBNAIL = "THUMBNAIL";
		public static final String SIZE = "SIZE";
		public static final String MIME_TYPE = "MIME_TYPE";
		public static final String DATE_TAKEN = "DATE_TAKEN";
		public static final String _SQL_UNIQUE = ID_MEDIA;
	}

	public static final class ChosenMediaTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		static final String _SQL_ID_MEDIA_TYPE = _TYPE_INTEGER;
		static final String _SQL_CHOOSE_TYPE = _TYPE_INTEGER;
		static final String _SQL_UI_SELECTED_TYPE = _TYPE_INTEGER;
		public static final String ID = _ID;
		/**
		 * These names differ from MediaStorageTable's ID_MEDIA and CONTENT, so the two tables' id
		 * and content columns stay apart by name in the joins below.
		 */
		public static final String ID_MEDIA = "ID_MEDIA_CHOSE";
		public static final String CONTENT = "CHOSEN_CONTENT";
		public static final String CHOOSE = "CHOOSE";
		public static final String UI_SELECTED = "UI_SELECTED";
		public static final String _SQL_UNIQUE = ID_MEDIA;
	}

	public static final class MediaTable extends Join {
		/**
		 * Every MediaStorageTable row appears; ChosenMediaTable columns are null for media with no
		 * matching ID_MEDIA_CHOSE.
		 */
		public static final String JOIN = getTableName(MediaStorageTable.class) + " left outer join "
				+ getTableName(ChosenMediaTable.class) + " on " + getTableName(MediaStorageTable.class) + "."
				+ MediaStorageTable.ID_MEDIA + "=" + getTableName(ChosenMediaTable.class) + "."
				+ ChosenMediaTable.ID_MEDIA;
	}

	public static final class PreviewTable extends Join {
		/**
		 * Starts from ChosenMediaTable, so only chosen media appear; storage details and the
		 * AwaitingCommandsTable row join on the chosen media id and are null where absent.
		 */
		public static final String JOIN = getTableName(ChosenMediaTable.class) + " left outer join "
				+ getTableName(MediaStorageTable.class) + " on " + getTableName(MediaStorageTable.class) + "."
				+ MediaStorageTable.ID_MEDIA + "=" + getTableName(ChosenMediaTable.class) + "."
				+ ChosenMediaTable.ID_MEDIA + " left outer join " + getTableName(AwaitingCommandsTable.class) + " on "
				+ getTableName(AwaitingCommandsTable.class) + "." + AwaitingCommandsTable.MEDIA_ID + "="
				+ getTableName(ChosenMediaTable.class) + "." + ChosenMediaTable.ID_MEDIA;
	}

	public static final class PreviewSubGalleryTable extends Join {
		/**
		 * Builds the same clause as PreviewTable; only the class, and so its URI, differs.
		 */
		public static final String JOIN = getTableName(ChosenMediaTable.class) + " left outer join "
				+ getTableName(MediaStorageTable.class) + " on " + getTableName(MediaStorageTable.class) + "."
				+ MediaStorageTable.ID_MEDIA + "=" + getTableName(ChosenMediaTable.class) + "."
				+ ChosenMediaTable.ID_MEDIA + " left outer join " + getTableName(AwaitingCommandsTable.class) + " on "
				+ getTableName(AwaitingCommandsTable.class) + "." + AwaitingCommandsTable.MEDIA_ID + "="
				+ getTableName(ChosenMediaTable.class) + "." + ChosenMediaTable.ID_MEDIA;
	}
	public static final class MediaWithStudentsView extends View {
		/**
		 * Spliced verbatim into the SQL, inside double quotes, as group_concat's separator
		 * argument.
		 */
		public static final String AGGREGATE_FUN_DIVIDER = "\",\"";
		/**
		 * Alias of the concatenated contact ids; null for chosen media with no selected students.
		 */
		public static final String STUDENTS_RAW = "assigned_students";
		public static final String SUB_REQUEST_ALIAS = "students_list";
		/**
		 * Chosen media are joined to their storage row, to AwaitingCommandsTable by media id, and
		 * to a subquery. The subquery gathers the CONTACT_IDs of SelectedStudentsTable rows with
		 * SELECTED != 0 whose IMAGE_PATH equals a CHOSEN_CONTENT, grouped per ID_MEDIA_CHOSE. For
		 * example, a media item with selected students 12 and 15 yields one row whose
		 * assigned_students holds both ids.
		 */
		public static final String _SQL_VIEW_QUERY = "SELECT * " + " FROM " + getTableName(ChosenMediaTable.class)
				+ " left outer join " + getTableName(MediaStorageTable.class) + " on "
				+ getTableName(MediaStorageTable.class) + "." + MediaStorageTable.ID_MEDIA + "="
				+ getTableName(ChosenMediaTable.class) + "." + ChosenMediaTable.ID_MEDIA + " left outer join ("
				+ "SELECT " + getTableName(SelectedStudentsTable.class) + "." + SelectedStudentsTable.IMAGE_PATH
				+ ", group_concat( " + getTableName(SelectedStudentsTable.class) + "."
				+ SelectedStudentsTable.CONTACT_ID + ", " + AGGREGATE_FUN_DIVIDER + ") AS " + STUDENTS_RAW
				+ " FROM " + getTableName(SelectedStudentsTable.class) + " left outer join "
				+ getTableName(ChosenMediaTable.class) + " on " + getTableName(ChosenMediaTable.class) + "."
				+ ChosenMediaTable.CONTENT + "=" + getTableName(SelectedStudentsTable.class) + "."
				+ SelectedStudentsTable.IMAGE_PATH + " WHERE " + getTableName(SelectedStudentsTable.class) + "."
				+ SelectedStudentsTable.SELECTED + "!= 0 GROUP BY " + getTableName(ChosenMediaTable.class) + "."
				+ ChosenMediaTable.ID_MEDIA + ") AS " + SUB_REQUEST_ALIAS + " on " + getTableName(ChosenMediaTable.class)
				+ "." + ChosenMediaTable.CONTENT + "= " + SUB_REQUEST_ALIAS + "." + SelectedStudentsTable.IMAGE_PATH
				+ " left outer join " + getTableName(AwaitingCommandsTable.class) + " on "
				+ getTableName(AwaitingCommandsTable.class) + "." + AwaitingCommandsTable.MEDIA_ID + "="
				+ getTableName(ChosenMediaTable.class) + "." + ChosenMediaTable.ID_MEDIA;
		SQLiteQueryBuilder builder;
	}

	public static final class AwaitingCommandsTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String MEDIA_ID = "MEDIA_ID";
		public static final String STATE = "STATE";
		/**
		 * MEDIA_ID is the declared unique column, giving one STATE per media id.
		 */
		public static final String _SQL_UNIQUE = MEDIA_ID;
	}

	/**
	 * Its class name has no Table suffix, so its table name and URI segment are MediaMetadata.
	 */
	public static final class MediaMetadata extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String MEDIA_ID = "MEDIA_ID";
		public static final String THUMB_AMAZON_ID = "THUMB_AMAZON_ID";
		public static final String AMAZON_ID = "AMAZON_ID";
		public static final String MEDIA_ORIGIN_ID = "MEDIA_ORIGIN_ID";
		public static final String TOKEN = "TOKEN";
		public static final String _SQL_UNIQUE = MEDIA_ID;
	}

	/**
	 * Declares no _SQL_UNIQUE and no type constant beyond the id, unlike the other tables.
	 */
	public static final class UsersTable extends Table {
		static final String _SQL_ID_TYPE = _PK_AUTOINCREMENT;
		public static final String ID = _ID;
		public static final String NAME = "NAME";
		public static final String EMAIL = "EMAIL";
		public static final String TOKEN = "TOKEN";
		public static final String SCHOOL_CODE = "SCHOOL_CODE";
		public static final String TOKEN_EXPIRED_STAMP = "TOKEN_EXPIRED_STAMP";
		public static final String JSON = "JSON";
		public static final String USER_TOKEN = "USER_TOKEN";
		public static final String LOGIN_NAME = "LOGIN_NAME";
	}
}
