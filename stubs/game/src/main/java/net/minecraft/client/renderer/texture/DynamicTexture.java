// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.texture.DynamicTexture: keeps its image.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class DynamicTexture implements ITextureObject {
    public final BufferedImage image;

    public DynamicTexture(BufferedImage image) { this.image = image; }
}
