/*
 * Serializes kryonet messages as JSON text. write() frames each object as its class name followed
 * by its Gson JSON, and read() resolves that name back to a class and parses the JSON into it. The
 * Gson instance carries two custom adapters: one writes UUIDs as a pair of longs, and one wraps
 * cosmetic configs with their concrete class name so that subclasses survive the round trip.
 * getLengthLength, writeLength and readLength all agree on a single 4-byte int for the length
 * kryonet puts in front of each frame. Failures while writing or reading are printed and
 * swallowed, and read() then returns null.
 */
package club.alretro.mods.core.network.common.serilization;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;
import club.alretro.mods.core.network.common.packets.Packet;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Serialization;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ModCoreSerialization implements Serialization {
    private final Gson gson;
    /**
     * Plain Gson with none of the adapters below, used for the nested cosmetic config JSON so that
     * the concrete subclass's fields are written and read by Gson's default reflection.
     */
    private final Gson basicGson = new Gson();

    public ModCoreSerialization() {
        gson = new GsonBuilder().registerTypeAdapter(UUID.class, new TypeAdapter<UUID>() {
            @Override
            public void write(JsonWriter out, UUID value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }

                // A UUID goes out as a two-element array with the low bits first; for example,
                // most=1 and least=2 is written as [2,1], and read() below expects the same order.
                out.beginArray();

                out.value(value.getLeastSignificantBits());
                out.value(value.getMostSignificantBits());

                out.endArray();
            }

            @Override
            public UUID read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                in.beginArray();

                long leastSignificantBits = in.nextLong();
                long mostSignificantBits = in.nextLong();

                in.endArray();

                // The UUID constructor takes the most significant half first, so the arguments are
                // swapped back from wire order.
                return new UUID(mostSignificantBits, leastSignificantBits);
            }
        }).registerTypeAdapter(AbstractCosmeticCfg.class, new TypeAdapter<AbstractCosmeticCfg>() {
            @Override
            public void write(JsonWriter out, AbstractCosmeticCfg value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject();

                // "a" holds the config serialized to a JSON string of its own, and "b" holds the
                // runtime class name needed to pick the subclass on the way back.
                out.name("a");
                out.value(basicGson.toJson(value));
                out.name("b");
                out.value(value.getClass().getName());

                out.endObject();
            }

            @Override
            public AbstractCosmeticCfg read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                in.beginObject();

                String dataJson = null;
                String typeName = null;
                // The two fields may arrive in either order, and the subclass can only be resolved
                // once both have been seen.
                while (in.hasNext()) {
                    String s = in.nextName();
                    if (s.equals("a")) {
                        dataJson = in.nextString();
                    } else if (s.equals("b")) {
                        typeName = in.nextString();
                    }
                }
                // endObject is consumed only on this path; when a field is missing, null is
                // returned without it.
                if (dataJson != null && typeName != null) {

                    in.endObject();
                    try {
                        // The class is loaded without running its static initializers. asSubclass
                        // throws ClassCastException for a name that does not extend
                        // AbstractCosmeticCfg, and that exception is not caught here.
                        Class<? extends AbstractCosmeticCfg> cfgClass = Class.forName(typeName, false, ModCoreSerialization.class.getClassLoader()).asSubclass(AbstractCosmeticCfg.class);
                        return basicGson.fromJson(dataJson, cfgClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("ERROR: NULL");
                    return null;
                }
                // Reached only when the named class cannot be found.
                return null;
            }
        }).create();
    }

    /**
     * Returns the adapter-equipped Gson, giving callers the same UUID and cosmetic encodings that
     * are used on the wire.
     */
    public Gson getGson() {
        return gson;
    }

    @Override
    public void write(Connection connection, ByteBuffer byteBuffer, Object o) {
        try {
            String data = gson.toJson(o);
            // The runtime class is sent, not the declared type, so that read() can rebuild the
            // exact packet class.
            String type = o.getClass().getName();

            // Length prefixes count the encoded bytes, which is what read() consumes
            byte[] typeBytes = type.getBytes();
            byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
            // Frame layout is [int type length][type bytes][int data length][data bytes]; for type
            // "a.B" and data "{}" that comes to 4+3+4+2 = 13 bytes.
            byteBuffer.putInt(typeBytes.length);
            byteBuffer.put(typeBytes);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);
        } catch (Throwable t) {
            // A failure leaves whatever was already put in the buffer, and the error is only
            // printed.
            t.printStackTrace();
        }
    }

    @Override
    public Object read(Connection connection, ByteBuffer byteBuffer) {
        try {
            // Fields are read in the order write() put them: type first, then data.
            String type = new String(readPrefixedBytes(byteBuffer));

            String data = new String(readPrefixedBytes(byteBuffer), StandardCharsets.UTF_8);

            try {
                // Only packets and kryonet's own messages are read; any other type named by the peer is refused.
                Class<?> packetClass = Class.forName(type, false, ModCoreSerialization.class.getClassLoader());
                if (!Packet.class.isAssignableFrom(packetClass) && !FrameworkMessage.class.isAssignableFrom(packetClass))
                    throw new IllegalArgumentException("Not a packet type: " + type);
                // Parsed with the adapter-equipped Gson, so UUID and cosmetic fields decode the
                // way write() encoded them.
                return gson.fromJson(data, packetClass);
            } catch (ClassNotFoundException e) {
                // Unknown class names end here and yield null. The type check's
                // IllegalArgumentException and any JSON error are caught by the outer block and
                // also yield null.
                e.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private static byte[] readPrefixedBytes(ByteBuffer byteBuffer) {
        int length = byteBuffer.getInt();
        // Checking against remaining() stops a bad prefix from allocating an oversized array or
        // reading past the buffer; for example, with 10 bytes remaining, a prefix of 12 throws.
        if (length < 0 || length > byteBuffer.remaining()) {
            throw new IllegalArgumentException("Invalid length: " + length);
        }
        byte[] b = new byte[length];
        byteBuffer.get(b);
        return b;
    }

    @Override
    public int getLengthLength() {
        // Must match writeLength and readLength, which each write or read exactly one 4-byte int.
        return 4;
    }

    @Override
    public void writeLength(ByteBuffer byteBuffer, int length) {
        byteBuffer.putInt(length);
    }

    @Override
    public int readLength(ByteBuffer byteBuffer) {
        return byteBuffer.getInt();
    }
}
