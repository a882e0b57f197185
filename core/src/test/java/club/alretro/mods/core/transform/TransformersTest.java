/*
 * Checks the bytecode transformers with ASM's tree API. transform builds a class named after a
 * transformer's first target, holding one method with the given name, descriptor and body, then
 * runs the transformer, writes and verifies the result, and returns the method's instructions.
 * Tests then either count calls into club/ classes with hooks or count the instructions left.
 */
package club.alretro.mods.core.transform;

import club.alretro.mods.core.transform.transformers.*;
import club.alretro.mods.core.transformers.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.objectweb.asm.util.CheckClassAdapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.asm.Opcodes.*;

class TransformersTest {
    /**
     * Descriptor of the layer transformers' target method: an EntityLivingBase and seven floats,
     * returning void.
     */
    static final String LAYER = "(Lnet/minecraft/entity/EntityLivingBase;FFFFFFF)V";

    /** Transforms a one-method class named as the target, checks that it verifies, and gives the method's code. */
    static AbstractInsnNode[] transform(Transformer t, String name, String desc, Consumer<MethodVisitor> body) {
        ClassNode node = new ClassNode();
        node.visit(V1_6, ACC_PUBLIC, t.getClassNames()[0].replace('.', '/'), null, "java/lang/Object", null);
        MethodVisitor mv = node.visitMethod(ACC_PUBLIC, name, desc, null, null);
        body.accept(mv);
        // RETURN and a trailing label end every body, so an empty body still gives a valid method
        // of two instructions.
        mv.visitInsn(RETURN);
        mv.visitLabel(new Label());
        t.transform(node, node.name);
        // COMPUTE_MAXS fills in max stack and locals, so bodies need no visitMaxs; no frames are
        // computed, which class version V1_6 does not need.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        StringWriter errors = new StringWriter();
        CheckClassAdapter.verify(new ClassReader(writer.toByteArray()), false, new PrintWriter(errors));
        assertEquals("", errors.toString());
        // The class has no constructor, so method 0 is the one built here.
        return node.methods.get(0).instructions.toArray();
    }

    /** Calls to project classes; Class.forName fails on a wrong owner. */
    static int hooks(AbstractInsnNode[] code) throws ClassNotFoundException {
        int found = 0;
        for (AbstractInsnNode insn : code)
            if (insn instanceof MethodInsnNode call && call.owner.startsWith("club/") && Class.forName(call.owner.replace('/', '.')) != null) found++;
        return found;
    }

    @Test
    void hooksAreCalled() throws Exception {
        // The bodies are empty, so the one club/ call expected in each must have been added by the
        // transformer.
        assertEquals(1, hooks(transform(new LayerCapeTransformer(), "func_177141_a", LAYER, mv -> {})));
        assertEquals(1, hooks(transform(new LayerDeadmau5Transformer(), "func_177141_a", LAYER, mv -> {})));
        assertEquals(1, hooks(transform(new RendererLivingEntityTransformer(), "func_77043_a", "(Lnet/minecraft/entity/EntityLivingBase;FFF)V", mv -> {})));
        String tab = "net/minecraft/client/gui/GuiPlayerTabOverlay", info = "net/minecraft/client/network/NetworkPlayerInfo";
        // x and y stored before drawRect, then the name and the game profile of the row
        assertEquals(1, hooks(transform(new GuiPlayerTabOverlayTransformer(), "func_175249_a", "(ILnet/minecraft/scoreboard/Scoreboard;Lnet/minecraft/scoreboard/ScoreObjective;)V", mv -> {
            // Local 7 holds null, which the verifier accepts wherever the later calls expect a
            // NetworkPlayerInfo.
            mv.visitInsn(ACONST_NULL);
            mv.visitVarInsn(ASTORE, 7);
            mv.visitInsn(ICONST_1);
            mv.visitVarInsn(ISTORE, 4);
            mv.visitInsn(ICONST_1);
            mv.visitVarInsn(ISTORE, 5);
            // Five loads of local 4 supply the five int arguments; only their types matter.
            for (int arg = 0; arg < 5; arg++) mv.visitVarInsn(ILOAD, 4);
            mv.visitMethodInsn(INVOKESTATIC, tab, "func_73734_a", "(IIIII)V", false);
            mv.visitVarInsn(ALOAD, 0);
            mv.visitVarInsn(ALOAD, 7);
            mv.visitMethodInsn(INVOKEVIRTUAL, tab, "func_175243_a", "(L" + info + ";)Ljava/lang/String;", false);
            mv.visitVarInsn(ASTORE, 6);
            mv.visitVarInsn(ALOAD, 7);
            mv.visitMethodInsn(INVOKEVIRTUAL, info, "func_178845_a", "()Lcom/mojang/authlib/GameProfile;", false);
            mv.visitVarInsn(ASTORE, 8);
        })));
    }

    @Test
    void autoggInitCallIsRemoved() {
        // Only the self call after "this" goes: the me/Init call, the return and the end label stay.
        assertEquals(3, transform(new OptifineCompatabilityTweaker(), "init", "(Lnet/minecraftforge/fml/common/event/FMLInitializationEvent;)V", mv -> {
            mv.visitMethodInsn(INVOKESTATIC, "me/Init", "run", "()V", false);
            mv.visitVarInsn(ALOAD, 0);
            mv.visitMethodInsn(INVOKEVIRTUAL, "club/alretro/autogg/AutoGG", "runInit", "()V", false);
        }).length);
    }
}
