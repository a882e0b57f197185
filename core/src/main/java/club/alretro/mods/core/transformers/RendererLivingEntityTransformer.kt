/*
 * Calls FlipHandler.transform with the entity argument near the end of RendererLivingEntity's
 * rotateCorpse method. The method is found by its readable or func_ name, and the assembled block
 * goes ahead of the instruction before the method's last one.
 */
package club.alretro.mods.core.transformers

import club.alretro.mods.core.transform.Transformer
import codes.som.anthony.koffee.assembleBlock
import codes.som.anthony.koffee.insns.jvm.aload_1
import codes.som.anthony.koffee.insns.jvm.invokestatic
import org.objectweb.asm.tree.ClassNode

class RendererLivingEntityTransformer : Transformer {

    override fun getClassNames(): Array<String> {
        return arrayOf("net.minecraft.client.renderer.entity.RendererLivingEntity")
    }

    override fun transform(classNode: ClassNode, name: String) {
        // Throws NoSuchElementException if neither name is present, so the transform fails.
        val node = classNode.methods.first {
            val mapped = mapMethodName(classNode, it)
            mapped == "rotateCorpse" || mapped == "func_77043_a"
        }
        val instructions = node.instructions

        // Inserted just before the final instruction of the method
        instructions.insertBefore(
            instructions.last?.previous,
            assembleBlock {
                // Slot 1 holds the entity argument, matching the hook's EntityLivingBase
                // parameter.
                aload_1
                // The void hook takes the loaded entity off the stack, so the stack is as it was
                // for the remaining instructions.
                invokestatic("club/alretro/mods/core/cosmetics/impl/FlipHandler", "transform", void, "net/minecraft/entity/EntityLivingBase")
            }.first
        )
    }
}
