/*
 * Declares the user settings as one singleton: each annotated var holds a default value, and its
 * @Property annotation gives the settings library its type, display name, description, category
 * and subcategory. Nine settings are boolean switches and one is a selector stored as an integer
 * index. The object passes a config.toml file under ModCore's base directory to Vigilant, then
 * calls initialize once every default is in place.
 */
package club.alretro.mods.core.config

import club.alretro.mods.core.ModCore
import club.alretro.vigilance.Vigilant
import club.alretro.vigilance.data.Property
import club.alretro.vigilance.data.PropertyType
import java.io.File

/**
 * ModCore.getInstance().baseDir is evaluated when this object is first accessed, because the
 * superclass constructor argument is built during object initialization.
 */
object ModCoreConfig : Vigilant(File(ModCore.getInstance().baseDir, "config.toml")) {

    @Property(
            type = PropertyType.SWITCH, name = "Friend Notifications",
            description = "Display notifications for friend actions.",
            category = "Notifications", subcategory = "Friends"
    )
    var friendNotifications = true

    @Property(
            type = PropertyType.SWITCH, name = "Master Notifications Toggle",
            description = "Disable all notifications.",
            category = "Notifications", subcategory = "General"
    )
    /**
     * By its description, true disables all notifications, so this switch works in the opposite
     * sense to the others, and its default of false leaves notifications on.
     */
    var disableAllNotifications = false

    @Property(
            type = PropertyType.SWITCH, name = "Message Received Notifications",
            description = "Display notifications for messages received.",
            category = "Notifications", subcategory = "Messages"
    )
    var messageReceivedNotifications = true

    @Property(
            type = PropertyType.SWITCH, name = "Message Group Update",
            description = "Display notifications for group messages.",
            category = "Notifications", subcategory = "Messages"
    )
    var messageGroupUpdate = true

    @Property(
            type = PropertyType.SWITCH, name = "Message Sound",
            description = "Play a sound when receiving a message.",
            category = "Notifications", subcategory = "Messages"
    )
    var messageSound = true

    @Property(
            type = PropertyType.SWITCH, name = "Show Tab Online Indicator",
            description = "Display whether a user is using ModCore in the Tab Display.",
            category = "General", subcategory = "Online Status"
    )
    var showTabOnlineIndicator = true


    @Property(
            type = PropertyType.SWITCH, name = "Send Current Server",
            description = "Send your current server to appear in the Friends GUI.",
            category = "Privacy", subcategory = "General"
    )
    var sendServerUpdates = true


    @Property(
            type = PropertyType.SWITCH, name = "ModCore Button Links",
            description = "Add buttons in the ingame menu for easy access to ModCore GUI's.",
            category = "General", subcategory = "General"
    )
    var modcoreButtonLinks = true

    @Property(
            type = PropertyType.SWITCH, name = "Mod Update Notification",
            description = "Toggle available update notifications.",
            category = "Notifications", subcategory = "Updates"
    )
    var updateNotifications = true

    @Property(
            type = PropertyType.SELECTOR,
            name = "Capes Cache Strategy",
            description = "Decide what happens to the cape cache.",
            category = "Cosmetics",
            subcategory = "General",
            options = arrayOf("Delete All On Game Close", "Cache 100 maximum", "Cache 500 maximum", "Cache 1000 maximum")
    )
    /**
     * Holds an index into options rather than the option text: 0 is Delete All On Game Close, so
     * the default of 1 selects Cache 100 maximum and 3 selects Cache 1000 maximum.
     */
    var capesCacheStrategy = 1

    init {
        // Kotlin runs property initializers in declaration order before this block, so every
        // annotated var already holds its default when initialize is called.
        initialize()
    }
}
