/*
 * Pins down the parsing, digit grouping, hyphenation and validation rules of StringUtils, each
 * given as a literal input and its expected output. Empty, null or unparsable input gives 0 for
 * numbers, and an empty string or the unchanged text for formatting.
 */
package com.normetec.inspect.reservation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void numbersAreParsedAndGrouped() {
        // Group commas are removed before parsing, so "1,234,567" gives 1234567; empty,
        // non-numeric and null input give 0.
        assertEquals(1234567, StringUtils.toInt("1,234,567"));
        assertEquals(0, StringUtils.toInt(""));
        assertEquals(0, StringUtils.toInt("abc"));
        assertEquals(0, StringUtils.toInt(null));
        assertEquals("1,234,567", StringUtils.formatNumber(1234567));
        assertEquals("0", StringUtils.formatNumber(0));
        assertEquals("55,000", StringUtils.formatNumber("55000"));
        // Input that is already grouped stays the same, and non-numeric text such as "N/A" comes
        // back unchanged.
        assertEquals("55,000", StringUtils.formatNumber("55,000"));
        assertEquals("", StringUtils.formatNumber(""));
        assertEquals("", StringUtils.formatNumber((String) null));
        assertEquals("N/A", StringUtils.formatNumber("N/A"));
    }

    @Test
    public void phoneAndBusinessNumbersGetHyphens() {
        // Hyphens follow the prefix: mobile 010 splits 3-4-4, area code 031 splits 3-3-4, Seoul 02
        // splits 2-3-4, and an 8-digit number splits 4-4.
        assertEquals("010-1234-5678", StringUtils.formatPhoneNumber("01012345678"));
        assertEquals("031-123-4567", StringUtils.formatPhoneNumber("0311234567"));
        assertEquals("02-123-4567", StringUtils.formatPhoneNumber("021234567"));
        assertEquals("02-1234-5678", StringUtils.formatPhoneNumber("02-1234-5678"));
        assertEquals("1588-1234", StringUtils.formatPhoneNumber("15881234"));
        // With the masking flag the middle group turns into asterisks. A length with no rule, such
        // as 12345, is returned as is.
        assertEquals("010-****-5678", StringUtils.formatPhoneNumber("01012345678", true));
        assertEquals("12345", StringUtils.formatPhoneNumber("12345"));
        assertEquals("", StringUtils.formatPhoneNumber(null));
        // Business numbers split 3-2-5, and text that is already hyphenated is left unchanged.
        assertEquals("123-45-67890", StringUtils.formatBusinessNumber("1234567890"));
        assertEquals("123-45-678", StringUtils.formatBusinessNumber("123-45-678"));
    }

    @Test
    public void carNumberAndPasswordRules() {
        // Accepted car numbers are digits, a Hangul syllable, then digits, with an optional region
        // prefix or space. Digits only, or a number that starts with Hangul, fail.
        assertTrue(StringUtils.isValidCarNo("12가3456"));
        assertTrue(StringUtils.isValidCarNo("123가 4567"));
        assertTrue(StringUtils.isValidCarNo("서울12가3456"));
        assertFalse(StringUtils.isValidCarNo("12345678"));
        assertFalse(StringUtils.isValidCarNo("가123456"));
        assertTrue(StringUtils.matchesPasswordPattern("abcd123!"));
        assertFalse(StringUtils.matchesPasswordPattern("abcdefgh"));
        assertFalse(StringUtils.matchesPasswordPattern("12345678"));
        assertFalse(StringUtils.matchesPasswordPattern("abc 1234"));
        // meetsPasswordRule is a separate check from the pattern: ab12ab12 has no special
        // character yet passes, while abc1114x fails.
        assertTrue(StringUtils.meetsPasswordRule("ab12ab12"));
        assertFalse(StringUtils.meetsPasswordRule("abc1114x"));
    }
}
