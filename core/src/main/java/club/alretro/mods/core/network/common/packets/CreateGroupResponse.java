/*
 * Reports a group creation's outcome: failed with a failCause, or the new groupId. The empty
 * constructor leaves failed false, the client id 0, and failCause and groupId null.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class CreateGroupResponse implements Packet {
    private int clientId;
    private boolean failed;
    private String failCause;
    private UUID groupId;

    public CreateGroupResponse() {
    }

    public CreateGroupResponse(int clientId, boolean failed, String failCause, UUID groupId) {
        this.clientId = clientId;
        this.failed = failed;
        this.failCause = failCause;
        this.groupId = groupId;
    }

    public int getClientId() {
        return clientId;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getFailCause() {
        return failCause;
    }

    public UUID getGroupId() {
        return groupId;
    }
}
