/*
 * Holds a server name, an online flag and a millisecond timestamp that defaults to creation time.
 */
package club.alretro.mods.core.data

data class OnlineStatus @JvmOverloads constructor(
        val server: String,
        val online: Boolean,
        val cache: Long = System.currentTimeMillis()
)
