/*
 * Checks PagedList's arithmetic, arguments read as page, page size and row count: the offset is
 * (page - 1) × size, e.g. page 3 of 10 gives 20, with pages 0 and 1 both at 0; the page count
 * rounds up, so 25 rows give 3 pages, 20 give 2 and 0 give 0.
 */
package com.baidu.xf.shopping.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The page arithmetic the favourites, history and query-history lists rest on.
 */
public class PagedListTest {

    /** The list screens ask for page 1 first, the query history for page 0: both start at row 0. */
    @Test
    public void offsetsAndPageCount() {
        assertEquals(20, new PagedList(3, 10, 25).getOffset());
        assertEquals(0, new PagedList(1, 10, 25).getOffset());
        assertEquals(0, new PagedList(0, 8, 25).getOffset());

        assertEquals(2, new PagedList(1, 10, 20).getPageCount());
        assertEquals(3, new PagedList(1, 10, 25).getPageCount());
        assertEquals(0, new PagedList(1, 10, 0).getPageCount());
    }
}
