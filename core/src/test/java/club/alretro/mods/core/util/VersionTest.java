/*
 * Checks that Version.compareTo compares dot-separated parts as numbers, with missing parts and a
 * hyphen suffix counting as zero.
 */
package club.alretro.mods.core.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VersionTest {

    @Test
    void partsCompareAsNumbers() {
        // As numbers 10 > 9, though as text "1.10" sorts before "1.9".
        assertTrue(new Version("1.10.0").compareTo(new Version("1.9.2")) > 0);
        assertTrue(new Version("2.0").compareTo(new Version("10.0")) < 0);
    }

    @Test
    void missingPartsAndSuffixesCountAsZero() {
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        assertEquals(0, new Version("1.2-beta").compareTo(new Version("1.2")));
        assertTrue(new Version("1.2.1").compareTo(new Version("1.2")) > 0);
    }
}
