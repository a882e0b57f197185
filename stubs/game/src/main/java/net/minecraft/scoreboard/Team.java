// Stand-in for Minecraft 1.8.9's net.minecraft.scoreboard.Team.
package net.minecraft.scoreboard;

/**
 * Lacks most real abstract methods.
 */
public abstract class Team {
    public abstract EnumVisible func_178770_i();
    public abstract boolean func_142054_a(Team other);

    public enum EnumVisible { ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM }
}
