/*
 * Tests that an anonymous FullClassTransformer subclass, naming FullClassTransformer itself, loads
 * that class's bytes from the class path through the inherited getClassData(String) overload.
 */
package club.alretro.mods.mousefix.transform;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FullClassTransformerTest {
    @Test
    void getClassDataReadsAClassFileFromTheClassPath() {
        FullClassTransformer transformer = new FullClassTransformer() {
            public String getClassName() {
                return FullClassTransformer.class.getName();
            }

            public byte[] getClassData() {
                // Turns the dotted class name into a resource path, so "a.b.C" becomes
                // "a/b/C.class".
                return getClassData(getClassName().replace('.', '/') + ".class");
            }
        };

        byte[] data = transformer.getClassData();
        // Builds a big-endian int from the first four bytes; each is masked with 0xFF so negative
        // bytes don't sign-extend over the higher bits.
        assertEquals(0xCAFEBABE, ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        assertTrue(data.length > 100);
    }
}
