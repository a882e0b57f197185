/*
 * Patches the cape render layer so that a static hook can cancel the drawing. For each method
 * whose mapped name matches the render call, a guard block is put at the very start. The guard
 * passes local 1 and float local 4 to CapeHandlerHook.renderCapeHook. It returns at once on true
 * and otherwise falls through to the original code.
 */
package club.alretro.mods.core.transformers

import club.alretro.mods.core.transform.Transformer
import codes.som.anthony.koffee.assembleBlock
import codes.som.anthony.koffee.insns.jvm.aload_1
import codes.som.anthony.koffee.insns.jvm.fload
import codes.som.anthony.koffee.insns.jvm.get_return
import codes.som.anthony.koffee.insns.jvm.ifeq
import codes.som.anthony.koffee.insns.jvm.invokestatic
import org.objectweb.asm.tree.ClassNode

class LayerCapeTransformer : Transformer {
    override fun getClassNames() = arrayOf("net.minecraft.client.renderer.entity.layers.LayerCape")

    override fun transform(classNode: ClassNode, name: String) {
        for (method in classNode.methods) {
            val mapMethodName = mapMethodName(classNode, method)
            // Either name selects the method, and every other method is left untouched.
            if (!mapMethodName.equals("doRenderLayer") && !mapMethodName.equals("func_177141_a")) {
                continue
            }
            // Return early from the layer when the hook reports true
            val firstNode = assembleBlock {
                aload_1
                fload(4)
                invokestatic(
                    "club/alretro/mods/core/cosmetics/impl/CapeHandlerHook",
                    "renderCapeHook",
                    boolean,
                    "net/minecraft/entity/EntityLivingBase",
                    float
                )
                // ifeq branches when the hook's boolean is 0 (false), jumping past the return to
                // the label.
                ifeq(L["1"])
                // This is a plain value-less return, so the patched method must be void.
                get_return

                +L["1"]
            }.first
            val instructions = method.instructions

            // Inserting before the current first instruction makes the guard run ahead of all the
            // original code.
            instructions.insertBefore(instructions.first, firstNode)
        }
    }
}
