// Stand-in for launchwrapper's net.minecraft.launchwrapper.Launch: the blackboard the host fills before start.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

public class Launch {
    public static Map<String, Object> blackboard = new HashMap<>();
}
