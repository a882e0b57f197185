// Stand-in for the maker's UI library, package club.alretro.elementa.constraints.animation: animations reach their target on the next Window.draw().
package club.alretro.elementa.constraints.animation

import club.alretro.elementa.UIComponent
import club.alretro.elementa.constraints.ColorConstraint
import club.alretro.elementa.constraints.Constraint

enum class Animations { LINEAR, IN_EXP, OUT_EXP, IN_OUT_SIN }

/** A slot on its way to [target]; a paused one holds its whole animation back. */
class AnimationComponent(val target: Constraint) : Constraint() {
    var paused = false
        private set

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }
}

/** The animations of one component: set in `animate { }`, or begun by hand after `makeAnimation()`. */
class AnimatingConstraints(private val component: UIComponent) {
    private val targets = LinkedHashMap<String, AnimationComponent>()
    private val completeActions = ArrayList<() -> Unit>()

    val width: Constraint? get() = targets["width"]

    fun setXAnimation(strategy: Animations, time: Float, newConstraint: Constraint, delay: Float = 0f) =
        animate("x", newConstraint)

    fun setYAnimation(strategy: Animations, time: Float, newConstraint: Constraint) = animate("y", newConstraint)

    fun setWidthAnimation(strategy: Animations, time: Float, newConstraint: Constraint, delay: Float = 0f) =
        animate("width", newConstraint)

    fun setHeightAnimation(strategy: Animations, time: Float, newConstraint: Constraint) =
        animate("height", newConstraint)

    fun setColorAnimation(strategy: Animations, time: Float, newConstraint: ColorConstraint) =
        animate("color", newConstraint)

    private fun animate(slot: String, target: Constraint): AnimatingConstraints {
        targets[slot] = AnimationComponent(target)
        return this
    }

    fun onComplete(method: () -> Unit) {
        completeActions.add(method)
    }

    fun begin(): AnimatingConstraints {
        if (this !in component.pendingAnimations) component.pendingAnimations.add(this)
        return this
    }

    /** Called by `Window.draw()`: unless paused, sets every slot to its target, then runs the onComplete actions. */
    internal fun finish() {
        if (targets.values.any { it.paused }) return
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
