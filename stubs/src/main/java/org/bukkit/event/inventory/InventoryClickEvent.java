// Stand-in for the Bukkit 1.8.8 API: only the members that Crash, SmartInvs and the stand-in server call.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

// A click on a slot of the view's top inventory.
public class InventoryClickEvent extends InventoryInteractEvent {

    private final int slot;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int slot, InventoryAction action) {
        super(view);
        this.slot = slot;
        this.action = action;
    }

    public int getSlot() { return slot; }

    public InventoryAction getAction() { return action; }

    public Inventory getClickedInventory() { return slot >= 0 && slot < getInventory().getSize() ? getInventory() : null; }
}
