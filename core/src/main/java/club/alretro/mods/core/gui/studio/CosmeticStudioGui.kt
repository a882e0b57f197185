/*
 * Builds a screen where the player picks a wearable cosmetic from a drop-down, previews it on a 3D
 * player model and shifts it with three axis sliders. Entries come from enabled cosmetic types
 * whose config class is WearableCfg, keyed by translated name. The drop-down's onSelect feeds
 * selectPreviewCosmetic, which updates the renderer, sliders, enabled toggle and store or
 * configure text together. The renderer's hideAll flag is shared state: true while nothing is
 * previewed, and reset to false when the screen closes. GuiScreen input and draw callbacks are
 * forwarded to the Elementa window.
 */
package club.alretro.mods.core.gui.studio

import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.UIWrappedText
import club.alretro.elementa.components.Window
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.ChildBasedMaxSizeConstraint
import club.alretro.elementa.constraints.ChildBasedSizeConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.constraints.animation.Animations
import club.alretro.elementa.dsl.animate
import club.alretro.elementa.dsl.asConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.minus
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.mods.core.ModCore
import club.alretro.mods.core.common.cosmetics.CosmeticType
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg
import club.alretro.mods.core.data.ProfileManager
import club.alretro.mods.core.handlers.ConfigHook
import club.alretro.mods.core.network.client.NetworkClient
import club.alretro.mods.core.util.CosmeticStateUtil
import club.alretro.mods.core.util.ModCoreDesktop
import club.alretro.vigilance.gui.components.DropDown
import club.alretro.vigilance.gui.components.Toggle
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.renderer.GlStateManager
import net.minecraft.client.resources.I18n
import org.lwjgl.input.Mouse
import java.awt.Color
import java.net.URI

class CosmeticStudioGui : GuiScreen() {
    private val window = Window()
    internal val cosmeticsRenderer = ModCore.getInstance().cosmeticsRenderer

    /**
     * If two types translate to the same label, associateBy keeps only the last one. The drop-down
     * looks up the chosen label's exact text in this map.
     */
    private val availableCosmetics = CosmeticType.values()
        .filter { CosmeticStateUtil.isEnabled(it) }
        .filter { WearableCfg::class.java.isAssignableFrom(it.clazz) }
        .associateBy { I18n.func_135052_a("cosmetics.${it.name}") }

    /**
     * Anchored 10 px above the bottom edge, 30% of the window wide, and grows with the three
     * sliders stacked inside it.
     */
    private val sliderContainer = UIContainer().constrain {
        x = CenterConstraint()
        y = 10.pixels(alignOpposite = true)
        width = RelativeConstraint(0.3f)
        height = ChildBasedSizeConstraint(5f)
    } childOf window

    internal val playerDisplay = UI3DPlayer().constrain {
        x = CenterConstraint()
        y = CenterConstraint()
        height = RelativeConstraint(0.4f)
    } childOf window

    private val currentlyDisplayedItem = UIText("Select a cosmetic...").constrain {
        x = CenterConstraint()
        // Sits above the previous sibling, raised by half the player display's height; a 200 px
        // tall display lifts it by 100 px.
        y = SiblingConstraint(alignOpposite = true) - RelativeConstraint(0.5f).to(playerDisplay)
        textScale = 2.pixels()
    } childOf window

    private val xSlider = OffsetSlider(OffsetSlider.Axis.X) childOf sliderContainer
    private val ySlider = OffsetSlider(OffsetSlider.Axis.Y) childOf sliderContainer
    private val zSlider = OffsetSlider(OffsetSlider.Axis.Z) childOf sliderContainer

    /**
     * Index 0 is the "None" entry added in init; cosmetics follow from index 1.
     */
    internal val dropDown = DropDown(0, false).constrain {
        x = 20.pixels()
        y = 10.pixels()
    } childOf window

    private val toggleContainer = UIContainer().constrain {
        x = 20.pixels(alignOpposite = true)
        y = 10.pixels()
        width = ChildBasedMaxSizeConstraint()
        height = ChildBasedSizeConstraint()
    } childOf window

    private val enabledText = UIText("Enabled").constrain {
        x = CenterConstraint()
        // Alpha 10 is the faded state; selectPreviewCosmetic animates this to white or gray.
        color = Color(255, 255, 255, 10).asConstraint()
        textScale = 1.5f.pixels()
    } childOf toggleContainer

