/*
 * Acts as the lazily created single owner of the client mod's subsystems. A caller first invokes
 * initialize with the game directory; a static flag lets only the first call create the modcore
 * subfolder and run fmlInit. fmlInit loads the shared config, builds the command, keybinding and
 * cosmetics helpers, starts the update check on a background thread and registers event listeners
 * on the Forge bus. networkInit separately creates the network client on another thread and only
 * then assigns the friends and message handlers, so their getters return null before that task
 * finishes.
 */
package club.alretro.mods.core;

import club.alretro.elementa.effects.StencilEffect;
import club.alretro.mods.core.command.ModCoreCommandHandler;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.gui.GuiHandler;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.handlers.ClientFriendsHandler;
import club.alretro.mods.core.handlers.ClientMessageHandler;
import club.alretro.mods.core.handlers.ConfigHook;
import club.alretro.mods.core.handlers.MainMenuAdvertisingDisplay;
import club.alretro.mods.core.handlers.ModCoreUpdateCheck;
import club.alretro.mods.core.handlers.NetworkHook;
import club.alretro.mods.core.handlers.NetworkInitHandler;
import club.alretro.mods.core.handlers.NetworkSubscriptionStateHandler;
import club.alretro.mods.core.handlers.ServerStatusHandler;
import club.alretro.mods.core.key.ModCoreKeybindingRegistry;
import club.alretro.mods.core.models.ModCoreModelRenderer;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.ui.MenuEditorHandler;
import club.alretro.mods.core.util.MinecraftUtils;
import club.alretro.mods.core.util.Multithreading;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.UUID;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;

public class ModCore {

    public static final String MC_VER_BUILD = "1.8.9";
    public static final Gson GSON = new GsonBuilder().create();
    public static final Logger logger = LogManager.getLogger("Modder Core");
    public static final String API_URL = "https://api.mod-service.example/api/v1";
    public static final Logger debug = LogManager.getLogger("Modder ModCore Debug");
    public static final boolean DEV = true;
    /**
     * Created by the first getInstance call and returned on every later one.
     */
    private static ModCore instance;

    static {
        //Configure Logger
        if ((Boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment")) {
            // Runs once at class load, and only when the launch blackboard flag is true;
            // updateLoggers is needed so the raised level reaches loggers already built from the
            // old configuration.
            LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
            Configuration conf = ctx.getConfiguration();
            conf.getLoggerConfig("ModCore Logger - Debug").setLevel(Level.ALL);
            ctx.updateLoggers(conf);
        }
    }

    /**
     * Static, so the once-only guard in initialize holds for the class as a whole rather than per
     * instance.
     */
    private static boolean initialized = false;
    private MinecraftUtils utils;
    private UUID playerId;
    private CosmeticsRenderer cosmeticsRenderer;
    private ModCoreCommandHandler modCoreCommandHandler;
    /**
     * Stays null until initialize runs; afterwards it points at the modcore folder inside the
     * directory passed in.
     */
    private File baseDir = null;
    private ModCoreKeybindingRegistry keybindingRegistry;
    private ConfigHook configHook;
    private GuiHandler guiHandler;
    private ClientFriendsHandler clientFriendsHandler;
    private ClientMessageHandler messageHandler;
    private ModCoreUpdateCheck modCoreUpdateCheck;
    private NetworkSubscriptionStateHandler networkSubscriptionStateHandler;

    private ModCoreConfig modCoreConfig;

    public static ModCore getInstance() {
        if (ModCore.instance == null)

            ModCore.instance = new ModCore();
        return ModCore.instance;
    }

    /**
     * Null until the task started by networkInit has run, since that task is the only place the
     * field is assigned.
     */
    public ClientFriendsHandler getClientFriendsHandler() {
        return clientFriendsHandler;
    }

    public File getBaseDir() {
        return baseDir;
    }

    public void initialize(File minecraftDir) {
        // The flag is set before any work, so a second call returns at once even if the first is
        // still in progress or stopped partway.
        if (initialized) {
            return;
        }
        initialized = true;
        baseDir = new File(minecraftDir, "modcore");
        if (!baseDir.exists()) {
            // mkdirs creates the folder together with any missing parent folders.
            baseDir.mkdirs();
        }
        fmlInit();
    }

    /**
     * Every handler built in fmlInit goes through this method so that it receives Forge event bus
     * callbacks.
     */
    public void registerListener(Object o) {
        MinecraftForge.EVENT_BUS.register(o);
    }

    public ConfigHook getConfigHook() {
        return configHook;
    }

    public GuiHandler getGuiHandler() {
        return guiHandler;
    }

    private void fmlInit() {
        logger.info("FML Init");
        // Stencil support is switched on before any GUI or renderer below is created.
        StencilEffect.Companion.enableStencil();

        // Takes the shared config singleton and preloads it ahead of the handlers that follow.
        modCoreConfig = ModCoreConfig.INSTANCE;
        modCoreConfig.preload();

        configHook = new ConfigHook();

        cosmeticsRenderer = new CosmeticsRenderer();
        cosmeticsRenderer.init();

        modCoreCommandHandler = new ModCoreCommandHandler();
        modCoreCommandHandler.registerCommands();

        keybindingRegistry = new ModCoreKeybindingRegistry();
        keybindingRegistry.registerKeyBinds();

        modCoreUpdateCheck = new ModCoreUpdateCheck();
        // The check runs on a worker thread so the calling thread is not held up, while the same
        // object is also registered as a listener.
        Multithreading.runAsync(() -> modCoreUpdateCheck.check());
        registerListener(modCoreUpdateCheck);

        registerListener(networkSubscriptionStateHandler = new NetworkSubscriptionStateHandler());

        // The assignments inside these calls keep the utils and GUI handler that the getters hand
        // out later; the other listeners are not stored in fields here.
        registerListener(this.utils = new MinecraftUtils());
        registerListener(new ModCoreModelRenderer());
        registerListener(guiHandler = new GuiHandler());
        registerListener(new MainMenuAdvertisingDisplay());
        registerListener(new ServerStatusHandler());
        registerListener(new MenuEditorHandler());
        registerListener(new NetworkInitHandler());
        registerListener(Notifications.INSTANCE);

    }

    public CosmeticsRenderer getCosmeticsRenderer() {
        return cosmeticsRenderer;
    }

    public ClientMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public ModCoreConfig getModCoreConfig() {
        return modCoreConfig;
    }

    public void networkInit() {
        // Both steps run on one worker thread in order, because the network client must exist
        // before the two handlers are built from NetworkClient.getInstance().
        Multithreading.runAsync(() -> {
            NetworkClient.create(new NetworkHook());
            clientFriendsHandler = new ClientFriendsHandler(NetworkClient.getInstance());
            messageHandler = new ClientMessageHandler(NetworkClient.getInstance());
        });
    }
}
