package club.alretro.mods.core.util;

import java.util.Arrays;

/**
 * A dotted version such as 1.10.2; a missing part counts as 0, and so does a part's text after its digits.
 */
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        parts = Arrays.stream(version.split("\\.")).map(s -> s.replaceAll("\\D.*", ""))
                .mapToInt(s -> s.isEmpty() ? 0 : Integer.parseInt(s)).toArray();
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int c = Integer.compare(i < parts.length ? parts[i] : 0, i < other.parts.length ? other.parts[i] : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