    private val enabledToggle = Toggle(false).constrain {
        x = CenterConstraint()
        y = SiblingConstraint() + 3.pixels()
    } childOf toggleContainer

    /**
     * Starts at the same faint alpha, so the locked-cosmetic click check for full white ignores it
     * until it has faded in.
     */
    private val purchaseText = UIWrappedText("Click to view on the web store!").constrain {
        x = CenterConstraint()
        y = SiblingConstraint() + 3.pixels()
        width = 75.pixels()
        textScale = 1.2f.pixels()
        color = Color(255, 255, 255, 10).asConstraint()
    } childOf toggleContainer

    init {
        dropDown.addElement(UIText("None"))

        // Sorted labels give indices 1..n in alphabetical order. onSelect reads children[0] as
        // UIText, so each entry must keep the label as its first child.
        availableCosmetics.keys.sorted().forEach {
            val containingBox = UIContainer().constrain {
                width = ChildBasedSizeConstraint()
                height = ChildBasedSizeConstraint()
            }

            UIText(it).constrain {
                // Locked cosmetics are labelled red, owned ones green.
                color = (if (ProfileManager.getSelf().isLocked(availableCosmetics[it])) Color(255, 150, 150) else Color(
                    150,
                    255,
                    150
                )).asConstraint()
            } childOf containingBox

            dropDown.addElement(containingBox)
        }

        dropDown.fadeIn()
        // Picking a cosmetic that is already being previewed returns early, so its state is not
        // restored and its preview is not restarted.
        dropDown.onSelect { comp ->
            if (dropDown.selected == 0)
                selectPreviewCosmetic(null)
            else if (dropDown.selected in 1..availableCosmetics.size) {
                val text = ((comp.children[0]) as UIText).text
                val cosmetic = availableCosmetics.getValue(text)
                if (cosmeticsRenderer.previewing === cosmetic) return@onSelect
                selectPreviewCosmetic(cosmetic, text)
            }
        }

        // Nothing is drawn on the model until a cosmetic is chosen.
        cosmeticsRenderer.hideAll = true
    }

