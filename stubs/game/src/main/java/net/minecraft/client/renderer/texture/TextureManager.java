// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.texture.TextureManager: keeps loaded textures and the one bound last.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, ITextureObject> textures = new ConcurrentHashMap<>();
    public ResourceLocation bound;

    public void func_110577_a(ResourceLocation location) { bound = location; }
    /**
     * Unlike the real class, adds no counter suffix, so equal names collide.
     */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) { ResourceLocation location = new ResourceLocation("dynamic/" + name); textures.put(location, texture); return location; }
}
