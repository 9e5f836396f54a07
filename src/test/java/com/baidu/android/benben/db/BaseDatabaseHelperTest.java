package com.baidu.android.benben.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.android.benben.db.query.SqlQueryBuilder;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.dao.impl.SqliteQueryDao;
import com.baidu.xf.shopping.database.FavoritesTable;
import com.baidu.xf.shopping.database.QueryDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BaseDatabaseHelper and SqlQueryBuilder on real SQLite files, through the app's databases and DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> queries(SqliteQueryDao dao, String keyword) {
        List<String> texts = new ArrayList<String>();
        for (Object record : dao.searchQueries(keyword).getItems()) {
            texts.add(((QueryRecord) record).getQuery());
        }
        return texts;
    }

    @Test
    public void createsInsertsQueriesUpdatesAndDeletes() {
        SqliteQueryDao dao = new SqliteQueryDao(new QueryDatabase(this.context));
        dao.saveQuery(new QueryRecord("phone", 1));
        dao.saveQuery(new QueryRecord("phone case", 2));
        dao.saveQuery(new QueryRecord("it's 100%", 3));
        dao.saveQuery(new QueryRecord("tv", 4));
        // Newest first, the keyword bound as a parameter (quotes are plain text).
        assertEquals(List.of("phone case", "phone"), queries(dao, "ph"));
        assertEquals(List.of("it's 100%"), queries(dao, "it's"));

        // A repeated query updates its row's time rather than adding a row.
        dao.saveQuery(new QueryRecord("phone", 5));
        assertEquals(List.of("phone", "phone case"), queries(dao, "ph"));
        assertEquals(4, dao.getRecentQueries().getItemCount());

        dao.clearQueries();
        assertEquals(0, dao.getRecentQueries().getItemCount());
    }

    @Test
    public void deletesOnlyTheRowsTheWhereNames() {
        FavoritesTable table = new FavoritesTable(this.context);
        SqliteProductDao dao = new SqliteProductDao(table);
        for (String id : new String[]{"a", "b"}) {
            Product product = new Product();
            product.setDataId(id);
            product.setTitle("title " + id);
            dao.saveProduct(product);
        }
        dao.removeProduct("a");
        assertNull(dao.findProduct("a"));
        assertEquals("title b", dao.findProduct("b").getTitle());
    }

    @Test
    public void upgradeOnAVersionChangeDropsAndRecreatesTheTable() {
        FavoritesTable table = new FavoritesTable(this.context);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(this.context.getDatabasePath(table.getDbName()), null);
        old.execSQL("CREATE TABLE my_favorites(_id INTEGER PRIMARY KEY, data_id TEXT)");
        old.execSQL("INSERT INTO my_favorites(data_id) VALUES('old')");
        old.setVersion(table.getVersion() - 1);
        old.close();

        Cursor c = new SqlQueryBuilder(table).from("my_favorites").executeQuery();
        assertEquals(0, c.getCount());
        assertEquals(16, c.getColumnCount());
        c.close();
        assertEquals(table.getVersion(), table.getWritableDatabase().getVersion());
    }
}
