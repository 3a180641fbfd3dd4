/*
 * Plays Crash through one test server shared by all tests here: players join, get money with eco
 * give, open the menu with /crash and click slots, each as a command line. Assertions read each
 * player's seen list, the pending bet in the confirmation map, placed bets in the player map,
 * balances and the economy given-out counter. Bets, players and the game map carry over between
 * tests, so a test first puts the round in the phase it needs with countdown or startRound.
 */
package com.syrarix.crash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrarix.crash.utility.EconomyUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

// Jobs 3 to 11 through the stand-in server's console. Slots of the shipped config.yml: Up-Bet +10,
// +100, +1000 at 1, 10, 19; Lower-Bet -10, -100, -1000 at 7, 16, 25; Confirm 12; CrashCounter 14.
class JobsTest {

    /**
     * A played sound as recorded in a player's seen list; here a refused click gives VILLAGER_NO
     * and a placed bet or a cash out gives LEVEL_UP.
     */
    private static final String VILLAGER_NO = "sound: VILLAGER_NO";
    private static final String LEVEL_UP = "sound: LEVEL_UP";
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start(true);
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    // Crashes a running round, so that the countdown runs.
    private static void countdown() {
        // The countdown counts as running while the game map holds initializeGame; otherwise the
        // round is ended and three ticks pass, after which the first test shows that key back.
        if (!Crash.getGameMap().containsKey("initializeGame")) {
            server.command("crash end");
            ticks(3);
        }
    }

    // Ends the countdown now and waits for the round's counter task; it stays at 1.00 until a tick.
    @SuppressWarnings("unchecked")
    private static void startRound() throws InterruptedException {
        countdown();
        // Counts the scheduled tasks, then makes the countdown expire in 1 ms; a change in that
        // count is taken as the round's counter task starting.
        int tasks = server.getPendingTasks().size();
        Crash.getGameMap().setExpiration("initializeGame", 1, TimeUnit.MILLISECONDS);
        // Polls every 5 ms, at most 1000 times or about five seconds, and returns without failing
        // if the count never changes.
        for (int i = 0; i < 1000 && server.getPendingTasks().size() == tasks; i++) {
            Thread.sleep(5);
        }
    }

    // A player joins with the money and opens the menu.
    private static StandInPlayer player(String name, int money) {
        StandInPlayer player = server.join(name, false);
        server.command("eco give " + name + " " + money);
        server.command(name + " /crash");
        player.seen.clear();
        return player;
    }

    private static void click(StandInPlayer player, int... slots) {
        for (int slot : slots) {
            server.command(player.getName() + " click " + slot);
        }
    }

    /**
     * Element 0 of the player's confirmation-map entry is the pending bet as text, such as "100"
     * after one +100 click from zero.
     */
    private static String pending(StandInPlayer player) { return Crash.getConfirmationMap().get(player.getUniqueId())[0]; }

    private static double balance(StandInPlayer player) { return Crash.getEconomy().getBalance(player); }

    private static ItemMeta item(StandInPlayer player, int slot) { return player.getOpenInventory().getTopInventory().getItem(slot).getItemMeta(); }

    @Test
    void aCrashTakesTheBetsAndTheMenuComesBack() throws Exception {
        countdown();
        StandInPlayer alex = player("Alex", 1000);
        click(alex, 10, 12);
        startRound();
        // Sums element 0 of every bet in the round, not only Alex's, since other players on the
        // shared server may have bets in too; a crash takes all of them.
        int stakes = Crash.getPlayerMap().values().stream().mapToInt(bet -> Integer.parseInt(((String[]) bet)[0])).sum();
        int givenOut = EconomyUtility.getEconomyGivenOut();
        alex.seen.clear();

        server.command("crash end");
        ticks(3);
        assertEquals(Arrays.asList("closed", "sound: EXPLODE", "title: \u00a7c\u00a7lCRASH | \u00a77The rocket \u00a74crashed \u00a77at a multiplier of \u00a7f1.0x"), alex.seen);
        // The given-out counter falls by the lost stakes; with Alex's 100 as the only bet it drops
        // by 100.
        assertEquals(givenOut - stakes, EconomyUtility.getEconomyGivenOut());
        assertTrue(Crash.getPlayerMap().isEmpty());
        assertTrue(Crash.getGameMap().containsKey("initializeGame"));
        ticks(60);
        assertEquals("opened: \u00a78Crash", alex.seen.get(alex.seen.size() - 1));
    }

