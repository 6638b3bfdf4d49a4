/* Stand-in for the Bukkit API: a world of the server stand-in, with its spawn point. */
package org.bukkit;

import org.bukkit.entity.Player;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final double spawnX;

    public World(String name, Environment environment, double spawnX) {
        this.name = name;
        this.environment = environment;
        this.spawnX = spawnX;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Location getSpawnLocation() {
        return new Location(this, spawnX, 64, 0.5);
    }

    // Shows the particle to every player in this world.
    public void spawnParticle(Particle particle, double x, double y, double z, int count, Object data) {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld() == this) {
                p.spawnParticle(particle, x, y, z, count, data);
            }
        }
    }
}
