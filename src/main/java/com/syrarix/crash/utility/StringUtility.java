/*
 * Converts '&' color codes to Minecraft formatting codes and writes colored messages to the server
 * console.
 */
package com.syrarix.crash.utility;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class StringUtility {

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static void consoleLog(String message) {
        Bukkit.getConsoleSender().sendMessage(color(message));
    }
}
