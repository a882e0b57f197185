/*
 * Draws a player's configured above-head text while Forge fires RenderPlayerEvent.Pre. render
 * first asks the shared CosmeticsRenderer whether the head-text cosmetic is hidden. It then
 * applies the visibility rules in loadOrRender and skips profiles where the cosmetic is locked,
 * disabled or has no text. renderName pushes a transform above the player, draws a translucent
 * dark backing quad and calls renderString. The string is then drawn twice at the same spot, first
 * dim and then bright. Its colour comes from a fixed RGB value, a hue that cycles with time, or a
 * formatting-code prefix, in that order of precedence.
 */
package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.AboveHeadText;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.UUIDUtil;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.Team;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class AboveHeadTextRenderer {

    /**
     * Used in loadOrRender: any player whose formatted name contains this sign followed by "k"
     * gets no head text.
     */
    public static final String COLOR_CHAR = "§";

    private final CosmeticsRenderer renderer;

    public AboveHeadTextRenderer(CosmeticsRenderer cosmeticsRenderer) {
        this.renderer = cosmeticsRenderer;
    }


    @SubscribeEvent
    public void render(RenderPlayerEvent.Pre event) {
        // Checked before the profile lookup, so hidden or non-previewed cosmetics cost nothing
        // further.
        if (renderer.hideCosmetic(CosmeticType.HEAD_TEXT)) return;
        if (!loadOrRender(event.entityPlayer)) return;

        // The profile is keyed by the value func_110124_au returns, the same value compared with
        // the client UUID below.
        Profile profile = ProfileManager.getProfile(event.entity.func_110124_au());

        if (profile.isLocked(CosmeticType.HEAD_TEXT)) return;

        // The cast relies on the HEAD_TEXT config always being an AboveHeadText.
        AboveHeadText config = (AboveHeadText) profile.getConfig(CosmeticType.HEAD_TEXT);

        if (!config.enabled || config.text == null) return;

        EntityPlayer player = event.entityPlayer;
        int lineIndex = 0;

        // Compared against 64 * 64 = 4096, the same limit as in loadOrRender. The scoreboard check
        // below uses 100, which is 10 squared.
        if (player.func_70068_e(Minecraft.func_71410_x().field_71439_g) < 64 * 64) {
            // The lift is 0.3 by default and is doubled to 0.6 when scoreboard slot 2 holds an
            // objective and the player is within distance squared 100. It is reset to 0 for the
            // client's own player regardless of the other checks.
            double offset = 0.3D;

            Scoreboard scoreboard = player.func_96123_co();
            ScoreObjective scoreObjective = scoreboard.func_96539_a(2);


            if (scoreObjective != null && event.entityPlayer.func_70068_e(Minecraft.func_71410_x().field_71439_g) < 100D) {
                offset *= 2;
            }
            if (event.entityPlayer.func_110124_au().equals(UUIDUtil.getClientUUID())) {
                offset = 0;
            }
            // The y passed in already includes the lift; renderName adds the entity's height plus
            // 0.5 on top of it.
            renderName(event, config, player, event.x, event.y + offset + lineIndex * 0.3D, event.z);

        }
    }

    /**
     * Returns true when the team's visibility rule lets the client see this player's text. No
     * team, or a rule that is not one of the three listed cases, means visible; NEVER means
     * hidden. The two HIDE_ rules show the text whenever the client has no team, and otherwise
     * give opposite answers for the same func_142054_a result.
     */
    protected boolean renderFromTeam(EntityPlayer player) {
        Team team = player.func_96124_cp();
        Team clientTeam = Minecraft.func_71410_x().field_71439_g.func_96124_cp();
        if (team != null) {
            Team.EnumVisible enumVisible = team.func_178770_i();

            switch (enumVisible) {
                case NEVER:
                    return false;
                case HIDE_FOR_OTHER_TEAMS:
                    return clientTeam == null || team.func_142054_a(clientTeam);
                case HIDE_FOR_OWN_TEAM:
                    return clientTeam == null || !team.func_142054_a(clientTeam);
                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns false, meaning nothing is drawn, as soon as one check fails. The checks are: potion
     * id 14, the team rule, a non-null field_70153_n, distance squared above 4096, or an empty
     * name. A player at exactly 4096 passes here but fails the strict check in render.
     */
    public boolean loadOrRender(EntityPlayer player) {
        for (PotionEffect potionEffect : player.func_70651_bq()) {
            // 14 is the invisibility potion id
            if (potionEffect.func_76456_a() == 14) {
                return false;
            }
        }
        int min = 64 * 64;
        // The && chain short-circuits, so the team rule is checked before the distance and name
        // checks.
        return renderFromTeam(player)
                && player.field_70153_n == null
                && !(player.func_70068_e(Minecraft.func_71410_x().field_71439_g) > min)
                && (!player.func_145818_k_() || !player.func_95999_t().isEmpty())
                && !player.getDisplayNameString().isEmpty()
                && !player.func_145748_c_().func_150254_d().contains(COLOR_CHAR + "k")
                && !player.func_82150_aj()
                && !player.func_98034_c(Minecraft.func_71410_x().field_71439_g)
                && !player.func_70093_af();
    }

    /**
     * The matrix pushed at the start is popped at the end. Lighting, blending and colour changed
     * in between are restored just before the pop. The scale is 0.016666668 * 1.6 ≈ 0.0267 per
     * font pixel, and the negative x and y factors keep the text upright facing the viewer.
     */
    public void renderName(RenderPlayerEvent event, AboveHeadText tag, EntityPlayer entityIn, double x, double y, double z) {
        FontRenderer fontrenderer = event.renderer.func_76983_a();
        float baseScale = 1.6F;
        float scale = 0.016666668F * baseScale;
        GlStateManager.func_179094_E();
        // When the setting field_74320_O equals 2, the second rotation below uses the negated
        // angle.
        int xMultiplier = 1;
        if (Minecraft.func_71410_x() != null && Minecraft.func_71410_x().field_71474_y != null && Minecraft.func_71410_x().field_71474_y.field_74320_O == 2) {
            xMultiplier = -1;
        }

        GlStateManager.func_179109_b((float) x, (float) y + entityIn.field_70131_O + 0.5F, (float) z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-event.renderer.func_177068_d().field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(event.renderer.func_177068_d().field_78732_j * xMultiplier, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179152_a(-scale, -scale, scale);
        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        // Ordinary alpha blending.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();
        int yOffset = 0;
        // The backing quad spans from -halfWidth-1 to halfWidth+1 across and from -1 to 8 down,
        // which leaves a one-pixel margin. Example: text 40 pixels wide gives halfWidth 20 and a
        // quad from -21 to 21.
        int halfWidth = fontrenderer.func_78256_a(tag.text) / 2;
        // Texturing is off for the plain quad and is switched back on before the glyphs are drawn.
        GlStateManager.func_179090_x();
        worldrenderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        // All four vertices are black at alpha 0.25, which gives the translucent backing.
        worldrenderer.func_181662_b(-halfWidth - 1, -1 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        worldrenderer.func_181662_b(-halfWidth - 1, 8 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        worldrenderer.func_181662_b(halfWidth + 1, 8 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        worldrenderer.func_181662_b(halfWidth + 1, -1 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();

        // The text is drawn after the quad so it lies on top of it.
        renderString(fontrenderer, tag);

        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();

    }

    private void renderString(FontRenderer renderer, AboveHeadText tag) {
        // Java integer division truncates toward zero: a width of 41 gives x = -20, so the text
        // starts one pixel inside the quad's left edge at -21.
        int x = -renderer.func_78256_a(tag.text) / 2;

        render(renderer, tag, x);
    }

    /**
     * Draws the same string at the same position twice: a dim first pass, then a bright second
     * pass after the state changes further down.
     */
    private void render(FontRenderer renderer, AboveHeadText header, int x) {


        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        int y = 0;
        // rgb takes precedence over chroma, and chroma takes precedence over the plain
        // colour-prefix style; the second pass follows the same order.
        if (header.rgb)
            renderer.func_78276_b(header.text, x, y, new Color(header.red / 255f,
                    header.green / 255f,
                    header.blue / 255f,
                    0.2f).getRGB());
        else if (header.chroma)
            renderer.func_78276_b(header.text, x, y, getRGBDarkColor());
        else {
            GlStateManager.func_179131_c(255, 255, 255, .5f);
            // The config's colour string is prepended to the text. Each darker() call scales every
            // channel by 0.7 and truncates, so five calls take white to grey 42 (255, 178, 124,
            // 86, 60, 42).
            renderer.func_78276_b(header.color + header.text, x, y,
                    Color.WHITE.darker().darker().darker().darker().darker().getRGB());
        }

        GlStateManager.func_179126_j();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
        if (header.rgb) {
            GlStateManager.func_179131_c(header.red / 255f, header.green / 255f,
                    header.blue / 255f, 255);
            renderer.func_78276_b(header.text, x, y,
                    new Color(header.red, header.green, header.blue).getRGB());
        } else if (header.chroma) {
            renderer.func_78276_b(header.text, x, y, getRGBColor());
        } else {
            GlStateManager.func_179131_c(255, 255, 255, .5f);
            // A single darker() call gives grey 178, much brighter than the 42 used in the first
            // pass.
            renderer.func_78276_b(header.color + header.text, x, y,
                    Color.WHITE.darker().getRGB());
        }
    }

    /**
     * The hue cycles once per second: at 250 ms past a whole second the hue is 0.25. Saturation
     * and brightness are both 0.8.
     */
    public int getRGBColor() {

        return Color.HSBtoRGB(
                (System.currentTimeMillis() % 1000) / 1000F,
                0.8F, 0.8F);
    }

    /**
     * Uses the same hue as getRGBColor at brightness 0.2, for the dim first pass.
     */
    public int getRGBDarkColor() {
        return Color.HSBtoRGB(
                (System.currentTimeMillis() % 1000) / 1000F,
                0.8F, 0.2F);
    }
}
