/*
 * Holds one vertex's position, texture coordinates, normal and RGBA colour as separate float
 * components.
 */
package club.alretro.mods.core.models

data class UnmappedVertex(
    val x: Float,
    val y: Float,
    val z: Float,
    val u: Float,
    val v: Float,
    val nx: Float,
    val ny: Float,
    val nz: Float,

    val red: Float,
    val green: Float,
    val blue: Float,
    val alpha: Float
)
