// Stand-in for Minecraft 1.8.9's net.minecraft.util.IChatComponent.
package net.minecraft.util;

public interface IChatComponent {
    String func_150254_d();
    String func_150260_c();
}
