// Stand-in for a player on the server: it prints, and keeps in seen, what the player is sent and
// hears, and has the menu that it has open.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {

    public final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private InventoryView view;

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public void show(String line) {
        seen.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public String getName() { return name; }

    /**
     * The id is a name-based UUID of "Player:" plus the name, so a name always maps to the same
     * id; an offline-mode Bukkit server prefixes "OfflinePlayer:" instead.
     */
    @Override
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("Player:" + name).getBytes(StandardCharsets.UTF_8)); }

    // An op has every permission.
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { show("message: " + message); }

    @Override
    public Location getLocation() { return new Location(); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    /**
     * Does nothing here, where Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    /**
     * Null when no menu is open, unlike Bukkit, which then gives the player's own inventory view.
     */
    @Override
    public InventoryView getOpenInventory() { return view; }

    // Opening over another menu closes that one first.
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (view != null) {
            server.callEvent(new InventoryCloseEvent(view));
        }
        // No InventoryOpenEvent is called, so listeners cannot cancel the opening as they can in
        // Bukkit.
        view = new InventoryView() {
            public Inventory getTopInventory() { return inventory; }

            public HumanEntity getPlayer() { return StandInPlayer.this; }
        };
        show("opened: " + inventory.getTitle());
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            server.callEvent(new InventoryCloseEvent(view));
            view = null;
            show("closed");
        }
    }

    // A left click on a slot of the open menu.
    void click(int slot) {
        if (view == null) {
            show("no menu open");
            return;
        }
        server.callEvent(new InventoryClickEvent(view, slot, InventoryAction.PICKUP_ALL));
    }

    // Prints the open menu, a line per slot: slot, material:data, name, lore.
    void look() {
        if (view == null) {
            show("no menu open");
            return;
        }
        Inventory menu = view.getTopInventory();
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemStack item = menu.getItem(slot);
            if (item != null) {
                System.out.println("[" + name + "] " + slot + " " + item.getType() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }
}
