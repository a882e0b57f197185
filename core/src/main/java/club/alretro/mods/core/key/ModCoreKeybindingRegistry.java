/*
 * Sets up the client's keybindings for the flip and rotate cosmetic states and for friends
 * actions, and keeps their registration in step with the player's profile and with one config
 * switch per key. registerKeyBinds builds the binds, creates a switch for each entry of
 * ModCoreKeybinding.ALL_BINDS, runs onSelfLoad once and then subscribes this object to events.
 * onSelfLoad runs again on every profile reload and every time a switch changes, registering or
 * unregistering binds by unlock status. On each client tick, tick fires a bind's events only while
 * its switch reads true, so a switched-off key does nothing even if it is registered.
 */
package club.alretro.mods.core.key;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.impl.FlipHandler;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.data.ProfileReloadListener;
import club.alretro.mods.core.gui.friends.FriendsGui;
import club.alretro.mods.core.handlers.ClientFriendsHandler;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.FlipStatePacket;
import club.alretro.mods.core.util.ConfigUtils;
import club.alretro.mods.core.util.MinecraftUtils;
import club.alretro.mods.core.util.Multithreading;
import club.alretro.mods.core.util.UUIDUtil;
import club.alretro.vigilance.data.PropertyData;
import club.alretro.vigilance.data.PropertyType;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

/**
 * Serves as both the profile reload listener and, once registerKeyBinds has finished, the
 * subscriber for client tick events.
 */
public class ModCoreKeybindingRegistry implements ProfileReloadListener {
    /**
     * Category string passed to every bind created in registerKeyBinds.
     */
    public static final String CATEGORY = "Sk1er ModCore";
    /**
     * Maps each bind to its enable switch; it is filled in registerKeyBinds and read in tick,
     * where a bind with no entry is treated as disabled.
     */
    private final HashMap<ModCoreKeybinding, PropertyData> keyBindsEnabled = new HashMap<>();

    /**
     * Called when the player's profile reloads.
     * Binds already registered with Minecraft are skipped. Any key with a custom unlock status or a required unlock
     * ({@link ModCoreKeybinding#getRequiresUnlocked()} is not null) is registered only when unlocked;
     * keys with neither are always registered.
     *
     * @param profile the player's profile
     */
    @Override
    public void onSelfLoad(Profile profile) {
        for (ModCoreKeybinding bind : ModCoreKeybinding.ALL_BINDS) {
            // Because registered binds are skipped, this loop never unregisters a bind that is
            // currently registered; the else branch only reaches binds that are not registered.
            if (bind.isRegisteredWithMinecraft()) continue;

            // There are three ways in: the custom status returns true; a required unlock is set
            // and the profile does not report it locked; or neither is set. A custom status that
            // returns false still registers the bind if its required unlock is unlocked.
            if (((bind.getCustomUnlockStatus() != null && bind.getCustomUnlockStatus().get())
                    || (bind.getRequiresUnlocked() != null && !profile.isLocked(bind.getRequiresUnlocked())))
                    || (bind.getCustomUnlockStatus() == null && bind.getRequiresUnlocked() == null)) {
                // player has this unlocked!
                bind.register();
            } else {
                bind.unregister();
            }
        }
    }

