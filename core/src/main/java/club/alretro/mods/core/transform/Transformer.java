package club.alretro.mods.core.transform;

import club.alretro.mods.core.util.MinecraftUtils;

import net.minecraftforge.fml.common.asm.transformers.deobf.FMLDeobfuscatingRemapper;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public interface Transformer {
    String[] getClassNames();

    void transform(ClassNode classNode, String name);

    /**
     * Looks up the method in the declaring class node by its current name and descriptor;
     * mapFieldName does the same for fields.
     */
    default String mapMethodName(ClassNode node, MethodNode method) {
        if (MinecraftUtils.isDevelopment()) {
            return method.name;
        }
        return FMLDeobfuscatingRemapper.INSTANCE.mapMethodName(node.name, method.name, method.desc);
    }

    default String mapFieldName(ClassNode node, FieldNode field) {
        if (MinecraftUtils.isDevelopment()) {
            return field.name;
        }
        return FMLDeobfuscatingRemapper.INSTANCE.mapFieldName(node.name, field.name, field.desc);
    }

    /**
     * Only the class references inside the descriptor are remapped.
     */
    default String mapMethodDesc(MethodNode method) {
        if (MinecraftUtils.isDevelopment()) {
            return method.desc;
        }
        return FMLDeobfuscatingRemapper.INSTANCE.mapMethodDesc(method.desc);
    }

    /**
     * The node variants resolve against the instruction's owner rather than a ClassNode, so they
     * work for calls and field accesses into other classes.
     */
    default String mapMethodNameFromNode(MethodInsnNode method) {
        if (MinecraftUtils.isDevelopment()) {
            return method.name;
        }
        return FMLDeobfuscatingRemapper.INSTANCE.mapMethodName(method.owner, method.name, method.desc);
    }

    default String mapFieldNameFromNode(FieldInsnNode field) {
        if (MinecraftUtils.isDevelopment()) {
            return field.name;
        }
        return FMLDeobfuscatingRemapper.INSTANCE.mapFieldName(field.owner, field.name, field.desc);
    }
}
