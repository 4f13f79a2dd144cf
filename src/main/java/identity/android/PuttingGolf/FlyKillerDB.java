/*
 * Wraps a SQLite database, "flykiller", that holds one table of id, date, time and countA rows.
 * getInstance builds the single instance on first use and opens the database writable. The methods
 * then run raw SQL, insert rows, query and clear the table, all through the one static connection.
 */
package identity.android.PuttingGolf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class FlyKillerDB {
	public static final String DATABASE_TABLE = "flykiller";

	private static FlyKillerDB mFlyKillerDB = null;
	/**
	 * Static, and set only by the constructor, so every caller shares one connection.
	 */
	private static SQLiteDatabase mDatabase;

	public interface DataColumns extends BaseColumns {
		public static final String ID = "id";
		public static final String DATE = "date";
		public static final String TIME = "time";
		public static final String COUNTSA = "countA";
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private static final int DATABASE_VERSION = 1;
		private static final String DATABASE_NAME = "flykiller";

		private static final String DATABASE_CREATE_RECORDS = 
			"CREATE TABLE "
				+ DATABASE_TABLE
				+ " ("
				+ DataColumns.ID
				+ " integer primary key autoincrement, "
				+ DataColumns.DATE + " text," 
				+ DataColumns.TIME + " text," 
				+ DataColumns.COUNTSA + " integer"
				+ ");";

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_RECORDS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Content provider database", "Upgrading datbase from version "+ oldVersion + " to " + newVersion + ",which will destroy all old data");
			// Any version change drops the table and recreates it empty, so all saved rows are
			// lost.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	private FlyKillerDB(Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		mDatabase = dbHelper.getWritableDatabase();
	}

	public static FlyKillerDB getInstance(Context context)
	{
		// Only the first caller's context opens the database. Later contexts are ignored.
		if ( mFlyKillerDB == null) 
		{
			mFlyKillerDB = new FlyKillerDB(context);
		}

		return mFlyKillerDB;
	}

	public int SQLExecuter(String StrSQL){

		int IntRet = Const.IntRetOk;

		try{
			mDatabase.execSQL(StrSQL);
		}catch (SQLException e) {
			Log.e("ERROR", e.toString());
			IntRet = Const.IntRetErr;
		}

		return IntRet;
	}


	public long insert(ContentValues values,String StrTableName ){
		long rowID = mDatabase.insert(StrTableName,"",values);
		// SQLiteDatabase.insert returns -1 on failure, which is turned into a thrown SQLException
		// here rather than a return code.
		if (rowID <= 0){
			throw new SQLException("Failed to insert row");
		}else{
			return rowID;
		}
	}

	public Cursor SQLrawQuery(String StrSQL){

		Cursor c = null;
		try{
			c = mDatabase.rawQuery(StrSQL, null);
		}catch (SQLException e) {
			Log.e("ERROR", e.toString());
		}
		return c;
	}
	
	public void truncate() {
		// A null where clause deletes every row while keeping the table itself.
		mDatabase.delete(DATABASE_TABLE, null, null);
	}

}
