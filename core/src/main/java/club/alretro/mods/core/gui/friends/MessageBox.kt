/*
 * Renders one chat message as a rounded bubble that sits on the right when sent and on the left
 * when received, with a timestamp that slides open while the mouse is over the row. The
 * constructor builds a clipped timestamp box, the bubble and the wrapped text inside it. The
 * bubble is as wide as the rendered text but never wider than the row. A pending sent message
 * starts grey until sendCompleted animates its colour.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIRoundedRectangle
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.UIWrappedText
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.ChildBasedSizeConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.constraints.animation.Animations
import club.alretro.elementa.dsl.animate
import club.alretro.elementa.dsl.asConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.effect
import club.alretro.elementa.dsl.min
import club.alretro.elementa.dsl.minus
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.elementa.effects.ScissorEffect
import net.minecraft.client.Minecraft
import java.awt.Color
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class MessageBox(
    val sendTime: Long,
    messageText: String,
    sent: Boolean,
    sender: String? = null,
    pending: Boolean = false
) : UIContainer() {
    private val containingBox: UIRoundedRectangle = UIRoundedRectangle(5F).constrain {
        // The sibling is the timestamp box, which is added to this container before the bubble, so
        // the bubble moves as the timestamp box widens; the 3-pixel gap is negated on the opposite
        // side.
        x = SiblingConstraint(alignOpposite = sent) + (if (sent) -3 else 3).pixels()
        // The text width plus 6 pixels, capped at the row width minus 3. For example, 200-pixel
        // text in a 150-pixel row gives 147 pixels, and the text wraps.
        width = min(
            (Minecraft.func_71410_x().field_71466_p.func_78256_a(messageText) + 6).pixels(),
            RelativeConstraint(1F) - 3.pixels()
        )
        // This adds 6 pixels to the child text's height, which sits 4 pixels in from the bubble's
        // top.
        height = ChildBasedSizeConstraint() + 6.pixels()
        color = if (sent) SENT_BG_COLOR else RECEIVED_BG_COLOR
    }

    private val timestampBox = UIContainer().constrain {
        // Zero width plus the ScissorEffect hides the timestamp until the mouse hovers over the
        // row.
        x = 0.pixels(alignOpposite = sent)
        y = CenterConstraint() - 2.pixels()
        width = 0.pixels()
        height = ChildBasedSizeConstraint()
    }.childOf(this).effect(ScissorEffect())

    val message: UIWrappedText

    init {
        constrain {
            x = 10.pixels(alignOpposite = sent)
            y = SiblingConstraint(padding = 0F, alignOpposite = true)

            width = RelativeConstraint(0.4F) + 3.pixels()
            // The row's height follows the bubble's size rather than this container's own
            // children, plus 12 pixels of spacing between messages.
            height = ChildBasedSizeConstraint().to(containingBox) + 12.pixels()
        }

        // The send time is in epoch milliseconds, shown in the short localized style for the
        // system's default zone.
        val time = TIME_FORMATTER.format(Instant.ofEpochMilli(sendTime))
        UIText(time).childOf(timestampBox)

        onMouseEnter {
            timestampBox.animate {
                // After a 0.5-second delay, the box widens over 0.25 seconds to fit the timestamp
                // text.
                setWidthAnimation(Animations.OUT_EXP, 0.25F, ChildBasedSizeConstraint(), 0.5F)
            }
        }

        onMouseLeave {
            timestampBox.animate {
                setWidthAnimation(Animations.OUT_EXP, 0.25F, 0.pixels())
            }
        }

        // The bubble is attached only after the timestamp box, so the bubble's SiblingConstraint
        // refers to that box.
        containingBox childOf this

        message = UIWrappedText(messageText, false).constrain {
            x = 4.pixels()
            y = 4.pixels()
            width = RelativeConstraint(1F) - 4.pixels()
            color = if (sent) {
                if (pending) PENDING_TEXT_COLOR else SENT_TEXT_COLOR
            } else {
                RECEIVED_TEXT_COLOR
            }
        } childOf containingBox
    }

    /**
     * This fades the text from the pending colour to the sent colour on success, or to the failed
     * colour otherwise.
     */
    fun sendCompleted(success: Boolean) {
        message.animate {
            setColorAnimation(Animations.OUT_EXP, 0.1F, if (success) SENT_TEXT_COLOR else FAILED_TEXT_COLOR)
        }
    }

    companion object {
        val SENT_TEXT_COLOR = Color(245, 245, 245).asConstraint()
        val PENDING_TEXT_COLOR = Color(150, 150, 150).asConstraint()
        val FAILED_TEXT_COLOR = Color(245, 83, 79).asConstraint()
        val SENT_BG_COLOR = Color(30, 113, 166).asConstraint()
        val RECEIVED_BG_COLOR = Color(200, 200, 200).asConstraint()
        val RECEIVED_TEXT_COLOR = Color(5, 5, 5).asConstraint()
        val TIME_FORMATTER = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
    }
}
