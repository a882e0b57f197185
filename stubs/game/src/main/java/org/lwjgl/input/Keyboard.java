// Stand-in for LWJGL 2's org.lwjgl.input.Keyboard: key codes.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_NONE = 0x00, KEY_ESCAPE = 0x01, KEY_RSHIFT = 0x36;
}
