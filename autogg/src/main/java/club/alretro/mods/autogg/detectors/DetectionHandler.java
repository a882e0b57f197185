package club.alretro.mods.autogg.detectors;

import java.util.regex.Pattern;

/**
 * How a server is recognised: each constant holds a detector that matches the server's data, a
 * regular expression, against one field of the connection. A null field never matches.
 */
public enum DetectionHandler {
    SERVERIP((data, connection) -> connection.address() != null && Pattern.matches(data, connection.address())),
    SERVERBRAND((data, connection) -> connection.brand() != null && Pattern.matches(data, connection.brand()));

    private final IDetector detector;

    DetectionHandler(IDetector detector) {
        this.detector = detector;
    }

    public IDetector getDetector() {
        return detector;
    }
}
