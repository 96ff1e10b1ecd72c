package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database helpers: one database named after the package, version 1.
 */
public abstract class SqlHelperBase extends SQLiteOpenHelper {

    public SqlHelperBase(Context context) {
        super(context, context.getPackageName() + ".db", null, 1);
    }

    public void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
