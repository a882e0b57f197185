/*
 * Feeds ClassTransformer a minimal class built in memory with ASM and checks whether the result
 * calls FlipHandler. Only RendererLivingEntity is expected to change; another class comes back
 * byte for byte.
 */
package club.alretro.mods.core.forge;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;

import static org.junit.jupiter.api.Assertions.*;

class ClassTransformerTest {

    private static byte[] classWithRotateCorpse(String internalName) {
        // COMPUTE_MAXS has ASM work out the stack and local sizes, so the visitMaxs(0, 0) below is
        // only a placeholder call.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, internalName, null, "java/lang/Object", null);
        // The only method of the class: no constructor is written, so methods.get(0) in
        // callsFlipHandler is always rotateCorpse.
        MethodVisitor method = writer.visitMethod(Opcodes.ACC_PROTECTED, "rotateCorpse", "(Lnet/minecraft/entity/EntityLivingBase;FFF)V", null, null);
        method.visitCode();
        method.visitInsn(Opcodes.NOP);
        method.visitInsn(Opcodes.RETURN);
        method.visitMaxs(0, 0);
        method.visitEnd();
        writer.visitEnd();
        return writer.toByteArray();
    }

    private static boolean callsFlipHandler(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // Scans every instruction of that method for a call owned by the FlipHandler class, in its
        // internal slash form.
        for (AbstractInsnNode insn : node.methods.get(0).instructions) {
            if (insn instanceof MethodInsnNode && ((MethodInsnNode) insn).owner.equals("club/alretro/mods/core/cosmetics/impl/FlipHandler")) {
                return true;
            }
        }
        return false;
    }

    @Test
    void onlyTheNamedClassesChange() {
        ClassTransformer transformer = new ClassTransformer();
        String named = "net.minecraft.client.renderer.entity.RendererLivingEntity";
        // transform takes the dotted name, while the class bytes carry the slash-separated
        // internal name.
        assertTrue(callsFlipHandler(transformer.transform(named, named, classWithRotateCorpse(named.replace('.', '/')))));

        String other = "net.minecraft.client.renderer.entity.RenderPlayer";
        byte[] bytes = classWithRotateCorpse(other.replace('.', '/'));
        // The expected bytes are a copy taken before the call, so the result must equal the input
        // byte for byte.
        assertArrayEquals(bytes.clone(), transformer.transform(other, other, bytes));
    }
}
