// Stand-in for Minecraft 1.8.9's net.minecraft.util.BlockPos.
package net.minecraft.util;

public class BlockPos {}
