package club.alretro.mods.mousefix.transform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface FullClassTransformer {

    String getClassName();

    byte[] getClassData();

    /**
     * The class loader of this interface resolves the path, so it is relative to the classpath
     * root and takes no leading slash.
     */
    default byte[] getClassData(String path) {
        try {
            //Open up an output stream and read the path into an input stream.
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                 InputStream inputStream = FullClassTransformer.class.getClassLoader().getResourceAsStream(path)) {
                //Read the up to 1024 bytes at a time to the output stream
                byte[] buffer = new byte[1024];
                int bytes_read;
                while ((bytes_read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytes_read);
                }
                return outputStream.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers must handle a null result.
        return null;
    }
}
