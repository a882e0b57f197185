/*
 * Builds the chat panel for one message group: a title bar, a scrolling list of message boxes with
 * its own scroll bar grip, and a send box holding a text input. The constructor looks up the group
 * in the client message handler, registers a callback that merges incoming message batches into
 * the list by send time, then requests history and fills the list from what the group already
 * holds. Sending shows a pending box at once and passes the handler's result to it when the future
 * completes. Callers set the title text and check or drop input focus through the public methods.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.components.ScrollComponent
import club.alretro.elementa.components.UIBlock
import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.UITextInput
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.FillConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.effect
import club.alretro.elementa.dsl.minus
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.elementa.effects.ScissorEffect
import club.alretro.mods.core.ModCore
import club.alretro.mods.core.gui.notification.Notifications
import club.alretro.mods.core.handlers.ClientMessageHandler
import club.alretro.mods.core.handlers.MessageGroup
import club.alretro.mods.core.network.common.message.PrivateMessageType
import club.alretro.mods.core.util.UUIDUtil
import java.util.UUID
import java.util.function.Consumer

/**
 * Layout:
 *
 * A "title" bar at the top says who you're talking with
 * Text input at the bottom
 *
 * Beneath the "title" bar, many [MessageBox]es in a [ScrollComponent].
 */
class MessageScreen(preview: FriendPreview, val groupID: UUID) : UIContainer() {
    private val messageInput: UITextInput
    private val titleBarParticipants: UIText
    private val handler: ClientMessageHandler
    private val group: MessageGroup

