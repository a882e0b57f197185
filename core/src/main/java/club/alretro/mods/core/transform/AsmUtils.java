/*
 * Helpers for building and debugging ASM instruction lists. One pair of methods emits bytecode
 * that reads a boolean flag from the ModCoreConfig singleton, and print() dumps a single
 * instruction node to standard output as one readable line.
 */
package club.alretro.mods.core.transform;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AsmUtils {
    /**
     * A new node is returned on each call because an ASM node can belong to only one InsnList.
     */
    public static AbstractInsnNode getModCoreConfigInstance() {
        return new FieldInsnNode(Opcodes.GETSTATIC, "club/alretro/mods/core/config/ModCoreConfig", "INSTANCE", "Lclub/alretro/mods/core/config/ModCoreConfig;");
    }

    /**
     * The list pushes ModCoreConfig.INSTANCE and then calls the named no-argument method returning
     * boolean, which leaves 0 or 1 on the operand stack for a following jump. No remapping is
     * applied to name.
     */
    public static InsnList getConfigBoolean(String name) {
        InsnList list = new InsnList();
        list.add(getModCoreConfigInstance());
        list.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "club/alretro/mods/core/config/ModCoreConfig", name, "()Z", false));

        return list;
    }

    /**
     * Node kinds not listed below print nothing.
     */
    public static void print(AbstractInsnNode node) {
        if (node instanceof FieldInsnNode)
            System.out.println("Field Node: " + ((FieldInsnNode) node).owner + "." + ((FieldInsnNode) node).name + " - " + ((FieldInsnNode) node).desc);
        else if (node instanceof VarInsnNode) {
            // Stays null for variable opcodes outside the eight load/store cases, such as RET,
            // which then print as "null".
            String str = null;
            switch (node.getOpcode()) {
                case Opcodes.ALOAD:
                    str = "ALOAD";
                    break;
                case Opcodes.DLOAD:
                    str = "DLOAD";
                    break;
                case Opcodes.LLOAD:
                    str = "LLOAD";
                    break;
                case Opcodes.ILOAD:
                    str = "ILOAD";
                    break;
                case Opcodes.ASTORE:
                    str = "ASTORE";
                    break;
                case Opcodes.DSTORE:
                    str = "DSTORE";
                    break;
                case Opcodes.LSTORE:
                    str = "LSTORE";
                    break;
                case Opcodes.ISTORE:
                    str = "ISTORE";
                    break;
            }
            System.out.println("Var Insn: " + str + " - " + ((VarInsnNode) node).var);
        } else if (node instanceof MethodInsnNode) {
            System.out.println("Method Node: " + ((MethodInsnNode) node).owner + "." + ((MethodInsnNode) node).name + ((MethodInsnNode) node).desc);
        } else if (node instanceof LdcInsnNode) {
            // cst is printed through its toString, so strings, numbers and Type constants all
            // appear.
            System.out.println("LDC: " + ((LdcInsnNode) node).cst);

        } else if (node instanceof LineNumberNode) {
            System.out.println("Line Node: " + ((LineNumberNode) node).line);
        } else if (node instanceof LabelNode) {
            // Label and jump nodes print only their kind, without any target information.
            System.out.println("Label node");
        } else if (node instanceof JumpInsnNode) {
            System.out.println("Jump Insn");
        }
    }
}
