// Stand-in for the config library's club.alretro.vigilance.data: the @Property annotation, its types and one setting's data.
package club.alretro.vigilance.data

import club.alretro.vigilance.Vigilant
import java.lang.reflect.Field
import java.util.function.Consumer

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Property(
    val type: PropertyType, val name: String, val description: String,
    val category: String, val subcategory: String, val options: Array<String> = [],
)

enum class PropertyType { SWITCH, SELECTOR }

/** One setting: its value is held here (added at run time) or in a @Property field of its [Vigilant]. */
class PropertyData @JvmOverloads constructor(
    val type: PropertyType, val category: String, val subcategory: String, val name: String,
    val description: String, value: Any?, private val listener: Consumer<Any?>? = null,
    val options: List<String> = emptyList(),
) {
    private var held = value
    internal var field: Field? = null
    internal var config: Vigilant? = null

    /** The key in config.toml. */
    internal val key
        get() = listOf(category, subcategory, name).joinToString(".") { it.lowercase().replace(Regex("[^a-z0-9]+"), "_") }

    fun getAsAny(): Any? = field.let { if (it != null) it.get(config) else held }

    fun getAsBoolean() = getAsAny() as Boolean

    /** Sets the value, tells the listener and writes config.toml. */
    fun setValue(value: Any?) {
        load(value)
        listener?.accept(value)
        config?.writeData()
    }

    internal fun load(value: Any?) = field.let { if (it != null) it.set(config, value) else held = value }
}
