// Stand-in for Minecraft 1.8.9's net.minecraft.client.Minecraft: the client singleton a host creates, with plain public state.
package net.minecraft.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft theMinecraft;
    public EntityPlayerSP field_71439_g;
    public Entity field_147125_j;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 854, field_71440_d = 480;
    public Session field_71449_j;
    public File field_71412_D;
    public NetHandlerPlayClient netHandler;
    public ServerData currentServerData;
    public TextureManager textureManager = new TextureManager();
    public RenderManager renderManager = new RenderManager();
    public SoundHandler soundHandler = new SoundHandler();
    public volatile boolean running = true;
    /**
     * Only the class path's assets folder is searched; the game's resource manager also looks
     * through resource packs.
     */
    public IResourceManager resourceManager = loc -> {
        InputStream in = Minecraft.class.getClassLoader().getResourceAsStream("assets/" + loc.func_110624_b() + "/" + loc.func_110623_a());
        if (in == null) throw new FileNotFoundException(loc.toString());
        return () -> in;
    };

    public Minecraft(Session session, File mcDataDir) { field_71449_j = session; field_71412_D = mcDataDir; theMinecraft = this; }

    public static Minecraft func_71410_x() { return theMinecraft; }
    public void func_71400_g() { running = false; }
    public Session func_110432_I() { return field_71449_j; }
    public NetHandlerPlayClient func_147114_u() { return netHandler; }
    public ServerData func_147104_D() { return currentServerData; }
    public TextureManager func_110434_K() { return textureManager; }
    public IResourceManager func_110442_L() { return resourceManager; }
    public RenderManager func_175598_ae() { return renderManager; }

    /**
     * Unlike the game, a null screen with no world stays null here rather than opening the title
     * screen, and the mouse is never grabbed or released.
     */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = event.gui;
        if (event.gui != null) {
            ScaledResolution res = new ScaledResolution(this);
            event.gui.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }
}
