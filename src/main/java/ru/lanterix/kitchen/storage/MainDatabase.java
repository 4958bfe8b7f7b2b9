/*
 * Declares the database name and schema version 4 that annotated tables such as CallbackEntity
 * attach to.
 */
package ru.lanterix.kitchen.storage;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = MainDatabase.NAME, version = MainDatabase.VERSION)
public class MainDatabase {

	public static final String NAME = "qr_database_kitchen";
	public static final int VERSION = 4;
}
