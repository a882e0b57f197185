/*
 * Checks that client ticks subscribe to players present in the world and unsubscribe from ones who
 * left, and that a world unload sends one unsubscribe-all. Each follow-up tick subscribes again to
 * players still present. A PlayerOnlinePacket given to the packet manager updates a known
 * profile's cached status, and the tab indicator draws only for online players.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.network.client.handler.ClientPacketManager;
import club.alretro.mods.core.network.common.packets.PlayerOnlinePacket;
import club.alretro.mods.core.network.common.packets.SubscribeUpdatePacket;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;
import org.mockito.MockedStatic;

import static club.alretro.mods.core.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class SubscriptionsTest {

    @Test
    void subscriptionsFollowTheWorldAndStatusSetsTheCachedProfile() throws Exception {
        recordSent();
        UUID other = UUID.randomUUID();
        // A world holding one other player; the next tick must send a subscribe for that UUID.
        mc.field_71441_e = new WorldClient();
        mc.field_71441_e.field_73010_i.add(new AbstractClientPlayer(new GameProfile(other, "Other")));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(sent.stream().anyMatch(p -> p instanceof SubscribeUpdatePacket s && other.equals(s.getUuid()) && s.isSubscribe()));

        // The profile is created first, so the status packet has one to update and getIfExists
        // finds it.
        ProfileManager.getProfile(other);
        ClientPacketManager.getInstance().received(null, new PlayerOnlinePacket(other, "play.example.net", 2));
        assertTrue(ProfileManager.getIfExists(other).getCachedStatus().getOnline());
        assertEquals("play.example.net", ProfileManager.getIfExists(other).getCachedStatus().getServer());

        // Once the player leaves the world, the next tick sends an unsubscribe for that UUID.
        mc.field_71441_e.field_73010_i.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(sent.stream().anyMatch(p -> p instanceof SubscribeUpdatePacket s && other.equals(s.getUuid()) && !s.isSubscribe()));
        // The player is back and subscribed again before the unload, which sends a single packet
        // marked isAll.
        mc.field_71441_e.field_73010_i.add(new AbstractClientPlayer(new GameProfile(other, "Other")));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload());
        assertTrue(sent.stream().anyMatch(p -> p instanceof SubscribeUpdatePacket s && s.isAll()));
        // A player still there after the unload is subscribed again.
        sent.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(sent.stream().anyMatch(p -> p instanceof SubscribeUpdatePacket s && other.equals(s.getUuid()) && s.isSubscribe()));
    }

    @Test
    void theTabIndicatorDrawsForOnlinePlayersOnly() throws Exception {
        start();
        UUID online = UUID.randomUUID(), offline = UUID.randomUUID();
        ProfileManager.getProfile(online);
        ProfileManager.getProfile(offline);
        ClientPacketManager.getInstance().received(null, new PlayerOnlinePacket(online, "", 2));
        // GL11 calls are mocked only inside this block, so drawing needs no real OpenGL context.
        try (MockedStatic<GL11> gl = mockStatic(GL11.class)) {
            OnlineIndicator.draw(new GameProfile(offline, "Off"), 20, 10, "Off");
            // The offline player draws nothing, and no glBegin is called.
            gl.verify(() -> GL11.glBegin(anyInt()), never());
            OnlineIndicator.draw(new GameProfile(online, "On"), 20, 10, "On");
            // The count covers the whole block; since the offline call made none, both triangle
            // fans come from the online player.
            gl.verify(() -> GL11.glBegin(GL11.GL_TRIANGLE_FAN), times(2));
        }
    }
}
