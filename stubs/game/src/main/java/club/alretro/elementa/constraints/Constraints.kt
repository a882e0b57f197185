// Stand-in for the maker's UI library, package club.alretro.elementa.constraints: constraints are stored as given, nothing is computed.
package club.alretro.elementa.constraints

import club.alretro.elementa.UIComponent
import java.awt.Color

/** What every slot of [UIConstraints] and every animation target takes. */
abstract class Constraint {
    /** The component measured instead of the one the constraint is set on. */
    private var reference: UIComponent? = null

    fun to(component: UIComponent): Constraint {
        reference = component
        return this
    }
}

class CenterConstraint : Constraint()
class FillConstraint : Constraint()
class ChildBasedMaxSizeConstraint : Constraint()
class TextAspectConstraint : Constraint()
class ImageAspectConstraint : Constraint()
class RelativeConstraint(private val value: Float = 1f) : Constraint()
class AspectConstraint(private val value: Float = 1f) : Constraint()
class ChildBasedSizeConstraint(private val padding: Float = 0f) : Constraint()
class SiblingConstraint(private val padding: Float = 0f, private val alignOpposite: Boolean = false) : Constraint()

class PixelConstraint(
    val value: Float,
    private val alignOpposite: Boolean = false,
    private val alignOutside: Boolean = false,
) : Constraint()

class ColorConstraint(val color: Color) : Constraint()

/** The result of `+`, `-`, `max` and `min` on two constraints. */
class CombinedConstraint(private val operation: String, private val first: Constraint, private val second: Constraint) : Constraint()

/** The constraints of one component, set in `constrain { }`. */
class UIConstraints {
    var x: Constraint = PixelConstraint(0f)
    var y: Constraint = PixelConstraint(0f)
    var width: Constraint = PixelConstraint(0f)
    var height: Constraint = PixelConstraint(0f)
    var textScale: Constraint = PixelConstraint(1f)
    var color = ColorConstraint(Color.WHITE)
}
