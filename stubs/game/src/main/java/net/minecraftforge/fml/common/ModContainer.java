// Stand-in for Forge 1.8.9's net.minecraftforge.fml.common.ModContainer.
package net.minecraftforge.fml.common;

public interface ModContainer {
    String getModId();
    String getName();
    String getVersion();
}
