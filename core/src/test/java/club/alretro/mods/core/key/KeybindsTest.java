/*
 * Drives the client's keybinds in a game started through TestGame's statically imported helpers. A
 * bind is found by its description key and pressed by setting its pressed flag, then posting one
 * START client tick per step. The tests cover four things: the FLIP bind appearing only after the
 * profile unlocks it, with its render call and per-world reset; holding rotate; the add-friend
 * reply for each relation; and a settings switch that removes and restores a bind.
 */
package club.alretro.mods.core.key;

import club.alretro.elementa.UIComponent;
import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.cosmetics.impl.FlipHandler;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.gui.friends.FriendsGui;
import club.alretro.mods.core.network.common.packets.CompleteFriendsUpdatePacket;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Field;
import java.util.*;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import static club.alretro.mods.core.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class KeybindsTest {

    /**
     * Null means the bind is not registered, which the tests assert to check that a bind is
     * absent.
     */
    static KeyBinding key(String id) {
        for (KeyBinding k : mc.field_71474_y.field_74324_K) if (k.func_151464_g().equals("keybind.name." + id)) return k;
        return null;
    }

    /**
     * Each value is one tick, so "true, false" presses on one tick and releases on the next. It
     * always returns false, so it can sit left of || in an await condition and tick on every poll.
     */
    static boolean tick(String id, boolean... downs) {
        for (boolean down : downs) {
            // A bind that is not registered throws NullPointerException here, so callers wait for
            // it first.
            key(id).pressed = down;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        }
        return false;
    }

    @Test
    void flipAndRotateNeedFlipUnlocked() throws Exception {
        start();
        FlipHandler flip = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
        assertNull(key("FLIP_TOGGLE"));
        profile(SELF, "{}", CosmeticType.FLIP);
        ProfileManager.refreshProfile(SELF);
        await(() -> key("FLIP_TOGGLE") != null);
        tick("FLIP_TOGGLE", true, false);
        assertEquals(FlipHandler.FLIP, flip.get(SELF));
        try (MockedStatic<GlStateManager> gl = mockStatic(GlStateManager.class)) {
            FlipHandler.transform(mc.field_71439_g);
            gl.verify(() -> GlStateManager.func_179114_b(180f, 0f, 0f, 1f));
        }
        // A new world keeps only the client's own state.
        UUID other = UUID.randomUUID();
        flip.state(other, FlipHandler.ROTATE);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
        assertEquals(FlipHandler.NONE, flip.get(other));
        assertEquals(FlipHandler.FLIP, flip.get(SELF));
        // Rotate replaces flip while held, and releasing it gives NONE, not FLIP: FLIP, press,
        // ROTATE, release, NONE.
        tick("ROTATE_HOLD", true);
        assertEquals(FlipHandler.ROTATE, flip.get(SELF));
        tick("ROTATE_HOLD", false);
        assertEquals(FlipHandler.NONE, flip.get(SELF));
    }

    @Test
    void friendBinds() throws Exception {
        start();
        // the screen opens from a worker thread on a later tick
        tick("OPEN_MCFRIENDS", true, false);
        await(() -> tick("OPEN_MCFRIENDS", false) || mc.field_71462_r instanceof FriendsGui);

        UUID friend = UUID.randomUUID(), blocked = UUID.randomUUID(), pending = UUID.randomUUID();
        ModCore.getInstance().getClientFriendsHandler().process(new CompleteFriendsUpdatePacket(
                new UUID[]{friend}, new UUID[]{blocked}, new UUID[0], new UUID[0], new UUID[]{pending}));
        // Each entry is paired by index with answers. Null means nobody is looked at, and the last
        // entry, a random stranger, gets a request named after the profile name Bob.
        UUID[] looked = {null, friend, blocked, pending, UUID.randomUUID()};
        String[] answers = {"Look at a player to add them as a friend.", "You are already friends with this player.",
                "You have blocked this player.", "You already sent this player a friend request.", "Sending a friend request to Bob..."};
        for (int i = 0; i < looked.length; i++) {
            mc.field_147125_j = looked[i] == null ? null : new AbstractClientPlayer(new GameProfile(looked[i], "Bob"));
            chat.clear();
            tick("ADD_FRIEND", true, false);
            assertEquals(List.of(answers[i]), chat);
        }
    }

    @Test
    void settingsSwitchTurnsBindOffAndOn() throws Exception {
        start();
        GuiScreen gui = ModCoreConfig.INSTANCE.gui();
        Field window = gui.getClass().getDeclaredField("window");
        window.setAccessible(true);
        // Both clicks hit the same "Open Friends" switch, reached through the window's private
        // field: the first removes the bind and the second adds it back.
        click((UIComponent) window.get(gui), "Open Friends");
        assertNull(key("OPEN_MCFRIENDS"));
        click((UIComponent) window.get(gui), "Open Friends");
        assertNotNull(key("OPEN_MCFRIENDS"));
    }
}
