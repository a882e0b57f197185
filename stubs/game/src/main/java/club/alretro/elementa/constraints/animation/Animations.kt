// Stand-in for the maker's UI library, package club.alretro.elementa.constraints.animation: animations reach their target on the first Window.draw() after their time.
package club.alretro.elementa.constraints.animation

import club.alretro.elementa.UIComponent
import club.alretro.elementa.constraints.ColorConstraint
import club.alretro.elementa.constraints.Constraint

enum class Animations { LINEAR, IN_EXP, OUT_EXP, IN_OUT_SIN }

/** A slot on its way to [target] until [end] (ms); a paused one holds its whole animation back. */
class AnimationComponent(val target: Constraint, private var end: Long) : Constraint() {
    private var left = 0L
    var paused = false
        private set
    internal val done get() = !paused && System.currentTimeMillis() >= end

    fun pause() {
        if (!paused) left = end - System.currentTimeMillis()
        paused = true
    }

    fun resume() {
        if (paused) end = System.currentTimeMillis() + left
        paused = false
    }
}

/** The animations of one component: set in `animate { }`, or begun by hand after `makeAnimation()`. */
class AnimatingConstraints(private val component: UIComponent) {
    private val targets = LinkedHashMap<String, AnimationComponent>()
    private val completeActions = ArrayList<() -> Unit>()

    val width: Constraint? get() = targets["width"]

    fun setXAnimation(strategy: Animations, time: Float, newConstraint: Constraint, delay: Float = 0f) =
        animate("x", newConstraint, time + delay)

    fun setYAnimation(strategy: Animations, time: Float, newConstraint: Constraint) = animate("y", newConstraint, time)

    fun setWidthAnimation(strategy: Animations, time: Float, newConstraint: Constraint, delay: Float = 0f) =
        animate("width", newConstraint, time + delay)

    fun setHeightAnimation(strategy: Animations, time: Float, newConstraint: Constraint) =
        animate("height", newConstraint, time)

    fun setColorAnimation(strategy: Animations, time: Float, newConstraint: ColorConstraint) =
        animate("color", newConstraint, time)

    private fun animate(slot: String, target: Constraint, seconds: Float): AnimatingConstraints {
        targets[slot] = AnimationComponent(target, System.currentTimeMillis() + (seconds * 1000).toLong())
        return this
    }

    fun onComplete(method: () -> Unit) {
        completeActions.add(method)
    }

    fun begin(): AnimatingConstraints {
        if (this !in component.pendingAnimations) component.pendingAnimations.add(this)
        return this
    }

    /** Called by `Window.draw()`: once every slot's time has passed, sets it to its target, then runs the onComplete actions. */
    internal fun finish() {
        if (!targets.values.all { it.done }) return
        component.pendingAnimations.remove(this)
        val constraints = component.constraints
        targets.forEach { (slot, animation) ->
            val target = animation.target
            when (slot) {
                "x" -> constraints.x = target
                "y" -> constraints.y = target
                "width" -> constraints.width = target
                "height" -> constraints.height = target
                else -> constraints.color = target as ColorConstraint
            }
        }
        targets.clear()
        val actions = completeActions.toList()
        completeActions.clear()
        actions.forEach { it() }
    }
}
