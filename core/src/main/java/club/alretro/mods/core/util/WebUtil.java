package club.alretro.mods.core.util;

import club.alretro.mods.core.ModCore;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Every web request of the mod goes through here. With -Dmodcore.web=BASE set, https://HOST/PATH is
 * fetched from BASE/HOST/PATH instead. A failed request or a non-2xx answer gives an empty holder.
 * <pre>
 * GET API_URL/profile/UUID       {"purchase_profile": {"TYPE": true},
 *                                 "cosmetic_settings": {"TYPE": {"enabled": true, "xOffset": 0.0, ...}}}
 * GET API_URL/status/UUID        {"online": true, "server": "NAME"}
 * GET API_URL/cosmetics/enabled  {"TYPE": true, ...}  (a type missing or false is switched off)
 * GET https://names.mod-service.example/uuid/NAME and .../name/UUID
 *                                {"id": "UUID with dashes", "name": "NAME"}  (unknown: 404 or {})
 * GET https://api.modhub.example/mods  {"MODID": {"latest": {"1.8.9": "VERSION"}}}
 * </pre>
 * API_URL is ModCore.API_URL; TYPE is a CosmeticType name, its settings the fields of its config class.
 */
public class WebUtil {

    public static JsonHolder fetchJSON(String url) {
        byte[] bytes = fetchBytes(url);
        try {
            if (bytes != null) return new JsonHolder(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            ModCore.logger.warn("Failed to fetch " + url + ": " + e);
        }
        return new JsonHolder();
    }

    /**
     * The body as bytes, or null when the request fails.
     */
    public static byte[] fetchBytes(String url) {
        String base = System.getProperty("modcore.web");
        if (base != null) url = url.replaceFirst("^https://", base + "/");
        try (InputStream in = new URL(url).openStream()) {
            return IOUtils.toByteArray(in);
        } catch (Exception e) {
            ModCore.logger.warn("Failed to fetch " + url + ": " + e);
            return null;
        }
    }
}
