// Stand-in for the config library's club.alretro.vigilance.Vigilant: settings from @Property fields and run-time additions, kept in config.toml.
package club.alretro.vigilance

import club.alretro.vigilance.data.Property
import club.alretro.vigilance.data.PropertyData
import club.alretro.vigilance.data.PropertyType
import club.alretro.vigilance.gui.SettingsGui
import net.minecraft.client.gui.GuiScreen
import org.tomlj.Toml
import java.io.File

abstract class Vigilant(private val file: File) {
    private val properties = ArrayList<PropertyData>()
    /** config.toml's entries by dotted key, kept for settings not registered yet. */
    private val values = LinkedHashMap<String, Any>()

    /** Collects the @Property fields of the subclass. */
    fun initialize() {
        for (field in javaClass.declaredFields) {
            val p = field.getAnnotation(Property::class.java) ?: continue
            field.isAccessible = true
            registerProperty(PropertyData(p.type, p.category, p.subcategory, p.name, p.description, null, null, p.options.toList())
                .also { it.field = field })
        }
    }

    /** Adds a setting (replacing one with the same key) and gives it its value from config.toml. */
    fun registerProperty(data: PropertyData) {
        data.config = this
        properties.removeIf { it.key == data.key }
        properties += data
        apply(data)
    }

    /** Reads config.toml into the settings, then writes it back with every setting in it. */
    fun preload() {
        if (file.exists()) {
            val toml = Toml.parse(file.toPath())
            for (key in toml.dottedKeySet()) values[key] = toml.get(key)!!.let { if (it is Long) it.toInt() else it }
            properties.forEach(::apply)
        }
        writeData()
    }

    /** A screen listing every setting. */
    fun gui(): GuiScreen = SettingsGui(properties.toList())

    private fun apply(data: PropertyData) {
        val value = values[data.key]
        if (if (data.type == PropertyType.SWITCH) value is Boolean else value is Int) data.load(value)
    }

    internal fun writeData() {
        properties.forEach { p -> p.getAsAny()?.let { values[p.key] = it } }
        file.parentFile?.mkdirs()
        file.writeText(values.entries.groupBy { it.key.substringBeforeLast('.') }.entries.joinToString("\n") { (table, entries) ->
            "[$table]\n" + entries.joinToString("") { "${it.key.substringAfterLast('.')} = ${it.value}\n" }
        })
    }
}
