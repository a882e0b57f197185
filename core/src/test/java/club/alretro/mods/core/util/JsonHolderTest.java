/*
 * Checks JsonHolder's lenient lookups: missing or wrongly typed keys give an empty string or
 * false. A holder from optJSONObject on a missing key is detached, unlike one from
 * optOrCreateJsonHolder.
 */
package club.alretro.mods.core.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JsonHolderTest {

    @Test
    void missingAndMistypedKeysGiveEmptyValues() {
        JsonHolder holder = new JsonHolder("{\"latest\": \"1.0\", \"flag\": {}}");
        assertEquals("", holder.optString("missing"));
        assertEquals("", holder.optString("flag"));
        assertFalse(holder.optBoolean("missing"));
        assertFalse(holder.optBoolean("flag"));
        // Even a string value and then a missing key chain through optJSONObject to an empty
        // string.
        assertEquals("", holder.optJSONObject("latest").optJSONObject("x").optString("1.8.9"));
    }

    @Test
    void createdHolderWritesThrough() {
        JsonHolder holder = new JsonHolder();
        holder.optOrCreateJsonHolder("purchase_profile").put("FLIP", true);
        assertTrue(holder.optJSONObject("purchase_profile").optBoolean("FLIP"));
        holder.optJSONObject("missing").put("FLIP", true);
        assertFalse(holder.has("missing"));
    }
}
