// Stand-in for Minecraft 1.8.9's net.minecraft.client.resources.I18n: formats from every assets/<domain>/lang/en_US.lang on the class path.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class I18n {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        try {
            // Always English and read once at class load from the class path, unlike the real
            // class, which follows the chosen language and resource packs.
            for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : Collections.list(jar.entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_US\\.lang")) load(jar.getInputStream(e));
                } else {
                    for (File domain : new File(url.toURI()).listFiles()) {
                        File lang = new File(domain, "lang/en_US.lang");
                        if (lang.isFile()) load(Files.newInputStream(lang.toPath()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the language files", e);
        }
    }

    private static void load(InputStream in) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) LANG.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }

    public static String func_135052_a(String key, Object... args) {
        String text = LANG.getOrDefault(key, key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }
}
