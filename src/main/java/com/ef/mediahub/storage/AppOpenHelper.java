package com.ef.mediahub.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ef.mediahub.Log;
import com.ef.mediahub.storage.Contract.Table;
import com.ef.mediahub.storage.Contract.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.ef.mediahub.storage.Contract.getTableName;

/**
 * Creates and manages database for the application.
 * Database consists of tables and views.
 */
class AppOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE = "store.db";

	/**
	 * Any change here runs onUpgrade, which drops all data instead of migrating it.
	 */
	private static final int VERSION = 25;

	private final Context context;

	public AppOpenHelper(Context context) {
		super(context, DATABASE, null, VERSION);
		this.context = context;
	}

	/**
	 * Called when database does not exist yet.
	 * Creates all tables and views.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created before views so view queries can reference them.
		for (Class<Table> table : getTables()) {
			db.execSQL(getTableDDL(table));
		}
		for (Class<View> view : getViews()) {
			db.execSQL(getViewDDL(view));
		}
	}

	/**
	 * Called when VERSION of db was changed.
	 * Drops all tables and views, resets auth token and media sync time, then recreates the schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<Table> table : getTables()) {
			db.execSQL("drop table if exists " + getTableName(table));
		}
		for (Class<View> view : getViews()) {
			db.execSQL("drop view if exists " + getTableName(view));
		}
		// Besides the schema, an upgrade clears the auth token and sets the last media sync time
		// to 0.
		Storage.invalidAuthToken(context);
		Storage.saveLastMediaSync(context, 0L);
		onCreate(db);
	}

	/**
	 * Finds and loads classes definitions of all tables from
	 * {@link Contract} class.
	 * @return list of tables
	 */
	private List<Class<Contract.Table>> getTables() {
		List<Class<Table>> result = new ArrayList<>();
		// Every nested class of Contract implementing Table is created automatically.
		// getDeclaredClasses returns them in no guaranteed order.
		for (Class<?> clasz : Contract.class.getDeclaredClasses()) {
			if (Contract.Table.class.isAssignableFrom(clasz) && !clasz.equals(Contract.Table.class)) {
				result.add((Class<Table>)clasz);
			}
		}
		return result;
	}

	/**
	 * Finds and loads classes definitions of all views from
	 * {@link Contract} class.
	 * @return list of views
	 */
	private List<Class<Contract.View>> getViews() {
		List<Class<View>> result = new ArrayList<>();
		for (Class<?> clasz : Contract.class.getDeclaredClasses()) {
			if (Contract.View.class.isAssignableFrom(clasz) && !clasz.equals(Contract.View.class)) {
				result.add((Class<View>)clasz);
			}
		}
		return result;
	}

	/**
	 * Generates create SQL statement for a given table.
	 * It uses information from {@link Contract}
	 * @param table table definition
	 * @return sql script for creating a table
	 */
	private String getTableDDL(Class<Table> table) {
		StringBuilder query = new StringBuilder(128);
		query.append("create table ");
		query.append(getTableName(table)).append(" (");

		// Every public static field not starting with "_" is a column, and its value is the column
		// name. getFields also includes inherited public fields.
		for (Field field : table.getFields()) {
			if (field.getName().startsWith("_")) {
				// Field for internal use
				continue;
			}
			try {
				if (field.get(null) == null) {
					continue;
				}
				query.append(field.get(null));
			} catch (Exception e) {
				//Impossible situation
			}

			// Rewrite type, if needed. TEXT by default
			try {
				// The type comes from a field named after the Java field, not the column: NAME =
				// "name" plus _SQL_NAME_TYPE = "INTEGER" gives "name INTEGER,".
				Field typeField = table.getDeclaredField("_SQL_" + field.getName() + "_TYPE");
				query.append(' ').append(typeField.get(null));
			} catch (Exception e) {
				query.append(" TEXT");
			}
			query.append(',');
		}

		try {
			Field unique = table.getDeclaredField("_SQL_UNIQUE");
			// The trailing comma from the loop is kept here. Columns a and b with _SQL_UNIQUE =
			// "a, b" give "(a TEXT,b TEXT, UNIQUE(a, b) ON CONFLICT REPLACE);".
			query.append(' ').append("UNIQUE(").append(unique.get(null)).append(") ON CONFLICT REPLACE);");
		} catch (Exception e) {
			// Unique not defined for this table
			// Remove last comma and make last brace
			query.setLength(query.length() - 1);
			query.append(')');
		}
		Log.v("Mediahub", "DDL for " + table.getSimpleName() + ": " + query);
		return query.toString();
	}

	/**
	 * Generates create SQL statement for a given view.
	 * It uses information from {@link Contract}
	 * @param view view definition
	 * @return sql script for creating a view
	 */
	private String getViewDDL(Class<View> view) {
		StringBuilder ddl = new StringBuilder(128);
		ddl.append("create view ").append(getTableName(view)).append(" as ");

		try {
			// _SQL_VIEW_QUERY holds the SELECT that follows "as".
			Field query = view.getDeclaredField("_SQL_VIEW_QUERY");
			ddl.append(query.get(null));
		} catch (Exception e) {
			//Impossible situation
		}

		Log.v("Mediahub", "DDL for " + view.getSimpleName() + ": " + ddl);
		return ddl.toString();
	}
}
