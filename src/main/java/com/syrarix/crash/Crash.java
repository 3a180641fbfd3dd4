/*
 * Plugin entry point that holds the shared state the rest of the plugin reaches through static
 * getters: the game map whose expiring entries start the next game, confirmed and pending bets,
 * the Vault economy and the menu manager. onEnable fills these in order, disables the plugin when
 * no economy is found, starts the game and only then registers the crash command.
 */
package com.syrarix.crash;

import com.syrarix.crash.commands.CrashCommand;
import com.syrarix.crash.utility.GameUtility;
import com.syrarix.crash.utility.StringUtility;

import fr.minuskube.inv.InventoryManager;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpiringMap;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class Crash extends JavaPlugin {

    /**
     * Each entry carries its own expiry, and when any entry expires the listener creates a new
     * game on another thread, not the server thread.
     */
    private static final ExpiringMap<String, Boolean> GameMap = ExpiringMap.builder().variableExpiration().asyncExpirationListener(
            (GameKey, GameEnabled) -> GameUtility.createGame()
    ).build();
    /**
     * Confirmed bets keyed by player; an entry left unclaimed for 30 minutes drops out by itself.
     */
    private static final ExpiringMap<UUID, String[]> PlayerMap = ExpiringMap.builder().expiration(30, TimeUnit.MINUTES).build();
    private static Economy econ = null;
    private static Crash instance;
    private static InventoryManager inventoryManager;
    private static HashMap<UUID, String[]> ConfirmationMap = new HashMap<>();


    @Override
    public void onEnable() {
        // Set first because the menu class reads the instance, the config and the inventory
        // manager when it is first loaded.
        instance = this;
        saveDefaultConfig(); // Getting Configurations Up

        inventoryManager = new InventoryManager(this);
        inventoryManager.init();

        if (!setupEconomy()) {
            StringUtility.consoleLog("Crash disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        StringUtility.consoleLog("&bCrash Gambling Loaded. Developed by ExampleDev / ExampleDev#0000");
        GameUtility.initializeGame(); // Starts the Game

        getCommand("crash").setExecutor(new CrashCommand());
    }

    public static Crash getInstance() {
        return instance;
    }
    public static Economy getEconomy() { return econ; }
    /**
     * Returned as raw types, so callers have to cast values, as CrashGUI does with String[].
     */
    public static ExpiringMap getGameMap() { return GameMap; }
    public static ExpiringMap getPlayerMap() { return PlayerMap; }
    public static InventoryManager getInventoryManager() { return inventoryManager; }

    public static HashMap<UUID, String[]> getConfirmationMap() { return ConfirmationMap; }

    @Override
    public void onDisable() {
    }


    // Allows the use of Vault
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // An installed Vault is not enough: some plugin must also have registered an Economy
        // service, otherwise econ stays null and onEnable disables the plugin.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
}
