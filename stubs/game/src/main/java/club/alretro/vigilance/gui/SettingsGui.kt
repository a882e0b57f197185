// Stand-in for the config library's settings screen (package club.alretro.vigilance.gui): one row per setting, switches and selectors change the values.
package club.alretro.vigilance.gui

import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.Window
import club.alretro.elementa.dsl.childOf
import club.alretro.vigilance.data.PropertyData
import club.alretro.vigilance.data.PropertyType
import club.alretro.vigilance.gui.components.DropDown
import club.alretro.vigilance.gui.components.Toggle
import net.minecraft.client.gui.GuiScreen

/**
 * The library's settings screen shows one category at a time with a search bar; here the rows of
 * all categories go into one window.
 */
class SettingsGui(properties: List<PropertyData>) : GuiScreen() {
    private val window = Window()

    init {
        for ((category, inCategory) in properties.groupBy { it.category }) {
            UIText(category) childOf window
            for (data in inCategory) {
                val row = UIContainer() childOf window
                if (data.type == PropertyType.SWITCH) {
                    // The label is the switch's child, so a click on it flips the switch.
                    val toggle = Toggle(data.getAsBoolean()) childOf row
                    UIText(data.name) childOf toggle
                    toggle.onUpdate { data.setValue(it) }
                    toggle.fadeIn()
                } else {
                    UIText(data.name) childOf row
                    val dropDown = DropDown(data.getAsAny() as Int, false) childOf row
                    data.options.forEach { dropDown.addElement(UIText(it)) }
                    dropDown.onSelect { data.setValue(dropDown.selected) }
                    dropDown.fadeIn()
                }
            }
        }
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.func_73863_a(mouseX, mouseY, partialTicks)
        window.draw()
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)
        window.mouseClick(mouseX, mouseY, mouseButton)
    }
}
