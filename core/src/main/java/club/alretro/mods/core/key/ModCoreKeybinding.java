/*
 * Wraps a game KeyBinding with optional press and release actions and an optional required
 * cosmetic type, set by chaining the with* methods after the constructor. register adds the
 * binding to the game settings unless it is already there, unregister filters it back out, and
 * tickEvents must run once per tick so each change in the key's state is seen.
 */
package club.alretro.mods.core.key;

import club.alretro.mods.core.common.cosmetics.CosmeticType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * A game key bind that runs its press action on the tick its key goes down and its release action
 * on the tick it comes up. Every bind created is kept in ALL_BINDS.
 */
public class ModCoreKeybinding {
    public static final List<ModCoreKeybinding> ALL_BINDS = new ArrayList<>();
    private final String keyId;
    private final KeyBinding keyBinding;
    private Runnable initialPress;
    private Runnable release;
    private CosmeticType requiresUnlocked;
    private boolean wasDown;

    public ModCoreKeybinding(String keyId, String category, int keyCode) {
        this.keyId = keyId;
        // The display key is the id behind a fixed prefix, so an id of zoom gives
        // keybind.name.zoom.
        this.keyBinding = new KeyBinding("keybind.name." + keyId, keyCode, category);
        // Each construction is added, even with an id already in the list, and nothing here
        // removes it.
        ALL_BINDS.add(this);
    }

    public ModCoreKeybinding withInitialPress(Runnable initialPress) {
        this.initialPress = initialPress;
        return this;
    }

    public ModCoreKeybinding withRelease(Runnable release) {
        this.release = release;
        return this;
    }

    public ModCoreKeybinding withRequiredPackage(CosmeticType requiresUnlocked) {
        this.requiresUnlocked = requiresUnlocked;
        return this;
    }

    public CosmeticType getRequiresUnlocked() {
        return requiresUnlocked;
    }

    /**
     * No bind sets a custom unlock status, so this is always null.
     */
    public Supplier<Boolean> getCustomUnlockStatus() {
        return null;
    }

    public String getKeyId() {
        return keyId;
    }

    public boolean isRegisteredWithMinecraft() {
        return Arrays.asList(Minecraft.func_71410_x().field_71474_y.field_74324_K).contains(keyBinding);
    }

    public void register() {
        if (!isRegisteredWithMinecraft()) {
            ClientRegistry.registerKeyBinding(keyBinding);
        }
    }

    public void unregister() {
        GameSettings settings = Minecraft.func_71410_x().field_71474_y;
        // Rebuilds the array without this binding, matched by identity; the ALL_BINDS entry stays,
        // so register can add it again.
        settings.field_74324_K = Arrays.stream(settings.field_74324_K).filter(k -> k != keyBinding).toArray(KeyBinding[]::new);
    }

    public void tickEvents() {
        boolean down = keyBinding.func_151470_d();
        Runnable action = down ? initialPress : release;
        // With no action set, wasDown still follows the key, so the next change is judged against
        // the real state.
        if (down != wasDown && action != null) {
            action.run();
        }
        wasDown = down;
    }
}
