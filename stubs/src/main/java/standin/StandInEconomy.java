// Stand-in for an economy plugin behind Vault: a balance per player name, starting at 0, and its
// console commands "eco give NAME AMOUNT" and "balance NAME".
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class StandInEconomy implements Economy {

    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getName(), 0.0); }

    // Refused, with nothing taken, when the balance does not cover the amount.
    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (getBalance(player) < amount) {
            return new EconomyResponse(0, getBalance(player));
        }
        return new EconomyResponse(amount, balances.merge(player.getName(), -amount, Double::sum));
    }

    // Answers the command line split into words; false when it is not one of this plugin's.
    boolean command(CommandSender sender, String[] words) {
        if (!sender.hasPermission("eco")) {
            return false;
        }
        if (words.length == 4 && words[0].equals("eco") && words[1].equals("give")) {
            double balance = balances.merge(words[2], Double.parseDouble(words[3]), Double::sum);
            sender.sendMessage("Gave " + words[3] + " to " + words[2] + ", balance " + balance);
            return true;
        }
        if (words.length == 2 && words[0].equals("balance")) {
            sender.sendMessage("Balance of " + words[1] + ": " + balances.getOrDefault(words[1], 0.0));
            return true;
        }
        return false;
    }
}
