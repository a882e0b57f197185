/*
 * Drives the mod's screens inside the shared TestGame: the cross-thread screen handoff, the
 * friends list and chats, how messages are stored, the pause and title menus, the rotatable 3D
 * player, the cosmetic studio and notifications. Outgoing packets are read from TestGame.sent
 * after recordSent(). Server answers are simulated by passing packets straight to the handlers.
 * Screens that are only built, and never passed to mc, still react to direct calls such as key
 * presses and draws.
 */
package club.alretro.mods.core.gui;

import club.alretro.elementa.UIComponent;
import club.alretro.elementa.components.UIRoundedRectangle;
import club.alretro.elementa.components.UITextInput;
import club.alretro.elementa.components.UIWrappedText;
import club.alretro.elementa.components.Window;
import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.gui.studio.CosmeticStudioGui;
import club.alretro.mods.core.gui.friends.*;
import club.alretro.mods.core.gui.menu.MainMenu;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.gui.studio.UI3DPlayer;
import club.alretro.mods.core.handlers.ClientFriendsHandler;
import club.alretro.mods.core.handlers.ClientMessageHandler;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.message.PrivateMessageType;
import club.alretro.mods.core.network.common.packets.*;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.junit.jupiter.api.Test;

import static club.alretro.mods.core.TestGame.*;
import static club.alretro.mods.core.network.common.message.FriendRequestState.*;
import static org.junit.jupiter.api.Assertions.*;

class ScreensTest {
    /**
     * A START client tick is where the queued screen change is applied.
     */
    static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    /**
     * The third array is always empty here; the others are passed through in order.
     */
    static CompleteFriendsUpdatePacket friends(UUID[] friends, UUID[] blocked, UUID[] incoming, UUID[] outgoing) {
        return new CompleteFriendsUpdatePacket(friends, blocked, new UUID[0], incoming, outgoing);
    }

    @Test
    void screenOpenedOnAnyThreadShowsOnNextTick() throws Exception {
        start();
        GuiScreen screen = new GuiScreen();
        Thread opener = new Thread(() -> ModCore.getInstance().getGuiHandler().open(screen));
        opener.start();
        opener.join();
        // Opening from another thread only queues the screen; it appears on mc at the next tick.
        assertNotSame(screen, mc.field_71462_r);
        tick();
        assertSame(screen, mc.field_71462_r);
    }

