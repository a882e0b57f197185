/*
 * Checks that launchInstaller reads an installer path from a text file in the mod's base
 * directory, runs that program with its argument, and stops the game. The file name is read from
 * InstallerHook's own bytecode rather than repeated here. The second test depends on the first one
 * deleting that file.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.ModCore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;

import static org.junit.jupiter.api.Assertions.*;

class InstallerHookTest {

    @BeforeAll
    static void game() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
    }

    /** The file naming the installer, under the name the hook itself gives it. */
    private static File pathFile() throws IOException {
        // Scans every method of the compiled class for a constant string ending in ".txt" and
        // resolves it against the base directory. If no such constant exists, this throws.
        ClassNode node = new ClassNode();
        new ClassReader(InstallerHook.class.getResourceAsStream("InstallerHook.class")).accept(node, 0);
        for (MethodNode method : node.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof LdcInsnNode && ((LdcInsnNode) insn).cst.toString().endsWith(".txt")) {
                    return new File(ModCore.getInstance().getBaseDir(), ((LdcInsnNode) insn).cst.toString());
                }
            }
        }
        throw new AssertionError("no path file name");
    }

    @Test
    void runsTheNamedInstallerAndShutsTheGameDown(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("installer.sh");
        Path marker = dir.resolve("ran with args");
        // The script creates the file named by its first argument. Because the marker name
        // contains spaces, the file appears only if the whole argument arrives as one.
        Files.writeString(script, "#!/bin/sh\ntouch \"$1\"\n");
        assertTrue(script.toFile().setExecutable(true));
        File pathFile = pathFile();
        Files.writeString(pathFile.toPath(), script.toString());
        // A fresh Minecraft in the temporary directory, whose running flag is checked after the
        // launch.
        Minecraft minecraft = new Minecraft(null, dir.toFile());
        try {
            InstallerHook.launchInstaller(marker.toString());
        } finally {
            // The path file is deleted even if the launch throws, so throwsWithoutThePathFile
            // finds it absent.
            pathFile.delete();
        }
        assertFalse(minecraft.running);
        // The script may finish after launchInstaller returns, so the marker is polled for up to
        // about five seconds.
        for (int i = 0; i < 100 && !Files.exists(marker); i++) {
            Thread.sleep(50);
        }
        assertTrue(Files.exists(marker), "the installer gets its arguments as one");
    }

    @Test
    void throwsWithoutThePathFile() throws IOException {
        // With no path file, the launch must throw IllegalStateException.
        assertFalse(pathFile().exists());
        assertThrows(IllegalStateException.class, () -> InstallerHook.launchInstaller("update"));
    }
}
