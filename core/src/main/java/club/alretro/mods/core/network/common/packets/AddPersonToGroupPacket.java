/*
 * Carries the group and the person to add to it, each as a UUID, fixed at construction.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class AddPersonToGroupPacket implements Packet {
    private UUID group;
    private UUID person;

    public AddPersonToGroupPacket(UUID group, UUID person) {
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
