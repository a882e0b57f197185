// Stand-in for the maker's UI library, package club.alretro.elementa.dsl: the builder functions the mod calls.
package club.alretro.elementa.dsl

import club.alretro.elementa.UIComponent
import club.alretro.elementa.constraints.ColorConstraint
import club.alretro.elementa.constraints.CombinedConstraint
import club.alretro.elementa.constraints.Constraint
import club.alretro.elementa.constraints.PixelConstraint
import club.alretro.elementa.constraints.UIConstraints
import club.alretro.elementa.constraints.animation.AnimatingConstraints
import club.alretro.elementa.effects.Effect
import net.minecraft.client.Minecraft
import java.awt.Color

fun <T : UIComponent> T.constrain(config: UIConstraints.() -> Unit): T {
    constraints.config()
    return this
}

infix fun <T : UIComponent> T.childOf(parent: UIComponent): T {
    parent.addChild(this)
    return this
}

fun <T : UIComponent> T.effect(effect: Effect): T {
    enableEffect(effect)
    return this
}

fun <T : UIComponent> T.animate(animation: AnimatingConstraints.() -> Unit): T {
    makeAnimation().apply(animation).begin()
    return this
}

@JvmName("animateComponent")
fun <T : UIComponent> animate(component: T, animation: AnimatingConstraints.() -> Unit) {
    component.animate(animation)
}

fun Number.pixels(alignOpposite: Boolean = false, alignOutside: Boolean = false) =
    PixelConstraint(toFloat(), alignOpposite, alignOutside)

val Number.pixels: PixelConstraint get() = pixels()

/**
 * This only records "+" and its two operands, and with no layout nothing ever adds them, unlike
 * the library, whose combined constraint yields the sum during layout.
 */
operator fun Constraint.plus(other: Constraint): Constraint = CombinedConstraint("+", this, other)

operator fun Constraint.minus(other: Constraint): Constraint = CombinedConstraint("-", this, other)

fun max(first: Constraint, second: Constraint): Constraint = CombinedConstraint("max", first, second)

@JvmName("maxWith")
infix fun Constraint.max(other: Constraint): Constraint = max(this, other)

fun min(first: Constraint, second: Constraint): Constraint = CombinedConstraint("min", first, second)

fun Color.asConstraint() = ColorConstraint(this)

/** The text's width in the game's font. */
fun String.width(): Float = Minecraft.func_71410_x().field_71466_p.func_78256_a(this).toFloat()