    /**
     * Unless the renderer reports it created a temporary state, the profile's stored cosmetic for
     * the previous preview is pushed back through ConfigHook before anything else changes. A
     * locked cosmetic labelled Wings shows "Previewing Wings".
     */
    fun selectPreviewCosmetic(cosmetic: CosmeticType?, text: String = "Select a cosmetic...") {
        cosmeticsRenderer.previewing?.let { oldPreview ->
            if (!ModCore.getInstance().cosmeticsRenderer.isCreatedTempCosmeticState())
                ConfigHook.onCosmeticConfigUpdate(
                    oldPreview, ProfileManager.getSelf().getCosmetic(oldPreview)
                )
        }

        val isLocked = cosmetic != null && ProfileManager.getSelf().isLocked(cosmetic)
        val realText = (if (isLocked) "Previewing " else "") + text
        currentlyDisplayedItem.setText(realText)

        // With no selection, the sliders, toggle and text fade out, and the model returns to the
        // center.
        if (cosmetic == null) {
            xSlider.hideSlider()
            ySlider.hideSlider()
            zSlider.hideSlider()
            enabledToggle.fadeOut()
            enabledText.animate {
                setColorAnimation(Animations.OUT_EXP, 0.5f, Color(255, 255, 255, 10).asConstraint())
            }
            purchaseText.animate {
                setColorAnimation(Animations.OUT_EXP, 0.5f, Color(255, 255, 255, 10).asConstraint())
            }
            playerDisplay.animate {
                setYAnimation(Animations.OUT_EXP, 0.5f, CenterConstraint())
            }
            cosmeticsRenderer.stopPreviewing()
            cosmeticsRenderer.hideAll = true
        } else {
            cosmeticsRenderer.startPreviewing(cosmetic)
            val config = ProfileManager.getSelf().getConfig(cosmetic) as WearableCfg
            xSlider.show(cosmetic, config)
            ySlider.show(cosmetic, config)
            zSlider.show(cosmetic, config)
            enabledToggle.fadeIn()
            // Writes the toggle's value straight into the profile's config for this cosmetic.
            enabledToggle.onUpdate {
                (ProfileManager.getSelf().getConfig(cosmetic) as WearableCfg).enabled = it
            }
            // A locked cosmetic gets a disabled toggle and a link to where it can be obtained;
            // NITRO_CAPE gets its own wording.
            if (isLocked) {
                enabledToggle.deactivate()
                purchaseText.setText(
                    if (cosmetic == CosmeticType.NITRO_CAPE)
                        "Click to join and boost our Discord!"
                    else
                        "Click to view on the web store!"
                )
                // Only react once the text has faded in to full white.
                purchaseText.onMouseClick { _, _, _ ->
                    if (purchaseText.getColor() == Color.WHITE) {
                        // The URL comes from CosmeticStateUtil; the URI constructor throws if the
                        // string is malformed.
                        val uri = URI(CosmeticStateUtil.getCosmeticUrl(cosmetic))
                        ModCoreDesktop.browse(uri)
                    }
                }
                purchaseText.animate {
                    setColorAnimation(Animations.OUT_EXP, 0.5f, Color.WHITE.asConstraint())
                }
            } else {
                // Owned cosmetics show their saved enabled state.
                enabledToggle.value = config.enabled

                val isCustomCape =
                    cosmetic == CosmeticType.CUSTOM_CAPE_DYNAMIC || cosmetic == CosmeticType.CUSTOM_CAPE_STATIC
                // Both custom cape types turn the text into a link to a configuration page built
                // from the client's authHash.
                if (isCustomCape) {
                    purchaseText.onMouseClick { _, _, _ ->
                        ModCoreDesktop.browse(
                            URI(
                                "https://cosmetics.example/cape?auth=" + NetworkClient.getInstance().authHash
                            )
                        )
                    }
                    purchaseText.setText("Click to configure your custom cape!")
                }

                // Only custom capes make the text fully opaque; other owned cosmetics keep alpha
                // 10, so the text stays nearly invisible.
                purchaseText.animate {
                    setColorAnimation(
                        Animations.OUT_EXP, 0.5f, Color(255, 255, 255, if (isCustomCape) 255 else 10).asConstraint()
                    )
                }
            }
            enabledText.animate {
                // Gray marks the toggle as unavailable for locked items.
                setColorAnimation(Animations.OUT_EXP, 0.5f, (if (isLocked) Color.GRAY else Color.WHITE).asConstraint())
            }
            // Moves the model above its previous sibling, the slider container, with a 10 px gap;
            // the null branch moves it back to the center.
            playerDisplay.animate {
                setYAnimation(
                    Animations.OUT_EXP, 0.5f,
                    SiblingConstraint(alignOpposite = true) - 10.pixels()
                )
            }
            // Turned back on so the previewed cosmetic renders.
            cosmeticsRenderer.hideAll = false
        }
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)

        // Forwards the click to the window after the base handling.
        window.mouseClick(mouseX, mouseY, mouseButton)
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        super.func_146286_b(mouseX, mouseY, state)

        // Ends any drag or press the Elementa components are tracking.
        window.mouseRelease()
    }

    override fun func_146273_a(mouseX: Int, mouseY: Int, clickedMouseButton: Int, timeSinceLastClick: Long) {
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick)

        // Lets components such as the sliders follow the drag.
        window.mouseDrag(mouseX, mouseY, clickedMouseButton)
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.func_73863_a(mouseX, mouseY, partialTicks)

        // Draw the default background on a lower Z layer.
        GlStateManager.func_179137_b(0.0, 0.0, -100.0)
        func_146276_q_()
        // Undoes the -100 shift so the window draws at its normal depth.
        GlStateManager.func_179137_b(0.0, 0.0, 100.0)

        // Set before window.draw so the 3D player uses this frame's value.
        playerDisplay.partialTicks = partialTicks

        window.draw()
    }

    override fun func_146274_d() {
        super.func_146274_d()

        // Clamping turns any wheel delta into one step; a raw 120 becomes 1 and -240 becomes -1.
        val delta = Mouse.getEventDWheel().coerceIn(-1..1)
        window.mouseScroll(delta)
    }

    override fun func_146281_b() {
        super.func_146281_b()
        // This sets hideAll to true, so the reset to false must come after it for cosmetics to
        // render again once the screen is gone.
        selectPreviewCosmetic(null)
        cosmeticsRenderer.hideAll = false
    }
}
