/*
 * Drives the demo activity and the HTTP helper through AppDriver. In the first test, a click on
 * the button fills the list with Shortcut items. A tap on a row then writes that item's text into
 * the demo table of demo.db. A second click appends the same items again, with the tapped one
 * carrying its cached text. The second test calls HttpRequester directly and checks that a body
 * which is not JSON shows up in the ResponseException message.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.ResponseException;
import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.Shortcut;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The demo screen, started by its class name: the button loads the content server's shortcuts,
 * a tap loads that item into demo.db, and a later load shows the cached content.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {

    @Test
    public void buttonLoadsShortcutsAndTapCachesItem() {
        // The screen is started by explicit class name, so no intent action has to resolve.
        Activity demo = AppDriver.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
            DemoActivity.class.getName()));
        ListView list = (ListView) demo.findViewById(android.R.id.list);

        AppDriver.click(demo.findViewById(R.id.getBtn));
        // The result arrives after the click returns, so the test polls the adapter instead of
        // asserting at once.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        // one shortcut per first-level category, labelled with its URL and showing its title
        int count = list.getAdapter().getCount();
        // count is kept because the second load is expected to double it: 4 becomes 8.
        assertEquals(4, count);
        Shortcut first = (Shortcut) list.getAdapter().getItem(0);
        assertEquals("http://content.example/demo/item?cate=12", first.getLabel());
        assertEquals("手机", first.getValue());

        // A freshly built row view and position 0 stand for a tap on the first shortcut.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The path comes from the activity context, so this is the file the screen writes. It is
        // opened read-only, so the test never changes it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(demo.getDatabasePath("demo.db").getPath(), null,
            SQLiteDatabase.OPEN_READONLY);
        // One tap stores exactly one row.
        AppDriver.waitFor(() -> DatabaseUtils.queryNumEntries(db, "demo") == 1);
        String content = DatabaseUtils.stringForQuery(db,
            "SELECT content FROM demo WHERE name = ?", new String[] {first.getLabel()});
        // Only the first three characters are fixed: the category title and a full-width colon.
        assertEquals("手机：", content.substring(0, 3));

        // a second load lists the items again, the tapped one with its cached content
        AppDriver.click(demo.findViewById(R.id.getBtn));
        // The reload appends rather than replaces, so the tapped item reappears at index count
        // (4), first of the second batch.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 * count);
        assertEquals(content, ((Shortcut) list.getAdapter().getItem(count)).getValue());
    }

    /** An item's text read as a JSON list fails with the parse error and the text it read. */
    @Test
    public void textReadAsJsonReportsItsBody() {
        ApiServer.start();
        try {
            // The item URL returns plain text, so getJsonObject must throw. fail() catches a call
            // that returns normally.
            new HttpRequester().get("http://content.example/demo/item?cate=12").getJsonObject();
            fail();
        } catch (ResponseException e) {
            // The message is also the assertion text, so a failure shows what was reported.
            assertTrue(e.getMessage(), e.getMessage().contains(":手机："));
        }
    }
}
