/*
 * Builds one labelled slider row that edits the X, Y or Z offset of a wearable cosmetic's config,
 * with the axis fixed by the constructor argument. Construction lays out a dimmed label, a slider
 * and a fully transparent reset icon. show brightens the label and icon, loads the current offset
 * into the slider and attaches an update handler that writes slider moves back into the config.
 * hideSlider dims them again. The slider works in 0..1 while offsets span -1..1, so values are
 * converted in both directions.
 */
package club.alretro.mods.core.gui.studio

import club.alretro.elementa.UIComponent
import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIImage
import club.alretro.elementa.components.UIText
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
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.mods.core.common.cosmetics.CosmeticType
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg
import club.alretro.mods.core.data.ProfileManager
import club.alretro.vigilance.gui.components.Slider
import java.awt.Color

internal class OffsetSlider(private val axis: Axis) : UIContainer() {
    private val offsetText: UIText
    private val sliderContainer: UIContainer
    private val slider: Slider
    private val resetIcon: UIComponent

    fun show(cosmetic: CosmeticType, config: WearableCfg) {
        offsetText.animate {
            setColorAnimation(Animations.OUT_EXP, 0.5f, Color.WHITE.asConstraint())
        }

        resetIcon.animate {
            setColorAnimation(Animations.OUT_EXP, 0.5f, Color.WHITE.asConstraint())
        }

        // Picks the stored offset for this row's axis. For example, an offset of 0.5 puts the
        // slider at (0.5 + 1) / 2 = 0.75.
        val offsetValue = when (axis) {
            Axis.X -> config.xOffset
            Axis.Y -> config.yOffset
            Axis.Z -> config.zOffset
        }

        // Offsets range from -1 to 1, the slider from 0 to 1
        slider.setValue((offsetValue.toFloat() + 1) / 2)
        slider.fadeIn()

        // Maps the slider back to -1..1, so 0.25 becomes -0.5. The config is looked up again from
        // the own profile on every change instead of using the one passed to show, and nothing is
        // written when that lookup returns null.
        slider.onUpdate { value ->
            val newValue = value * 2 - 1
            val config = ProfileManager.getSelf().getConfig(cosmetic) as WearableCfg?

            if (config != null) {
                when (axis) {
                    Axis.X -> config.xOffset = newValue.toDouble()
                    Axis.Y -> config.yOffset = newValue.toDouble()
                    Axis.Z -> config.zOffset = newValue.toDouble()
                }
            }
        }
    }

    fun hideSlider() {
        offsetText.animate {
            // Returns the label to alpha 10 and the icon to alpha 0, the same colours set in init,
            // so a hidden row looks as it did before show.
            setColorAnimation(Animations.OUT_EXP, 0.5f, Color(255, 255, 255, 10).asConstraint())
        }

        resetIcon.animate {
            setColorAnimation(Animations.OUT_EXP, 0.5f, Color(255, 255, 255, 0).asConstraint())
        }

        slider.fadeOut()
    }

    init {
        offsetText = UIText(axis.name + " Offset").constrain {
            x = CenterConstraint()
            color = Color(255, 255, 255, 10).asConstraint()
        } childOf this

        sliderContainer = UIContainer().constrain {
            y = SiblingConstraint() + 3.pixels
            width = RelativeConstraint(1f)
            height = ChildBasedMaxSizeConstraint()
        } childOf this

        slider = Slider().constrain {
            y = 0.pixels
        } childOf sliderContainer

        // Clicking sets the slider to 0.5, the midpoint that maps to an offset of 0.
        resetIcon = UIImage.ofResource("/assets/modcore/textures/reset.png").constrain {
            x = SiblingConstraint() + 15.pixels
            y = CenterConstraint()
            width = 16.pixels
            height = 16.pixels
            color = Color(255, 255, 255, 0).asConstraint()
        }.onMouseClick { _, _, _ ->
            slider.setValue(0.5f, true)
        } childOf sliderContainer


        // Stacks this row 2 pixels below the previous sibling. Its height is the label and slider
        // row sizes plus 3 pixels.
        constrain {
            x = CenterConstraint()
            y = SiblingConstraint() + 2.pixels
            width = RelativeConstraint(1f)
            height = ChildBasedSizeConstraint() + 3.pixels
        }

        // Hovering grows the reset icon from 16 to 18 pixels, and leaving shrinks it back.
        resetIcon.onMouseEnter {
            resetIcon.animate {
                setWidthAnimation(Animations.OUT_EXP, 0.25f, 18.pixels)
                setHeightAnimation(Animations.OUT_EXP, 0.25f, 18.pixels)
            }
        }.onMouseLeave {
            resetIcon.animate {
                setWidthAnimation(Animations.OUT_EXP, 0.25f, 16.pixels)
                setHeightAnimation(Animations.OUT_EXP, 0.25f, 16.pixels)
            }
        }
    }

    enum class Axis {
        X,
        Y,
        Z
    }
}
