/*
 * Handles clicks in a player's shop menu. Every click there is cancelled. The clicked offer is
 * paid for, and then either widens the shared strip or adds one usage to each slot. A freshly
 * built shop is then reopened. Usage counters live in oneCoordMove.uses and are indexed by raw
 * slot.
 */
package cf.kaynooo.oneCoordMove;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class clickShopEvent implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // getWhoClicked gives a HumanEntity, so it is cast here to reach the Player type used by
        // the map lookup and messages.
        Player p = (Player) e.getWhoClicked();
        if (oneCoordMove.mInv.get(p) == null) {
            return;
        }
        // Holders are compared by identity with the stored menu, so clicks in any other inventory
        // are left alone.
        if (oneCoordMove.mInv.get(p).getHolder() == e.getInventory().getHolder()) {
            e.setCancelled(true);

            ItemStack clickedItem = e.getCurrentItem();
            if (clickedItem == null || clickedItem.getType() == Material.AIR) {
                return;
            }
            // Raw slots 0 to 34 are the width offers, and each has its own counter in uses at the
            // same index.
            if (e.getRawSlot() < 35) {
                if (oneCoordMove.uses[e.getRawSlot()] > 0) {
                    if (Util.getNumberItem(e.getCurrentItem().getType(), p) >= e.getCurrentItem().getAmount()) {
                        Util.removeItem(e.getCurrentItem().getType(), p, e.getCurrentItem().getAmount());
                        String[] args = e.getCurrentItem().getItemMeta().getDisplayName().split(" ");
                        // The width gain is the fourth word from the end of the display name. For
                        // a six-word name such as "Add 2 blocks for 10 items", index 2 gives "2".
                        String number = args[args.length - 4];
                        oneCoordMove.largeur += Double.parseDouble(number);

                        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                            player.sendMessage(ChatColor.BLUE + "The length of the area has increased by " + number + " blocks !"
                                    + "\nYour area is now " + oneCoordMove.largeur + " blocks long.");
                        }
                        // The counter drops only after the items were taken and the width grew.
                        oneCoordMove.uses[e.getRawSlot()]--;
                    } else {
                        p.sendMessage(ChatColor.RED + "You don't have enough items in your inventory !");
                    }
                } else {
                    p.sendMessage(ChatColor.RED + "You have 0 usages left on this item !");
                }
            } else if (e.getRawSlot() == 53) // a diamond block buys one more usage on every item
            {
                if (Util.getNumberItem(Material.DIAMOND_BLOCK, p) >= 1) {
                    Util.removeItem(Material.DIAMOND_BLOCK, p, 1);

                    oneCoordMove.incrementUses();
                    for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                        player.sendMessage(ChatColor.BLUE + "You got 1 more usage on each items !");
                    }

                } else {
                    p.sendMessage(ChatColor.RED + "You don't have enough items in your inventory !");
                }
            }
            // Reached after every non-empty click in the shop, whether or not it succeeded.
            // Rebuilding the menu refreshes the counts it shows.
            p.closeInventory();
            shopInventory.createShop(p);
            shopInventory.openInventory(p);
        }
    }
}
