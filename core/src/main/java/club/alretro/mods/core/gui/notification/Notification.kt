/*
 * Shows a toast panel that starts just outside its parent's right edge, holding an optional title,
 * body text and a bar along its bottom that fills over `delay` seconds. The caller starts it with
 * animateIn; that ends by calling animateTimer, whose bar animation ends by calling animateOut,
 * which slides the panel away, collapses it, removes it from its parent and calls onClosed.
 * Hovering pauses the bar and widens a translucent strip on the right. A click sets clicked,
 * collapses the strip, then runs animateOut and onClick.
 */
package club.alretro.mods.core.gui.notification

import club.alretro.elementa.components.UIBlock
import club.alretro.elementa.components.UIPoint
import club.alretro.elementa.components.UIShape
import club.alretro.elementa.components.UIWrappedText
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.ChildBasedSizeConstraint
import club.alretro.elementa.constraints.FillConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.constraints.animation.AnimationComponent
import club.alretro.elementa.constraints.animation.Animations
import club.alretro.elementa.dsl.animate
import club.alretro.elementa.dsl.asConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.minus
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus

import java.awt.Color

class Notification(
    text: String,
    title: String? = null,
    var delay: Float = 3f,

    val onClick: () -> Unit = {},
    val onClosed: () -> Unit = {},
) : UIBlock(Color(0, 0, 0, 200)) {
    // The bar is pinned to the bottom and 7 px tall, but no width is set here; timerAnimation
    // supplies it later.
    private val timer: UIBlock = UIBlock((Color(0, 170, 255, 255))).constrain {
        y = 0.pixels(alignOpposite = true)
        height = 7.pixels()
    } childOf this

    // Vertices 0 and 3 stay on the right edge at top and bottom, while the animations move only
    // vertices 1 and 2 leftward to open the strip.
    internal val glow = UIShape((Color(255, 255, 255, 30)))

    // The same animation object is kept so the hover handlers can pause and resume the running
    // width animation.
    private val timerAnimation = timer.makeAnimation()

    // Once true it is never reset, so hovering after a click neither resumes the bar nor restores
    // the strip.
    internal var clicked = false

    init {
        glow childOf this
        // All four vertices start at the right edge, so the shape has no area until animateTimer
        // moves vertices 1 and 2 to 10 and 14 px from that edge.
        glow.addVertex(UIPoint(0.pixels(true), 0.pixels()))
        glow.addVertex(UIPoint(0.pixels(true), 0.pixels()))
        glow.addVertex(UIPoint(0.pixels(true), 0.pixels(true)))
        glow.addVertex(UIPoint(0.pixels(true), 0.pixels(true)))
        if (title != null) {
            addChild(
                UIWrappedText(
                    title
                ).constrain {
                    x = 2.pixels()
                    y = 5.pixels()
                    // This leaves 24 px at the right, the farthest vertex 2 reaches on hover.
                    width = RelativeConstraint(1f) - 24.pixels()
                    textScale = 1.5f.pixels()
                }
            )
        }
        addChild(
            UIWrappedText(
                text,
                true
            ).constrain {
                x = 2.pixels()
                // The body goes 6 px below the child added just before it, which is the title when
                // one is given.
                y = SiblingConstraint() + 6.pixels()
                width = FillConstraint() - 2.pixels()
            }
        )

        this.constrain {
            x = 0.pixels(alignOpposite = true, alignOutside = true)
            // Each panel is placed above the previous sibling in the parent, measured from the
            // bottom, with a 5 px gap.
            y = SiblingConstraint(alignOpposite = true).minus(5.pixels())
            width = 155.pixels()
            height = ChildBasedSizeConstraint() + 11.pixels()
        }
            .onMouseEnter {
                if (clicked) {
                    return@onMouseEnter
                }
                (timerAnimation.width as? AnimationComponent)?.pause()
                animate(this@Notification.glow) {
                    this.setColorAnimation(
                        Animations.OUT_EXP,
                        1f,
                        Color(255, 255, 255, 50).asConstraint()
                    )
                }
                // Hover pushes the vertices from their resting 10 and 14 px to 20 and 24 px from
                // the right.
                animate(this@Notification.glow.vertices[1]) {
                    this.setXAnimation(Animations.OUT_EXP, 1f, 20.pixels(true))
                }
                animate(this@Notification.glow.vertices[2]) {
                    this.setXAnimation(Animations.OUT_EXP, 2f, 24.pixels(true))
                }

            }
            .onMouseLeave {
                if (clicked) {
                    return@onMouseLeave
                }
                (timerAnimation.width as? AnimationComponent)?.resume()
                animate(this@Notification.glow) {
                    this.setColorAnimation(
                        Animations.OUT_EXP,
                        1f,
                        Color(255, 255, 255, 30).asConstraint()
                    )
                }
                animate(this@Notification.glow.vertices[1]) {
                    this.setXAnimation(Animations.OUT_EXP, 1f, 10.pixels(true))
                }
                animate(this@Notification.glow.vertices[2]) {
                    this.setXAnimation(Animations.OUT_EXP, 2f, 14.pixels(true))
                }
            }
            .onMouseClick { _, _, _ ->
                clicked = true
                animate(this@Notification.glow) {
                    this.setColorAnimation(
                        Animations.OUT_EXP,
                        .5f,
                        Color(100, 100, 100, 255).asConstraint()
                    )
                }
                // Closing and onClick wait for vertex 1's 0.5 s animation to finish.
                animate(this@Notification.glow.vertices[1]) {
                    this.setXAnimation(Animations.OUT_EXP, .5f, 0.pixels())
                    this.onComplete {
                        this@Notification.animateOut()
                        this@Notification.onClick()
                    }
                }
                animate(this@Notification.glow.vertices[2]) {
                    this.setXAnimation(Animations.OUT_EXP, 1f, 0.pixels())
                }
            }
    }

    fun animateIn() {
        animate(this) {
            this.setXAnimation(Animations.OUT_EXP, .5f, 5.pixels(true))
            this.onComplete {
                animateTimer()
            }
        }
    }

    internal fun animateTimer() {
        animate(this.glow.vertices[1]) {
            this.setXAnimation(Animations.OUT_EXP, 1f, 10.pixels(true))
        }
        animate(this.glow.vertices[2]) {
            this.setXAnimation(Animations.OUT_EXP, 2f, 14.pixels(true))
        }
        // The bar grows linearly to the full panel width after a 0.5 s wait; with delay 3 it is
        // full about 3.5 s after this call, and then animateOut runs.
        timerAnimation.setWidthAnimation(Animations.LINEAR, delay, RelativeConstraint(), .5f).begin().onComplete {
            animateOut()
        }
    }

    internal fun animateOut() {
        animate(this) {
            // After a 0.5 s pause the panel slides back outside the right edge over 0.5 s.
            this.setXAnimation(Animations.IN_EXP, .5f, 0.pixels(alignOpposite = true, alignOutside = true), .5f)
            this.onComplete {
                animate(this@Notification) {
                    // Collapsing the height to zero lets panels stacked on this one through
                    // SiblingConstraint move into its space before it is removed.
                    this.setHeightAnimation(Animations.OUT_EXP, .25f, 0.pixels())
                    this.onComplete {
                        parent.removeChild(this@Notification)
                        onClosed()
                    }
                }
            }
        }
    }
}
