/*
 * Draws a rounded, clickable tab whose background and text colours switch between normal, hover
 * and selected states. A special variant uses its own green palette and sits at the right edge. A
 * click calls select, which clears every SectionButton sibling under the same parent before
 * marking this one, so at most one per parent stays selected. It then runs the callback set
 * through onSelect.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.components.UIRoundedRectangle
import club.alretro.elementa.components.UIText
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.ChildBasedSizeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.dsl.*

import java.awt.Color

class SectionButton(text: String, special: Boolean = false) : UIRoundedRectangle(1f) {
    private val bgNormal = if (special) Color(67, 181, 129).asConstraint() else FriendsGui.DARK_GRAY.asConstraint()
    /**
     * For special buttons the hover colour equals the normal one, so only non-special buttons
     * visibly react to the mouse.
     */
    private val bgHighlight = if (special) bgNormal else FriendsGui.MEDIUM_GRAY.asConstraint()
    private val bgSelect = if (special) Color(56, 82, 76).asConstraint() else bgHighlight

    private val textNormal = if (special) Color(0xFF, 0xFF, 0xFF).asConstraint() else Color(190, 190, 190).asConstraint()
    private val textHighlight = Color(0xFF, 0xFF, 0xFF).asConstraint()
    private val textSelect = if (special) Color(66, 179, 128).asConstraint() else textHighlight

    private var selected = false
    private var onSelect: () -> Unit = {}
    private val textComponent: UIText

    init {
        constrain {
            // Special buttons sit 5 pixels from the parent's right edge, while the others line up
            // after the previous sibling with a 2-pixel gap.
            x = if (special) 5.pixels(alignOpposite = true) else SiblingConstraint(0f) + 2.pixels()
            y = CenterConstraint()
            width = ChildBasedSizeConstraint() + 4.pixels()
            height = ChildBasedSizeConstraint() + 4.pixels()
            color = bgNormal
        }

        textComponent = UIText(text, !special).constrain {
            x = 3.pixels()
            y = 3.pixels()
            color = textNormal
        } childOf this

        onMouseEnter {
            // Hover changes are skipped while selected so the selected colours are not
            // overwritten, and leaving the button is handled the same way.
            if (selected) return@onMouseEnter
            this.setColor(bgHighlight)
            textComponent.setColor(textHighlight)
        }

        onMouseLeave {
            if (selected) return@onMouseLeave
            this.setColor(bgNormal)
            textComponent.setColor(textNormal)
        }

        onMouseClick { _, _, _ ->
            select()
        }
    }

    fun select(): SectionButton {
        if (selected) return this

        // This runs before selected is set, so this button is reset too and then marked again; the
        // button must already have a parent.
        parent.children.filterIsInstance<SectionButton>().forEach { it.deselect() }

        selected = true
        this.setColor(bgSelect)
        textComponent.setColor(textSelect)

        onSelect()
        return this
    }

    fun deselect(): SectionButton {
        selected = false
        this.setColor(bgNormal)
        textComponent.setColor(textNormal)
        return this
    }

    val isSelected: Boolean get() = selected

    fun onSelect(action: () -> Unit): SectionButton {
        onSelect = action
        return this
    }
}
