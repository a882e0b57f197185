/*
 * Locates an external installer through a path stored as text in a file inside ModCore's base
 * directory, and launches it. getInstallerPath reads that file as UTF-8 and, on macOS, appends the
 * executable's location inside the app bundle. isModInstallerFound then checks that the resulting
 * path exists. launchInstaller requires that check to pass, runs the file with one argument, then
 * calls Minecraft.func_71410_x().func_71400_g().
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.ModCore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.FileUtils;

public class InstallerHook {
    public static boolean isModInstallerFound() {
        String installerPath = getInstallerPath();
        return installerPath != null && new File(installerPath).exists();
    }

    public static String getInstallerPath() {
        File file = new File(ModCore.getInstance().getBaseDir(), "sk1er_mod_installer_path.txt");
        // A missing file and a read error both give null, which isModInstallerFound treats as not
        // found.
        if (!file.exists())
            return null;
        try {
            // The whole file content becomes the path, including any trailing whitespace or
            // newline.
            String s = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
            if (isMac()) s += "/Contents/MacOS/Sk1er Mod Installer";
            return s;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMac() {
        // Any os.name containing "mac", in any case, counts as macOS.
        return System.getProperty("os.name").toLowerCase().contains("mac");
    }

    public static void launchInstaller(String args) {
        if (!isModInstallerFound())
            throw new IllegalStateException("Cannot run the installer if ModCore cannot find it!");
        File installerFile = new File(Objects.requireNonNull(getInstallerPath()));
        try {
            String command = installerFile.getAbsolutePath();
            // The array form passes args as a single argument without shell parsing. If exec
            // throws, the stack trace is printed and the func_71400_g call is skipped.
            Runtime.getRuntime().exec(new String[]{command, args});
            Minecraft.func_71410_x().func_71400_g();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