    @Test
    void friendsScreenListsOneChatEachAndOpensThem() throws Exception {
        recordSent();
        ClientMessageHandler messages = ModCore.getInstance().getMessageHandler();
        UUID pal = UUID.randomUUID(), newPal = UUID.randomUUID(), chat = UUID.randomUUID(), made = UUID.randomUUID();
        // Two friends, but only pal already has a one-to-one chat (chat), so newPal is the one a
        // group must be made for.
        ModCore.getInstance().getClientFriendsHandler().process(friends(new UUID[]{pal, newPal}, new UUID[0], new UUID[0], new UUID[0]));
        messages.groupInfoUpdate(new GroupInfoReturnPacket(chat, PrivateMessageType.SINGLE_USER, 0, null, 0, new UUID[]{SELF, pal}, new UUID[]{SELF}));
        FriendsGui gui = new FriendsGui();
        // The previews are the children of the scroll list's first child; one appears per known
        // group.
        List<UIComponent> previews = gui.getFriendsListScrollList().getChildren().get(0).getChildren();
        assertEquals(messages.getGroups().size(), previews.size());

        // Only the friend without a chat gets one made; it is listed once the server has made it.
        List<CreateGroupRequest> requests = sent.stream().filter(p -> p instanceof CreateGroupRequest).map(p -> (CreateGroupRequest) p).collect(Collectors.toList());
        assertEquals(1, requests.size());
        assertArrayEquals(new UUID[]{newPal}, requests.get(0).getPeople());
        // Answers the request by its client id: false with no message is the success case, in
        // contrast to the failing answer later in this file.
        messages.handleCreateGroup(new CreateGroupResponse(requests.get(0).getClientRequestID(), false, null, made));
        messages.groupInfoUpdate(new GroupInfoReturnPacket(made, PrivateMessageType.SINGLE_USER, 0, null, 0, new UUID[]{SELF, newPal}, new UUID[]{SELF}));
        // The made group's info arriving adds its preview, so the counts still match.
        assertEquals(messages.getGroups().size(), previews.size());

        FriendPreview preview = (FriendPreview) previews.stream().filter(p -> ((FriendPreview) p).getGroupID().equals(chat)).findFirst().get();
        preview.click();
        assertTrue(preview.getSelected());
        assertEquals(chat, ((MessageScreen) gui.getDisplayScreen()).getGroupID());
        // The open chat's preview follows its newest message.
        messages.handleMessages(new PrivateMessageChatReceived(new PrivateMessage[]{new PrivateMessage(pal, chat, "hey", 1, null, (byte) 0)}));
        assertTrue(tree(preview).anyMatch(c -> c instanceof UIWrappedText && ((UIWrappedText) c).getText().equals("hey")));
        // Text comes as UTF-8 on a machine of any charset; asking for older messages keeps those held.
        messages.handleMessages(new PrivateMessageChatReceived(new PrivateMessage[]{new PrivateMessage(pal, chat, Base64.getEncoder().encodeToString("héllo".getBytes(StandardCharsets.UTF_8)), 2, null, (byte) 1)}));
        assertEquals("héllo", messages.getGroups().get(chat).getMessages().first().getRawMessage());
        // Asking for 50 older messages keeps both held messages instead of clearing them.
        messages.requestMoreMessages(chat, 50);
        assertEquals(2, messages.getGroups().get(chat).getMessages().size());
        // Typed keys go to the message input once it is clicked: Enter sends, Escape leaves it.
        MessageScreen screen = (MessageScreen) gui.getDisplayScreen();
        tree(screen).filter(c -> c instanceof UITextInput).findFirst().get().click();
        // Key code 18 types 'é' into the clicked input, and 28 with '\r' sends it. The packet's
        // contents are checked as Base64 of UTF-8 bytes.
        gui.func_73869_a('é', 18);
        gui.func_73869_a('\r', 28);
        assertTrue(sent.stream().anyMatch(p -> p instanceof PrivateMessageSendPacket m && m.getTarget().equals(chat)
                && new String(Base64.getDecoder().decode(m.getContents()), StandardCharsets.UTF_8).equals("é")));
        // Key code 1 with no character is Escape, which makes the input inactive.
        gui.func_73869_a((char) 0, 1);
        assertFalse(screen.isInputActive());
    }

    @Test
    void newMessagesReadWithNoPlayerAreAllKept() throws Exception {
        start();
        ClientMessageHandler messages = ModCore.getInstance().getMessageHandler();
        UUID pal = UUID.randomUUID(), chat = UUID.randomUUID();
        messages.groupInfoUpdate(new GroupInfoReturnPacket(chat, PrivateMessageType.SINGLE_USER, 0, null, 0, new UUID[]{SELF, pal}, new UUID[]{SELF}));
        long now = System.currentTimeMillis();
        EntityPlayerSP player = mc.field_71439_g;
        // As on the title screen: no player and no friends screen.
        mc.func_147108_a(null);
        mc.field_71439_g = null;
        try {
            messages.handleMessages(new PrivateMessageChatReceived(new PrivateMessage[]{new PrivateMessage(pal, chat, "one", now - 1, null, (byte) 0), new PrivateMessage(pal, chat, "two", now, null, (byte) 0)}));
        } finally {
            // The player is put back even on failure, since mc is shared by all tests.
            mc.field_71439_g = player;
        }
        assertEquals(2, messages.getGroups().get(chat).getMessages().size());
    }

