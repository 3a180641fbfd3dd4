// Stand-in for the Bukkit 1.8.8 API: only the members that Crash, SmartInvs and the stand-in server call.
package org.bukkit.event.inventory;

// The types that SmartInvs's openers name.
public enum InventoryType {
    CHEST, DISPENSER, DROPPER, FURNACE, WORKBENCH, ENCHANTING, BREWING, ENDER_CHEST, ANVIL, BEACON, HOPPER
}
