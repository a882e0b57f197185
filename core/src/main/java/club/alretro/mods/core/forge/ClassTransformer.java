/*
 * Indexes each registered transformer by the class names it declares. As the launch wrapper loads
 * classes, it parses each matching class into an ASM tree and lets its transformers edit it in
 * registration order. It then writes the class back with recomputed stack sizes and frames. The
 * index is filled once in the constructor and only read afterwards.
 */
package club.alretro.mods.core.forge;

import club.alretro.mods.core.transform.Transformer;
import club.alretro.mods.core.transform.transformers.GuiPlayerTabOverlayTransformer;
import club.alretro.mods.core.transform.transformers.OptifineCompatabilityTweaker;
import club.alretro.mods.core.transformers.LayerCapeTransformer;
import club.alretro.mods.core.transformers.LayerDeadmau5Transformer;
import club.alretro.mods.core.transformers.RendererLivingEntityTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

/**
 * Runs each transformer on the classes it names; every other class is returned untouched.
 */
public class ClassTransformer implements IClassTransformer {
    /**
     * Maps a class name to the transformers that edit it. Several transformers may share one
     * class.
     */
    private final Map<String, List<Transformer>> transformers = new HashMap<>();

    /**
     * The order of these calls is the order in which transformers run on a class they share.
     */
    public ClassTransformer() {
        register(new GuiPlayerTabOverlayTransformer());
        register(new OptifineCompatabilityTweaker());
        register(new LayerCapeTransformer());
        register(new LayerDeadmau5Transformer());
        register(new RendererLivingEntityTransformer());
    }

    private void register(Transformer transformer) {
        for (String className : transformer.getClassNames()) {
            transformers.computeIfAbsent(className, k -> new ArrayList<>()).add(transformer);
        }
    }

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // The lookup uses transformedName, so transformers must declare classes by that name and
        // not by the raw name.
        List<Transformer> list = transformers.get(transformedName);
        // The class loader also asks for classes it has no bytes for.
        if (list == null || basicClass == null) {
            return basicClass;
        }
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        for (Transformer transformer : list) {
            // Each transformer works on the tree already changed by the ones before it.
            transformer.transform(classNode, transformedName);
        }
        // The inserted early returns add jumps, so frames are computed anew.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        classNode.accept(writer);
        return writer.toByteArray();
    }
}
