/*
 * Builds the 3 by 9 betting menu from the config and wires its buttons to the shared maps in
 * Crash. Raise and lower buttons change a pending bet in the confirmation map without touching
 * money; the confirm button withdraws that amount and copies it into the player map, and the crash
 * counter button pays the copied bet times the current multiplier and removes it. Whether
 * confirming or cashing out is allowed depends on whether the game map holds its 'initializeGame'
 * entry. The menu library calls init once on opening and update repeatedly while the menu stays
 * open.
 */
package com.syrarix.crash.utility;

import com.syrarix.crash.Crash;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrashGUI implements InventoryProvider {

    /**
     * Built once when the class is first used, so the plugin must already have set its instance
     * and inventory manager; the title is read at that moment and a later config reload does not
     * change it.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
            .manager(Crash.getInventoryManager())
            .id("CrashGUI")
            .provider(new CrashGUI())
            .size(3, 9)
            .title(StringUtility.color(Crash.getInstance().getConfig().getString("GUI.Title")))
            .build();

    @Override
    public void init(Player player, InventoryContents contents) {
        INVENTORY.getTitle()
                .replace("{Bet}", getPlayerBet(player))
                .replace("{CrashCounter}", String.valueOf(GameUtility.getCurrentCrashNumber()))
                .replace("{NextGameTime}", getNextGameTime())
                .replace("{BetMultiplied}", getPlayerMultipliedBet(player));
        // Filler goes in first so the buttons placed after it overwrite those slots.
        fillGUI(contents);
        confirmButton(contents, player);
        upBetButtons(contents, player);
        lowerBetButtons(contents, player);
        crashCounterButton(contents, player);
    }

    /**
     * Rebuilds every button on each call so items built from the player's current state stay
     * current; the filler from init stays in place.
     */
    @Override
    public void update(Player player, InventoryContents contents) {
        confirmButton(contents, player);
        upBetButtons(contents, player);
        lowerBetButtons(contents, player);
        crashCounterButton(contents, player);
        player.updateInventory();
    }


    private static void upBetButtons(InventoryContents contents, Player player) {
        // One button per key under GUI.Buttons.Up-Bet, each with its own item, slot and step
        // amount.
        for (String s : Crash.getInstance().getConfig().getConfigurationSection("GUI.Buttons.Up-Bet").getKeys(false)) {
            // Item format is "MATERIAL" or "MATERIAL:data"
            String BetItemPath[] = Crash.getInstance().getConfig().getString("GUI.Buttons.Up-Bet." + s + ".item").split(":");
            // The material name is looked up exactly as written in the config, and the optional
            // number after the colon is passed to ItemBuilder as a short.
            Material BetItemBlock = Material.getMaterial(BetItemPath[0]);
            int BetItemData;
            if (BetItemPath.length < 2) {
                BetItemData = 0;
            } else {
                BetItemData = Integer.parseInt(BetItemPath[1]);
            }
            ItemStack BetItem = ItemBuilder.getItemStack(
                    BetItemBlock,
                    Crash.getInstance().getConfig().getString("GUI.Buttons.Up-Bet." + s + ".name"),
                    Crash.getInstance().getConfig().getStringList("GUI.Buttons.Up-Bet." + s + ".lore"),
                    (short) BetItemData
            );
            contents.set(
                    Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Up-Bet." + s + ".row"),
                    Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Up-Bet." + s + ".column"),
                    ClickableItem.of(BetItem, e -> { // Raises the pending bet

                        // The amount is read at click time, so a config reload takes effect
                        // without reopening the menu.
                        int Amount = Crash.getInstance().getConfig().getInt("GUI.Buttons.Up-Bet." + s + ".amount");
                        // The balance is truncated to whole units; nothing is withdrawn here, only
                        // the pending bet changes.
                        int PlayerBalance = (int) Crash.getEconomy().getBalance(player);
                        if (PlayerBalance < Amount) {
                            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                            player.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.BalanceTooLow")));
                            return;
                        }
                        // IF PLAYER EXISTS IN CONFIRMATION
                        if (Crash.getConfirmationMap().containsKey(player.getUniqueId())) {
                            String[] PlayerInformation = Crash.getConfirmationMap().get(player.getUniqueId());
                            // The check covers the new total, not the step: with a balance of 250,
                            // a pending 200 and a step of 100, the 300 is refused and the bet
                            // stays at 200.
                            if (PlayerBalance < (Amount + Integer.parseInt(PlayerInformation[0]))) {
                                player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                                player.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.BalanceTooLow")));
                                return;
                            }
                            Crash.getConfirmationMap().put(player.getUniqueId(), new String[]{String.valueOf(Amount + Integer.parseInt(PlayerInformation[0])), PlayerInformation[1]});
                            return;
                        }
                        // IF NOT
                        Crash.getConfirmationMap().put(player.getUniqueId(), new String[]{String.valueOf(Amount), "0.00"});

                    })
            );
        }
    }
    private static void lowerBetButtons(InventoryContents contents, Player player) {
        // One button per key under GUI.Buttons.Lower-Bet, built the same way as the raise buttons.
        for (String s : Crash.getInstance().getConfig().getConfigurationSection("GUI.Buttons.Lower-Bet").getKeys(false)) {
            // Item format is "MATERIAL" or "MATERIAL:data"
            String BetItemPath[] = Crash.getInstance().getConfig().getString("GUI.Buttons.Lower-Bet." + s + ".item").split(":");
            Material BetItemBlock = Material.getMaterial(BetItemPath[0]);
            int BetItemData;
            if (BetItemPath.length < 2) {
                BetItemData = 0;
            } else {
                BetItemData = Integer.parseInt(BetItemPath[1]);
            }
            ItemStack BetItem = ItemBuilder.getItemStack(
                    BetItemBlock,
                    Crash.getInstance().getConfig().getString("GUI.Buttons.Lower-Bet." + s + ".name"),
                    Crash.getInstance().getConfig().getStringList("GUI.Buttons.Lower-Bet." + s + ".lore"),
                    (short) BetItemData
            );
            contents.set(
                    Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Lower-Bet." + s + ".row"),
                    Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Lower-Bet." + s + ".column"),
                    ClickableItem.of(BetItem, e -> { // Lowers the pending bet, never below zero

                        int Amount = Crash.getInstance().getConfig().getInt("GUI.Buttons.Lower-Bet." + s + ".amount");
                        if (Crash.getConfirmationMap().containsKey(player.getUniqueId())) {
                            String[] PlayerInformation = Crash.getConfirmationMap().get(player.getUniqueId());
                            // Clamps at zero instead of going negative: a pending 30 lowered by 50
                            // becomes 0, while 80 lowered by 50 becomes 30, and the entry is kept
                            // even at 0.
                            if (Integer.parseInt(PlayerInformation[0]) < Amount) {
                                Crash.getConfirmationMap().put(player.getUniqueId(), new String[]{"0", PlayerInformation[1]});
                                return;
                            }
                            Crash.getConfirmationMap().put(player.getUniqueId(), new String[]{String.valueOf(Integer.parseInt(PlayerInformation[0]) - Amount), PlayerInformation[1]});
                            return;
                        }

                        // A player with no pending bet only hears the refusal sound.
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);

                    })
            );
        }
    }
    /**
     * Single confirm button, whose item ItemBuilder builds with the player passed in.
     */
    private static void confirmButton(InventoryContents contents, Player player) {
        // Item format is "MATERIAL" or "MATERIAL:data"
        String ConfirmButtonPath[] = Crash.getInstance().getConfig().getString("GUI.Buttons.Confirm.item").split(":");
        Material ConfirmBlock = Material.getMaterial(ConfirmButtonPath[0]);
        int ConfirmData;
        if (ConfirmButtonPath.length < 2) {
            ConfirmData = 0;
        } else {
            ConfirmData = Integer.parseInt(ConfirmButtonPath[1]);
        }
        ItemStack ConfirmItem = ItemBuilder.getConfirmItemStack(
                ConfirmBlock,
                Crash.getInstance().getConfig().getString("GUI.Buttons.Confirm.name"),
                Crash.getInstance().getConfig().getStringList("GUI.Buttons.Confirm.lore"),
                (short) ConfirmData,
                player
        );
        contents.set(
                Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Confirm.row"),
                Crash.getInstance().getConfig().getInt("GUI.Buttons." + "Confirm.column"),
                ClickableItem.of(ConfirmItem, e -> {

                    // Bets are accepted only while the 'initializeGame' entry exists, the same
                    // entry whose remaining time getNextGameTime reports.
                    if (!Crash.getGameMap().containsKey("initializeGame")) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        return;
                    }

                    // One confirmed bet per player at a time; the entry leaves the player map on
                    // cash out or after 30 minutes.
                    if (Crash.getPlayerMap().containsKey(player.getUniqueId())) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        player.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.AlreadyConfirmedBet")));
                        return;
                    }

                    String[] PlayerInformation = Crash.getConfirmationMap().get(player.getUniqueId());
                    if (PlayerInformation == null) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        return;
                    }
                    // The max bet and the balance are checked again here because the balance may
                    // have changed since the bet was raised.
                    if (Crash.getInstance().getConfig().getInt("MaxBet") < Integer.parseInt(PlayerInformation[0])) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        player.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.AboveMaxBet")));
                        return;
                    }

                    if (Crash.getEconomy().getBalance(player) < Integer.parseInt(PlayerInformation[0])) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        player.sendMessage(StringUtility.color(Crash.getInstance().getConfig().getString("Messages.BalanceTooLow")));
                        return;
                    }

                    // Takes the bet and enters the player into the round
                    EconomyUtility.subtractBet(player, Integer.parseInt(PlayerInformation[0]));
                    // The pending entry stays in the confirmation map, so the same amount is ready
                    // for the next round; the bet is parsed and written back, so the stored value
                    // is a plain integer string.
                    Crash.getPlayerMap().put(player.getUniqueId(), new String[]{String.valueOf(Integer.parseInt(PlayerInformation[0])), PlayerInformation[1]});
                    player.playSound(player.getLocation(), Sound.LEVEL_UP, 2f, 1f);


                })
        );
    }
    /**
     * Cash-out button; like the confirm button, its item is built with the player passed in.
     */
    private static void crashCounterButton(InventoryContents contents, Player player) {

        String CrashCounterPath[] = Crash.getInstance().getConfig().getString("GUI.Buttons.CrashCounter.item").split(":");
        Material CrashCounterBlock = Material.getMaterial(CrashCounterPath[0]);
        int CrashCounterItemData;
        if (CrashCounterPath.length < 2) {
            CrashCounterItemData = 0;
        } else {
            CrashCounterItemData = Integer.parseInt(CrashCounterPath[1]);
        }
        ItemStack CrashCounterItem = ItemBuilder.getCrashCounterItemStack(
                CrashCounterBlock,
                Crash.getInstance().getConfig().getString("GUI.Buttons.CrashCounter.name"),
                Crash.getInstance().getConfig().getStringList("GUI.Buttons.CrashCounter.lore"),
                (short) CrashCounterItemData,
                player
        );
        contents.set(
                Crash.getInstance().getConfig().getInt("GUI.Buttons." + "CrashCounter.row"),
                Crash.getInstance().getConfig().getInt("GUI.Buttons." + "CrashCounter.column"),
                ClickableItem.of(CrashCounterItem, e -> {

                    // Cashing out is the reverse of confirming: allowed only while the
                    // 'initializeGame' entry is absent and the player holds a confirmed bet.
                    if (Crash.getGameMap().containsKey("initializeGame")) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        return;
                    }
                    if (!Crash.getPlayerMap().containsKey(player.getUniqueId())) {
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 2f, 1f);
                        return;
                    }

                    String[] PlayerInformation = (String[]) Crash.getPlayerMap().get(player.getUniqueId());
                    // Pays the confirmed bet times whatever multiplier GameUtility reports at the
                    // moment of the click; removing the entry afterwards means a second click is
                    // refused.
                    EconomyUtility.giveReward(player, Integer.valueOf(PlayerInformation[0]), GameUtility.getCurrentCrashNumber());
                    player.playSound(player.getLocation(), Sound.LEVEL_UP, 2f, 1f);

                    Crash.getPlayerMap().remove(player.getUniqueId());

                })
        );

    }


    /**
     * Covers all 27 slots with an item that does nothing when clicked, and the buttons are set
     * over it afterwards.
     */
    private static void fillGUI(InventoryContents contents) {

        String materialPath[] = Crash.getInstance().getConfig().getString("GUI.Fill-Item.item").split(":");
        Material block = Material.getMaterial(materialPath[0]);
        int data;
        if (materialPath.length < 2) {
            data = 0;
        } else {
            data = Integer.parseInt(materialPath[1]);
        }
        ItemStack FillItem = ItemBuilder.getItemStack(
                block,
                Crash.getInstance().getConfig().getString("GUI.Fill-Item.name"),
                Crash.getInstance().getConfig().getStringList("GUI.Fill-Item.lore"),
                (short) data
        );
        contents.fill(ClickableItem.empty(FillItem));

    }

    /**
     * The pending, not yet confirmed bet as stored, or "0" when the player has none.
     */
    private static String getPlayerBet(Player player) {
        String[] PlayerInformation = Crash.getConfirmationMap().get(player.getUniqueId());
        String PlayerBet = "0";
        if (PlayerInformation == null) {
            return PlayerBet;
        }
        return PlayerInformation[0];
    }
    /**
     * The confirmed bet times the current multiplier, rounded and grouped, so 1500 at 1.5 gives
     * "2,250"; "0" when the player has no confirmed bet.
     */
    private static String getPlayerMultipliedBet(Player player) {
        String[] PlayerInformation = (String[]) Crash.getPlayerMap().get(player.getUniqueId());
        String PlayerBetMultiplied = "0";
        if (PlayerInformation == null) {
            return PlayerBetMultiplied;
        }
        PlayerBetMultiplied = String.format("%,d", (int) Math.round(Integer.parseInt(PlayerInformation[0]) * GameUtility.getCurrentCrashNumber()));
        return PlayerBetMultiplied;
    }
    /**
     * While the 'initializeGame' entry exists its remaining time in milliseconds is used,
     * otherwise the configured OnGoingGame message.
     */
    private static String getNextGameTime() {
        String NextGameTime = Crash.getInstance().getConfig().getString("Messages.OnGoingGame");
        if (Crash.getGameMap().containsKey("initializeGame")) {
            NextGameTime = String.valueOf(Crash.getGameMap().getExpectedExpiration("initializeGame"));
        }
        return formatTimeLeft(NextGameTime);
    }
    private static String formatTimeLeft(String time) {

        // Only all-digit strings are taken as milliseconds and cut down to whole seconds, so 12500
        // becomes "12"; the message text passes through unchanged.
        if(StringUtils.isNumeric(time)) {
            return String.format("%d", TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(time)));
        }
        return time;
    }

}
