package club.alretro.mods.services;

import club.alretro.mods.core.network.client.handler.ClientPacketManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Another mod on the class path that takes its data through ModCore, printing it as "[DATA] text".
 */
@Mod(modid = "dataprobe", name = "Data Probe", version = "1.0")
public class DataProbeMod {
    private boolean registered;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (registered || ClientPacketManager.getInstance() == null) return;
        registered = true;
        ClientPacketManager.getInstance().getGeneralDataHandler().register("dataprobe", data -> System.out.println("[DATA] " + data.optString("text")));
    }
}
