package com.baidu.xf.shopping.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.database.FavoritesTable;
import com.baidu.xf.shopping.database.ViewHistoryTable;
import com.baidu.xf.shopping.util.PagedList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * my_favorites.db and view_history.db: pages newest first, and one row per product.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteProductDaoTest {

    private final SqliteProductDao favorites = new SqliteProductDao(new FavoritesTable(RuntimeEnvironment.getApplication()));

    @Test
    public void pagesNewestFirst() throws InterruptedException {
        for (int i = 1; i <= 25; i++) {
            favorites.saveProduct(product("p" + i, i));
            Thread.sleep(2);
        }
        PagedList first = favorites.getProductPage(1);
        assertEquals(25, first.getItemCount());
        assertEquals(10, first.getItems().size());
        assertEquals("p25", ids(first).get(0));
        assertEquals("p16", ids(first).get(9));
        assertEquals(List.of("p5", "p4", "p3", "p2", "p1"), ids(favorites.getProductPage(3)));
        assertEquals(0, favorites.getProductPage(4).getItems().size());
    }

    @Test
    public void saveUpdatesTheRowOfTheSameProductAndMovesItToTheTop() throws InterruptedException {
        favorites.saveProduct(product("p1", 1));
        Thread.sleep(2);
        favorites.saveProduct(product("p2", 2));
        Thread.sleep(2);
        favorites.saveProduct(product("p1", 99));
        assertEquals(List.of("p1", "p2"), ids(favorites.getProductPage(1)));
        assertEquals(99, favorites.findProduct("p1").getPrice(), 0);

        favorites.removeProduct("p2");
        assertEquals(List.of("p1"), ids(favorites.getProductPage(1)));
        assertNull(favorites.findProduct("p2"));
        SqliteProductDao history = new SqliteProductDao(new ViewHistoryTable(RuntimeEnvironment.getApplication()));
        assertEquals(0, history.getProductPage(1).getItemCount());
    }

    private static Product product(String dataId, double price) {
        Product p = new Product();
        p.setDataId(dataId);
        p.setTitle(dataId);
        p.setPrice(price);
        p.setSource(1);
        return p;
    }

    private static List<String> ids(PagedList page) {
        List<String> ids = new ArrayList<String>();
        for (Object p : page.getItems()) {
            ids.add(((Product) p).getDataId());
        }
        return ids;
    }
}
