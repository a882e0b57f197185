// Stand-in for the instruction helpers of codes.som.anthony.koffee.insns.jvm: each adds the named ASM instruction.
package codes.som.anthony.koffee.insns.jvm

import codes.som.anthony.koffee.BlockAssembly
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.objectweb.asm.tree.FieldInsnNode
import org.objectweb.asm.tree.InsnNode
import org.objectweb.asm.tree.JumpInsnNode
import org.objectweb.asm.tree.LabelNode
import org.objectweb.asm.tree.MethodInsnNode
import org.objectweb.asm.tree.VarInsnNode

/** A type given as a Type, or as an internal class name. */
private fun typeOf(type: Any): Type = if (type is Type) type else Type.getObjectType(type as String)

private fun ownerOf(owner: Any): String = typeOf(owner).internalName

val BlockAssembly.aload_0: Unit get() = instructions.add(VarInsnNode(Opcodes.ALOAD, 0))
val BlockAssembly.aload_1: Unit get() = instructions.add(VarInsnNode(Opcodes.ALOAD, 1))
val BlockAssembly.get_return: Unit get() = instructions.add(InsnNode(Opcodes.RETURN))

fun BlockAssembly.fload(slot: Int) = instructions.add(VarInsnNode(Opcodes.FLOAD, slot))

fun BlockAssembly.ifeq(label: LabelNode) = instructions.add(JumpInsnNode(Opcodes.IFEQ, label))

/**
 * Only a Type or an internal name is taken here; Koffee also accepts a Class or KClass, which this
 * stub rejects with a ClassCastException.
 */
fun BlockAssembly.getfield(owner: Any, name: String, type: Any) =
    instructions.add(FieldInsnNode(Opcodes.GETFIELD, ownerOf(owner), name, typeOf(type).descriptor))

fun BlockAssembly.invokestatic(owner: Any, name: String, returnType: Any, vararg parameterTypes: Any) =
    instructions.add(MethodInsnNode(Opcodes.INVOKESTATIC, ownerOf(owner), name,
        Type.getMethodDescriptor(typeOf(returnType), *parameterTypes.map(::typeOf).toTypedArray()), false))
