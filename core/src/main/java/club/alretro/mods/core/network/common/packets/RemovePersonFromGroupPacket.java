/*
 * Carries the group UUID and the UUID of the person to take out of it, both set only by
 * construction.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class RemovePersonFromGroupPacket implements Packet {
    private UUID group;
    private UUID person;

    public RemovePersonFromGroupPacket(UUID group, UUID person) {
        this.group = group;
        this.person = person;
    }

    public UUID getGroup() {
        return group;
    }

    public UUID getPerson() {
        return person;
    }
}
