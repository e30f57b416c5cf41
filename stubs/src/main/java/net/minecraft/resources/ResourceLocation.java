// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    // "ns:path"; no namespace gives "minecraft"; null when either part holds a character it may not.
    public static ResourceLocation tryParse(String s) {
        int colon = s.indexOf(':');
        String namespace = colon > 0 ? s.substring(0, colon) : "minecraft";
        String path = s.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }
}
