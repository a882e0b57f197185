/*
 * Asks for a channel of the given type holding the listed people. The sender picks
 * clientRequestID; CreateGroupResponse carries an int client id alongside its result.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.network.common.message.PrivateMessageType;

import java.util.UUID;

public class CreateGroupRequest implements Packet {
    private PrivateMessageType type;
    private UUID[] people;
    private int clientRequestID;

    public CreateGroupRequest(PrivateMessageType type, UUID[] people, int clientRequestID) {
        this.type = type;
        this.people = people;
        this.clientRequestID = clientRequestID;
    }

    public PrivateMessageType getType() {
        return type;
    }

    public UUID[] getPeople() {
        return people;
    }

    public int getClientRequestID() {
        return clientRequestID;
    }
}
