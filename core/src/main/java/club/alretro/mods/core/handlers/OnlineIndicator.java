/*
 * Draws a small online marker beside tab-list names when the tab online indicator setting is on.
 * getWidth and getDot let callers reserve space and text for it, returning 0 and an empty string
 * when the setting is off so layout is unchanged. draw shows the marker for the local player or
 * for a profile whose cached status is online. It paints a translucent dark circle clipped by a
 * scissor box, then a green circle on top, both through drawFilledCircle.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.UUIDUtil;

import com.mojang.authlib.GameProfile;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class OnlineIndicator {

    private static final String DOT = "⚫";

    public static int getWidth() {
        if (ModCoreConfig.INSTANCE.getShowTabOnlineIndicator()) {
            return Minecraft.func_71410_x().field_71466_p.func_78256_a(DOT) + 3;
        }
        return 0;
    }

    public static String getDot() {
        if (ModCoreConfig.INSTANCE.getShowTabOnlineIndicator()) {
            return DOT;
        }
        return "";
    }

    public static void draw(GameProfile gameprofile, int y, int x, String name) {
        if (!ModCoreConfig.INSTANCE.getShowTabOnlineIndicator()) {
            return;
        }
        // The local player counts as online without a profile lookup.
        boolean online = gameprofile.getId().equals(UUIDUtil.getClientUUID()) || ProfileManager.getProfile(gameprofile.getId()).getCachedStatus().getOnline();
        if (!online) {
            return;
        }
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0, 0, 4);
        y++; // shift the dot down a pixel to center it on the row
        ScaledResolution scaledResolution = new ScaledResolution(Minecraft.func_71410_x());
        // glScissor takes window pixels counted from the bottom-left, so the row term is
        // subtracted from one ScaledResolution value and all terms are multiplied by another; the
        // box is 4 by 4 units covering x to x + 4 and y - 1 to y + 3.
        GL11.glScissor(x * scaledResolution.func_78325_e(), (scaledResolution.func_78328_b() - (y + 3)) * scaledResolution.func_78325_e(), 4 * scaledResolution.func_78325_e(), 4 * scaledResolution.func_78325_e());
        GL11.glEnable(GL11.GL_SCISSOR_TEST);

        drawFilledCircle(x, y, 3, new Color(0, 0, 0, 50).getRGB());

        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        GlStateManager.func_179109_b(0, 0, 1);
        drawFilledCircle(x, y, 2, Color.GREEN.getRGB());
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    public static void drawFilledCircle(int xx, int yy, float radius, int col) {
        // Unpacks ARGB: new Color(0, 0, 0, 50) gives alpha 50/255 ≈ 0.2 with red, green and blue
        // all 0.
        float alpha = (col >> 24 & 0xFF) / 255.0F;
        float red = (col >> 16 & 0xFF) / 255.0F;
        float green = (col >> 8 & 0xFF) / 255.0F;
        float blue = (col & 0xFF) / 255.0F;
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Standard alpha blending.
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        // 50 vertices around (xx, yy), each at angle i·2π/50 passed through the two MathHelper
        // functions and scaled by radius.
        for (int i = 0; i < 50; ++i) {
            float x = radius * MathHelper.func_76126_a((float) (i * 6.283185307179586D / 50.0D));
            float y = radius * MathHelper.func_76134_b((float) (i * 6.283185307179586D / 50.0D));
            GlStateManager.func_179131_c(red, green, blue, alpha);
            GL11.glVertex2f(xx + x, yy + y);
        }
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GL11.glPopMatrix();

    }
}
