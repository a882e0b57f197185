package net.minecraftforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.I18n;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import org.junit.jupiter.api.Test;

class StandInsTest {
    final List<String> seen = new ArrayList<>();

    @SubscribeEvent
    public void any(WorldEvent e) { seen.add("any"); e.setCanceled(true); }

    @SubscribeEvent
    public void load(WorldEvent.Load e) { seen.add("load"); }

    @Test
    void busDispatchesBySubtype() {
        MinecraftForge.EVENT_BUS.register(this);
        assertTrue(MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload()));
        assertEquals(List.of("any"), seen);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
        assertEquals(List.of("any", "any", "load"), seen.stream().sorted().toList());
        MinecraftForge.EVENT_BUS.unregister(this);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
        assertEquals(3, seen.size());
    }

    @Test
    void typedLineRunsCommandAndReportsItsFailure() {
        ClientCommandHandler.instance.func_71560_a(new CommandBase() {
            public String func_71517_b() { return "echo"; }
            public String func_71518_a(ICommandSender s) { return "/echo"; }
            public void func_71515_b(ICommandSender s, String[] args) throws CommandException {
                if (args.length == 0) throw new CommandException("standin.greet", "nobody", 0);
                seen.add(String.join("+", args));
            }
        });
        ICommandSender sender = m -> seen.add(m.func_150260_c());
        assertEquals(1, ClientCommandHandler.instance.func_71556_a(sender, "/echo a  b"));
        assertEquals(1, ClientCommandHandler.instance.func_71556_a(sender, "/echo"));
        assertEquals(0, ClientCommandHandler.instance.func_71556_a(sender, "/nothing"));
        assertEquals(List.of("a+b", "Hello nobody, you have 0"), seen);
    }

    @Test
    void i18nFormatsKnownKeysAndReturnsUnknownOnes() {
        assertEquals("Hello Ann, you have 2", I18n.func_135052_a("standin.greet", "Ann", 2));
        assertEquals("no.such.key", I18n.func_135052_a("no.such.key"));
    }
}
