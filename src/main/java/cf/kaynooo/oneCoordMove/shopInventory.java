/*
 * Builds a 54-slot chest menu for each player that lists item trades, each labelled with its cost
 * and a remaining-usage count read from oneCoordMove.uses. A bottom row shows the current length,
 * a book and an upgrade offer. createShop assembles the menu and stores it in oneCoordMove.mInv
 * under the player, and openInventory later shows whatever was stored for that player. createShop
 * therefore has to run first, and again whenever uses or largeur change, because the labels are
 * read only at build time. createGuiItem is the shared helper that turns a material, amount, name
 * and lore lines into a display stack.
 */
package cf.kaynooo.oneCoordMove;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Silences IDE inspections for the many near-identical setItem lines and for constant-condition
 * checks, such as the unchecked getItemMeta result in createGuiItem.
 */
@SuppressWarnings({"DuplicatedCode", "ConstantConditions"})
class shopInventory implements InventoryHolder, Listener {

    // Reads the menu stored for this player in mInv without rebuilding it, so the counts shown are
    // those from the last createShop call for p.
    static void openInventory(Player p) {
        p.openInventory(oneCoordMove.mInv.get(p));
    }

    // Slots are numbered row by row, nine per row: 0-8 on the top row, 9-17 on the second, 18-26
    // on the third, 27-35 on the fourth and 45-53 on the bottom. Each trade item sits in the slot
    // whose number equals its index into oneCoordMove.uses, so uses needs entries at least up to
    // index 34.
    static void createShop(Player p) {

        // The holder passed is oneCoordMove.menus rather than this class, and 9 * 6 gives six rows
        // of nine, or 54 slots indexed 0 to 53.
        Inventory inv = Bukkit.createInventory(oneCoordMove.menus, 9 * 6, "Shop");

        // Each label is concatenated once here, so a later change to uses stays invisible until
        // the menu is rebuilt. The stack size and the count written in the name are passed as
        // separate arguments.
        inv.setItem(0, createGuiItem(Material.LEGACY_WHEAT, 64, "64 Wheat -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[0])));
        inv.setItem(1, createGuiItem(Material.APPLE, 16, "16 Apples -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[1])));
        inv.setItem(2, createGuiItem(Material.OAK_SAPLING, 64, "64 Oak Saplings -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[2])));
        inv.setItem(3, createGuiItem(Material.LEGACY_SUGAR_CANE_BLOCK, 64, "64 Sugar Cane -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[3])));
        inv.setItem(4, createGuiItem(Material.CACTUS, 64, "64 Cactus -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[4])));
        inv.setItem(5, createGuiItem(Material.PUMPKIN, 32, "32 Pumpkins -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[5])));
        inv.setItem(6, createGuiItem(Material.MELON, 16, "16 Watermelon -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[6])));
        inv.setItem(7, createGuiItem(Material.LEGACY_CARROT_ITEM, 64, "64 Carrots -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[7])));
        inv.setItem(8, createGuiItem(Material.BEETROOT, 64, "64 Beetroots -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[8])));
        inv.setItem(9, createGuiItem(Material.BAKED_POTATO, 64, "64 Baked Potatoes -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[9])));
        inv.setItem(10, createGuiItem(Material.COOKED_BEEF, 32, "48 Cooked Beef -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[10])));
        inv.setItem(11, createGuiItem(Material.COOKED_PORKCHOP, 32, "32 Cooked Porkchop -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[11])));
        inv.setItem(12, createGuiItem(Material.COOKED_CHICKEN, 32, "48 Cooked Chicken -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[12])));
        inv.setItem(13, createGuiItem(Material.COOKED_MUTTON, 32, "48 Cooked Mutton -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[13])));
        inv.setItem(14, createGuiItem(Material.GOLDEN_APPLE, 3, "3 Golden Apple -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[14])));
        inv.setItem(15, createGuiItem(Material.COOKED_RABBIT, 16, "16 Cooked Rabbit -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[15])));
        inv.setItem(16, createGuiItem(Material.POPPED_CHORUS_FRUIT, 16, "16 Popped Chorus Fruit -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[16])));
        inv.setItem(18, createGuiItem(Material.ROTTEN_FLESH, 64, "64 Rotten flesh -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[18])));
        inv.setItem(19, createGuiItem(Material.BONE, 64, "64 Bones -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[19])));
        inv.setItem(20, createGuiItem(Material.STRING, 64, "64 Strings -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[20])));
        inv.setItem(21, createGuiItem(Material.GUNPOWDER, 32, "32 Gunpowder -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[21])));
        inv.setItem(22, createGuiItem(Material.BLAZE_ROD, 32, "32 Blaze Rod -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[22])));
        inv.setItem(23, createGuiItem(Material.ENDER_PEARL, 8, "8 Ender Pearl -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[23])));
        // These single items give larger lengths than the 0.5 of the stacked trades: 1, 2 and 5
        // blocks for slots 24 to 26.
        inv.setItem(24, createGuiItem(Material.HEART_OF_THE_SEA, 1, "1 Heart of the Sea -> 1 block of length", ("Usage left : " + oneCoordMove.uses[24])));
        inv.setItem(25, createGuiItem(Material.DRAGON_EGG, 1, "1 Dragon Egg -> 2 blocks of length", ("Usage left : " + oneCoordMove.uses[25])));
        inv.setItem(26, createGuiItem(Material.NETHER_STAR, 1, "1 Nether Star -> 5 blocks of length", ("Usage left : " + oneCoordMove.uses[26])));
        inv.setItem(27, createGuiItem(Material.COAL_BLOCK, 48, "48 Coal Block -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[27])));
        inv.setItem(28, createGuiItem(Material.GOLD_BLOCK, 3, "3 Gold Blocks -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[28])));
        inv.setItem(29, createGuiItem(Material.REDSTONE_BLOCK, 48, "48 Redstone Blocks -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[29])));
        inv.setItem(30, createGuiItem(Material.LAPIS_BLOCK, 32, "32 Lapis Block -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[30])));
        inv.setItem(31, createGuiItem(Material.OBSIDIAN, 32, "32 Obsidian -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[31])));
        inv.setItem(32, createGuiItem(Material.EMERALD_BLOCK, 4, "2 Emerald Blocks -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[32])));
        inv.setItem(33, createGuiItem(Material.QUARTZ_BLOCK, 64, "64 Quartz Blocks -> 0.5 block of length", ("Usage left : " + oneCoordMove.uses[33])));
        inv.setItem(34, createGuiItem(Material.DIAMOND_BLOCK, 1, "1 Diamond Block -> 1 block of length", ("Usage left : " + oneCoordMove.uses[34])));

        // Item stacks hold at most 64, so the stack size is capped
        double largeur = oneCoordMove.largeur;
        // The cap applies only to this local copy; oneCoordMove.largeur itself is left unchanged
        // and is still printed in full below.
        if (largeur > 64) {
            largeur = 64;
        }
        // The stack size rounds the capped length, while the name shows the whole length unrounded; for
        // example, a length of 12.5 shows "12.5" on a stack of 13.
        inv.setItem(45, createGuiItem(Material.PAPER, (int) Math.round(largeur), ("Actual Length : " + oneCoordMove.largeur)));

        // Middle slot of the bottom row (45 + 4).
        inv.setItem(49, createGuiItem(Material.BOOK, 1, "This plugin was made by Fernwick."));

        // Rightmost slot of the bottom row, since 53 is the last index of the 54-slot menu; this
        // item carries a name but no lore.
        inv.setItem(53, createGuiItem(Material.DIAMOND_BLOCK, 1, "1 Block of Diamond -> 1 more usage on each upgrade"));

        // Storing the menu under p is what lets openInventory find it later; each call builds a
        // separate Inventory instance for that player.
        oneCoordMove.mInv.put(p, inv);

    }

    // Builds the stack with amount 1, applies the meta, and only then calls setAmount to reach the
    // requested amount. The lore varargs become the item's lore list in order; calls with no lore,
    // such as the upgrade offer, pass an empty array and so set an empty list.
    private static ItemStack createGuiItem(final Material material, final int amount, final String name, final String... lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        List<String> metalore = new ArrayList<>();
        Collections.addAll(metalore, lore);
        meta.setLore(metalore);
        item.setItemMeta(meta);
        item.setAmount(amount);
        return item;
    }

    // Satisfies InventoryHolder by returning a fresh zero-slot inventory held by this object on
    // every call; the shop menus use oneCoordMove.menus as holder and are not built through this
    // method.
    @Override
    public Inventory getInventory() {
        return Bukkit.createInventory(this, 0);
    }

}
