/*
 * Opens the SQLite database "YSmartSensor" at version 1. On first creation it runs
 * SQLiteEventBuffer.CREATE_STATEMENTS in array order. On upgrade it drops only the RowCount table
 * and two triggers, leaving EventLog as it is.
 */
package jp.co.a.a.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  データベースヘルパー。<br>
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     *  コンストラクタ。<br>
     */
    public DatabaseHelper(Context context) {
        // Uses the default cursor factory (null); a higher version number here is what makes
        // onUpgrade run.
        super(context, "YSmartSensor", null, 1);
    }

    /**
     *  データベース作成。<br>
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < SQLiteEventBuffer.CREATE_STATEMENTS.length; i++) {
            db.execSQL(SQLiteEventBuffer.CREATE_STATEMENTS[i]);
        }
    }

    /**
     *  データベースバージョンアップ時のアクション。<br>
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS RowCount;");
        db.execSQL("DROP TRIGGER IF EXISTS test_trigger_update;");
        db.execSQL("DROP TRIGGER IF EXISTS test_trigger_del;");
    }

}
