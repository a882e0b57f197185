// Stand-in for LWJGL 2's org.lwjgl.opengl.GL11: the constants, and calls that do nothing.
package org.lwjgl.opengl;

/**
 * These need no GL context; in LWJGL 2, such calls throw when no context is current on the calling
 * thread.
 */
public class GL11 {
    public static final int GL_ZERO = 0, GL_ONE = 1, GL_TRIANGLES = 0x0004, GL_TRIANGLE_FAN = 0x0006, GL_QUADS = 0x0007, GL_SRC_ALPHA = 0x0302,
            GL_ONE_MINUS_SRC_ALPHA = 0x0303, GL_LINE_SMOOTH = 0x0B20, GL_BLEND = 0x0BE2,
            GL_SCISSOR_TEST = 0x0C11, GL_PERSPECTIVE_CORRECTION_HINT = 0x0C50, GL_TEXTURE_2D = 0x0DE1, GL_NICEST = 0x1102,
            GL_UNSIGNED_BYTE = 0x1401, GL_FLOAT = 0x1406, GL_VERTEX_ARRAY = 0x8074, GL_COLOR_ARRAY = 0x8076, GL_TEXTURE_COORD_ARRAY = 0x8078;

    public static void glScissor(int x, int y, int width, int height) {}
    public static void glEnable(int cap) {}
    public static void glDisable(int cap) {}
    public static void glPushMatrix() {}
    public static void glPopMatrix() {}
    public static void glHint(int target, int mode) {}
    public static void glBegin(int mode) {}
    public static void glVertex2f(float x, float y) {}
    public static void glEnd() {}
    public static void glNormal3f(float x, float y, float z) {}
    public static void glVertexPointer(int size, int type, int stride, long offset) {}
    public static void glColorPointer(int size, int type, int stride, long offset) {}
    public static void glTexCoordPointer(int size, int type, int stride, long offset) {}
    public static void glEnableClientState(int cap) {}
    public static void glDisableClientState(int cap) {}
    public static void glDrawArrays(int mode, int first, int count) {}
}
