/* Stand-in for the Bukkit API: a player on the server stand-in. What he is shown is printed. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
    private final UUID uuid;
    /**
     * 36 slots, while Bukkit's player inventory also counts the armour and off-hand slots.
     */
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private final Set<Double> particleXs = new TreeSet<>();
    private final Set<String> particleColors = new TreeSet<>();
    private int particles;
    private Location location;
    private Inventory open;

    public Player(String name, Location location) {
        super(name);
        uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        walk(location);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public World getWorld() {
        return location.getWorld();
    }

    // Moves the player without telling him, as his own steps do.
    public void walk(Location to) {
        location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
    }

    public boolean teleport(Location to) {
        walk(to);
        Bukkit.getServer().print(getName() + " teleported to " + to);
        return true;
    }

    public Inventory getInventory() {
        return inventory;
    }

    // Puts the items into empty slots, in stacks of at most 64.
    public void give(Material material, int amount) {
        for (int i = 0; amount > 0; i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, new ItemStack(material, Math.min(64, amount)));
                amount -= 64;
            }
        }
    }

    public void openInventory(Inventory inv) {
        open = inv;
        Bukkit.getServer().print(getName() + " opens " + inv);
    }

    public Inventory getOpenInventory() {
        // Null when nothing is open, unlike Bukkit, whose open view falls back to the player's own
        // inventory.
        return open;
    }

    public void closeInventory() {
        // Unlike Bukkit, no close event is fired.
        open = null;
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count, Object data) {
        particles += count;
        particleXs.add(x);
        if (data instanceof Particle.DustOptions) {
            particleColors.add("(" + ((Particle.DustOptions) data).getColor() + ")");
        }
    }

    // Prints the particles shown since the last call.
    public void showParticles() {
        if (particles > 0) {
            Bukkit.getServer().print(getName() + " is shown " + particles + " " + particleColors + " particles at x " + particleXs);
        }
        particles = 0;
        particleXs.clear();
        particleColors.clear();
    }
}
