// Stand-in for the maker's UI library, package club.alretro.elementa: a plain component tree with no layout and no drawing.
package club.alretro.elementa

import club.alretro.elementa.constraints.animation.AnimatingConstraints
import club.alretro.elementa.constraints.ColorConstraint
import club.alretro.elementa.constraints.Constraint
import club.alretro.elementa.constraints.PixelConstraint
import club.alretro.elementa.constraints.UIConstraints
import club.alretro.elementa.effects.Effect
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

abstract class UIComponent {
    private var parentOrNull: UIComponent? = null
    private val childList = CopyOnWriteArrayList<UIComponent>()
    private val effects = CopyOnWriteArrayList<Effect>()
    private val clickListeners = CopyOnWriteArrayList<UIComponent.(Float, Float, Int) -> Unit>()
    private val enterListeners = CopyOnWriteArrayList<UIComponent.() -> Unit>()
    private val leaveListeners = CopyOnWriteArrayList<UIComponent.() -> Unit>()
    private val dragListeners = CopyOnWriteArrayList<UIComponent.(Float, Float, Int) -> Unit>()
    private val releaseListeners = CopyOnWriteArrayList<UIComponent.() -> Unit>()
    private var hovered = false

    /** Animations begun on this component; the next `Window.draw()` completes them. */
    internal val pendingAnimations = CopyOnWriteArrayList<AnimatingConstraints>()

    val constraints = UIConstraints()
    val parent: UIComponent get() = parentOrNull!!
    val children: List<UIComponent> get() = childList

    fun addChild(component: UIComponent) = insertChild(component, childList.size)

    fun insertChild(component: UIComponent, index: Int): UIComponent {
        component.parentOrNull = this
        childList.add(index, component)
        return this
    }

    fun removeChild(component: UIComponent): UIComponent {
        if (childList.remove(component)) component.parentOrNull = null
        return this
    }

    fun onMouseClick(method: UIComponent.(mouseX: Float, mouseY: Float, button: Int) -> Unit): UIComponent {
        clickListeners.add(method)
        return this
    }

    fun onMouseClick(method: UIComponent.() -> Unit): UIComponent = onMouseClick { _, _, _ -> method() }

    fun onMouseEnter(method: UIComponent.() -> Unit): UIComponent {
        enterListeners.add(method)
        return this
    }

    fun onMouseLeave(method: UIComponent.() -> Unit): UIComponent {
        leaveListeners.add(method)
        return this
    }

    fun onMouseDrag(method: UIComponent.(mouseX: Float, mouseY: Float, button: Int) -> Unit): UIComponent {
        dragListeners.add(method)
        return this
    }

    fun onMouseRelease(method: UIComponent.() -> Unit): UIComponent {
        releaseListeners.add(method)
        return this
    }

    /** Runs this component's click listeners, then its parent's, as for a click landing on it. */
    fun mouseClick(mouseX: Float, mouseY: Float, button: Int) {
        clickListeners.forEach { it(this, mouseX, mouseY, button) }
        parentOrNull?.mouseClick(mouseX, mouseY, button)
    }

    /** A left click on this component: pressed, then released. */
    fun click() {
        mouseClick(0f, 0f, 0)
        released()
    }

    // Drags and releases reach the component pressed last and its parents (from Window).
    internal fun dragged(mouseX: Float, mouseY: Float, button: Int) {
        dragListeners.forEach { it(this, mouseX, mouseY, button) }
        parentOrNull?.dragged(mouseX, mouseY, button)
    }

    internal fun released() {
        releaseListeners.forEach { it() }
        parentOrNull?.released()
    }

    /**
     * In this stub hovering is only ever switched on: nothing clears the flag or runs the leave
     * listeners, whereas the library runs onMouseLeave listeners when the pointer moves off.
     */
    fun mouseEnter() {
        hovered = true
        enterListeners.forEach { it() }
    }

    fun isHovered() = hovered

    fun setColor(constraint: ColorConstraint) {
        constraints.color = constraint
    }

    fun getColor(): Color = constraints.color.color

    fun setWidth(constraint: Constraint) {
        constraints.width = constraint
    }

    /** Nothing is laid out: a width given in pixels, else 0. */
    fun getWidth(): Float = (constraints.width as? PixelConstraint)?.value ?: 0f

    fun enableEffect(effect: Effect) {
        effects.add(effect)
    }

    fun makeAnimation() = AnimatingConstraints(this)
}
