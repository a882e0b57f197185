/*
 * A clickable row for a friends list that shows a group's picture, a title, a preview of the
 * latest message and a dot for the other user's online status. Clicking the row asks the gui to
 * open the group. Hovering tints the row, but a selected row keeps its highlight. Changing the
 * preview removes the row from the gui's scroll list and adds it back. The online lookup runs
 * asynchronously: when it finishes it recolours the dot and asks a FriendsList display to refresh.
 */
package club.alretro.mods.core.gui.friends

import club.alretro.elementa.components.UIBlock
import club.alretro.elementa.components.UICircle
import club.alretro.elementa.components.UIContainer
import club.alretro.elementa.components.UIImage
import club.alretro.elementa.components.UIText
import club.alretro.elementa.components.UIWrappedText
import club.alretro.elementa.constraints.AspectConstraint
import club.alretro.elementa.constraints.CenterConstraint
import club.alretro.elementa.constraints.FillConstraint
import club.alretro.elementa.constraints.PixelConstraint
import club.alretro.elementa.constraints.RelativeConstraint
import club.alretro.elementa.constraints.SiblingConstraint
import club.alretro.elementa.constraints.TextAspectConstraint
import club.alretro.elementa.constraints.animation.Animations
import club.alretro.elementa.dsl.animate
import club.alretro.elementa.dsl.asConstraint
import club.alretro.elementa.dsl.childOf
import club.alretro.elementa.dsl.constrain
import club.alretro.elementa.dsl.effect
import club.alretro.elementa.dsl.max
import club.alretro.elementa.dsl.minus
import club.alretro.elementa.dsl.pixels
import club.alretro.elementa.dsl.plus
import club.alretro.elementa.effects.ScissorEffect
import club.alretro.mods.core.data.ProfileManager

import java.awt.Color
import java.net.URL
import java.util.UUID

/**
 * The block starts in the same medium gray that deselect animates back to.
 */
class FriendPreview(previewMessage: String, imageURL: String, val groupID: UUID, otherUser: UUID, private val gui: FriendsGui) : UIBlock(FriendsGui.TRANSPARENT_MEDIUM_GRAY) {

    private val messagePreviewText: UIWrappedText
    private val nameText: UIText

    //while selected, hovering no longer changes the highlight
    var selected: Boolean = false
        set(value) {
            // The field is set before animating, so the hover handlers in init already see the new
            // state.
            field = value
            if (value)
                select()
            else
                deselect()
        }

    fun select() {
        // This is a 0.2 second exponential ease toward light gray, and deselect makes the same
        // ease back to medium gray.
        animate {
            setColorAnimation(Animations.OUT_EXP, 0.2f, FriendsGui.TRANSPARENT_LIGHT_GRAY.asConstraint())
        }
    }

    fun deselect() {
        animate {
            setColorAnimation(Animations.OUT_EXP, 0.2f, FriendsGui.TRANSPARENT_MEDIUM_GRAY.asConstraint())
        }
    }

    /**
     * The title is kept only in the name label, so it reads "Loading..." until a caller sets it.
     */
    var titleText: String
        get() = nameText.getText()
        set(text) = nameText.setText(text)

    fun updatePreviewMessage(newText: String) {
        messagePreviewText.setText(newText)
        val friendsListScrollList = gui.friendsListScrollList
        // The row is removed from the scroll list's first child and added again through
        // insertChild, so the list decides its new position.
        friendsListScrollList.children[0].removeChild(this)
        friendsListScrollList.insertChild(this)
    }

    init {

        constrain {
            // Each row stacks below the previous sibling with a one pixel gap, and its height is
            // 9.5% of the parent.
            y = SiblingConstraint() + 1.pixels()
            width = RelativeConstraint(1f)
            height = RelativeConstraint(0.095f)
        }

        // Scissoring clips children such as the picture to the row's bounds.
        enableEffect(ScissorEffect())

        onMouseClick {
            gui.openGroup(groupID, this@FriendPreview)
        }

        // The URL constructor throws MalformedURLException for a malformed string, which makes the
        // row's construction fail.
        UIImage.ofURL(URL(imageURL)).constrain {
            x = 1.pixels()
            y = CenterConstraint()
            width = AspectConstraint() //keep the picture's aspect ratio
            height = RelativeConstraint(1f) - 2.pixels()
        } childOf this

        //this causes any text inside the container to get scissor-ed
        val textContainer = (UIContainer().constrain {
            x = SiblingConstraint() + 4.pixels()
            y = 1.pixels()
            // FillConstraint takes the width left over after the picture, minus a two pixel
            // margin.
            width = FillConstraint() - 2.pixels()
            height = FillConstraint() - 1.pixels()
        } childOf this).effect(ScissorEffect())

        nameText = UIText("Loading...").constrain {
            width = TextAspectConstraint()
            // The name is at least 9 pixels tall, or 35% of the container's height when that is
            // larger.
            height = 9.pixels() max RelativeConstraint(0.35f)
        } childOf textContainer

        messagePreviewText = UIWrappedText(previewMessage).constrain {
            textScale = PixelConstraint(0.85f)
            y = SiblingConstraint() + 3.pixels()
            width = RelativeConstraint(1f)
        } childOf textContainer

        // The shadow sits one pixel down and right of the indicator, which is added after it and
        // so is drawn on top.
        val onlineIndicatorShadow = UICircle(3f).constrain {
            x = 5.pixels()
            y = 5.pixels()
        } childOf this

        val onlineIndicator = UICircle(3f).constrain {
            x = 4.pixels()
            y = 4.pixels()
        } childOf this

        ProfileManager.getProfile(otherUser).refreshOnlineStatus().thenAccept {
            val online = it.online
            onlineIndicator.setColor(if (online) Color.GREEN.asConstraint() else Color.RED.asConstraint())
            onlineIndicatorShadow.setColor(Color(0, 0, 0, 100).asConstraint())
            val ds = gui.displayScreen
            if (ds is FriendsList) {
                ds.refreshOnline()
            }
        }.exceptionally {
            onlineIndicatorShadow.setColor(Color(0, 0, 0, 50).asConstraint())
            onlineIndicator.setColor(Color.RED.asConstraint())
            null
        }

        onMouseEnter {
            // Hover only animates while the row is unselected, so a selected row keeps its light
            // gray.
            if (!selected)
                select()
        }.onMouseLeave {
            if (!selected)
                deselect()
        }
    }
}
