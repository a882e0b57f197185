/*
 * Shows the client's friends, incoming and outgoing requests, and blocked players as titled
 * sections in a scroll list. Each row has a name looked up asynchronously and clickable action
 * labels that call the friends handler. Friends rows also carry a dot coloured by cached online
 * status. The rows are rebuilt from scratch only when a snapshot of the handler's four collections
 * differs from the last one shown.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.UIComponent
import club.alretro.elementa.components.ScrollComponent
import club.alretro.elementa.components.UICircle
import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIText
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.FillConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.dsl.asConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.mods.core.ModCore
import club.alretro.mods.core.data.ProfileManager
import club.alretro.mods.core.handlers.ClientFriendsHandler
import club.alretro.mods.core.util.UUIDUtil
import java.awt.Color
import java.util.UUID

/**
 * Friends, incoming and outgoing requests and blocked players, with their actions. Only the
 * server's answers change the lists, so they are rebuilt whenever the handler's sets differ from
 * what is shown.
 */
class FriendsList : UIContainer() {
    private val list = ScrollComponent("No friends yet", false).constrain {
        width = RelativeConstraint(1f)
        height = FillConstraint()
    } childOf this
    /**
     * The online dots of the friends rows, keyed by UUID. They are cleared and refilled on each
     * rebuild, so refreshOnline colours only rows that are shown.
     */
    private val dots = HashMap<UUID, UICircle>()
    /**
     * The last snapshot shown, in the order friends, incoming, outgoing, blocked. Null forces the
     * first rebuild.
     */
    private var shown: List<Set<UUID>>? = null

    init {
        constrain {
            width = FillConstraint()
            height = FillConstraint()
        }
        rebuild()
    }

    /** Called on each frame by [FriendsGui]. */
    internal fun rebuild() {
        val handler: ClientFriendsHandler = ModCore.getInstance().clientFriendsHandler
        // Copying to sets makes the comparison ignore order and later changes to the handler's
        // collections. For example, the same friends in a different order compare equal, and
        // nothing is rebuilt.
        val now = listOf(handler.friends, handler.incomingRequests, handler.outgoingRequests, handler.blocked).map { it.toSet() }
        if (now == shown) return
        shown = now
        dots.clear()
        val rows = ArrayList<UIComponent>()
        fun section(title: String, people: Set<UUID>, vararg actions: Pair<String, (UUID) -> Any>) {
            // An empty section adds neither a title nor rows.
            if (people.isEmpty()) return
            rows += UIText(title).constrain { y = SiblingConstraint() + 4.pixels() }
            // The identity check against now[0] picks out the Friends section, so only friends
            // rows get a dot.
            people.forEach { rows += row(it, people === now[0], actions) }
        }
        // Each pair holds a label and the handler method that a click calls with the row's UUID.
        section("Friends", now[0], "Remove" to handler::removeFriend, "Block" to handler::block)
        section("Incoming requests", now[1], "Accept" to handler::acceptFriend, "Deny" to handler::denyFriend)
        section("Outgoing requests", now[2], "Cancel" to handler::cancelFriend)
        section("Blocked", now[3], "Unblock" to handler::unblock)
        list.setChildren(rows)
        // Colours the new dots at once from the cached statuses.
        refreshOnline()
    }

    private fun row(uuid: UUID, withDot: Boolean, actions: Array<out Pair<String, (UUID) -> Any>>): UIComponent {
        val row = UIContainer().constrain {
            y = SiblingConstraint() + 2.pixels()
            width = RelativeConstraint(1f)
            height = 10.pixels()
        }
        if (withDot)
            // The dot sits at x 4 and the name at x 12, so rows with and without a dot share the
            // same name indent.
            dots[uuid] = UICircle(3f).constrain { x = 4.pixels(); y = CenterConstraint() } childOf row
        val name = UIText("Loading...").constrain { x = 12.pixels() } childOf row
        // The name arrives later, possibly on another thread, and replaces "Loading...".
        UUIDUtil.getName(uuid).thenAccept { name.setText(it) }
        actions.forEach { (label, action) ->
            UIText(label).constrain { x = SiblingConstraint() + 6.pixels() }.onMouseClick { _, _, _ -> action(uuid) } childOf row
        }
        return row
    }

    /**
     * Reads only the cached status. A profile that was never refreshed keeps its starting status,
     * which is offline, so its dot is red. getProfile also creates a profile, and starts its load,
     * for any UUID not yet known.
     */
    fun refreshOnline() {
        dots.forEach { (uuid, dot) ->
            dot.setColor((if (ProfileManager.getProfile(uuid).cachedStatus.online) Color.GREEN else Color.RED).asConstraint())
        }
    }
}