    init {
        constrain {
            this.width = FillConstraint()
            this.height = FillConstraint()
        }
        // Created before the layout but attached to the send box only near the end of init. The
        // 4-pixel offsets and the width minus 8 keep it 4 pixels in from each side.
        messageInput = UITextInput("Type your message here...").constrain {
            this.x = 4.pixels()
            this.y = 4.pixels()
            width = RelativeConstraint(1f) - 8.pixels()
        }

        handler = ModCore.getInstance().messageHandler
        // With no group stored for this id, a new SINGLE_USER group stamped with the current time
        // is used, so the screen still builds with an empty history.
        group = handler.groups[groupID] ?: MessageGroup(
            PrivateMessageType.SINGLE_USER,
            groupID,
            System.currentTimeMillis()
        )
        val titleBar = UIBlock(FriendsGui.DARKEST_GRAY)
            .constrain {
                this.width = RelativeConstraint(1f)
                this.height = 13.pixels()
            }.childOf(this)

        // The "Loading..." placeholder stays until setParticipantsText replaces it.
        titleBarParticipants = UIText("Loading...").constrain {
            this.x = 2.pixels()
            this.y = CenterConstraint()
            this.textScale = 0.9f.pixels()
        }.childOf(titleBar)

        // Takes 85% of the screen height below the 13-pixel title bar. The send container added
        // later fills whatever height remains.
        val mainMessageWindow = UIBlock(FriendsGui.TRANSPARENT_DARK_GRAY)
            .constrain {
                this.y = SiblingConstraint()
                this.width = RelativeConstraint(1f)
                this.height = RelativeConstraint(0.85f)
            }.childOf(this)

        val messagesScroller = UIContainer()
            .constrain {
                this.y = SiblingConstraint() + 2.pixels()
                this.width = RelativeConstraint(1f)
                this.height = FillConstraint()
            }.childOf(mainMessageWindow)

        val messagesScrollList = ScrollComponent("Send a message to begin!", true)
            .constrain {
                // Minus 7 leaves room for the 6-pixel scroll bar at the right plus a 1-pixel gap.
                this.width = RelativeConstraint(1f) - 7.pixels()
                this.height = FillConstraint() - 2.pixels()
            }.childOf(messagesScroller)

        val messagesScrollBar = UIBlock(FriendsGui.MEDIUM_GRAY)
            .constrain {
                this.x = 0.pixels(true)
                this.width = 6.pixels()
                this.height = FillConstraint()
            }.childOf(messagesScroller)

        val messagesScrollBarContainer = UIContainer()
            .constrain {
                this.y = 2.pixels()
                this.width = RelativeConstraint(1f)
                // Inset by 2 pixels at the top and bottom, so the grip moves inside the bar rather
                // than over its ends.
                this.height = RelativeConstraint(1f) - 4.pixels()
            }.childOf(messagesScrollBar)

        val messagesScrollBarGrip = UIBlock(FriendsGui.LIGHTEST_GRAY)
            .constrain {
                this.x = CenterConstraint()
                this.y = 0.pixels(true)
                this.width = RelativeConstraint(1f) - 2.pixels()
                // Fixed 30-pixel grip, handed to the scroll list below as its scroll bar
                // component.
                this.height = 30.pixels()
            }.childOf(messagesScrollBarContainer)

        messagesScrollList.setScrollBarComponent(messagesScrollBarGrip)
        // Request older messages when scrolled near the end, at most once every 500 ms.
        var lastRequest = 0L
        messagesScrollList.addScrollAdjustEvent { percentage, _ ->
            if (percentage > 0.90) {
                val sinceLast = System.currentTimeMillis() - lastRequest
                // For example, two scroll events at 0.95 that are 300 ms apart produce only one
                // request, because the second finds sinceLast below 500.
                if (sinceLast > 500) {
                    handler.requestMoreMessages(groupID, 50)
                    lastRequest = System.currentTimeMillis()
                }
            }
        }

        val clientID = UUIDUtil.getClientUUID()
        group.registerMessageCallback(Consumer {
            val oldFirst = group.messages.firstOrNull()
            // The first entry of the batch gives the single sort key for the whole batch, so the
            // batch must not be empty or first() throws.
            val targetTime = it.first().time
            // The whole mapped batch goes in at the position chosen by comparing that key against
            // each existing box's sendTime. A box is marked as the client's own when its sender
            // equals the client UUID.
            messagesScrollList.searchAndInsert(it.map {
                MessageBox(it.time, it.rawMessage, it.sender == clientID)
            }) { targetTime.compareTo((it as MessageBox).sendTime) }
            // The preview is refreshed only when the group had no first message at the start of
            // the callback, or when that first message has since changed. An empty group shows
            // "New Chat".
            if (oldFirst == null || oldFirst != group.messages.firstOrNull()) {
                val message = group.messages.firstOrNull()
                val rawMessage = message?.rawMessage ?: "New Chat"
                preview.updatePreviewMessage(rawMessage)
            }
        })
        // Asked once the callback is in place, so no answer goes unseen; the list is then filled
        // from what the group holds.
        // Top the history up to 50 messages, e.g. 12 loaded requests 38 more.
        if (group.messages.size < 50) {
            handler.requestMoreMessages(groupID, (50 - group.messages.size))
        }
        // Replaces any list contents with one box per message the group holds at this point.
        messagesScrollList.setChildren(group.messages.map { MessageBox(it.time, it.rawMessage, it.sender == clientID) })

        val messageSendContainer = UIBlock(FriendsGui.DARKEST_GRAY)
            .constrain {
                this.y = SiblingConstraint()
                this.height = FillConstraint()
                this.width = RelativeConstraint(1f)
            }.childOf(this)

        // A click anywhere in the box activates the input. The scissor effect clips the input's
        // text to the box.
        val messageSendBox = UIBlock(FriendsGui.DARK_GRAY)
            .constrain {
                this.x = CenterConstraint()
                this.y = CenterConstraint()
                this.width = RelativeConstraint(1f) - 4.pixels()
                this.height = RelativeConstraint(1f) - 4.pixels()
            }.onMouseClick { _, _, _ ->
                messageInput.active = true
            }.childOf(messageSendContainer).effect(ScissorEffect())

        messageInput.childOf(messageSendBox)
        messageInput.onActivate {
            // Blank text returns before setText, so the input keeps its content.
            if (it.isBlank()) return@onActivate
            val trim = it.trim()
            try {
                // The box is shown as pending right away and then receives the boolean send
                // result. The preview changes only when that result is true.
                val messageBox = MessageBox(System.currentTimeMillis(), trim, true, pending = true)
                handler.sendMessage(groupID, trim).thenAccept {
                    messageBox.sendCompleted(it)
                    if (it) preview.updatePreviewMessage(trim)
                }
                messagesScrollList.insertChild(messageBox)
            } catch (e: NullPointerException) {
                Notifications.pushNotification("No group!", "Can't find group $groupID")
            }
            messageInput.setText("")
        }
    }

    fun setParticipantsText(text: String) {
        titleBarParticipants.setText(text)
    }

    /**
     * Lets a caller check whether typing currently goes to this input.
     */
    fun isInputActive(): Boolean = messageInput.active

    /**
     * Drops focus from the input without clearing its text.
     */
    fun deactivateMessageInput() {
        messageInput.active = false
    }
}
