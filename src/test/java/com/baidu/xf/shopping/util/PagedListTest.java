package com.baidu.xf.shopping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The page arithmetic the favourites, history and query-history lists rest on.
 */
public class PagedListTest {

    @Test
    public void pageArithmetic() {
        PagedList third = new PagedList(3, 10, 25);
        assertEquals(20, third.getOffset());
        assertEquals(10, third.getLimit());
        assertEquals(3, third.getPageCount());
        assertEquals(25, third.getItemCount());
        assertEquals(25, third.getTotalCount());
        assertEquals(2, new PagedList(1, 10, 20).getPageCount());
        PagedList none = new PagedList(1, 10, 0);
        assertEquals(0, none.getPageCount());
        assertTrue(none.getItems().isEmpty());
    }

    /** The list screens ask for page 1 first, the query history for page 0: both start at row 0. */
    @Test
    public void firstPageNumberedAsCallersNumberIt() {
        assertEquals(0, new PagedList(1, 10, 25).getOffset());
        assertEquals(0, new PagedList(0, 8, 25).getOffset());
        assertEquals(10, new PagedList(2, 10, 25).getOffset());
    }
}
