/*
 * Draws cosmetic models from vertex buffer objects that are loaded lazily from a binary resource
 * at modcore models/<name>/<name>.bof, with the texture in the matching .png. render calls the
 * subclass's applyTransformations, shifts by the given offset, loads the model on first use
 * through loadOrFormat, and then binds the texture and draws the triangles. The two methods share
 * vertexCount and the buffer ids: a count of 0 means the model is not loaded yet, and the ids
 * filled by loading are read by every later render. transform and applyHeadRotations give
 * subclasses a shared way to place a model relative to the player's interpolated head yaw.
 */
package club.alretro.mods.core.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public abstract class ModCoreCustomModel {

    public static final float DEFAULT_SCALE_FACTOR = 0.0625F;
    public static final float DEFAULT_OFFSET_FACTOR = 4F;
    /**
     * Multiplies render offsets together with a fixed 4; unlike type and resourceName, it cannot
     * change after construction.
     */
    private final double scaleFactor;
    private CosmeticType type;
    private String resourceName;
    /**
     * These GL buffer ids are meaningful only once vertexCount is nonzero.
     */
    private int tex_id;
    private int color_id;
    private int normal_id;
    private int vertex_id;
    /**
     * Number of uploaded vertices, three per face; 0 doubles as the not-loaded marker checked by
     * loadOrFormat.
     */
    private int vertexCount = 0;

    public ModCoreCustomModel(CosmeticType type, String resourceName, double scaleFactor) {
        this.type = type;
        this.resourceName = resourceName;
        this.scaleFactor = scaleFactor;

    }

    /**
     * Changes the current transform in place. The vertical term is field_70131_O, minus 0.25 when
     * func_70093_af() is true, minus a further .1, all divided by fac; for example, with fac 1 and
     * field_70131_O at 1.8, that gives 1.7, or 1.45 with the 0.25 subtracted.
     */
    public static void transform(EntityPlayer player, float partialTicks, float fac, float prevRotationYawHead, float rotationYawHead) {

        GlStateManager.func_179152_a(fac, fac, fac);
        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        double rotationYaw = renderer
                .interpolate(prevRotationYawHead, rotationYawHead, partialTicks);


        GlStateManager.func_179137_b(0.0, (player.field_70131_O - (player.func_70093_af() ? 0.25 : 0.0) - .1) / fac, 0.0);

        // Uses the negated interpolated yaw, with 0, 1F, 0 as the remaining arguments.
        GlStateManager.func_179114_b((float) -rotationYaw, 0, 1F, 0);
    }

    public abstract void applyTransformations(EntityPlayer player, Profile profile, float partialTicks);

    public void render(EntityPlayer entityPlayer, Profile profile, float partialTicks, double xOffset, double
            yOffset, double zOffset) {
        // The subclass transforms come first, so the offset below is applied in the space they set
        // up.
        applyTransformations(entityPlayer, profile, partialTicks);
        // With scaleFactor 0.0625 (DEFAULT_SCALE_FACTOR), an xOffset of 2 becomes 2 * 0.0625 * 4 =
        // 0.5; the literal 4 matches DEFAULT_OFFSET_FACTOR.
        GlStateManager.func_179137_b(xOffset * scaleFactor * 4, yOffset * scaleFactor * 4, zOffset * scaleFactor * 4);
        // This must come before the binds below, which read the ids it fills. If loading fails,
        // vertexCount stays 0 and glDrawArrays draws nothing.
        loadOrFormat();
        //Draws the buffers
        Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("modcore", "models/" + resourceName +
                "/" + resourceName + ".png"));

        GlStateManager.func_179124_c(1F, 1, 1);
        // Each glBindBuffer must come right before its pointer call: while a buffer is bound, the
        // final 0L is an offset into that buffer, and the pointer records which buffer is bound. A
        // stride of 0 means tightly packed data: 3 floats, 4 unsigned bytes and 2 floats per
        // vertex.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertex_id);
        GL11.glVertexPointer(3, GL11.GL_FLOAT, 0, 0L);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, color_id);
        GL11.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 0, 0L);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, tex_id);
        GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0L);

        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, vertexCount);

        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

        // Unbinding returns pointer calls in later drawing code to reading client memory instead
        // of this model's last buffer.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
    }

    protected void applyHeadRotations(EntityPlayer player, float partialTicks, float fac) {
        // Feeds the player's two yaw fields into transform's prevRotationYawHead and
        // rotationYawHead parameters, in that order.
        transform(player, partialTicks, fac, player.field_70758_at, player.field_70759_as);
    }

    /**
     * Reads bytes up to a 0 byte, one char per byte; the 0 is consumed but not appended. The end
     * of the stream before it throws EOFException.
     */
    private String readString(InputStream inputStream) throws IOException {
        int tmp;
        StringBuilder builder = new StringBuilder();
        while ((tmp = inputStream.read()) != 0) {
            if (tmp == -1) throw new EOFException();
            builder.append((char) tmp);
        }
        return builder.toString();
    }

    private void loadOrFormat() {
        // A nonzero count means the buffers exist. If a load failed or found no faces, the count
        // is still 0, so the next render reads the resource again.
        if (vertexCount != 0) return;
        try {
            List<UnmappedVertex> vertexList = new ArrayList<>();
            List<Vec3> vertices = new ArrayList<>();
            List<Vec3> normals = new ArrayList<>();
            List<Vec3> tex = new ArrayList<>();
            IResource resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(new ResourceLocation("modcore",
                    "models/" + resourceName +
                            "/" + resourceName + ".bof"));
            try (DataInputStream stream = new DataInputStream(resource.func_110527_b())) {
                // The format opens with one version byte, and only 1 is accepted; an empty stream
                // reads -1 and is rejected by the same check.
                int version = stream.read();
                if (version != 1)
                    throw new IOException("Fatal error: Version " + version + " not supported");
                // two null-terminated header strings, not used
                readString(stream);
                readString(stream);
                int object_type;
                // Each record starts with a one-byte tag and runs until end of stream. Tags 0, 1
                // and 2 add to shared position, UV and normal lists that faces refer to by index,
                // so those entries must come before the faces that use them. A truncated record
                // makes readFloat or readShort throw EOFException, which the outer catch handles
                // as an IOException.
                while ((object_type = stream.read()) != -1) {
                    switch (object_type) {
                        case 0:
                            //belongs on vertex buffer
                            Vec3 vertex = new Vec3(stream.readFloat(), stream.readFloat(), stream.readFloat());
                            vertices.add(vertex);
                            continue;

                        case 1:
                            // A UV record holds only two floats; z is set to 0 and never read.
                            Vec3 uv = new Vec3(stream.readFloat(), stream.readFloat(), 0D);
                            tex.add(uv);
                            continue;

                        case 2:
                            Vec3 normal = new Vec3(stream.readFloat(), stream.readFloat(), stream.readFloat());
                            normals.add(normal);
                            continue;

                        case 4:
                            // a face: three vertices, each given as position, texture and normal indices
                            for (int i = 0; i < 3; i++) {
                                // Indices are signed 16-bit, so only entries 0 to 32767 are
                                // reachable. An index outside its list throws
                                // IndexOutOfBoundsException, which the IOException catch does not
                                // handle. Every vertex gets color 1, 1, 1, 1.
                                short vertexIndex = stream.readShort();
                                Vec3 position = vertices.get(vertexIndex);
                                short texCoord = stream.readShort();
                                Vec3 texture = tex.get(texCoord);
                                short normalIndex = stream.readShort();
                                Vec3 normalVec = normals.get(normalIndex);
                                UnmappedVertex unmappedVertex = new UnmappedVertex((float) position.field_72450_a, (float) position.field_72448_b, (float) position.field_72449_c, (float) texture.field_72450_a, (float)
                                        texture.field_72448_b, (float) normalVec.field_72450_a, (float) normalVec.field_72448_b, (float) normalVec.field_72449_c, 1F, 1F, 1F, 1F);
                                vertexList.add(unmappedVertex);
                            }
                            continue;
                        // Any other tag, including 3, consumes only its tag byte, so the following
                        // byte is read as the next tag.
                        default:
                    }

                }
            }
            FloatBuffer vertexBuffer = BufferUtils.createFloatBuffer(vertexList.size() * 3 * 4);
            FloatBuffer texBuffer = BufferUtils.createFloatBuffer(vertexList.size() * 2 * 4);
            ByteBuffer colorBuffer = BufferUtils.createByteBuffer(vertexList.size() * 4);
            ByteBuffer normalBuffer = BufferUtils.createByteBuffer(vertexList.size() * 3);
            for (UnmappedVertex unmappedVertex : vertexList) {
                // Each vertex writes three position floats, two UV floats with V flipped (0.25
                // becomes 0.75), four color bytes and three normal bytes.
                vertexBuffer.put(unmappedVertex.getX()).put(unmappedVertex.getY()).put(unmappedVertex.getZ());
                //Flip the V coordinate
                texBuffer.put(unmappedVertex.getU()).put(1 - unmappedVertex.getV());
                // Channels in 0..1 are scaled to 0..255: 1F gives 255, which the byte cast stores
                // as -1, and GL_UNSIGNED_BYTE reads it back as 255.
                colorBuffer
                        .put((byte) (unmappedVertex.getRed() * 255))
                        .put((byte) (unmappedVertex.getGreen() * 255))
                        .put((byte) (unmappedVertex.getBlue() * 255))
                        .put((byte) (unmappedVertex.getAlpha() * 255));
                // Normals map -1..1 onto signed bytes: 1 becomes 127, and -1 becomes -127, which &
                // 0xff turns into 129 before the cast back to byte -127.
                normalBuffer
                        .put((byte) ((int) (unmappedVertex.getNx() * 127) & 0xff))
                        .put((byte) ((int) (unmappedVertex.getNy() * 127) & 0xff))
                        .put((byte) ((int) (unmappedVertex.getNz() * 127) & 0xff));
            }

            // Rewinding sets each position back to 0 after the puts, so glBufferData reads each
            // buffer from its start.
            vertexBuffer.rewind();
            texBuffer.rewind();
            colorBuffer.rewind();
            normalBuffer.rewind();

            // Each buffer is bound, filled with GL_STATIC_DRAW data and then unbound, so no upload
            // buffer stays bound for later code.
            vertex_id = createVBOID();
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertex_id);
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vertexBuffer, GL15.GL_STATIC_DRAW);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            tex_id = createVBOID();
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, tex_id);
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, texBuffer, GL15.GL_STATIC_DRAW);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);

            color_id = createVBOID();
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, color_id);
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, colorBuffer, GL15.GL_STATIC_DRAW);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);

            normal_id = createVBOID();
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, normal_id);
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, normalBuffer, GL15.GL_STATIC_DRAW);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            // The count is set last, so it becomes nonzero only after all four buffers are filled.
            vertexCount = vertexList.size();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call reserves a new GL buffer name; loadOrFormat uses four per loaded model.
     */
    public int createVBOID() {
        return GL15.glGenBuffers();
    }

    /**
     * Unlike the uploads in loadOrFormat, this leaves the buffer bound afterwards.
     */
    public void vertexBufferData(int id, FloatBuffer buffer) {
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, id);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
    }

    public CosmeticType getType() {
        return type;
    }

    public void setType(CosmeticType type) {
        this.type = type;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * Renaming after the first render does not reload the model, because loadOrFormat returns
     * early once vertexCount is nonzero, while the texture path in render uses the new name at
     * once.
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
