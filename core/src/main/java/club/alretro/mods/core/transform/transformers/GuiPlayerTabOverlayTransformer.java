/*
 * Patches the tab player list renderer so that each row also calls OnlineIndicator.draw. In
 * renderPlayerlist it finds each NetworkPlayerInfo call whose result is stored straight into a
 * local. From there it walks the bytecode backwards to recover the local taken as the name, plus
 * the two int locals stored just before the preceding drawRect call. When both ints are found, a
 * static call with the profile, the two ints and the name is inserted right after the store;
 * otherwise that call site is left alone. Locals are located purely by instruction shape, so the
 * match depends on how that method is compiled.
 */
package club.alretro.mods.core.transform.transformers;

import club.alretro.mods.core.transform.Transformer;

import java.util.ListIterator;

import net.minecraftforge.fml.common.asm.transformers.deobf.FMLDeobfuscatingRemapper;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class GuiPlayerTabOverlayTransformer implements Transformer {
    @Override
    public String[] getClassNames() {
        return new String[]{"net.minecraft.client.gui.GuiPlayerTabOverlay"};
    }

    @Override
    public void transform(ClassNode classNode, String name) {
        for (MethodNode method : classNode.methods) {
            final String mapped = FMLDeobfuscatingRemapper.INSTANCE.mapMethodName(classNode.name, method.name, method.desc);
            if (mapped.equals("renderPlayerlist") || mapped.equals("func_175249_a")) {
                ListIterator<AbstractInsnNode> iterator = method.instructions.iterator();
                while (iterator.hasNext()) {
                    AbstractInsnNode insn = iterator.next();
                    if (insn instanceof MethodInsnNode) {
                        // The shape load, call, store marks a call whose result goes straight into
                        // a local, and next.var is that local.
                        if (insn.getPrevious() instanceof VarInsnNode && insn.getNext() instanceof VarInsnNode) {
                            if (FMLDeobfuscatingRemapper.INSTANCE.map(((MethodInsnNode) insn).owner).equalsIgnoreCase("net/minecraft/client/network/NetworkPlayerInfo")) {
                                VarInsnNode previous = (VarInsnNode) insn.getPrevious();
                                VarInsnNode next = (VarInsnNode) insn.getNext();
                                int gameProfileIndex = next.var;

                                // the nearest variable access before the call holds the player name string
                                AbstractInsnNode search = previous.getPrevious();
                                while (!(search instanceof VarInsnNode)) {
                                    search = search.getPrevious();
                                }
                                int stringIndex = ((VarInsnNode) search).var;

                                // the two int stores preceding the drawRect call hold the draw position
                                int y = -1;
                                int x = -1;
                                // This walk continues backwards from the name access until it
                                // finds drawRect or reaches the start of the method.
                                searchLoop:
                                while (true) {
                                    search = search.getPrevious();
                                    if (search == null) {
                                        break;
                                    }
                                    if (search instanceof MethodInsnNode) {
                                        String methodName = FMLDeobfuscatingRemapper.INSTANCE.mapMethodName(((MethodInsnNode) search).owner, ((MethodInsnNode) search).name, ((MethodInsnNode) search).desc);
                                        if (FMLDeobfuscatingRemapper.INSTANCE.map(((MethodInsnNode) search).owner).equalsIgnoreCase("net/minecraft/client/gui/GuiPlayerTabOverlay") && (methodName.equalsIgnoreCase("drawRect") || methodName.equalsIgnoreCase("func_73734_a"))) {
                                            int i = 0;
                                            // Non-store nodes in between are skipped. The first
                                            // ISTORE found walking back is taken as y and the
                                            // second as x; for example, stores to locals 9 then 8
                                            // give y=9 and x=8.
                                            while (i < 2) {
                                                search = search.getPrevious();
                                                if (search instanceof VarInsnNode) {
                                                    if (search.getOpcode() == Opcodes.ISTORE) {
                                                        if (i == 0) {
                                                            y = ((VarInsnNode) search).var;
                                                        } else if (i == 1) {
                                                            x = ((VarInsnNode) search).var;
                                                            break searchLoop;
                                                        }
                                                        i++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // -1 means "not found"; if either position is missing, nothing is
                                // inserted for this call site.
                                if (y != -1 && x != -1) {
                                    InsnList insnList = new InsnList();
                                    // Argument order matches the descriptor (GameProfile, int,
                                    // int, String): the profile, then y, then x, then the name.
                                    insnList.add(new VarInsnNode(Opcodes.ALOAD, gameProfileIndex));
                                    insnList.add(new VarInsnNode(Opcodes.ILOAD, y));
                                    insnList.add(new VarInsnNode(Opcodes.ILOAD, x));
                                    insnList.add(new VarInsnNode(Opcodes.ALOAD, stringIndex));
                                    insnList.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "club/alretro/mods/core/handlers/OnlineIndicator", "draw", "(Lcom/mojang/authlib/GameProfile;IILjava/lang/String;)V", false));

                                    // Inserting after the store means the profile local is already
                                    // assigned when draw runs. If iteration later reaches the
                                    // inserted call, its owner fails the NetworkPlayerInfo test,
                                    // so it is not patched again.
                                    method.instructions.insert(next, insnList);
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
