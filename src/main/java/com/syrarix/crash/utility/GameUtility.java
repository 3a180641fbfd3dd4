/*
 * Runs the crash round: createGame picks a target crash multiplier from how much economy has been
 * given out, then a repeating scheduler task raises the shared current multiplier by 0.01 per run.
 * The task moves from a slow to a medium to a fast rate at 3.00 and 8.00. When the current value
 * reaches the target, it charges every entry in the player map, notifies online players, clears
 * the map and calls initializeGame. initializeGame resets the multiplier, cancels the task and
 * puts a 15-second "initializeGame" entry in the game map.
 */
package com.syrarix.crash.utility;

import com.syrarix.crash.Crash;

import java.text.DecimalFormat;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import xyz.tozymc.spigot.api.title.TitleApi;

public class GameUtility {

    //Initializes the Game
    public static void initializeGame() {
        CurrentCrashNumber = 1.00;
        // Cancelling CrashTaskID here also stops the stage task that called this method, so the
        // finished round's task does not keep running.
        Bukkit.getServer().getScheduler().cancelTask(CrashTaskID);
        // The entry expires 15 seconds after it is put; while it exists, the counter item shows
        // the remaining time instead of the ongoing-game message.
        Crash.getGameMap().put("initializeGame", true, ExpirationPolicy.CREATED, 15, TimeUnit.SECONDS);
    }

    //Creates a game whose crash number depends on how much economy has been given out
    public static void createGame() {
        // Down-horrendous is checked first, so it wins when both thresholds are met; with
        // Down-horrendous 100000, Down-Bad 50000 and 60000 given out, the Down-Bad branch runs.
        // Every branch starts the slow stage.
        if (Crash.getInstance().getConfig().getInt("Down-horrendous") <= EconomyUtility.getEconomyGivenOut()) {
            CrashNumber = CrashAlgorithm.downhorrendous();
            slowCounter();
        } else if (Crash.getInstance().getConfig().getInt("Down-Bad") <= EconomyUtility.getEconomyGivenOut()) {
            CrashNumber = CrashAlgorithm.downbad();
            slowCounter();
        } else {
            CrashNumber = CrashAlgorithm.even();
            slowCounter();
        }
    }

    //Gets the current crash number
    public static double getCurrentCrashNumber() {
        // Rounds to at most two decimals by formatting and parsing back, so 1.0300000000000002
        // becomes 1.03.
        return Double.parseDouble(FormatDouble.format(CurrentCrashNumber));
    }

    //Start the next, faster counter
    private static void startNextCounter(String OldCounter) {
        // The old repeating task is cancelled before a new one is scheduled; otherwise both would
        // add to the shared multiplier.
        Bukkit.getServer().getScheduler().cancelTask(CrashTaskID);
        // Any value other than "slow" leads to the fast stage.
        if (OldCounter.equals("slow")) {
            mediumCounter();
        } else {
            fastCounter();
        }
    }

    //Start the slow counter
    private static void slowCounter() {
        // Runs every 3 ticks; climbing from 1.00 to 3.00 takes 200 steps, about 600 ticks.
        CrashTaskID = Crash.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(Crash.getInstance(), () -> {
            // The crash check comes before the stage check and the increment, so a target at or
            // below the current value ends the round on this run.
            if (CrashNumber <= CurrentCrashNumber) {
                //Gives the server money for losing the bet
                Crash.getPlayerMap().forEach((uuid, info) -> {
                    String[] PlayerInformation = (String[]) info;
                    // The first array element holds the bet, which is taken back off the
                    // economy-given-out total.
                    EconomyUtility.subtractEconomyGivenOut(Integer.valueOf(PlayerInformation[0]));

                    Player player = Crash.getInstance().getServer().getPlayer(UUID.fromString(uuid.toString()));
                    // Offline players are still charged but get no end screen.
                    if (player != null) {
                        gameEnded(player);
                    }
                });
                Crash.getPlayerMap().clear();
                // The map is cleared before initializeGame, which also cancels this task; the
                // return skips the increment after the reset.
                initializeGame();
                return;
            }
            if (CurrentCrashNumber >= 3.00) {
                // Hands over to the medium stage without incrementing on this run.
                startNextCounter("slow");
                return;
            }

            CurrentCrashNumber += 0.01;
        }, 3L, 3L);
    }

    //Start the medium counter
    private static void mediumCounter() {
        // Runs every 2 ticks from 3.00 up to 8.00, about 500 steps.
        CrashTaskID = Crash.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(Crash.getInstance(), () -> {
            if (CrashNumber <= CurrentCrashNumber) {
                //Gives the server money for losing the bet
                Crash.getPlayerMap().forEach((uuid, info) -> {
                    String[] PlayerInformation = (String[]) info;
                    EconomyUtility.subtractEconomyGivenOut(Integer.valueOf(PlayerInformation[0]));

                    Player player = Crash.getInstance().getServer().getPlayer(UUID.fromString(uuid.toString()));
                    if (player != null) {
                        gameEnded(player);
                    }
                });
                Crash.getPlayerMap().clear();
                initializeGame();
                return;
            }
            if (CurrentCrashNumber >= 8.00) {
                startNextCounter("medium");
                return;
            }

            CurrentCrashNumber += 0.01;
        }, 2L, 2L);
    }

    //Start the fast counter
    private static void fastCounter() {
        // Runs every tick with no upper limit; only reaching the target, or crashCurrentGame, ends
        // it.
        CrashTaskID = Crash.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(Crash.getInstance(), () -> {
            if (CrashNumber <= CurrentCrashNumber) {
                //Gives the server money for losing the bet
                Crash.getPlayerMap().forEach((uuid, info) -> {
                    String[] PlayerInformation = (String[]) info;
                    EconomyUtility.subtractEconomyGivenOut(Integer.valueOf(PlayerInformation[0]));

                    Player player = Crash.getInstance().getServer().getPlayer(UUID.fromString(uuid.toString()));
                    if (player != null) {
                        gameEnded(player);
                    }
                });
                Crash.getPlayerMap().clear();
                initializeGame();
                return;
            }

            CurrentCrashNumber += 0.01;
        }, 1L, 1L);
    }

    //When the game has ended
    private static void gameEnded(Player player) {
        player.closeInventory();
        player.playSound(player.getLocation(), Sound.EXPLODE, 2, 1);
        // This runs before initializeGame resets the multiplier, so the title shows the value the
        // round crashed at.
        TitleApi.sendTitle(player, "&c&lCRASH", "&7The rocket &4crashed &7at a multiplier of &f{Multiplier}".replace("{Multiplier}", String.valueOf(getCurrentCrashNumber()) + "x"), 1, 2, 1, TimeUnit.SECONDS);

        // 3 * 20 ticks is 3 seconds at the standard 20 ticks per second, leaving the title visible
        // before the GUI reopens.
        Crash.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Crash.getInstance(), () -> CrashGUI.INVENTORY.open(player), 3 * 20);
    }

    //Crash the current game
    public static void crashCurrentGame() {
        // Making the target equal the current value means the next run of the stage task sees
        // CrashNumber <= CurrentCrashNumber and ends the round.
        CrashNumber = CurrentCrashNumber;
    }

    private static double CurrentCrashNumber = 1.00;
    /**
     * Target multiplier chosen by createGame; the round crashes once CurrentCrashNumber reaches
     * it.
     */
    private static double CrashNumber;
    /**
     * ID of the stage task now scheduled; each stage overwrites it so the next cancel hits the
     * right task.
     */
    private static int CrashTaskID;

    private static final DecimalFormat FormatDouble = new DecimalFormat("#.##");
}
