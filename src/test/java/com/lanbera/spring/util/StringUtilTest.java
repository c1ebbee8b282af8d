/*
 * Pins down StringUtil's edge cases: where text is cut, how line breaks become br tags, when the
 * size unit changes, and what counts as empty.
 */
package com.lanbera.spring.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void limitsAtEndOrInMiddle() {
        assertEquals("abcd...", StringUtil.limit("abcdefghij", 4));
        // Middle mode keeps half the limit from each end, so 4 gives ab...ij.
        assertEquals("ab...ij", StringUtil.limit("abcdefghij", 4, true));
        assertEquals("abcdefghij", StringUtil.limit("abcdefghij", 10));
        // A limit of zero or below, or one not under the length, returns the text unchanged.
        assertEquals("abcdefghij", StringUtil.limit("abcdefghij", 0));
        assertEquals("abcdefghij", StringUtil.limit("abcdefghij", -1, true));
        assertNull(StringUtil.limit(null, 4));
    }

    @Test
    public void turnsEachLineBreakIntoOneBr() {
        // \r\n counts as one break, not two; a lone \r and a lone \n each count as one.
        assertEquals("a<br/>b<br/>c<br/>d", StringUtil.nltobr("a\r\nb\rc\nd"));
        assertNull(StringUtil.nltobr(null));
    }

    @Test
    public void formatsSizeInUnitAboveEachPowerOf1024() {
        // Exactly 1024 stays in bytes; the unit steps up only above a power of 1024, so 1536 /
        // 1024 gives 1.50.
        assertEquals("1,024B", StringUtil.formatSize(1024));
        assertEquals("1.50KiB", StringUtil.formatSize(1536));
        assertEquals("1.50MiB", StringUtil.formatSize(1.5 * 1024 * 1024));
        assertEquals("1.50GiB", StringUtil.formatSize(1.5 * 1024 * 1024 * 1024));
        assertEquals("1.50TiB", StringUtil.formatSize(1.5 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void isEmptyForNullAndEmptyOnly() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty("word"));
    }

}
