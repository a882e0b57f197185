/*
 * Pairs a cosmetic type with an AbstractCosmeticCfg holding its settings; both come only from the
 * constructor, as there are no setters and no empty constructor.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;
import club.alretro.mods.core.common.cosmetics.CosmeticType;

public class CosmeticStatePacket implements Packet {
    private CosmeticType type;
    private AbstractCosmeticCfg cfg;

    public CosmeticStatePacket(CosmeticType type, AbstractCosmeticCfg cfg) {
        this.type = type;
        this.cfg = cfg;
    }

    public CosmeticType getType() {
        return type;
    }

    public AbstractCosmeticCfg getCfg() {
        return cfg;
    }
}
