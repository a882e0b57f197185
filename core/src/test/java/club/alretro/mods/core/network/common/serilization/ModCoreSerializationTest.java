/*
 * Round-trips objects through ModCoreSerialization by writing into a 4096-byte heap buffer and
 * reading back, passing null as the first argument both ways. It checks that a cosmetic state
 * packet keeps its type and config fields, and that a private message keeps its UUIDs, raw text,
 * format and null callback. It also checks that an object that is not a packet reads back as null.
 */
package club.alretro.mods.core.network.common.serilization;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;
import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.packets.CosmeticStatePacket;
import club.alretro.mods.core.network.common.packets.PrivateMessageChatReceived;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModCoreSerializationTest {
    private final ModCoreSerialization serialization = new ModCoreSerialization();

    private Object roundTrip(Object packet) {
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        serialization.write(null, buffer, packet);
        // This switches the buffer from writing to reading: the limit becomes what was written and
        // the position 0, so read starts at the first written byte.
        buffer.flip();
        return serialization.read(null, buffer);
    }

    @Test
    void packetsKeepTheirConfigAndUuids() {
        WearableCfg cfg = new WearableCfg();
        cfg.enabled = false;
        cfg.yOffset = 0.25;
        CosmeticStatePacket state = (CosmeticStatePacket) roundTrip(new CosmeticStatePacket(CosmeticType.TOP_HAT, cfg));
        assertEquals(CosmeticType.TOP_HAT, state.getType());
        // The cast also checks that the config comes back as a WearableCfg, not just as its base
        // type.
        WearableCfg read = (WearableCfg) state.getCfg();
        assertFalse(read.enabled);
        assertEquals(0.25, read.yOffset);

        UUID sender = UUID.randomUUID();
        UUID channel = UUID.randomUUID();
        PrivateMessage sent = new PrivateMessage(sender, channel, "aGk=", 5, null, (byte) 1);
        PrivateMessage message = ((PrivateMessageChatReceived) roundTrip(new PrivateMessageChatReceived(new PrivateMessage[]{sent}))).getMessages()[0];
        assertEquals(sender, message.getSender());
        assertEquals(channel, message.getTargetChannel());
        assertNull(message.getClientCallback());
        assertEquals("aGk=", message.getRawMessage());
        assertEquals(1, message.getFormat());
    }

    @Test
    void aFrameNamingNoPacketTypeIsRefused() {
        assertNull(roundTrip(new WearableCfg()));
    }
}
