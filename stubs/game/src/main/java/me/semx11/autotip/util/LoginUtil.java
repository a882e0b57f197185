// Stand-in for me.semx11.autotip.util.LoginUtil: posts the session join request (to -Dmodcore.web when set) and returns the HTTP status.
package me.semx11.autotip.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LoginUtil {
    public static int joinServer(String session, String uuid, String serverHash) {
        String web = System.getProperty("modcore.web");
        String path = "sessionserver.mojang.com/session/minecraft/join";
        String token = session.startsWith("token:") ? session.split(":")[1] : session;
        String body = "{\"accessToken\":\"" + token + "\",\"selectedProfile\":\"" + uuid + "\",\"serverId\":\"" + serverHash + "\"}";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(web == null ? "https://" + path : web + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
            return c.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
