// Stand-in for Minecraft 1.8.9's net.minecraft.scoreboard.Scoreboard: objectives by display slot.
package net.minecraft.scoreboard;

public class Scoreboard {
    public final ScoreObjective[] slots = new ScoreObjective[19];

    public ScoreObjective func_96539_a(int slot) { return slots[slot]; }
}
