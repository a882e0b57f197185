package club.alretro.vigilance

import club.alretro.elementa.UIComponent
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.Window
import club.alretro.vigilance.data.Property
import club.alretro.vigilance.data.PropertyType
import club.alretro.vigilance.gui.SettingsGui
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Path

class VigilantTest {
    class Config(file: File) : Vigilant(file) {
        @Property(type = PropertyType.SWITCH, name = "Message Sound", description = "", category = "Notifications", subcategory = "Messages")
        var messageSound = true

        @Property(type = PropertyType.SELECTOR, name = "Cache", description = "", category = "Cosmetics", subcategory = "General", options = ["None", "Some"])
        var cache = 0

        init {
            initialize()
        }
    }

    private fun UIComponent.tree(): List<UIComponent> = listOf(this) + children.flatMap { it.tree() }

    @Test
    fun readsConfigTomlAndWritesClickedChangesBack(@TempDir dir: Path) {
        val file = dir.resolve("config.toml").toFile()
        file.writeText("[notifications.messages]\nmessage_sound = false\n")
        val config = Config(file).apply { preload() }
        assertFalse(config.messageSound)

        val window = SettingsGui::class.java.getDeclaredField("window").apply { isAccessible = true }.get(config.gui()) as Window
        fun click(text: String) = window.tree().first { it is UIText && it.text == text }.click()
        click("Message Sound")
        click("Some")
        assertTrue(config.messageSound)
        assertEquals(1, config.cache)

        val reread = Config(file).apply { preload() }
        assertTrue(reread.messageSound)
        assertEquals(1, reread.cache)
    }
}
