/*
 * Keeps a turn angle for a player preview: a click starts a drag, and each drag event adds the
 * mouse's sideways movement since the previous event.
 */
package club.alretro.mods.core.gui.studio

import club.alretro.elementa.UIComponent
import net.minecraft.client.Minecraft
import net.minecraft.client.entity.EntityPlayerSP

/**
 * Shows [playerSP], or the client's own player when none is given; dragging it sideways turns it.
 */
class UI3DPlayer @JvmOverloads constructor(private val playerSP: EntityPlayerSP? = null) : UIComponent() {
    var rotationAngleHorizontal = 0f
    var partialTicks = 0f
    var dragging = false
        private set
    private var lastX = 0f

    val player: EntityPlayerSP?
        get() = playerSP ?: Minecraft.func_71410_x().field_71439_g

    init {
        onMouseClick { mouseX, _, _ ->
            dragging = true
            lastX = mouseX
        }
        onMouseDrag { mouseX, _, _ ->
            if (dragging) rotationAngleHorizontal += mouseX - lastX
            lastX = mouseX
        }
        onMouseRelease { dragging = false }
    }
}
