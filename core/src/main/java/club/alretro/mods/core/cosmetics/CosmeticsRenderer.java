/*
 * Holds one instance of each cosmetic renderer or handler and decides, through hideCosmetic,
 * whether a given cosmetic type should be drawn. The renderers built in field initialisers receive
 * this object so they can ask that question. init must run first: it registers every handler as a
 * listener with the core, assigns the cape hook and creates one on/off switch per enabled cosmetic
 * type. Previewing shows the local player a single cosmetic: while a preview is active every other
 * type is hidden. If the self profile had no state for the previewed type, a temporary one is
 * created and later destroyed by stopPreviewing.
 */
package club.alretro.mods.core.cosmetics;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.impl.AboveHeadTextRenderer;
import club.alretro.mods.core.cosmetics.impl.CapeHandlerHook;
import club.alretro.mods.core.cosmetics.impl.DragonCompanion;
import club.alretro.mods.core.cosmetics.impl.DragonHeadRenderer;
import club.alretro.mods.core.cosmetics.impl.FezHatRenderer;
import club.alretro.mods.core.cosmetics.impl.FlipHandler;
import club.alretro.mods.core.cosmetics.impl.HatRenderer;
import club.alretro.mods.core.cosmetics.impl.LegoHatRenderer;
import club.alretro.mods.core.cosmetics.impl.TopHatRenderer;
import club.alretro.mods.core.cosmetics.impl.WingsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.ConfigUtils;
import club.alretro.mods.core.util.CosmeticStateUtil;
import club.alretro.vigilance.data.PropertyData;
import club.alretro.vigilance.data.PropertyType;

import java.util.HashMap;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;

public class CosmeticsRenderer {
    private final ModCore core = ModCore.getInstance();
    private final DragonCompanion dragonCompanion = new DragonCompanion(this);
    private final DragonHeadRenderer dragonHead = new DragonHeadRenderer(this);
    private final WingsRenderer wingsRenderer = new WingsRenderer(this);
    private final HatRenderer topHat = new HatRenderer(this).setModel(new TopHatRenderer(), new ResourceLocation("modcore", "textures/cosmetics/hats/tophat.png"), CosmeticType.TOP_HAT);
    private final HatRenderer fezHat = new HatRenderer(this).setModel(new FezHatRenderer(), new ResourceLocation("modcore", "textures/cosmetics/hats/fez.png"), CosmeticType.FEZ_HAT);
    private final HatRenderer legoHat = new HatRenderer(this).setModel(new LegoHatRenderer(), new ResourceLocation("modcore", "textures/cosmetics/hats/lego.png"), CosmeticType.LEGO_HAT);
    private final FlipHandler flipHandler = new FlipHandler(this);
    private CapeHandlerHook capeHandlerHook;
    /**
     * Static, so it is shared by every instance; init fills it only for types enabled at that
     * moment, and a type with no entry is never hidden by a switch.
     */
    private static HashMap<CosmeticType, PropertyData> cosmeticToggleState = new HashMap<>();
    private AboveHeadTextRenderer aboveHeadTextRenderer = new AboveHeadTextRenderer(this);
    /**
     * Null means no preview is active; hideCosmetic and stopPreviewing both branch on this.
     */
    private CosmeticType previewing = null;
    public boolean hideAll;
    /**
     * True only when startPreviewing made the state itself, so stopPreviewing destroys a temporary
     * state and never a cosmetic the profile already had.
     */
    private boolean createdTempCosmeticState = false;

    public boolean isCreatedTempCosmeticState() {
        return createdTempCosmeticState;
    }

