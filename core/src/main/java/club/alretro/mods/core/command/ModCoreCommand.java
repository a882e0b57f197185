/*
 * Serves as the shared base for the client commands: it overrides func_71519_b to return true for
 * every sender, and its func_180525_a override simply defers to CommandBase. The onTabComplete
 * hook returns null unless a subclass overrides it, and nothing shown here calls it.
 */
package club.alretro.mods.core.command;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;

public abstract class ModCoreCommand extends CommandBase {
    @Override
    public boolean func_71519_b(ICommandSender commandSender) {
        return true;
    }

    protected TabCompleteOption onTabComplete(EntityPlayer player, String[] args) {
        return null;
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        return super.func_180525_a(sender, args, pos);
    }

    /**
     * Pairs one of the NONE, PLAYERS or CUSTOM codes with an optional list; the one-argument
     * constructor leaves the list null, and the type has no getter.
     */
    static class TabCompleteOption {
        public static final int NONE = 0, PLAYERS = 1, CUSTOM = 2;
        private List<String> list;
        private int type;

        /**
         * None/Custom
         *
         * @param type NONE, PLAYERS, or CUSTOM
         */
        public TabCompleteOption(int type) {
            this.type = type;
        }

        /**
         * Custom List
         *
         * @param type CUSTOM/None
         * @param list List(optional)
         */
        public TabCompleteOption(int type, List<String> list) {
            this.list = list;
            this.type = type;
        }

        public List<String> getList() {
            return list;
        }
    }
}
