/*
 * Supplies a complete replacement class image: getClassName names the class, and getClassData
 * returns its bytes, which the default helper can load from a classpath resource.
 */
package club.alretro.mods.core.transform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface FullClassTransformer {
    String getClassName();

    byte[] getClassData();

    /**
     * Reads the whole resource into memory through a 1 KB buffer, resolving file through this
     * interface's class loader, and returns null if an IOException occurs.
     */
    default byte[] getClassData(String file) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

            try (InputStream is = FullClassTransformer.class.getClassLoader().getResourceAsStream(file)) {
                byte[] buf = new byte[1024];
                int r = 0;

                while ((r = is.read(buf)) > 0) {
                    baos.write(buf, 0, r);
                }

                return baos.toByteArray();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
