// Stand-in for TitleApi, which sends a title to a player's screen: here it hands the title to the
// stand-in server's player.
package xyz.tozymc.spigot.api.title;

import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import standin.StandInPlayer;

public final class TitleApi {

    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut, TimeUnit unit) {
        ((StandInPlayer) player).show("title: " + ChatColor.translateAlternateColorCodes('&', title) + " | " + ChatColor.translateAlternateColorCodes('&', subtitle));
    }
}
