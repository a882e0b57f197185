package club.alretro.mods.core.util

import club.alretro.mods.core.handlers.ClientMessageHandler
import club.alretro.mods.core.network.common.message.PrivateMessage

/**
 * Hands each loaded group the messages addressed to it, in one batch per group.
 */
fun sendMessageUpdates(messages: Array<PrivateMessage>, handler: ClientMessageHandler) {
    messages.groupBy { it.targetChannel }.forEach { (channel, list) ->
        handler.groups[channel]?.newMessageCallbacks?.forEach { it.accept(list) }
    }
}
