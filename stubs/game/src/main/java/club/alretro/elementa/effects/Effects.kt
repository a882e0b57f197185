// Stand-in for the maker's UI library, package club.alretro.elementa.effects: effects are kept, nothing is drawn.
package club.alretro.elementa.effects

abstract class Effect

class ScissorEffect : Effect()

class StencilEffect : Effect() {
    companion object {
        /** Nothing is drawn, so there is no stencil buffer to switch on. */
        fun enableStencil() {}
    }
}
