package databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local database. App makes it at start; nothing stores in it yet, so it has no tables. */
public class DBServer extends SQLiteOpenHelper {

	public DBServer(Context context) {
		super(context, "jiangangjiazu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
