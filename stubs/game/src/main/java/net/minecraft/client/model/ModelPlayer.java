// Stand-in for Minecraft 1.8.9's net.minecraft.client.model.ModelPlayer: rendering does nothing.
package net.minecraft.client.model;

public class ModelPlayer extends ModelBase {
    public void func_178727_b(float scale) {}
    public void func_178728_c(float scale) {}

    public ModelPlayer() {}
    public ModelPlayer(float modelSize, boolean smallArms) {}
}
