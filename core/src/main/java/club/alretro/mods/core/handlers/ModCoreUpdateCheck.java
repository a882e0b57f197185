/*
 * Finds installed mods for which a remote JSON service lists a newer release and, when update
 * notifications are enabled, shows one clickable notification per such mod whenever the main menu
 * opens. check fills outOfDate and has to run before the menu opens for anything to appear; the
 * event handler only reads the list.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.util.JsonHolder;
import club.alretro.mods.core.util.ModCoreDesktop;
import club.alretro.mods.core.util.Version;
import club.alretro.mods.core.util.WebUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ModCoreUpdateCheck {
    private final List<ModContainer> outOfDate = new ArrayList<>();

    public void check() {
        // Fetched once per call and reused for every mod.
        JsonHolder jsonHolder = WebUtil.fetchJSON("https://api.modhub.example/mods");
        for (Map.Entry<String, ModContainer> value : Loader.instance().getIndexedModList().entrySet()) {
            if (Loader.isModLoaded(value.getKey())) {
                ModContainer container = value.getValue();
                String modId = container.getModId();
                if (!jsonHolder.has(modId)) {
                    continue;
                }
                JsonHolder mod = jsonHolder.optJSONObject(modId);
                // Reads the latest version listed under the game-version key; an empty result
                // means no release for this game version, so the mod is skipped.
                String latest = mod.optJSONObject("latest").optString("1.8.9");
                if (latest.isEmpty()) {
                    continue;
                }
                // Only a strictly newer remote version counts: remote 1.2.0 against installed
                // 1.1.0 compares above 0 and is added, while an equal or older remote is skipped.
                if (new Version(latest).compareTo(new Version(container.getVersion())) <= 0) {
                    continue;
                }
                // Entries are appended and never cleared here, so each call adds to what earlier
                // calls found.
                outOfDate.add(container);
            }
        }

    }

    @SubscribeEvent
    public void onMainMenuOpen(GuiOpenEvent e) {
        if (!ModCoreConfig.INSTANCE.getUpdateNotifications()) {
            return;
        }

        if (e.gui instanceof GuiMainMenu) {
            Notifications notifications = Notifications.INSTANCE;
            for (ModContainer modContainer : outOfDate) {
                // Runs on every main-menu open, so the same notifications reappear each time.
                notifications.pushNotification(
                        modContainer.getName() + " is out of date!",
                        "Click here to go to the download page.",
                        () -> {
                            try {
                                ModCoreDesktop.INSTANCE.browse(new URI("https://modhub.example/mods/" + modContainer.getModId()));
                            } catch (URISyntaxException ex) {
                                ex.printStackTrace();
                            }
                            // The click action is a Kotlin function returning Unit, hence the
                            // explicit return.
                            return Unit.INSTANCE;
                        }
                );
            }
        }
    }

}
