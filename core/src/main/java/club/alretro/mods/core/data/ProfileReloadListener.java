package club.alretro.mods.core.data;

public interface ProfileReloadListener {
    /**
     * Called on a worker thread each time the client's own profile has loaded.
     */
    void onSelfLoad(Profile profile);
}
