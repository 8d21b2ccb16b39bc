/*
 * Buffers sensor events in a SQLite EventLog table, plus an in-memory queue inherited from
 * EventBuffer that addEvent feeds. The constructor clamps the row limit, opens the database
 * through DatabaseHelper, precompiles the insert and count statements, sets ready and calls
 * schedule(). append writes one row and marks the buffer dirty. prepareToFlush reads up to
 * passMaxQuery rows oldest-first into a JSON array and collects their IDs, deleteRows removes rows
 * by such IDs, and trim drops the oldest rows beyond the limit. When a database call fails on
 * these paths, the buffer closes itself through cleanup and then calls flush.
 */
package jp.co.a.a.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteを利用したイベントバッファクラス。
 */
class SQLiteEventBuffer extends EventBuffer {

    /** DB作成用ステートメント */
    static final String[] CREATE_STATEMENTS = new String[] {
        "DROP TABLE IF EXISTS RowCount;",
        "DROP TRIGGER IF EXISTS test_trigger_update;",
        "DROP TRIGGER IF EXISTS test_trigger_del;",
        "CREATE TABLE IF NOT EXISTS EventLog " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TIMESTAMP INTEGER, " +
                "TIMESTAMP_MS INTEGER, " +
                "ETYPE INTEGER, " +
                "SPACEID INTEGER, " +
                "PAGEPARAMS TEXT, " +
                "LINKDATA TEXT, " +
                "CLICKINFO TEXT, " +
                "LOGLEVEL INTEGER, " +
                "RESERVED TEXT);",
        "CREATE INDEX IF NOT EXISTS eventlog_ts_idx " +
                "ON EventLog (timestamp ASC);"
    };

    /** SQLite データベースハンドラ */
    private SQLiteDatabase db = null;

    /** DBヘルパー */
    private DatabaseHelper dbHelper = null;

    /** 最大エントリ数 */
    private int maxRows = 256;

    /** INSERT GLOBAL */
    private SQLiteStatement insertStatement = null;

    /** COUNT GLOBAL */
    private SQLiteStatement countStatement = null;

    /** データベース初期化済みフラグ */
    private boolean initialized = false;