    public void registerKeyBinds() {
        // The listener is registered before any bind exists, so a reload during setup only sees
        // the binds built so far in ALL_BINDS.
        ProfileManager.registerReloadListener(this);
        // Starts unbound (KEY_NONE). A press sets the own player's flip state locally and sends
        // the same value in a FlipStatePacket, so the local render does not wait for a reply.
        new ModCoreKeybinding("FLIP_HOLD", CATEGORY, Keyboard.KEY_NONE)
                .withInitialPress(() -> {
                    // The lock is checked on every press because the bind can stay registered
                    // after the profile changes.
                    if (ProfileManager.getSelf().isLocked(CosmeticType.FLIP)) return;

                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    flipHandler.state(UUIDUtil.getClientUUID(), FlipHandler.FLIP);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), FlipHandler.FLIP));
                })
                .withRelease(() -> {
                    // Release has no lock check, so letting go always returns the state to NONE.
                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    flipHandler.state(UUIDUtil.getClientUUID(), FlipHandler.NONE);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), FlipHandler.NONE));
                }).withRequiredPackage(CosmeticType.FLIP);

        // Writes the same per-player state as FLIP_HOLD, so with both keys held the later press
        // wins, and releasing either one clears the state to NONE.
        new ModCoreKeybinding("ROTATE_HOLD", CATEGORY, Keyboard.KEY_NONE)
                .withInitialPress(() -> {
                    if (ProfileManager.getSelf().isLocked(CosmeticType.FLIP)) return;

                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    flipHandler.state(UUIDUtil.getClientUUID(), FlipHandler.ROTATE);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), FlipHandler.ROTATE));
                })
                .withRelease(() -> {
                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    flipHandler.state(UUIDUtil.getClientUUID(), FlipHandler.NONE);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), FlipHandler.NONE));
                }).withRequiredPackage(CosmeticType.FLIP);

        // There is no release handler, so the state set here persists after the key is let go
        // until the next press.
        new ModCoreKeybinding("FLIP_TOGGLE", CATEGORY, Keyboard.KEY_NONE)
                .withInitialPress(() -> {
                    if (ProfileManager.getSelf().isLocked(CosmeticType.FLIP)) return;

                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    int state = flipHandler.get(UUIDUtil.getClientUUID());
                    // Only FLIP toggles off; from NONE or ROTATE this goes to FLIP, so toggling while
                    // rotating switches straight to flipping.
                    int newState = state == FlipHandler.FLIP ? FlipHandler.NONE : FlipHandler.FLIP;
                    flipHandler.state(UUIDUtil.getClientUUID(), newState);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), newState));
                }).withRequiredPackage(CosmeticType.FLIP);

        new ModCoreKeybinding("ROTATE_TOGGLE", CATEGORY, Keyboard.KEY_NONE)
                .withInitialPress(() -> {
                    if (ProfileManager.getSelf().isLocked(CosmeticType.FLIP)) return;

                    FlipHandler flipHandler = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler();
                    int state = flipHandler.get(UUIDUtil.getClientUUID());
                    // Mirrors FLIP_TOGGLE: only ROTATE toggles to NONE, and NONE or FLIP go to ROTATE.
                    int newState = state == FlipHandler.ROTATE ? FlipHandler.NONE : FlipHandler.ROTATE;
                    flipHandler.state(UUIDUtil.getClientUUID(), newState);
                    NetworkClient.getInstance().send(new FlipStatePacket(UUIDUtil.getClientUUID(), newState));
                }).withRequiredPackage(CosmeticType.FLIP);

        // Default key is right shift; opening runs through Multithreading.runAsync, so the key
        // handler returns without waiting for the GUI.
        new ModCoreKeybinding("OPEN_MCFRIENDS", CATEGORY, Keyboard.KEY_RSHIFT).withInitialPress(() -> Multithreading.runAsync(() -> ModCore.getInstance().getGuiHandler().open(new FriendsGui())));

        new ModCoreKeybinding("ADD_FRIEND", CATEGORY, Keyboard.KEY_NONE)
                .withInitialPress(() -> {

                    Entity pointedEntity = Minecraft.func_71410_x().field_147125_j;
                    // A null pointedEntity also fails instanceof, so pointing at nothing gives the
                    // look-at-player message.
                    if (!(pointedEntity instanceof AbstractClientPlayer)) {
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.lookatplayerfriend");
                        return;
                    }

                    UUID uniqueID = pointedEntity.func_110124_au();
                    ClientFriendsHandler friendsHandler = ModCore.getInstance().getClientFriendsHandler();
                    // The checks run in order, so a UUID that is both a friend and blocked only
                    // gets the alreadyfriends message; a request is sent only when the UUID is in
                    // none of the four collections.
                    if (friendsHandler.getFriends().contains(uniqueID)) {
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.alreadyfriends");
                    } else if (friendsHandler.getHasMeBlocked().contains(uniqueID)) {
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.blockedbyplayerfriend");
                    } else if (friendsHandler.getBlocked().contains(uniqueID)) {
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.hasplayerblockedfriend");
                    } else if (friendsHandler.getOutgoingRequests().contains(uniqueID)) {
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.alreadypendingfriendrequest");
                    } else {
                        // The entity name is passed through EnumChatFormatting.func_110646_a
                        // before it is inserted as the message argument.
                        MinecraftUtils.sendChatMessageAndFormat("keybind.feedback.sendingfriendrequest",
                                EnumChatFormatting.func_110646_a(pointedEntity.func_70005_c_()));
                        friendsHandler.addFriend(uniqueID);
                    }
                });

        // Each switch defaults to true. Its callback first reruns onSelfLoad for every bind and
        // then applies its own value to its own bind, so turning a switch on registers that bind
        // even when its unlock status would leave it off. Values that are not Boolean are ignored.
        for (ModCoreKeybinding allBind : ModCoreKeybinding.ALL_BINDS) {
            String format = I18n.func_135052_a("keybind.name." + allBind.getKeyId());
            keyBindsEnabled.put(allBind, ConfigUtils.createAndRegisterConfig(PropertyType.SWITCH, "Keybinds",
                    "Keybinds", format, "Enable " + format, true, value -> {
                        if (value instanceof Boolean) {
                            onSelfLoad(ProfileManager.getSelf());
                            if ((boolean) value) {
                                allBind.register();
                            } else {
                                allBind.unregister();
                            }
                        }
                    }));
        }



        // This first pass runs after every switch exists, so registration reflects the current
        // profile before any reload arrives.
        onSelfLoad(ProfileManager.getSelf());

        // Until this call, tick is not subscribed, so no bind's events fire from here.
        ModCore.getInstance().registerListener(this);
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        // Only the START phase is handled, so each bind's events run once per tick rather than
        // once per phase.
        if (event.phase != TickEvent.Phase.START) return;
        if (event.side != Side.CLIENT) return;
        for (ModCoreKeybinding modCoreKeybinding : ModCoreKeybinding.ALL_BINDS) {
            PropertyData property = keyBindsEnabled.get(modCoreKeybinding);
            // A missing switch or a null value leaves the bind idle for this tick.
            Object obj = property == null ? null : property.getAsAny();
            if (obj != null && (boolean) obj)
                modCoreKeybinding.tickEvents();
        }
    }
}
