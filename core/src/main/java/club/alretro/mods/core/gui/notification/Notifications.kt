/*
 * Keeps one shared overlay window of notifications, drawn every frame and fed mouse clicks from
 * any open GUI screen. A new notification appears at once while the window has fewer than three
 * children. Otherwise it waits in a thread-safe queue until a shown notification's close callback
 * pulls the next one.
 */
package club.alretro.mods.core.gui.notification

import club.alretro.elementa.components.Window
import club.alretro.elementa.dsl.childOf
import club.alretro.mods.core.config.ModCoreConfig

import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.jvm.JvmOverloads

import net.minecraft.client.Minecraft
import net.minecraftforge.client.event.GuiScreenEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent

import org.lwjgl.input.Mouse

object Notifications {
    private val notifications = ConcurrentLinkedQueue<Notification>()
    private val window = Window()

    @SubscribeEvent
    fun renderTick(event: TickEvent.RenderTickEvent) {
        // Render ticks fire in both phases, so drawing only at END paints once per frame.
        if (event.phase != TickEvent.Phase.END)
            return

        window.draw()
    }

    @SubscribeEvent
    fun mouseInput(event: GuiScreenEvent.MouseInputEvent) {
        val mc = Minecraft.func_71410_x()
        val x = Mouse.getEventX() * event.gui.field_146294_l / mc.field_71443_c
        // LWJGL counts Y from the bottom, so the value is flipped into the screen's top-down
        // coordinates after scaling.
        val y = event.gui.field_146295_m - Mouse.getEventY() * event.gui.field_146295_m / mc.field_71440_d - 1
        val button = Mouse.getEventButton()

        // A button of -1 marks movement or wheel events, so only real button releases are
        // forwarded.
        if (Mouse.getEventButtonState()) window.mouseClick(x, y, button)
        else if (button != -1) window.mouseRelease()
    }

    @JvmOverloads
    fun pushNotification(title: String, message: String, action: () -> Unit = {}) {
        if (ModCoreConfig.disableAllNotifications) return
        val notif = Notification(message, title, onClick = action, onClosed = Notifications::addFromQueue)
        // With three children already present, a fourth call is queued instead of shown.
        if (window.children.size <= 2) {
            notif childOf window
            notif.animateIn()
        } else notifications.add(notif)
    }

    // Shows the next queued notification, if any.
    private fun addFromQueue() {
        notifications.poll()?.run {
            this childOf window
            this.animateIn()
        }
    }
}
