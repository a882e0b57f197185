// Stand-in for the ASM assembly DSL codes.som.anthony.koffee: builds an InsnList from the calls made in the block.
package codes.som.anthony.koffee

import org.objectweb.asm.Type
import org.objectweb.asm.tree.InsnList
import org.objectweb.asm.tree.LabelNode
import org.objectweb.asm.tree.TryCatchBlockNode

class BlockAssembly {
    val instructions = InsnList()

    val boolean: Type = Type.BOOLEAN_TYPE
    val float: Type = Type.FLOAT_TYPE
    val void: Type = Type.VOID_TYPE

    /** Named labels, made on first use: `L["1"]`. */
    val L = Labels()

    /** Places the label at the current position. */
    operator fun LabelNode.unaryPlus() = instructions.add(this)
}

class Labels {
    private val labels = HashMap<String, LabelNode>()
    operator fun get(name: String): LabelNode = labels.getOrPut(name) { LabelNode() }
}

fun assembleBlock(routine: BlockAssembly.() -> Unit): Pair<InsnList, List<TryCatchBlockNode>> {
    val block = BlockAssembly().apply(routine)
    return block.instructions to emptyList()
}
