package cf.kaynooo.oneCoordMove;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class Util {

    // How many items of this material the player's inventory holds, all stacks together.
    static int getNumberItem(Material material, Player p) {
        Inventory inv = p.getInventory();
        int number = 0;
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && item.getType() == material) {
                number += item.getAmount();
            }
        }
        return number;
    }

    // Takes that many items of this material out of the player's inventory, across stacks.
    static void removeItem(Material material, Player p, int amount) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize() && amount > 0; i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && item.getType() == material) {
                int taken = Math.min(amount, item.getAmount());
                item.setAmount(item.getAmount() - taken);
                inv.setItem(i, item.getAmount() > 0 ? item : null);
                amount -= taken;
            }
        }
    }
}
