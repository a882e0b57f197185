// Stand-in for Minecraft 1.8.9's client start (net.minecraft.client.main.Main) with Forge's mod loading: a console host.
package net.minecraft.client.main;

import club.alretro.elementa.UIComponent;
import club.alretro.elementa.components.UIText;
import club.alretro.elementa.components.UITextInput;
import club.alretro.elementa.components.UIWrappedText;
import club.alretro.elementa.components.Window;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiPredicate;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.Session;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Arguments: --username NAME --token TOKEN --gameDir DIR. Typed lines (see README): /command, key ID, player NAME,
 * world [ADDRESS], menu, pause, click TEXT, type TEXT, screen, quit.
 */
public class Main {
    static final List<KeyBinding> held = new ArrayList<>();
    static Minecraft mc;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        String name = opt.getOrDefault("--username", "Player");
        File gameDir = new File(opt.getOrDefault("--gameDir", "."));
        gameDir.mkdirs();
        UUID id = offlineId(name);
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
        mc = new Minecraft(new Session(name, id.toString().replace("-", ""), opt.getOrDefault("--token", "")), gameDir);
        loadMods(gameDir);

        newWorld();

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Ready: " + name + " " + id);
        while (mc.running) {
            long start = System.currentTimeMillis();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            // Keys pressed on the last tick come up now, so a tick's START saw them held.
            for (KeyBinding k : held) k.pressed = false;
            held.clear();
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    run(line.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // The game posts render ticks once per frame, often several per client tick; here each
            // client tick renders exactly once, with partial ticks fixed at 1.
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1f));
            // The mouse is always given as 0,0 here, where the game passes the real pointer
            // position, so hover states follow that corner.
            if (mc.field_71462_r != null) mc.field_71462_r.func_73863_a(0, 0, 1f);
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1f));
            Thread.sleep(Math.max(1, 50 - (System.currentTimeMillis() - start)));
        }
        System.exit(0);
    }

    /**
     * As Forge: the loading plugins named by FMLCorePlugin in jar manifests (or -Dfml.coreMods.load), then the
     * {@code @Mod} classes in those jars and in class path folders, given pre-init and init.
     */
    static void loadMods(File gameDir) throws Exception {
        Set<String> plugins = new LinkedHashSet<>(), mods = new LinkedHashSet<>();
        for (String p : System.getProperty("fml.coreMods.load", "").split(",")) if (!p.isBlank()) plugins.add(p.trim());
        // Forge reads mod jars from the mods folder; here the class path is scanned instead, and a
        // jar's classes count only when its manifest sets FMLCorePluginContainsFMLMod.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                try (Stream<Path> files = Files.walk(f.toPath())) {
                    for (Path p : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                        try (InputStream in = Files.newInputStream(p)) {
                            findMod(in, mods);
                        }
                    }
                }
            } else if (f.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    Attributes a = jar.getManifest() == null ? new Attributes() : jar.getManifest().getMainAttributes();
                    if (a.getValue("FMLCorePlugin") != null) plugins.add(a.getValue("FMLCorePlugin"));
                    if (!"true".equals(a.getValue("FMLCorePluginContainsFMLMod"))) continue;
                    for (var e : Collections.list(jar.entries())) if (e.getName().endsWith(".class")) findMod(jar.getInputStream(e), mods);
                }
            }
        }
        for (String p : plugins) {
            IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(p).getDeclaredConstructor().newInstance();
            // Forge also passes coremodList and coremodLocation; only these two keys are given
            // here.
            plugin.injectData(new HashMap<>(Map.of("mcLocation", gameDir, "runtimeDeobfuscationEnabled", false)));
            // Made as Forge makes them; the stand-in game classes are plain, so nothing is transformed.
            for (String t : plugin.getASMTransformerClass()) Class.forName(t).getDeclaredConstructor().newInstance();
        }
        Loader.add("mcp", "Minecraft Coder Pack", "9.19");
        Loader.add("FML", "Forge Mod Loader", "8.0.99.99");
        Loader.add("Forge", "Minecraft Forge", "11.15.1.2318");
        List<Object> instances = new ArrayList<>();
        for (String m : mods) {
            Class<?> c = Class.forName(m);
            Mod mod = c.getAnnotation(Mod.class);
            Loader.add(mod.modid(), mod.name(), mod.version());
            instances.add(c.getDeclaredConstructor().newInstance());
        }
        // Forge also sends construction, post-init and load-complete events; only pre-init and
        // init reach the handlers here.
        for (Object event : List.of(new FMLPreInitializationEvent(), new FMLInitializationEvent()))
            for (Object mod : instances)
                for (Method h : mod.getClass().getMethods())
                    if (h.isAnnotationPresent(Mod.EventHandler.class) && h.getParameterTypes()[0].isInstance(event)) h.invoke(mod, event);
    }

    static void findMod(InputStream in, Set<String> mods) throws IOException {
        ClassReader reader = new ClassReader(in);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.add(reader.getClassName().replace('/', '.'));
                return null;
            }
        }, ClassReader.SKIP_CODE);
    }

    /** The UUID the game gives a player without an account. */
    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A world holding only a new local player, also in the tab list. */
    static void newWorld() {
        mc.field_71439_g = new EntityPlayerSP(mc.field_71449_j.func_148256_e());
        mc.field_71441_e = new WorldClient();
        mc.netHandler = new NetHandlerPlayClient();
        mc.field_147125_j = null;
        addPlayer(mc.field_71439_g);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
    }

    /** As the game leaves a world: Unload posted, then the world, the tab list, the player and the server gone. */
    static void leaveWorld() {
        if (mc.field_71441_e == null) return;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload());
        mc.field_71441_e = null;
        mc.netHandler = null;
        mc.field_71439_g = null;
        mc.field_147125_j = null;
        mc.currentServerData = null;
    }

    static void addPlayer(AbstractClientPlayer player) {
        mc.field_71441_e.field_73010_i.add(player);
        mc.netHandler.playerInfoMap.put(player.func_110124_au(), new NetworkPlayerInfo(player.profile));
    }

    static void run(String line) throws Exception {
        String[] w = line.split(" ", 2);
        String arg = w.length > 1 ? w[1] : "";
        GuiScreen screen = mc.field_71462_r;
        if (line.startsWith("/")) {
            if (ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, line) == 0) System.out.println("[CHAT] Unknown command.");
        } else if (w[0].equals("key")) {
            for (KeyBinding k : mc.field_71474_y.field_74324_K) {
                if (!k.description.equals(arg) && !k.description.endsWith("." + arg)) continue;
                k.pressed = true;
                k.presses++;
                held.add(k);
                return;
            }
            System.out.println("No key bind " + arg);
        } else if (w[0].equals("player")) {
            AbstractClientPlayer p = new AbstractClientPlayer(new GameProfile(offlineId(arg), arg));
            addPlayer(p);
            mc.field_147125_j = p;
        } else if (w[0].equals("world")) {
            leaveWorld();
            if (!arg.isEmpty()) {
                mc.currentServerData = new ServerData();
                mc.currentServerData.field_78845_b = arg;
            }
            mc.func_147108_a(null);
            newWorld();
        } else if (w[0].equals("menu")) {
            leaveWorld();
            mc.func_147108_a(new GuiMainMenu());
        } else if (w[0].equals("pause")) {
            mc.func_147108_a(new GuiIngameMenu());
        } else if (w[0].equals("click")) {
            click(arg, screen);
        } else if (w[0].equals("type")) {
            if (screen == null) System.out.println("No screen open");
            else {
                // Each character arrives with key code 0, unlike the game, which gives the pressed
                // key's code, so a screen that checks key codes sees no key.
                for (char c : arg.toCharArray()) screen.func_73869_a(c, 0);
                screen.func_73869_a('\r', 28);
            }
        } else if (w[0].equals("screen")) {
            System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getName()));
            for (UIComponent c : tree(screen)) if (text(c) != null) System.out.println("  " + text(c));
            if (screen != null) for (GuiButton b : screen.field_146292_n) System.out.println("  [" + b.field_146126_j + "]");
            System.out.println("Notifications:");
            for (UIComponent c : tree(overlay())) if (text(c) != null) System.out.println("  " + text(c));
        } else if (w[0].equals("quit")) {
            mc.func_71400_g();
        } else System.out.println("Unknown line: " + line);
    }

    /** Clicks what shows TEXT: a component of the open screen, one of its buttons, or a notification; exact text first. */
    static void click(String text, GuiScreen screen) throws Exception {
        for (BiPredicate<String, String> match : List.<BiPredicate<String, String>>of(String::equals, String::contains)) {
            for (UIComponent c : tree(screen)) if (text(c) != null && match.test(text(c), text)) {
                c.click();
                return;
            }
            if (screen != null) for (GuiButton b : screen.field_146292_n) if (match.test(b.field_146126_j, text)) {
                screen.func_73864_a(b.field_146128_h, b.field_146129_i, 0);
                return;
            }
            for (UIComponent c : tree(overlay())) if (text(c) != null && match.test(text(c), text)) {
                c.click();
                return;
            }
        }
        System.out.println("Nothing shows " + text);
    }

    static String text(UIComponent c) {
        if (c instanceof UITextInput t) return t.getText().isEmpty() ? t.getPlaceholder() : t.getText();
        return c instanceof UIText t ? t.getText() : c instanceof UIWrappedText t ? t.getText() : null;
    }

    /** The components under every Window the object holds in its fields, depth first. */
    static List<UIComponent> tree(Object holder) throws IllegalAccessException {
        List<UIComponent> out = new ArrayList<>();
        for (Class<?> c = holder == null ? Object.class : holder.getClass(); c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (Window.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    walk((UIComponent) f.get(holder), out);
                }
        return out;
    }

    static void walk(UIComponent c, List<UIComponent> out) {
        if (c == null) return;
        out.add(c);
        for (UIComponent child : c.getChildren()) walk(child, out);
    }

    /** The mod's notification overlay, when the mod has one. */
    static Object overlay() throws IllegalAccessException {
        try {
            return Class.forName("club.alretro.mods.core.gui.notification.Notifications").getField("INSTANCE").get(null);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        }
    }
}
