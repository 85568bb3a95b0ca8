/*
 * Keeps ImVo settings in the im_vo table of ixneren.db, one row per user id. Every call opens the
 * database through WrapperApplication's instance, creating the table if needed, and closes it
 * before returning, so the application must already be created. Booleans are written as 0 or 1 and
 * read back as true for any nonzero value.
 */
package core.app.common.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.ixneren.WrapperApplication;
import com.ixneren.ixneren.module.greendaos.entity.ImVo;

public class ImVoDao {
    private static SQLiteDatabase open() {
        // Mode 0 is Context.MODE_PRIVATE.
        SQLiteDatabase db = WrapperApplication.getInstance().openOrCreateDatabase("ixneren.db", 0, null);
        // IF NOT EXISTS makes this harmless on every open, so no call depends on another having
        // created the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS im_vo (user_id TEXT PRIMARY KEY, placed_top INTEGER, save_book INTEGER, black_list INTEGER, type INTEGER)");
        return db;
    }

    public static ImVo queryByUserId(String userId) {
        // Both resources close at the end of the block, the cursor before the database.
        try (SQLiteDatabase db = open(); Cursor cursor = db.rawQuery("SELECT placed_top, save_book, black_list, type FROM im_vo WHERE user_id = ?", new String[]{userId})) {
            // No stored row gives null, which callers must handle.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ImVo imVo = new ImVo();
            imVo.userId = userId;
            imVo.placedTop = cursor.getInt(0) != 0;
            imVo.saveBook = cursor.getInt(1) != 0;
            imVo.blackList = cursor.getInt(2) != 0;
            imVo.type = cursor.getInt(3);
            return imVo;
        }
    }

    /**
     * Same as update: replace works as an upsert.
     */
    public static void insert(ImVo imVo) {
        update(imVo);
    }

    public static void update(ImVo imVo) {
        ContentValues values = new ContentValues();
        values.put("user_id", imVo.userId);
        values.put("placed_top", imVo.placedTop);
        values.put("save_book", imVo.saveBook);
        values.put("black_list", imVo.blackList);
        values.put("type", imVo.type);
        try (SQLiteDatabase db = open()) {
            // replace removes any row with the same user_id primary key before inserting. Saving
            // one user twice therefore leaves a single row with the newest values.
            db.replace("im_vo", null, values);
        }
    }

    public static void deleteByUserId(String userId) {
        try (SQLiteDatabase db = open()) {
            // Deleting an id with no row changes nothing and raises no error.
            db.delete("im_vo", "user_id = ?", new String[]{userId});
        }
    }
}
