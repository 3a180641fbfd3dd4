/*
 * Handles /crash: with no arguments a player gets the betting menu, while 'reload' and 'end'
 * reload the config or end the current round for holders of crash.* or the console.
 */
package com.syrarix.crash.commands;

import com.syrarix.crash.Crash;
import com.syrarix.crash.utility.CrashGUI;
import com.syrarix.crash.utility.GameUtility;
import com.syrarix.crash.utility.StringUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CrashCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length <= 0 && sender instanceof Player) { // /crash by itself
            Player player = (Player) sender;
            CrashGUI.INVENTORY.open(player);
            return true;
        }

        // The console with no arguments gets nothing, and returning true in every branch keeps the
        // server from printing the usage text, including for unknown arguments.
        if (args.length <= 0) {
            return true;
        }

        // The permission is checked together with the name, so an unauthorized 'reload' falls
        // through silently.
        if (args[0].equals("reload") && (sender.hasPermission("crash." + "*") || (sender instanceof ConsoleCommandSender))) { // /crash reload
            Crash.getInstance().reloadConfig();
            sender.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.CrashReloaded")));
            return true;
        }

        if (args[0].equals("end") && (sender.hasPermission("crash." + "*") || (sender instanceof ConsoleCommandSender))) { // /crash end bypass
            GameUtility.crashCurrentGame();
            sender.sendMessage("Crashed Current Game");
            return true;
        }


        return true;
    }
}
