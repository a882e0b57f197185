// Stand-in for the config library's club.alretro.vigilance.gui.components: plain controls keeping their value and listener; they take input only once faded in.
package club.alretro.vigilance.gui.components

import club.alretro.elementa.UIComponent

/** A switch: a click on it (or on a child) flips the value. */
class Toggle(var value: Boolean) : UIComponent() {
    private var active = false
    private var listener: (Boolean) -> Unit = {}

    init {
        onMouseClick { _, _, _ ->
            if (active) {
                value = !value
                listener(value)
            }
        }
    }

    fun onUpdate(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun fadeIn() {
        active = true
    }

    fun fadeOut() {
        active = false
    }

    fun deactivate() {
        active = false
    }
}

/** A selector: its elements are its children, and a click on one selects it. */
class DropDown(initialSelection: Int, private val disabled: Boolean) : UIComponent() {
    private var active = false
    private var listener: (UIComponent) -> Unit = {}

    var selected = initialSelection
        private set

    fun addElement(component: UIComponent) {
        val index = children.size
        component.onMouseClick { _, _, _ ->
            if (active && !disabled) {
                selected = index
                listener(component)
            }
        }
        addChild(component)
    }

    fun onSelect(listener: (UIComponent) -> Unit) {
        this.listener = listener
    }

    fun fadeIn() {
        active = true
    }
}

/** A slider over 0..1. */
class Slider : UIComponent() {
    private var active = false
    private var value = 0f
    private var listener: (Float) -> Unit = {}

    /** Moves the slider; with [notify] the listener hears of it, as for a move by the player. */
    fun setValue(value: Float, notify: Boolean = false) {
        this.value = value.coerceIn(0f, 1f)
        if (notify && active) listener(this.value)
    }

    fun onUpdate(listener: (Float) -> Unit) {
        this.listener = listener
    }

    fun fadeIn() {
        active = true
    }

    fun fadeOut() {
        active = false
    }
}