    @Test
    void theMenuShowsTheButtonsAndFillsThePlaceholders() {
        countdown();
        StandInPlayer mia = player("Mia", 5000);
        Inventory menu = mia.getOpenInventory().getTopInventory();
        assertEquals("\u00a78Crash", menu.getTitle());
        assertEquals(27, menu.getSize());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(15, menu.getItem(26).getDurability());
        assertEquals("\u00a7a+10", item(mia, 1).getDisplayName());
        assertEquals("\u00a7c-1,000", item(mia, 25).getDisplayName());

        // Two +1000 clicks make a pending 2,000, within Mia's 5,000; the tick lets the menu update
        // before the Confirm lore at slot 12 is read.
        click(mia, 19, 19);
        ticks(1);
        assertEquals(Arrays.asList("\u00a77Bet: \u00a7f2,000"), item(mia, 12).getLore());
        assertEquals("\u00a7b1.0x", item(mia, 14).getDisplayName());
        List<String> counter = item(mia, 14).getLore();
        assertTrue(counter.get(0).matches("\u00a77Next round: \u00a7f\\d+ Seconds"), counter.get(0));
        assertEquals("\u00a77Cash out: \u00a7f0", counter.get(1));
    }

    @Test
    void upBetRaisesThePendingBetWithinTheBalance() {
        StandInPlayer ann = player("Ann", 150);
        click(ann, 10);
        assertEquals("100", pending(ann));

        // +1000 would make 1,100 and +100 would make 200, both above the balance of 150, so each
        // is refused with sound and message and the pending bet stays 100.
        click(ann, 19, 10);
        String tooLow = "message: \u00a7cYour balance is too low.";
        assertEquals(Arrays.asList(VILLAGER_NO, tooLow, VILLAGER_NO, tooLow), ann.seen);
        click(ann, 1);
        assertEquals("110", pending(ann));
    }

    @Test
    void lowerBetTakesOffThePendingBetButNotBelowZero() {
        StandInPlayer lou = player("Lou", 1000);
        click(lou, 7);
        assertEquals(Arrays.asList(VILLAGER_NO), lou.seen);

        click(lou, 10, 1, 7);
        assertEquals("100", pending(lou));
        // -1000 from a pending 100 is not refused but stops at 0, while -10 on 0 above was
        // refused.
        click(lou, 25);
        assertEquals("0", pending(lou));
    }

    @Test
    void confirmTakesTheBetDuringTheCountdown() {
        countdown();
        StandInPlayer bob = player("Bob", 1000);
        click(bob, 10, 12);
        // Confirm takes the stake from the balance at once, 1,000 - 100 = 900, and stores it in
        // the player map as "100".
        assertEquals(900, balance(bob));
        assertEquals("100", ((String[]) Crash.getPlayerMap().get(bob.getUniqueId()))[0]);
        assertEquals(Arrays.asList(LEVEL_UP), bob.seen);
    }

    // Round running, bet already in, no pending bet, above MaxBet, balance too low: checked in that order.
    @Test
    void confirmRefusals() throws Exception {
        countdown();
        StandInPlayer eve = player("Eve", 101000);
        click(eve, 12);
        assertEquals(Arrays.asList(VILLAGER_NO), eve.seen);

        // 101 clicks of +1000 give a pending 101,000, each within the balance; the withdrawal
        // leaves 100,000, so the bet fails both MaxBet and balance and only the MaxBet message
        // comes.
        for (int i = 0; i < 101; i++) {
            click(eve, 19);
        }
        Crash.getEconomy().withdrawPlayer(eve, 1000);
        eve.seen.clear();
        click(eve, 12);
        assertEquals(Arrays.asList(VILLAGER_NO, "message: \u00a7cThat bet is above the max bet."), eve.seen);

        // -1000 leaves 100,000 pending against a balance of 99,999; this time the balance message
        // comes, so the shipped MaxBet is at least 100,000 and below 101,000.
        click(eve, 25);
        Crash.getEconomy().withdrawPlayer(eve, 1);
        eve.seen.clear();
        click(eve, 12);
        assertEquals(Arrays.asList(VILLAGER_NO, "message: \u00a7cYour balance is too low."), eve.seen);

        server.command("eco give Eve 1");
        eve.seen.clear();
        // The first Confirm takes all 100,000 and leaves a balance of 0, so the second getting the
        // existing-bet message rather than the balance one shows that check comes first.
        click(eve, 12, 12);
        assertEquals(Arrays.asList(LEVEL_UP, VILLAGER_NO, "message: \u00a7cYou already have a bet in this round."), eve.seen);

        startRound();
        eve.seen.clear();
        click(eve, 12);
        assertEquals(Arrays.asList(VILLAGER_NO), eve.seen);
    }

