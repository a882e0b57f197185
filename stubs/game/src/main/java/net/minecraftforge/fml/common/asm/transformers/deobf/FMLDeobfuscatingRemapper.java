// Stand-in for Forge 1.8.9's FMLDeobfuscatingRemapper: the stand-in game is not obfuscated, so every name maps to itself.
package net.minecraftforge.fml.common.asm.transformers.deobf;

public class FMLDeobfuscatingRemapper {
    public static final FMLDeobfuscatingRemapper INSTANCE = new FMLDeobfuscatingRemapper();

    public String map(String internalName) { return internalName; }
    public String mapMethodName(String owner, String name, String desc) { return name; }
    public String mapFieldName(String owner, String name, String desc) { return name; }
    public String mapMethodDesc(String desc) { return desc; }
}
