/*
 * Process-wide SQLite helper built on the application instance. getInstance creates it lazily
 * under a lock, onCreate runs each listed SQL statement in order, and onUpgrade and onOpen do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvavo.framework.Application;

public class DatabaseHelper extends SqlHelperBase {

    public static final byte[] lock = new byte[0];

    //单例
    public static DatabaseHelper instance;

    public static final DatabaseHelper getInstance() {
        // Every call synchronizes on the lock, so two threads can never each construct a helper.
        synchronized (lock) {
            if (instance == null) {
                instance = new DatabaseHelper(Application.instance);
            }
            return instance;
        }
    }

    public DatabaseHelper(Context context) {
        super(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] sqls = {
        };

        for (String msql : sqls) {
            execSql(db, msql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {

    }
}
