/*
 * A Minecraft button that hosts an Elementa window showing a rotating 3D player, an optional "Buy"
 * button for the previewed cosmetic, and a pulsing featured image. The constructor builds this
 * component tree under the given window, and detaches the buy button when nothing is previewed.
 * Each call to the override that draws the window first spins the model unless it is hovered or
 * dragged. It then makes playerSP the client's player and render entity, draws the window pushed
 * forward in depth, and clears both fields again. Hover, width and drag handling go to the 3D
 * player component or the window.
 */
package club.alretro.mods.core.gui.menu

import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIImage
import club.alretro.elementa.components.UIRoundedRectangle
import club.alretro.elementa.components.UIWrappedText
import club.alretro.elementa.components.Window
import club.alretro.elementa.constraints.AspectConstraint
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.ChildBasedSizeConstraint
import club.alretro.elementa.constraints.ImageAspectConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.constraints.animation.Animations
import club.alretro.elementa.dsl.*
import club.alretro.mods.core.ModCore
import club.alretro.mods.core.common.cosmetics.CosmeticType
import club.alretro.mods.core.gui.studio.UI3DPlayer
import club.alretro.mods.core.util.CosmeticStateUtil
import club.alretro.mods.core.util.ModCoreDesktop

import java.awt.Color
import java.net.URI

import kotlin.math.roundToInt

import net.minecraft.client.Minecraft
import net.minecraft.client.audio.PositionedSoundRecord
import net.minecraft.client.audio.SoundHandler
import net.minecraft.client.entity.EntityPlayerSP
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.renderer.GlStateManager
import net.minecraft.client.resources.I18n
import net.minecraft.util.ResourceLocation

import org.lwjgl.input.Mouse

class MainMenu(private var playerSP: EntityPlayerSP, val previewing: CosmeticType?, private val window: Window, private val previewingSomething: Boolean) : GuiButton(69420, 0, 0, "Memes") {

    private val playerContainer: UIContainer = UIContainer().constrain {
        // The larger of 10% of the parent width and half the width minus 200 px. For example, a
        // 1000 px parent gives max(100, 300) = 300.
        x = max(RelativeConstraint(0.1f), RelativeConstraint(0.5f) - 200.pixels())
        y = CenterConstraint()
        // At least 40% of the parent width, and never narrower than the container's own height.
        width = max(RelativeConstraint(0.4f), AspectConstraint(1f))
        // The smaller of 27.5% and 75 px, so a 200 px tall parent gives min(55, 75) = 55.
        height = min(RelativeConstraint(0.275f), 75.pixels())
    } childOf window
    private val ui3DPlayer: UI3DPlayer = (UI3DPlayer(playerSP).constrain {
        height = RelativeConstraint(1f)
        width = RelativeConstraint(1f)
        color = Color(0, 0, 0, 0).asConstraint()
    }.onMouseEnter {
        // While a cosmetic is previewed, hovering shrinks the featured image to half width.
        // Leaving the model restarts the pulse loop.
        if (previewingSomething) newTextImage.animate {
            setWidthAnimation(Animations.IN_OUT_SIN, 0.5f, RelativeConstraint(0.5f))
        }
    }.onMouseLeave {
        if (previewingSomething) animateLarge()
    } childOf playerContainer) as UI3DPlayer
    /**
     * Time at the end of the previous draw, used to turn elapsed milliseconds into rotation.
     */
    private var lastRender = 0L
    private val textButton: UIRoundedRectangle = UIRoundedRectangle(3f).constrain {
        // Placed 15 px below the previous sibling, the 3D player.
        y = SiblingConstraint() + 15.pixels()
        x = 10.pixels()
        width = RelativeConstraint(0.95f)
        // Follows the wrapped text's height plus 6 px of padding.
        height = ChildBasedSizeConstraint() + 6.pixels()
        color = Color(0, 205, 200).asConstraint()
    } childOf playerContainer
    private val text: UIWrappedText = UIWrappedText(shadow = false, centered = true).constrain {
        x = CenterConstraint()
        y = CenterConstraint()
        color = Color.BLACK.asConstraint()
    } childOf textButton
    private val newTextImage = UIImage.ofResource("/assets/modcore/textures/featured.png").constrain {
        x = 10.pixels()
        y = (-15).pixels(alignOutside = true)
        width = RelativeConstraint(0.75f)
        height = ImageAspectConstraint()
    } childOf playerContainer


