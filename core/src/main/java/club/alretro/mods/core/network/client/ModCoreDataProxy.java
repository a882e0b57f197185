/*
 * Receives the JSON data that GeneralDataHandler routes to it by mod id.
 */
package club.alretro.mods.core.network.client;

import club.alretro.mods.core.util.JsonHolder;

public interface ModCoreDataProxy {

    void accept(JsonHolder data);

}
