/*
 * Carries the one CosmeticType a player has bought; the empty constructor leaves it null.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.common.cosmetics.CosmeticType;

public class PlayerPurchasePacket implements Packet {
    private CosmeticType type;

    public PlayerPurchasePacket() {
    }

    public PlayerPurchasePacket(CosmeticType type) {
        this.type = type;
    }

    public CosmeticType getType() {
        return type;
    }
}
