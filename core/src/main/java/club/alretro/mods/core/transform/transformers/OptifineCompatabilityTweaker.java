/*
 * Edits the AutoGG class only when one of its methods calls into a class named me/Init. In that
 * case, in the FMLInitializationEvent handler it removes each virtual call on AutoGG made on local
 * 0 whose method name contains "I", together with the load of local 0 before it. Classes without
 * such a call are left untouched.
 */
package club.alretro.mods.core.transform.transformers;

import club.alretro.mods.core.transform.Transformer;

import java.util.ListIterator;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class OptifineCompatabilityTweaker implements Transformer {
    @Override
    public String[] getClassNames() {
        return new String[]{"club.alretro.autogg.AutoGG"};
    }

    @Override
    public void transform(ClassNode classNode, String name) {
        // Set when any instruction in any method targets me/Init; the break only ends the scan of
        // the current method.
        boolean init = false;
        for (MethodNode method : classNode.methods) {
            ListIterator<AbstractInsnNode> iterator = method.instructions.iterator();
            while (iterator.hasNext()) {
                AbstractInsnNode next = iterator.next();
                if (next instanceof MethodInsnNode && ((MethodInsnNode) next).owner.equalsIgnoreCase("me/Init")) {
                    init = true;
                    break;
                }
            }
        }
        if (init) {
            for (MethodNode method : classNode.methods) {
                // The descriptor is remapped before the comparison so that the event class name
                // matches the expected one.
                if (mapMethodDesc(method).equalsIgnoreCase("(Lnet/minecraftforge/fml/common/event/FMLInitializationEvent;)V")) {
                    ListIterator<AbstractInsnNode> iterator = method.instructions.iterator();
                    while (iterator.hasNext()) {
                        AbstractInsnNode next = iterator.next();
                        if (next instanceof VarInsnNode) {
                            // Local 0 is this when the handler is an instance method, so the
                            // matched pair is a call on the mod object itself.
                            if (((VarInsnNode) next).var == 0 && iterator.hasNext()) {
                                AbstractInsnNode call = iterator.next();
                                if (call instanceof MethodInsnNode) {
                                    if (((MethodInsnNode) call).owner.equalsIgnoreCase("club/alretro/autogg/AutoGG") && call.getOpcode() == Opcodes.INVOKEVIRTUAL) {
                                        String methodName = ((MethodInsnNode) call).name;
                                        if(methodName.contains("I")) {
                                            // remove() drops the call just returned; previous()
                                            // then returns the load of local 0, and the second
                                            // remove() drops that too. Removing the pair keeps the
                                            // stack balanced only for calls that take no arguments
                                            // and return void.
                                            iterator.remove();
                                            iterator.previous();
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
