// Stand-in for LWJGL 2's org.lwjgl.opengl.GL15: buffer ids are counted; uploads do nothing.
package org.lwjgl.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class GL15 {
    public static final int GL_ARRAY_BUFFER = 0x8892, GL_STATIC_DRAW = 0x88E4;
    private static final AtomicInteger buffers = new AtomicInteger();

    /**
     * In LWJGL the driver picks buffer ids; here they just count up from 1.
     */
    public static int glGenBuffers() { return buffers.incrementAndGet(); }
    public static void glBindBuffer(int target, int buffer) {}
    public static void glBufferData(int target, FloatBuffer data, int usage) {}
    public static void glBufferData(int target, ByteBuffer data, int usage) {}
}
