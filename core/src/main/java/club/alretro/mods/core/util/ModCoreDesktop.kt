/*
 * Opens the address in the desktop browser when the platform supports it, and otherwise prints it
 * to standard output.
 */
package club.alretro.mods.core.util

import java.awt.Desktop
import java.net.URI

object ModCoreDesktop {
    fun browse(uri: URI) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(uri)
        else println("Open in a browser: $uri")
    }
}
