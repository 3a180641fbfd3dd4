// Stand-in for the Bukkit 1.8.8 API: only the members that Crash, SmartInvs and the stand-in server call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private short durability;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public short getDurability() { return durability; }

    public void setDurability(short durability) { this.durability = durability; }

    public ItemMeta getItemMeta() { return meta.clone(); }

    /**
     * Always returns true and throws on null, whereas Bukkit checks the meta suits the material
     * and takes null as clearing it.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    private static final class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;

        public String getDisplayName() { return displayName; }

        public void setDisplayName(String name) { displayName = name; }

        public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

        @Override
        public Meta clone() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.setLore(lore);
            return copy;
        }
    }
}
