/*
 * Checks that sendMessageUpdates splits a batch by target channel. Each known group gets one list
 * of its own messages, in batch order, through the callback registered on a ClientMessageHandler.
 */
package club.alretro.mods.core.util;

import club.alretro.mods.core.handlers.ClientMessageHandler;
import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.message.PrivateMessageType;
import club.alretro.mods.core.network.common.packets.GroupInfoReturnPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HelpersTest {

    @Test
    void eachGroupGetsItsOwnMessagesInOneBatch() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
        ClientMessageHandler handler = new ClientMessageHandler(null);
        UUID me = UUID.randomUUID(), a = UUID.randomUUID(), b = UUID.randomUUID();
        List<List<PrivateMessage>> toA = new ArrayList<>(), toB = new ArrayList<>();
        for (UUID group : new UUID[]{a, b}) {
            handler.groupInfoUpdate(new GroupInfoReturnPacket(group, PrivateMessageType.SINGLE_USER, 0, "g", 0, new UUID[]{me}, new UUID[]{me}));
            // Each callback call becomes one entry of toA or toB, so the outer list size counts
            // calls.
            handler.registerCallback(group, (group == a ? toA : toB)::add);
        }
        PrivateMessage a1 = message(me, a, 1), b1 = message(me, b, 2), a2 = message(me, a, 3);
        HelpersKt.sendMessageUpdates(new PrivateMessage[]{a1, b1, message(me, UUID.randomUUID(), 4), a2}, handler);
        // The batch [a1, b1, stranger, a2] gives toA one call with [a1, a2] and toB one call with
        // [b1]. The message to the unregistered channel reaches neither.
        assertEquals(List.of(List.of(a1, a2)), toA);
        assertEquals(List.of(List.of(b1)), toB);
    }

    private static PrivateMessage message(UUID sender, UUID channel, long time) {
        return new PrivateMessage(sender, channel, "hi " + time, time, null, (byte) 0);
    }
}