    /**
     * コンストラクタ。
     */
    public SQLiteEventBuffer(int maxSqliteEventEntries) {
        try {
            if (db != null) {
                SensorLogger.log("dbpointer 作成済み");
            } else {
                // Clamps the limit to the range 5..256. For example, 3 becomes 5, 1000 becomes 256
                // and 100 stays 100.
                maxRows = maxSqliteEventEntries;
                if (maxRows < 5) {
                    maxRows = 5;
                } else if (maxRows > 256) {
                    maxRows = 256;
                }

                // Opens and compiles under the instance lock, the same lock that cleanup,
                // appendToDb and getRowCount take.
                synchronized (this) {
                    dbHelper = new DatabaseHelper(SensorConfig.getInstance().context);
                    // getWritableDatabase creates the database file on first use, which runs
                    // DatabaseHelper.onCreate.
                    db = dbHelper.getWritableDatabase();

                    insertStatement = db.compileStatement(
                        "INSERT INTO EventLog (ID, TIMESTAMP, TIMESTAMP_MS, ETYPE, SPACEID, PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, RESERVED) "
                            + "VALUES (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                    // ID is the INTEGER PRIMARY KEY and so is never null, which makes COUNT(id)
                    // the full row count.
                    countStatement = db.compileStatement("SELECT COUNT(id) FROM EventLog");

                    initialized = true;
                }

                // ready is set only after the handle and both statements exist. If any step above
                // throws, the catch leaves db null and ready false.
                ready = true;
                schedule();
            }
        } catch (Exception e) {
            db = null;
            ready = false;
            SensorLogger.log("YSSensSQLiteEventBuffer.YSSensSQLiteEventBuffer", e);
        }
    }

    /**
     * Returns the text of a new empty JSONObject whatever t holds; appendToDb stores it in the
     * RESERVED column.
     */
    private static String eventToJson(SensorEvent t) {
        return new JSONObject().toString();
    }



    /**
     * バッファクリーンナップ。
     */
    @Override
    public synchronized void cleanup() {
        // Sets ready to false and empties the queue. It then queues a DUMMY event with space 0 and
        // no parts, closes the database and clears the handles, so later isOpen calls return
        // false.
        try {
            ready = false;
            if (queue != null) {
                queue.clear();
            }
            SensorEvent evt = new SensorEvent();
            evt.set(EventType.DUMMY, 0L, null, null, null);
            // addEvent checks only that the queue and the event are non-null, so the DUMMY event
            // is queued even though ready is already false.
            addEvent(evt);

            if (db != null && db.isOpen()) {
                db.close();
            }

            initialized = false;
            db = null;
            dbHelper = null;
        } catch (Exception e) {
            SensorLogger.log("YSSensSQLiteEventBuffer.cleanup", e);
        }
    }

    /**
     * IDリストの要素を指定して行を削除。
     */
    @Override
    public void deleteRows(ArrayList rowIds) {
        try {
            if (isOpen()) {
                // Builds a clause such as "rowid IN (3,4,5)". ID is the INTEGER PRIMARY KEY, so it
                // is the same value as rowid.
                String whereClause = "rowid IN (" + SensorLogger.join(rowIds, ',') + ")";
                db.delete("EventLog", whereClause, null);
            }
        } catch (Exception e) {
            // On failure the database is closed through cleanup and flush resets the logger, so
            // later calls find isOpen false.
            this.cleanup();
            flush();
            SensorLogger.log("YSSensSQLiteEventBuffer.delete", e);
        }
    }


    @Override
    public void addEvent(SensorEvent e) {
        // Null events are dropped, and nothing is queued while the queue is null.
        if (queue != null && e != null) {
            queue.offer(e);
        }
    }

    @Override
    public void prepareToFlush(JSONArray logs, ArrayList rowIds, int passMaxQuery) {
        Cursor c = null;
        try {
            if (isOpen()) {
                // AUTOINCREMENT IDs only grow, so ordering by ID reads the oldest events first.
                final String SCHEMA = "SELECT ID, TIMESTAMP, TIMESTAMP_MS, "
                    + "ETYPE, SPACEID, "
                    + "PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, "
                    + "RESERVED "
                    + "FROM EventLog ORDER BY ID ASC";

                c = db.rawQuery(SCHEMA, null);
                if (c != null) {
                    // On an empty result, isAfterLast is already true after moveToFirst, so the
                    // loop body runs zero times.
                    c.moveToFirst();

                    int countQuery;
                    // 一度に読み出すのは最大passMaxQuery件
                    for (countQuery = 0; !c.isAfterLast() && countQuery < passMaxQuery; countQuery++) {
                        final long id = c.getLong(0);
                        final long ts = c.getLong(1);
                        final int tsMilli = c.getInt(2);
                        final long etype = c.getLong(3);
                        final long spaceId = c.getLong(4);
                        c.getLong(8);
                        final String pageParams = c.getString(5);
                        final String linkDataTemp = c.getString(6);
                        final String clickTemp = c.getString(7);
                        final String reservedTemp = c.getString(9);

                        if (reservedTemp != null) {
                            try {
                                // RESERVED is parsed only so that malformed JSON gets logged; the
                                // row is flushed either way.
                                final JSONObject resObj = new JSONObject(reservedTemp);  // チェックのみ
                            } catch (JSONException e) {
                                SensorLogger.log("YSSensSQLiteEventBuffer.prepareToFlush(1st)", e);
                            }
                        }

                        int etypeInt = (int) etype;
                        // Stored types outside the EventType range, such as -1, fall back to
                        // EVENT.
                        if (etypeInt < 0 || etypeInt > EventType.values().length - 1) {
                            etypeInt = EventType.EVENT.ordinal();
                        }
                        PageParams pageParamsObj = PageParams.parse(pageParams);
                        LinkData linkDataObj = LinkData.parse(linkDataTemp);
                        ClickInfo clickObj = ClickInfo.parse(clickTemp);

                        SensorEvent t = new SensorEvent();
                        t.set(EventType.values()[etypeInt], spaceId, pageParamsObj, linkDataObj, clickObj);
                        // Timestamps go back out as decimal strings, the same form appendToDb
                        // parses with Long.valueOf.
                        t.timestamp = String.valueOf(ts);
                        t.timestampMs = String.valueOf(tsMilli);

                        logs.put(t.toJson());
                        // The row ID is narrowed to int and collected into the list that
                        // deleteRows takes.
                        rowIds.add(Integer.valueOf((int) id));
                        c.moveToNext();
                    }
                    c.close();
                    // dirty is cleared only when nothing was read. A table drained in passMaxQuery-row
                    // batches stays dirty until a pass finds it empty.
                    if (countQuery == 0) {
                        dirty = false;
                    }
                }
            }
        } catch (Exception e) {
            // Closes the cursor before tearing down the database, then shuts down and flushes the
            // same way the other failure paths do.
            if (c != null) {
                c.close();
            }
            this.cleanup();
            flush();
            SensorLogger.log("YSSensSQLiteEventBuffer.prepareToFlush(2nd)", e);
        }
    }

    @Override
    public void trim() {
        try {
            if (isOpen()) {
                // With maxRows 256 and 260 rows, extra is 4 and the four rows with the lowest
                // timestamp are deleted. At or under the cap, nothing is deleted.
                int currentRows = getRowCount();
                int extra = currentRows - maxRows;
                if (extra > 0) {
                    String whereClause = "rowid IN (SELECT rowid FROM EventLog ORDER BY timestamp ASC "
                        + "LIMIT "
                        + extra
                        + ")";
                    db.delete("EventLog", whereClause, null);
                }
            }

        } catch (Exception e) {
            this.cleanup();
            flush();
            SensorLogger.log("YSSensSQLiteEventBuffer.trim", e);
        }
    }

    @Override
    public void append(SensorEvent t) {
        appendToDb(t);
    }

    /**
     * DB追加。
     */
    public synchronized void appendToDb(SensorEvent t) {
        try {
            if (isOpen() && insertStatement != null) {
                // timestamp and timestampMs are strings parsed with Long.valueOf. A non-numeric
                // one throws NumberFormatException, which the SQLException catch below does not
                // handle, so it reaches the caller.
                insertStatement.bindLong(1, Long.valueOf(t.timestamp));
                insertStatement.bindLong(2, Long.valueOf(t.timestampMs));
                // Stores the EventType ordinal; prepareToFlush maps it back through
                // EventType.values().
                insertStatement.bindLong(3, t.type.ordinal());
                insertStatement.bindLong(4, Long.valueOf(t.spaceId));
                String pageParamsTemp = "";
                if (t.pageParams != null) {
                    pageParamsTemp = t.pageParams.serialize();
                }
                String linkDataTemp = "";
                if (t.linkData != null) {
                    linkDataTemp = t.linkData.toJson().toString();
                }
                String clickTemp = "";
                if (t.clickInfo != null) {
                    clickTemp = t.clickInfo.serialize();
                }
                // Missing parts are stored as "" rather than NULL. Placeholder 8 (LOGLEVEL) is
                // never bound, so that column stays NULL.
                insertStatement.bindString(5, pageParamsTemp);
                insertStatement.bindString(6, linkDataTemp);
                insertStatement.bindString(7, clickTemp);
                insertStatement.bindString(9, eventToJson(t));
                insertStatement.executeInsert();

                // Marks that rows exist; prepareToFlush clears this only after a pass that reads
                // zero rows.
                dirty = true;
                SensorLogger.log("SQLite への INSERT 完了");
            }
        } catch (SQLException e) {
            this.cleanup();
            flush();
            SensorLogger.log("YSSensSQLiteEventBuffer.appendToDB", e);
        }
    }


    /**
     * パブリックメソッド。
     * @return  エントリ数が格納領域最大のときtrue
     */
    @Override
    public boolean isFull() {
        // Returns true at or above the cap. getRowCount gives 0 when the database is closed, and
        // maxRows is at least 5, so a closed buffer never reports full.
        int current = getRowCount();
        return (current >= maxRows);
    }

    /**
     * DBオープン状態取得。
     */
    @Override
    public boolean isOpen() {
        // Logs a warning on every closed check, including the ones made through isFull and trim.
        if (db != null && db.isOpen()) {
            return true;
        } else {
            SensorLogger.warn("SQLite not open but attempt to access made.");
            return false;
        }
    }


    @Override
    public void flush() {
        // Resets the base-class logger; each failure path calls this right after cleanup.
        logger.reset();
    }

    synchronized int getRowCount() {
        int rowCount = 0;
        try {
            if (isOpen() && countStatement != null) {
                // Returns 0 when the database is closed, when the statement is missing, or when
                // the query throws SQLiteException. The long result is narrowed to int.
                rowCount = (int) countStatement.simpleQueryForLong();
            }
        } catch (SQLiteException e) {
            SensorLogger.log("YSSensSQLiteEventBuffer.getRowCount", e);
        }
        return rowCount;
    }

}
