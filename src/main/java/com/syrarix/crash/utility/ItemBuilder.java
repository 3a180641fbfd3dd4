/*
 * Builds GUI item stacks whose name and lore are translated from '&' color codes. Two variants
 * fill placeholders before coloring. The confirmation item puts the player's pending bet into
 * {Bet}. The counter item fills {CrashCounter}, {NextGameTime} and {BetMultiplied} from the game
 * map, the player map and GameUtility's current multiplier.
 */
package com.syrarix.crash.utility;

import com.syrarix.crash.Crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    //Create an itemstack utility
    public static ItemStack getItemStack(Material block, String displayname, List<String> lore, short durability) {
        ItemStack itemstack = new ItemStack(block);
        ItemMeta itemMeta = itemstack.getItemMeta();
        itemMeta.setDisplayName(colorize(displayname));
        itemMeta.setLore(color(lore));
        itemstack.setItemMeta(itemMeta);
        itemstack.setDurability(durability);
        return itemstack;
    }

    private static List<String> color(List<String> lore) {
        // A new list is built, so the caller's lore list is left unchanged.
        List<String> clore = new ArrayList<>();
        for (String s : lore) {
            clore.add(colorize(s));
        }
        return clore;
    }

    //Create an itemstack that has placeholders
    public static ItemStack getConfirmItemStack(Material block, String displayname, List<String> lore, short durability, Player player) {
        ItemStack itemstack = new ItemStack(block);
        ItemMeta itemMeta = itemstack.getItemMeta();
        List<String> LoreWithPlaceholder = new ArrayList<>();

        String PlayerBet = "0";
        // The first element of the confirmation entry is the bet; with no entry, the bet shows as
        // 0.
        String[] PlayerInformation = Crash.getConfirmationMap().get(player.getUniqueId());
        if (PlayerInformation != null) {
            //Format the bet with thousands separators
            PlayerBet = String.format("%,d", Integer.parseInt(PlayerInformation[0]));
        }

        // Placeholders are replaced before colorizing, so the inserted bet takes the color codes
        // around it.
        itemMeta.setDisplayName(colorize(displayname.replace("{Bet}", PlayerBet)));

        for (String d : lore) {
            LoreWithPlaceholder.add(d.replace("{Bet}", PlayerBet));
        }

        itemMeta.setLore(color(LoreWithPlaceholder));

        itemstack.setItemMeta(itemMeta);
        itemstack.setDurability(durability);

        return itemstack;
    }

    public static ItemStack getCrashCounterItemStack(Material block, String displayname, List<String> lore, short durability, Player player) {
        ItemStack itemstack = new ItemStack(block);
        ItemMeta itemMeta = itemstack.getItemMeta();
        List<String> LoreWithPlaceholder = new ArrayList<>();

        //Checks if the game is going on or not
        String NextGameTime = Crash.getInstance().getConfig().getString("Messages.OnGoingGame");
        // While the 15-second entry set by GameUtility.initializeGame exists, the time until it
        // expires replaces the ongoing-game message.
        if (Crash.getGameMap().containsKey("initializeGame")) {
            //Retrieves the time left until the entry expires
            NextGameTime = String.valueOf(Crash.getGameMap().getExpectedExpiration("initializeGame"));
        }

        //Checks how much the player have bet
        String PlayerBetMultiplied = "0";
        // Player map entries hold a String array whose first element is the bet.
        String[] PlayerInformation = (String[]) Crash.getPlayerMap().get(player.getUniqueId());
        // A bet of 1000 at multiplier 1.57 is rounded to 1570 and shown as 1,570.
        if (PlayerInformation != null) {
            //Format the bet times the current crash number with thousands separators
            PlayerBetMultiplied = String.format("%,d", (int) Math.round(Integer.parseInt(PlayerInformation[0]) * GameUtility.getCurrentCrashNumber()));
        }

        // The same replacements run on the name and on each lore line, all using the two-decimal
        // multiplier.
        itemMeta.setDisplayName(colorize(displayname.replace("{CrashCounter}", String.valueOf(GameUtility.getCurrentCrashNumber())).replace("{NextGameTime}", formatTimeLeft(NextGameTime)).replace("{BetMultiplied}", PlayerBetMultiplied)));

        for (String d : lore) {
            LoreWithPlaceholder.add(d.replace("{CrashCounter}", String.valueOf(GameUtility.getCurrentCrashNumber())).replace("{NextGameTime}", formatTimeLeft(NextGameTime)).replace("{BetMultiplied}", PlayerBetMultiplied));
        }

        itemMeta.setLore(color(LoreWithPlaceholder));
        itemstack.setItemMeta(itemMeta);
        itemstack.setDurability(durability);

        return itemstack;
    }

    private static String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    private static String formatTimeLeft(String time) {
        // ExpiringMap reports the remaining time in milliseconds, and the conversion truncates, so
        // 12345 shows as "12 Seconds". Non-numeric text, such as the configured message, passes
        // through unchanged.
        if (StringUtils.isNumeric(time)) {
            return String.format("%d", TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(time))) + " Seconds";
        }

        return time;
    }
}
