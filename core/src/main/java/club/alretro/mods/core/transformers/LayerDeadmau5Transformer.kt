/*
 * Patches the Deadmau5 head layer so that a static hook can cancel its rendering. The guard is
 * placed at the start of each method whose mapped name matches the render call. It passes local 1,
 * the layer's RenderPlayer field and float local 4 to EarsHandlerHook.renderEars. It returns when
 * the hook reports true and otherwise falls through to the original code.
 */
package club.alretro.mods.core.transformers

import club.alretro.mods.core.transform.Transformer
import codes.som.anthony.koffee.assembleBlock
import codes.som.anthony.koffee.insns.jvm.aload_0
import codes.som.anthony.koffee.insns.jvm.aload_1
import codes.som.anthony.koffee.insns.jvm.fload
import codes.som.anthony.koffee.insns.jvm.get_return
import codes.som.anthony.koffee.insns.jvm.getfield
import codes.som.anthony.koffee.insns.jvm.ifeq
import codes.som.anthony.koffee.insns.jvm.invokestatic
import org.objectweb.asm.tree.ClassNode

class LayerDeadmau5Transformer : Transformer {
    override fun getClassNames(): Array<String> {
        return arrayOf("net.minecraft.client.renderer.entity.layers.LayerDeadmau5Head")
    }

    override fun transform(classNode: ClassNode, name: String) {
        for (methodNode in classNode.methods) {
            val mapMethodName = mapMethodName(classNode, methodNode)
            if (!mapMethodName.equals("doRenderLayer") && !mapMethodName.equals("func_177141_a")) {
                continue
            }
            // Return early from the layer when the hook reports true
            val firstNode = assembleBlock {
                aload_1
                // Loads this so that getfield can read the renderer stored on the layer instance.
                aload_0
                // The field is referenced only by this one name, so it must exist under that name
                // at runtime.
                getfield(
                    "net/minecraft/client/renderer/entity/layers/LayerDeadmau5Head",
                    "field_177208_a",
                    "net/minecraft/client/renderer/entity/RenderPlayer"
                )
                // The arguments are pushed in descriptor order (entity, renderer, float) to match
                // the renderEars signature.
                fload(4)
                invokestatic(
                    "club/alretro/mods/core/cosmetics/impl/EarsHandlerHook",
                    "renderEars",
                    boolean,
                    "net/minecraft/entity/EntityLivingBase",
                    "net/minecraft/client/renderer/entity/RenderPlayer",
                    float
                )
                // A false result (0) jumps to label 1, skipping the early return.
                ifeq(L["1"])
                get_return
                +L["1"]
            }.first
            val instructions = methodNode.instructions
            // The guard block becomes the method's new entry point, ahead of any original
            // instruction.
            instructions.insertBefore(instructions.first, firstNode)
        }
    }
}
