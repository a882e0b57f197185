/*
 * Listens for screen set-up and button clicks. On the title screen it builds a preview player on
 * first use, keeps it for later openings, and adds a MainMenu element showing it with any cosmetic
 * being previewed. On the pause menu, when the config allows it, it adds three buttons at the left
 * edge, each 25 pixels below the last; actionPerformed then opens the screen matching the clicked
 * button's id through the GuiHandler.
 */
package club.alretro.mods.core.ui;

import club.alretro.elementa.components.Window;
import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.gui.GuiHandler;
import club.alretro.mods.core.gui.friends.FriendsGui;
import club.alretro.mods.core.gui.menu.MainMenu;
import club.alretro.mods.core.gui.studio.CosmeticStudioGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Adds the player preview to the title screen and, while the setting is on, links to the
 * friends screen, the cosmetic studio and the settings to the pause menu.
 */
public class MenuEditorHandler {
    /**
     * Each id is given to one pause-menu button and matched again in actionPerformed's switch; ids
     * the switch does not list are left to the menu.
     */
    private static final int FRIENDS = 69421, STUDIO = 69422, SETTINGS = 69423;
    private EntityPlayerSP menuPlayer;

    @SubscribeEvent
    public void initGui(GuiScreenEvent.InitGuiEvent.Post event) {
        if (event.gui instanceof GuiMainMenu) {
            // No world exists on the title screen, so the preview gets its own player for the session's profile.
            if (menuPlayer == null)
                menuPlayer = new EntityPlayerSP(Minecraft.func_71410_x().func_110432_I().func_148256_e());
            CosmeticType previewing = ModCore.getInstance().getCosmeticsRenderer().getPreviewing();
            event.buttonList.add(new MainMenu(menuPlayer, previewing, new Window(), previewing != null));
        } else if (event.gui instanceof GuiIngameMenu && ModCoreConfig.INSTANCE.getModcoreButtonLinks()) {
            event.buttonList.add(new GuiButton(FRIENDS, 5, 5, 100, 20, "Friends"));
            event.buttonList.add(new GuiButton(STUDIO, 5, 30, 100, 20, "Cosmetic Studio"));
            event.buttonList.add(new GuiButton(SETTINGS, 5, 55, 100, 20, "Settings"));
        }
    }

    @SubscribeEvent
    public void actionPerformed(GuiScreenEvent.ActionPerformedEvent.Pre event) {
        // Clicks on other screens are ignored, even when a button there has one of these ids.
        if (!(event.gui instanceof GuiIngameMenu))
            return;
        GuiHandler guiHandler = ModCore.getInstance().getGuiHandler();
        switch (event.button.field_146127_k) {
            case FRIENDS:
                guiHandler.open(new FriendsGui());
                break;
            case STUDIO:
                guiHandler.open(new CosmeticStudioGui());
                break;
            case SETTINGS:
                guiHandler.open(ModCoreConfig.INSTANCE.gui());
                break;
        }
    }
}
