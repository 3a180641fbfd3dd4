package com.syrarix.crash.utility;

import com.syrarix.crash.Crash;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class EconomyUtility {

    /**
     * Running net payout, meaning reward minus stake, truncated to int on each payout.
     * subtractEconomyGivenOut lowers it.
     */
    private static int EconomyGivenOut = 0;

    public static int getEconomyGivenOut() { return EconomyGivenOut; }

    public static void subtractBet(Player player, int Bet) {
        Crash.getEconomy().withdrawPlayer(player, Bet);
    }
    public static void giveReward(Player player, int Bet, double Multiplier) {
        // The reward goes through the console command and is truncated. A bet of 100 at 1.579 pays
        // 157 and adds 57 here.
        // Multiplied as decimals, so 100 at 1.16 pays 116 and not the 115.99999999999999 of doubles.
        BigDecimal Reward = BigDecimal.valueOf(Multiplier).multiply(BigDecimal.valueOf(Bet));
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + player.getName() + " " + Reward.toBigInteger());
        double GivenOut = Reward.doubleValue() - Bet;
        EconomyGivenOut = EconomyGivenOut + (int) GivenOut;
    }
    public static void subtractEconomyGivenOut(int Amount) { EconomyGivenOut = EconomyGivenOut - Amount; }

}