    // 50 at 1.01 is 50.5: the menu rounds it, the payout is truncated.
    @Test
    void cashOutPaysTheStakeTimesTheMultiplierOnce() throws Exception {
        countdown();
        StandInPlayer zoe = player("Zoe", 1000);
        click(zoe, 1, 1, 1, 1, 1, 14);
        assertEquals(Arrays.asList(VILLAGER_NO), zoe.seen);
        do { // a round that crashes before 1.01 takes the bet; bet again
            countdown();
            server.command("Zoe /crash");
            click(zoe, 12);
            startRound();
            ticks(4);
        } while (!Crash.getPlayerMap().containsKey(zoe.getUniqueId()));
        assertEquals(Arrays.asList("\u00a77Next round: \u00a7f\u00a7eRound running", "\u00a77Cash out: \u00a7f51"), item(zoe, 14).getLore());
        double before = balance(zoe);
        int givenOut = EconomyUtility.getEconomyGivenOut();
        zoe.seen.clear();

        click(zoe, 14, 14);
        assertEquals(before + 50, balance(zoe));
        // The counter grows only by profit over the stake: 50 paid on a 50 stake adds 0, and 116
        // paid on 100 below adds 16.
        assertEquals(givenOut, EconomyUtility.getEconomyGivenOut());
        assertEquals(Arrays.asList(LEVEL_UP, VILLAGER_NO), zoe.seen);

        // 100 at 1.16 is 115.99999999999999 in doubles, and still pays 116.
        EconomyUtility.giveReward(zoe, 100, 1.16);
        assertEquals(before + 50 + 116, balance(zoe));
        assertEquals(givenOut + 16, EconomyUtility.getEconomyGivenOut());
    }

    @Test
    void reloadReadsTheConfigAgainForTheConsoleAndOps() throws Exception {
        File file = new File(TestServer.PLUGINS, "Crash/config.yml");
        String shipped = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        StandInPlayer rex = player("Rex", 1000);
        StandInPlayer op = server.join("Op", true);
        try {
            // String.replace changes every line that is exactly amount: 10, which makes the +10
            // button at slot 1 worth 20 once reloaded.
            Files.write(file.toPath(), shipped.replace("amount: 10\n", "amount: 20\n").getBytes(StandardCharsets.UTF_8));
            server.command("Rex /crash reload");
            click(rex, 1);
            assertEquals(Arrays.asList(), rex.seen);
            assertEquals("10", pending(rex));

            server.command("crash reload");
            assertEquals("\u00a7aCrash config reloaded.", server.console.get(server.console.size() - 1));
            click(rex, 1);
            assertEquals("30", pending(rex));
        } finally {
            // Restored in finally so later tests on the shared server get the shipped amounts even
            // if an assertion fails; the op's reload reads it back in.
            Files.write(file.toPath(), shipped.getBytes(StandardCharsets.UTF_8));
            server.command("Op /crash reload");
        }
        assertEquals(Arrays.asList("message: \u00a7aCrash config reloaded."), op.seen);
        click(rex, 1);
        assertEquals("40", pending(rex));
    }

    @Test
    void endCrashesTheRunningRoundForTheConsoleAndOps() throws Exception {
        startRound();
        StandInPlayer kid = server.join("Kid", false);
        StandInPlayer op = server.join("Boss", true);
        server.command("Kid /crash end");
        assertEquals(Arrays.asList(), kid.seen);

        server.command("Boss /crash end");
        assertEquals(Arrays.asList("message: Crashed Current Game"), op.seen);
        ticks(3);
        assertTrue(Crash.getGameMap().containsKey("initializeGame"));
    }

    @Test
    void consoleCrashWithoutReloadOrEndDoesNothing() {
        FileConfiguration config = Crash.getInstance().getConfig();
        int lines = server.console.size();
        server.command("crash");
        server.command("crash start");
        assertEquals(lines, server.console.size());
        // assertSame shows the plugin still holds the very same configuration object after both
        // commands.
        assertSame(config, Crash.getInstance().getConfig());
    }
}
