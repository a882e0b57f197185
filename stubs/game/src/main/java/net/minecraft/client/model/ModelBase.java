// Stand-in for Minecraft 1.8.9's net.minecraft.client.model.ModelBase: rendering does nothing.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBase {
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {}
}
