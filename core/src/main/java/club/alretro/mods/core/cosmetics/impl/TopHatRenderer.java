package club.alretro.mods.core.cosmetics.impl;

import net.minecraft.client.model.ModelBase;

/**
 * The hat's shape is art that is not part of this source, so this placeholder model is blank.
 */
public class TopHatRenderer extends ModelBase {
}
