// Stand-in for the Bukkit 1.8.8 API: only the members that Crash, SmartInvs and the stand-in server call.
package org.bukkit;

// Only the materials that config.yml names.
public enum Material {
    DIAMOND, EMERALD_BLOCK, STAINED_GLASS_PANE, WOOL;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
