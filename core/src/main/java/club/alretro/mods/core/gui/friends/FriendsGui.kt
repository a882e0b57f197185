/*
 * Builds the friends screen as an Elementa window inside a game screen. It has a top bar with
 * section buttons, a scrolling column of chat previews, and a content area that shows either the
 * friends list or an open chat. Previews come from the message handler's groups, and a single-user
 * group is requested for each friend that lacks one. The screen passes the game's drawing, mouse
 * and keyboard callbacks to the window, and rebuilds the friends list on each frame while it is
 * shown. Names are resolved on worker threads and written into previews when they arrive.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.UIComponent
import club.alretro.elementa.components.ScrollComponent
import club.alretro.elementa.components.UIBlock
import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.Window
import club.alretro.elementa.constraints.FillConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.pixels
import club.alretro.mods.core.ModCore
import club.alretro.mods.core.handlers.MessageGroup
import club.alretro.mods.core.network.common.message.PrivateMessageType
import club.alretro.mods.core.util.Multithreading
import club.alretro.mods.core.util.UUIDUtil
import net.minecraft.client.gui.GuiScreen
import org.lwjgl.input.Keyboard
import org.lwjgl.input.Mouse
import java.awt.Color
import java.util.UUID
import java.util.function.Consumer

/**
 * Chats on the left, one [FriendPreview] each; on the right the [displayScreen]: the [FriendsList]
 * or the open chat, chosen by the section buttons in the top bar.
 */
class FriendsGui : GuiScreen() {
    companion object {
        val DARKEST_GRAY = Color(22, 22, 24)
        val DARK_GRAY = Color(36, 36, 40)
        val MEDIUM_GRAY = Color(54, 54, 60)
        val LIGHTEST_GRAY = Color(140, 140, 148)
        val TRANSPARENT_DARK_GRAY = Color(30, 30, 34, 200)
        val TRANSPARENT_MEDIUM_GRAY = Color(54, 54, 60, 200)
        val TRANSPARENT_LIGHT_GRAY = Color(90, 90, 98, 200)
    }

    private val window = Window()
    private val handler = ModCore.getInstance().messageHandler
    /**
     * The bar is 20 pixels high. The chat column stacks under it by sibling order and takes 30% of
     * the width, and the content area starts at y 20 and fills the rest.
     */
    private val topBar = UIBlock(DARKEST_GRAY).constrain {
        width = RelativeConstraint(1f)
        height = 20.pixels()
    } childOf window
    val friendsListScrollList = ScrollComponent("No chats yet", false).constrain {
        y = SiblingConstraint()
        width = RelativeConstraint(0.3f)
        height = FillConstraint()
    } childOf window
    private val content = UIContainer().constrain {
        x = SiblingConstraint()
        y = 20.pixels()
        width = FillConstraint()
        height = FillConstraint()
    } childOf window
    /**
     * Only show changes this field. It holds the component currently added to the content area, or
     * null.
     */
    var displayScreen: UIComponent? = null
        private set
    /**
     * The last opened chat, which the Chats button returns to. It stays null until openGroup runs,
     * so before then Chats clears the content area.
     */
    private var chat: MessageScreen? = null
    private val chatsButton = SectionButton("Chats").onSelect { show(chat) }

    init {
        // Each selection of Friends builds a new FriendsList.
        val friendsButton = SectionButton("Friends").onSelect { show(FriendsList()) } childOf topBar
        chatsButton childOf topBar
        friendsButton.select()

        // Every friend gets a single-user chat; missing ones are created and listed once the server answers.
        ModCore.getInstance().clientFriendsHandler.friends
            .filter { handler.findGroupBySinglePlayer(it) == null }
            .forEach { handler.createGroup(PrivateMessageType.SINGLE_USER, arrayOf(it)) { group -> addPreview(group) } }
        // Sorted by lastActivity in ascending order, so previews are added from least recent to
        // most recent.
        handler.groups.values.sortedBy { it.lastActivity }.forEach { addPreview(it) }
    }

    private fun addPreview(group: MessageGroup) {
        val self = UUIDUtil.getClientUUID()
        // The other member of the chat. A group holding only the client falls back to the client's
        // own UUID.
        val other = group.participants.firstOrNull { it != self } ?: self
        val preview = FriendPreview(
            group.messages.firstOrNull()?.rawMessage ?: "New Chat",
            "https://crafatar.com/avatars/$other", group.identifier, other, this
        )
        friendsListScrollList.insertChild(preview)
        // Single-user chats are titled with the other player's name. Groups use their own name,
        // and fall back to the participants' names when that name is null.
        participantNames(group) { preview.titleText = if (group.type == PrivateMessageType.SINGLE_USER) it else group.name ?: it }
        // Each update to the group resets the preview text from the group's first message.
        handler.registerCallback(group.identifier, Consumer {
            group.messages.firstOrNull()?.let { preview.updatePreviewMessage(it.rawMessage) }
        })
    }

    /**
     * Resolves each participant except the client, blocking on each name with join, so it runs on
     * a worker and not on the render thread. For example, participants client, A and B give "A,
     * B".
     */
    private fun participantNames(group: MessageGroup, then: (String) -> Unit) = Multithreading.runAsync {
        then(group.participants.filter { it != UUIDUtil.getClientUUID() }.joinToString { UUIDUtil.getName(it).join() })
    }

    fun openGroup(groupID: UUID, preview: FriendPreview) {
        // Marks only the clicked preview as selected. The previews are children of the scroll
        // list's first child.
        friendsListScrollList.children[0].children.filterIsInstance<FriendPreview>().forEach { it.selected = it === preview }
        val screen = MessageScreen(preview, groupID)
        chat = screen
        show(screen)
        chatsButton.select()
        // Fills the chat's participant header once the names resolve, but only for groups the
        // handler knows.
        handler.groups[groupID]?.let { participantNames(it, screen::setParticipantsText) }
    }

    private fun show(screen: UIComponent?) {
        // Selecting the section already shown does nothing, so its component is not removed and
        // added again.
        if (screen === displayScreen) return
        displayScreen?.let { content.removeChild(it) }
        // childOf returns the component itself, so displayScreen tracks what the content area
        // holds; null just clears it.
        displayScreen = screen?.childOf(content)
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)
        (displayScreen as? FriendsList)?.rebuild()
        window.draw()
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)
        window.mouseClick(mouseX, mouseY, mouseButton)
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        super.func_146286_b(mouseX, mouseY, state)
        window.mouseRelease()
    }

    override fun func_146273_a(mouseX: Int, mouseY: Int, clickedMouseButton: Int, timeSinceLastClick: Long) {
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick)
        window.mouseDrag(mouseX, mouseY, clickedMouseButton)
    }

    override fun func_146274_d() {
        super.func_146274_d()
        // Wheel deltas are clamped to one step in either direction. For example, a raw delta of
        // 120 becomes 1.
        window.mouseScroll(Mouse.getEventDWheel().coerceIn(-1..1))
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        // While a message is being typed, keys go to the input and Escape only leaves it.
        val screen = displayScreen as? MessageScreen
        // Without an active input, keys go to GuiScreen, so Escape closes the whole screen.
        if (screen == null || !screen.isInputActive()) super.func_73869_a(typedChar, keyCode)
        else if (keyCode == Keyboard.KEY_ESCAPE) screen.deactivateMessageInput()
        else window.keyType(typedChar, keyCode)
    }
}
