/*
 * Carries a mod id with a JSON string meant for that mod; the JSON stays plain text here and is
 * not parsed.
 */
package club.alretro.mods.core.network.common.packets;

public class GeneralDataPacket implements Packet {
    private String modID;
    private String json;

    public GeneralDataPacket() {
    }

    public GeneralDataPacket(String modID, String json) {
        this.modID = modID;
        this.json = json;
    }

    public String getModID() {
        return modID;
    }

    public String getJson() {
        return json;
    }
}
