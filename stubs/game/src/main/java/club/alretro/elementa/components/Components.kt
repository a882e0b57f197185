// Stand-in for the maker's UI library, package club.alretro.elementa.components: plain components that keep what they are given.
package club.alretro.elementa.components

import club.alretro.elementa.UIComponent
import club.alretro.elementa.constraints.ColorConstraint
import club.alretro.elementa.constraints.Constraint
import java.awt.Color
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

open class UIContainer : UIComponent()

open class UIBlock(color: Color) : UIComponent() {
    init {
        setColor(ColorConstraint(color))
    }
}

open class UIRoundedRectangle(private val radius: Float) : UIComponent()

class UICircle(private val radius: Float) : UIComponent()

class UIImage private constructor(private val source: String) : UIComponent() {
    companion object {
        fun ofURL(url: URL) = UIImage(url.toString())

        fun ofResource(path: String) = UIImage(path)
    }
}

class UIPoint(x: Constraint, y: Constraint) : UIComponent() {
    init {
        constraints.x = x
        constraints.y = y
    }
}

/** Its vertices are also its children, so animations on them complete with the rest of the tree. */
class UIShape(color: Color) : UIComponent() {
    val vertices = CopyOnWriteArrayList<UIPoint>()

    init {
        setColor(ColorConstraint(color))
    }

    fun addVertex(point: UIPoint) {
        vertices.add(point)
        addChild(point)
    }
}

class UIText(text: String, private val shadow: Boolean = true) : UIComponent() {
    private var content = text

    val text: String get() = content

    @JvmName("text")
    fun getText(): String = content

    fun setText(text: String) {
        content = text
    }
}

class UIWrappedText(text: String = "", private val shadow: Boolean = true, private val centered: Boolean = false) : UIComponent() {
    private var content = text

    val text: String get() = content

    fun setText(text: String) {
        content = text
    }
}

/** Typing goes in only while [active]; Enter hands the text to the onActivate listeners. */
class UITextInput(val placeholder: String) : UIComponent() {
    private var content = ""
    private val activateListeners = CopyOnWriteArrayList<(String) -> Unit>()

    var active = false

    fun onActivate(listener: (String) -> Unit) {
        activateListeners.add(listener)
    }

    fun getText(): String = content

    fun setText(text: String) {
        content = text
    }

    fun keyType(typedChar: Char, keyCode: Int) {
        if (!active) return
        when {
            keyCode == 28 -> activateListeners.forEach { it(content) } // Return
            keyCode == 14 -> content = content.dropLast(1) // Backspace
            !typedChar.isISOControl() -> content += typedChar
        }
    }
}

/** Keeps its entries, newest first, in one inner container: `children[0]`. */
class ScrollComponent(private val emptyString: String, private val scrollOpposite: Boolean) : UIComponent() {
    private val holder = UIContainer()
    private val scrollAdjustEvents = CopyOnWriteArrayList<(Float, Float) -> Unit>()
    private var scrollBar: UIComponent? = null

    init {
        addChild(holder)
    }

    fun setScrollBarComponent(component: UIComponent) {
        scrollBar = component
    }

    fun addScrollAdjustEvent(event: (Float, Float) -> Unit) {
        scrollAdjustEvents.add(event)
    }

    fun setChildren(components: List<UIComponent>) {
        holder.children.forEach { holder.removeChild(it) }
        components.forEach { holder.addChild(it) }
    }

    fun insertChild(component: UIComponent) {
        holder.insertChild(component, 0)
    }

    /** Puts [components] before the first entry that [comparison] ranks below them, or last. */
    fun searchAndInsert(components: List<UIComponent>, comparison: (UIComponent) -> Int) {
        val index = holder.children.indexOfFirst { comparison(it) > 0 }.takeIf { it >= 0 } ?: holder.children.size
        components.asReversed().forEach { holder.insertChild(it, index) }
    }
}

/** The root of a tree. With no layout the pointer only knows what is hovered. */
class Window : UIComponent() {
    private var pressed: UIComponent? = null

    /** Completes the animations begun before this call; one begun by an onComplete action waits for the next draw. */
    fun draw() {
        tree().flatMap { it.pendingAnimations }.forEach { it.finish() }
    }

    /** The click lands on the innermost hovered component, else on the window. */
    fun mouseClick(mouseX: Int, mouseY: Int, button: Int) {
        val target = tree().lastOrNull { it.isHovered() } ?: this
        pressed = target
        target.mouseClick(mouseX.toFloat(), mouseY.toFloat(), button)
    }

    fun mouseRelease() {
        pressed?.released()
        pressed = null
    }

    fun mouseDrag(mouseX: Int, mouseY: Int, button: Int) {
        pressed?.dragged(mouseX.toFloat(), mouseY.toFloat(), button)
    }

    // No component takes wheel turns.
    fun mouseScroll(delta: Int) {}

    /** Typing goes to the active text input. */
    fun keyType(typedChar: Char, keyCode: Int) {
        tree().filterIsInstance<UITextInput>().firstOrNull { it.active }?.keyType(typedChar, keyCode)
    }

    private fun UIComponent.tree(): List<UIComponent> = listOf(this) + children.flatMap { it.tree() }
}