    @Test
    void friendsListActionsReachTheServerAndFollowItsAnswers() throws Exception {
        recordSent();
        ClientFriendsHandler handler = ModCore.getInstance().getClientFriendsHandler();
        UUID friend = UUID.randomUUID(), blocked = UUID.randomUUID(), incoming = UUID.randomUUID(), outgoing = UUID.randomUUID();
        // One entry in each list, so each action button appears exactly once.
        handler.process(friends(new UUID[]{friend}, new UUID[]{blocked}, new UUID[]{incoming}, new UUID[]{outgoing}));
        FriendsGui gui = new FriendsGui();
        UIComponent list = gui.getDisplayScreen();
        for (String action : List.of("Accept", "Deny", "Cancel", "Unblock", "Remove", "Block"))
            click(list, action);
        // The clicks send one FriendRequestUpdatePacket each, in click order: Unblock and Block
        // map to UNBLOCK_OTHER and BLOCK_OTHER.
        assertEquals(List.of(incoming + " " + ACCEPT, incoming + " " + DENY, outgoing + " " + CANCEL, blocked + " " + UNBLOCK_OTHER, friend + " " + REMOVE, friend + " " + BLOCK_OTHER),
                sent.stream().filter(p -> p instanceof FriendRequestUpdatePacket).map(p -> ((FriendRequestUpdatePacket) p).getTarget() + " " + ((FriendRequestUpdatePacket) p).getState()).collect(Collectors.toList()));

        // The server accepts the incoming request and denies the outgoing one. After a draw,
        // neither Accept nor Cancel is listed, and the accepted player shows a second Remove next
        // to the original friend, whose removal was never answered.
        handler.process(new FriendRequestUpdatePacket(incoming, ACCEPT));
        handler.process(new FriendRequestUpdatePacket(outgoing, DENY));
        gui.func_73863_a(0, 0, 0);
        assertFalse(texts(list).contains("Accept"));
        assertFalse(texts(list).contains("Cancel"));
        assertEquals(2, Collections.frequency(texts(list), "Remove"));
    }

    @Test
    void pauseMenuLinksFollowTheSetting() throws Exception {
        start();
        mc.func_147108_a(new GuiIngameMenu());
        List<GuiButton> buttons = mc.field_71462_r.field_146292_n;
        // With links on, the pause menu has three buttons; clicking the first opens FriendsGui on
        // the next tick.
        assertEquals(3, buttons.size());
        mc.field_71462_r.func_73864_a(buttons.get(0).field_146128_h, buttons.get(0).field_146129_i, 0);
        tick();
        assertInstanceOf(FriendsGui.class, mc.field_71462_r);

        ModCoreConfig.INSTANCE.setModcoreButtonLinks(false);
        mc.func_147108_a(new GuiIngameMenu());
        // The setting is restored right after the menu is built, so the empty button list reflects
        // the menu built while it was off and later tests see it on.
        ModCoreConfig.INSTANCE.setModcoreButtonLinks(true);
        assertTrue(mc.field_71462_r.field_146292_n.isEmpty());
        mc.func_147108_a(new GuiMainMenu());
        // The title screen's first button entry is the MainMenu itself.
        assertInstanceOf(MainMenu.class, mc.field_71462_r.field_146292_n.get(0));
        // With nothing previewed the title screen shows no buy button.
        Field window = MainMenu.class.getDeclaredField("window");
        window.setAccessible(true);
        assertTrue(tree((Window) window.get(mc.field_71462_r.field_146292_n.get(0))).noneMatch(c -> c instanceof UIRoundedRectangle));
        // Closes the screen so later tests start with none open.
        mc.func_147108_a(null);
    }

