package com.baidu.android.benben.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * HashUtils' GBK byte counting, as the search result title uses it to fit the keyword.
 */
public class HashUtilsTest {

    @Test
    public void countsGbkBytesAndTruncatesWithoutSplittingACharacter() throws Exception {
        assertEquals(6, HashUtils.getByteLength("ab手机"));
        assertEquals(0, HashUtils.getByteLength(""));
        assertEquals("ab手", HashUtils.truncate("ab手机", 5));
        assertEquals("ab手机", HashUtils.truncate("ab手机", 6));
        assertEquals("a", HashUtils.truncate("a手机", 2));
        assertEquals("", HashUtils.truncate("手机", 1));
    }
}
