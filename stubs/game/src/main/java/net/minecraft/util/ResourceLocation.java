// Stand-in for Minecraft 1.8.9's net.minecraft.util.ResourceLocation: a domain and a path ("minecraft" when no domain is given).
package net.minecraft.util;

public class ResourceLocation {
    private final String domain, path;

    public ResourceLocation(String domain, String path) { this.domain = domain; this.path = path; }
    public ResourceLocation(String location) { this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft", location.substring(location.indexOf(':') + 1)); }

    public String func_110624_b() { return domain; }
    public String func_110623_a() { return path; }
    public String toString() { return domain + ":" + path; }
    public boolean equals(Object o) { return o instanceof ResourceLocation && o.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
}
