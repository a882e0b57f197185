package club.alretro.mods.core.util

import club.alretro.mods.core.ModCore
import club.alretro.mods.core.common.cosmetics.CosmeticType
import net.minecraft.entity.player.EntityPlayer

object CosmeticStateUtil {
    /** The web API's switched-on cosmetic types, fetched on first use and kept for the session. */
    private val enabled by lazy { WebUtil.fetchJSON(ModCore.API_URL + "/cosmetics/enabled") }

    fun isEnabled(type: CosmeticType) = enabled.optBoolean(type.name)

    /** Cosmetics stay off invisible players. */
    fun hideForPlayer(player: EntityPlayer) = player.func_82150_aj()

    fun getCosmeticUrl(type: CosmeticType) = "https://store.mod-service.example/cosmetics/" + type.name.lowercase()
}