    public void init() {
        core.registerListener(dragonCompanion);
        core.registerListener(aboveHeadTextRenderer);
        // This is the only place the cape hook is assigned, so getCapeHandlerHook returns null
        // until init has run.
        core.registerListener(capeHandlerHook = new CapeHandlerHook());
        core.registerListener(dragonHead);
        core.registerListener(wingsRenderer);
        core.registerListener(topHat);
        core.registerListener(fezHat);
        core.registerListener(legoHat);
        core.registerListener(flipHandler);
        for (CosmeticType value : CosmeticType.values()) {
            if (CosmeticStateUtil.INSTANCE.isEnabled(value)) {
                // Each switch defaults to true, so a cosmetic shows until the user turns it off;
                // the translated cosmetic name is used for both the label and the description.
                cosmeticToggleState.put(value, ConfigUtils.createAndRegisterConfig(PropertyType.SWITCH, "Cosmetics",
                        "Show Cosmetics",
                        I18n.func_135052_a("cosmetics." + value.name()),
                        "Allow " + I18n.func_135052_a("cosmetics." + value.name()) + " to show on any player", true, null));
            }
        }
    }

    public CosmeticType getPreviewing() {
        return previewing;
    }

    public void startPreviewing(CosmeticType previewing) {
        // Stopping first cleans up the previous preview's temporary state while this.previewing
        // still names it; overwriting the field first would leave that state on the profile.
        if (this.previewing != null) {
            stopPreviewing();
        }
        this.previewing = previewing;
        Profile self = ProfileManager.getSelf();
        AbstractCosmeticCfg cosmetic = self.getCosmetic(previewing);
        // A temporary state is needed only when the profile has no config for the type, so the
        // previewed cosmetic has something to render.
        if (cosmetic == null) {
            createdTempCosmeticState = true;
            self.createTempCosmeticState(previewing);
        } else {
            createdTempCosmeticState = false;
        }
    }

    public void stopPreviewing() {
        if (previewing == null) return;
        if (createdTempCosmeticState) {
            createdTempCosmeticState = false;
            ProfileManager.getSelf().destroyCosmeticState(previewing);
        }
        previewing = null;
    }

    /**
     * Checks run in a fixed order: hideAll, then preview, then whether the type is enabled, then
     * the user's switch. Example: while TOP_HAT is previewed, hideCosmetic(FEZ_HAT) is true and
     * hideCosmetic(TOP_HAT) is false even if the top hat's switch is off.
     */
    public boolean hideCosmetic(CosmeticType type) {
        if (hideAll) return true;
        if (previewing != null) return type != previewing;
        if (!CosmeticStateUtil.INSTANCE.isEnabled(type)) return true;
        PropertyData propertyData = cosmeticToggleState.get(type);
        // The cosmetic is hidden only when a switch exists, holds a value and is off; a missing
        // switch or a null value leaves it shown.
        return propertyData != null && propertyData.getAsAny() != null && !propertyData.getAsBoolean();
    }

    /**
     * Blends linearly, then wraps the result into the range 0 (inclusive) to 360 (exclusive).
     * Example: 350 to 370 at 0.5 gives 360, which wraps to 0; -10 to -30 at 0.5 gives -20, which
     * becomes 340.
     */
    public float interpolate(float yaw1, float yaw2, float percent) {
        float rotation = (yaw1 + (yaw2 - yaw1) * percent) % 360;
        if (rotation < 0) {
            rotation += 360.0f;
        }
        return rotation;
    }

    public DragonCompanion getDragonCompanion() {
        return dragonCompanion;
    }

    public DragonHeadRenderer getDragonHead() {
        return dragonHead;
    }

    public WingsRenderer getWingsRenderer() {
        return wingsRenderer;
    }

    public HatRenderer getTopHat() {
        return topHat;
    }

    public HatRenderer getFezHat() {
        return fezHat;
    }

    public HatRenderer getLegoHat() {
        return legoHat;
    }

    public FlipHandler getFlipHandler() {
        return flipHandler;
    }

    public ModCore getCore() {
        return core;
    }

    public CapeHandlerHook getCapeHandlerHook() {
        return capeHandlerHook;
    }

    public boolean isHideAll() {
        return hideAll;
    }

    public void setHideAll(boolean hideAll) {
        this.hideAll = hideAll;
    }
}