    @Test
    void draggingTurnsThePlayer() {
        Window window = new Window();
        UI3DPlayer player = new UI3DPlayer();
        window.addChild(player);
        // The player must be hovered before a click starts a drag.
        player.mouseEnter();
        window.mouseClick(10, 0, 0);
        window.mouseDrag(40, 0, 0);
        assertTrue(player.getDragging());
        // Dragging from x 10 to x 40 turns the player by the 30-unit difference, read here as 30
        // degrees.
        assertEquals(30f, player.getRotationAngleHorizontal());
        window.mouseRelease();
        assertFalse(player.getDragging());
    }

    @Test
    void studioPreviewsTheChosenCosmeticAndSendsItsConfigOnClose() throws Exception {
        recordSent();
        // SELF's served profile is replaced to own TOP_HAT, then refetched; the poll waits for the
        // new profile to land.
        profile(SELF, "{\"TOP_HAT\":{\"enabled\":true}}", CosmeticType.TOP_HAT);
        ProfileManager.refreshProfile(SELF);
        await(() -> !ProfileManager.getSelf().isLocked(CosmeticType.TOP_HAT));
        CosmeticStudioGui studio = new CosmeticStudioGui();
        mc.func_147108_a(studio);
        Field field = CosmeticStudioGui.class.getDeclaredField("window");
        field.setAccessible(true);
        Window window = (Window) field.get(studio);
        // The studio lists cosmetics by display names, owned or not; clicking one sets it as the
        // renderer's preview.
        assertTrue(texts(window).containsAll(List.of("Top Hat", "Fez", "Lego Hat")));
        click(window, "Top Hat");
        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        assertEquals(CosmeticType.TOP_HAT, renderer.getPreviewing());
        // Closing the studio sends the previewed type's state, clears the preview and leaves
        // hide-all off.
        mc.func_147108_a(null);
        assertTrue(sent.stream().anyMatch(p -> p instanceof CosmeticStatePacket c && c.getType() == CosmeticType.TOP_HAT));
        assertNull(renderer.getPreviewing());
        assertFalse(renderer.isHideAll());
    }

    @Test
    void aFailedGroupCreationShowsItsCause() throws Exception {
        recordSent();
        ClientMessageHandler messages = ModCore.getInstance().getMessageHandler();
        // An empty member list; the callback fails the test if the creation ever reports success.
        messages.createGroup(PrivateMessageType.GROUP, new UUID[0], group -> fail());
        // recordSent() cleared the list, so the request is taken as the first packet recorded.
        CreateGroupRequest request = (CreateGroupRequest) sent.get(0);
        // true marks the failure, and the message is what the notification must show.
        messages.handleCreateGroup(new CreateGroupResponse(request.getClientRequestID(), true, "Nobody else named.", null));
        Field field = Notifications.class.getDeclaredField("window");
        field.setAccessible(true);
        Window window = (Window) field.get(null);
        // Earlier notifications may still fill the three places: frames pass until it shows.
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (tree(window).anyMatch(c -> c instanceof UIWrappedText && ((UIWrappedText) c).getText().equals("Nobody else named."))) return;
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0));
        }
        fail("The failure was not shown");
    }

    @Test
    void atMostThreeNotificationsShowAndTheRestWait() throws Exception {
        start();
        Field field = Notifications.class.getDeclaredField("window");
        field.setAccessible(true);
        Window window = (Window) field.get(null);
        Runnable frame = () -> MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0));
        // Twenty frames first, so the window must have no notifications left over from earlier
        // tests.
        for (int i = 0; i < 20; i++) frame.run();
        assertTrue(window.getChildren().isEmpty());
        // Five pushes fill the three places; the other two wait, shown by the child count of 3.
        for (int i = 0; i < 5; i++) Notifications.INSTANCE.pushNotification("Title", "Message " + i);
        assertEquals(3, window.getChildren().size());
        // in, timer, out, collapse: then the three close and the two waiting ones come in
        for (long end = System.currentTimeMillis() + 15_000; window.getChildren().size() != 2 && System.currentTimeMillis() < end; Thread.sleep(50)) frame.run();
        assertEquals(2, window.getChildren().size());
    }
}