    init {
        // With no preview the buy button is detached, so it is neither drawn nor clickable.
        if (!previewingSomething) playerContainer.removeChild(textButton)
        else {
            // The previewed cosmetic's localized name is put into "Buy %s!", and that result goes
            // through I18n again.
            val translated = I18n.func_135052_a("cosmetics." + ModCore.getInstance().cosmeticsRenderer.previewing)
            val string = I18n.func_135052_a("Buy %s!".format(translated))
            text.setText(string)
            // Never narrower than the parent, and widens to fit longer text.
            text.setWidth(max(string.width().pixels(), RelativeConstraint(1f)))
            // A click opens the previewed cosmetic's URL through ModCoreDesktop. Entering the
            // button darkens it, and leaving restores the base colour set above.
            textButton.onMouseClick { _, _, _ -> ModCoreDesktop.browse(URI(CosmeticStateUtil.getCosmeticUrl(ModCore.getInstance().cosmeticsRenderer.previewing))) }.onMouseEnter {
                textButton.animate {
                    setColorAnimation(Animations.OUT_EXP, 1f, Color(0, 170, 165, 255).asConstraint())
                }
            }.onMouseLeave {
                textButton.animate {
                    setColorAnimation(Animations.OUT_EXP, 1f, Color(0, 205, 200, 255).asConstraint())
                }
            }

        }
        // Starts the endless pulse whether or not anything is previewed.
        animateLarge()

    }

    override fun func_146114_a(mouseOver: Boolean): Int {
        // Returns 0 when field_146124_l is false, 2 while the 3D model is hovered, and 1
        // otherwise.
        return if (!field_146124_l) 0 else if (ui3DPlayer.isHovered()) 2 else 1
    }

    /**
     * animateLarge and animateSmall each start the other on completion. The image swings between
     * 75% and 50% width, 1.25 s per leg, a 2.5 s cycle.
     */
    internal fun animateLarge() {
        newTextImage.animate {
            setWidthAnimation(Animations.IN_OUT_SIN, 1.25f, RelativeConstraint(0.75f))
            onComplete {
                animateSmall()
            }
        }
    }

    internal fun animateSmall() {
        newTextImage.animate {
            setWidthAnimation(Animations.IN_OUT_SIN, 1.25f, RelativeConstraint(0.5f))
            onComplete {
                animateLarge()
            }
        }
    }

    override fun func_146112_a(mc: Minecraft?, mouseX: Int, mouseY: Int) {
        if (!ui3DPlayer.isHovered() && !ui3DPlayer.dragging) {
            // One full turn per 5000 ms, so 50 ms since the last draw adds 3.6 degrees.
            val inc = ((System.currentTimeMillis() - lastRender) / 5000f).toDouble() * 360
            // Wraps to 0 once past 360, before this frame's increment is added.
            if (ui3DPlayer.rotationAngleHorizontal > 360)
                ui3DPlayer.rotationAngleHorizontal = 0f
            ui3DPlayer.rotationAngleHorizontal = (ui3DPlayer.rotationAngleHorizontal + inc).toFloat()
        }
        // The preview player is installed only for window.draw and is set back to null afterwards.
        Minecraft.func_71410_x().field_71439_g = playerSP
        Minecraft.func_71410_x().func_175598_ae().field_78734_h = playerSP

        // Pushes the window 500 units along z, and the matching -500 after drawing undoes it.
        GlStateManager.func_179109_b(0f, 0f, 500f)
        window.draw()
        GlStateManager.func_179109_b(0f, 0f, -500f)
        Minecraft.func_71410_x().field_71439_g = null
        Minecraft.func_71410_x().func_175598_ae().field_78734_h = null
        lastRender = System.currentTimeMillis()
    }

    override fun func_146119_b(mc: Minecraft?, mouseX: Int, mouseY: Int) {
        // Forwards drags to the window with the button of the current mouse event.
        window.mouseDrag(mouseX, mouseY, Mouse.getEventButton())
    }

    override fun func_146118_a(mouseX: Int, mouseY: Int) {

    }

    /**
     * True only when both flags are set and the point lies in the half-open rectangle [x, x+width)
     * × [y, y+height).
     */
    override fun func_146116_c(mc: Minecraft?, mouseX: Int, mouseY: Int): Boolean =
            this.field_146124_l && this.field_146125_m && mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g


    override fun func_146115_a(): Boolean {
        // Hover comes from the 3D model, not from the button's bounds.
        return ui3DPlayer.isHovered()
    }

    override fun func_146111_b(mouseX: Int, mouseY: Int) {

    }

    override fun func_146113_a(soundHandlerIn: SoundHandler) {
        soundHandlerIn.func_147682_a(PositionedSoundRecord.func_147674_a(ResourceLocation("gui.button.press"), 1.0f))
    }

    override fun func_146117_b(): Int {
        // Reports the model's rendered width, rounded. It ignores field_146120_f, which the setter
        // below writes and the bounds check reads.
        return ui3DPlayer.getWidth().roundToInt()
    }

    override fun func_175211_a(width: Int) {
        this.field_146120_f = width
    }
}
