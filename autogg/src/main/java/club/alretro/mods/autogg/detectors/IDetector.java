package club.alretro.mods.autogg.detectors;

/**
 * Checks whether a particular {@link ConnectionInfo} matches a particular detection data string.
 */
public interface IDetector {
    /**
     * True on a match; either field of the connection may be null.
     */
    boolean detect(String data, ConnectionInfo connection);
}
