package club.alretro.mods.autogg.tasks.data;

import club.alretro.mods.autogg.detectors.DetectionHandler;

/**
 * One entry of the triggers schema, loaded with Gson: which detector recognises the server and the
 * data it matches.
 */
public class Server {
    private DetectionHandler detectionHandler;
    private String data;

    public DetectionHandler getDetectionHandler() {
        return detectionHandler;
    }

    public String getData() {
        return data;
    }
}
