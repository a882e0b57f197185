package club.alretro.mods.core.util

import club.alretro.mods.core.handlers.ClientMessageHandler
import club.alretro.mods.core.network.common.message.PrivateMessage

/**
 * Hands each loaded group the messages addressed to it, in one batch per group. The echo of a
 * message this client sent is not new: its screen shows it already.
 */
fun sendMessageUpdates(messages: Array<PrivateMessage>, handler: ClientMessageHandler) {
    messages.filter { it.clientCallback == null || !handler.isSending(it.clientCallback) }.groupBy { it.targetChannel }.forEach { (channel, list) ->
        handler.groups[channel]?.newMessageCallbacks?.forEach { it.accept(list) }
    }
}
