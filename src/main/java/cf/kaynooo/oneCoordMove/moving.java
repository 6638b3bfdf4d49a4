/*
 * Keeps players in the configured world family inside a strip along X that is oneCoordMove.largeur
 * wide, and draws particle walls marking its edges. The overworld strip is centred on xOverworld.
 * The nether and end strips are centred on xNether and xEnd, which are fixed by the first player
 * seen in each dimension. particles() reschedules itself through delai(), so one call from
 * onEnable keeps the walls drawn while the plugin runs.
 */
package cf.kaynooo.oneCoordMove;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

class moving implements Listener
{

    @EventHandler
    void onMove(PlayerMoveEvent event)
    {
        Player p = event.getPlayer();
        Location l = p.getLocation();
        // The overworld is matched by its exact name, ignoring case. Nether and end worlds are
        // matched by name prefix plus environment.
        if (p.getWorld().getName().equalsIgnoreCase(oneCoordMove.baseWorld))
        {
            if (l.getX() > oneCoordMove.xOverworld + oneCoordMove.largeur/2)
            {
                // A player who crosses an edge is put 0.2 blocks inside it, so the next move does
                // not trigger the same correction. With centre 0.5 and largeur 3 the edges are
                // -1.0 and 2.0, and a player at 2.1 is moved to 1.8.
                l.setX(oneCoordMove.xOverworld + oneCoordMove.largeur/2-0.2);
                p.teleport(l);
            }
            if (l.getX() < oneCoordMove.xOverworld - oneCoordMove.largeur/2)
            {
                l.setX(oneCoordMove.xOverworld - oneCoordMove.largeur/2+0.2);
                p.teleport(l);
            }
        }

        if (p.getLocation().getWorld().getName().startsWith(oneCoordMove.baseWorld) && p.getLocation().getWorld().getEnvironment() == World.Environment.NETHER)
        {
            // Zero means no centre yet, so the first player seen here fixes it at the middle of
            // their current block. config.set only changes the in-memory configuration, which
            // save() later writes to disk.
            if (oneCoordMove.xNether == 0)
            {
                oneCoordMove.xNether = Math.floor(p.getLocation().getX()) + 0.5;
                oneCoordMove.config.set("xNether", oneCoordMove.xNether);
            }
            if (l.getX() > oneCoordMove.xNether + oneCoordMove.largeur/2)
            {
                l.setX(oneCoordMove.xNether + oneCoordMove.largeur/2-0.2);
                p.teleport(l);
            }
            if (l.getX() < oneCoordMove.xNether - oneCoordMove.largeur/2)
            {
                l.setX(oneCoordMove.xNether - oneCoordMove.largeur/2+0.2);
                p.teleport(l);
            }
        }

        if (p.getLocation().getWorld().getName().startsWith(oneCoordMove.baseWorld) && p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END)
        {
            if (oneCoordMove.xEnd == 0)
            {
                // The end follows the nether rule: at X 40.9 the first arrival fixes the centre at
                // 40.5.
                oneCoordMove.xEnd = Math.floor(p.getLocation().getX()) + 0.5;
                oneCoordMove.config.set("xEnd", oneCoordMove.xEnd);
            }
            if (l.getX() > oneCoordMove.xEnd + oneCoordMove.largeur/2)
            {
                l.setX(oneCoordMove.xEnd + oneCoordMove.largeur/2-0.2);
                p.teleport(l);
            }
            if (l.getX() < oneCoordMove.xEnd - oneCoordMove.largeur/2)
            {
                l.setX(oneCoordMove.xEnd - oneCoordMove.largeur/2+0.2);
                p.teleport(l);
            }
        }
    }

    /**
     * Runs for each online player in one of the three strip worlds. The walls are drawn around the
     * player's own height and Z, with X moved to that dimension's centre.
     */
    static void particles()
    {
        for (Player p : oneCoordMove.plugin.getServer().getOnlinePlayers())
        {
            World world = p.getWorld();
            Location l = p.getLocation();
            if (world.getName().equalsIgnoreCase(oneCoordMove.baseWorld))
                l.setX(oneCoordMove.xOverworld);
            else if (p.getWorld().getName().startsWith(oneCoordMove.baseWorld) && p.getLocation().getWorld().getEnvironment() == World.Environment.NETHER)
                l.setX(oneCoordMove.xNether);
            else if (p.getWorld().getName().startsWith(oneCoordMove.baseWorld) && p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END)
                l.setX(oneCoordMove.xEnd);
            else continue;

            Particle.DustOptions d = new Particle.DustOptions(Color.fromRGB(255, 255, 255), 1);

            // A colour set with /color applies only when its .r entry exists; otherwise the dust
            // stays white.
            if (oneCoordMove.config.getString(p.getUniqueId().toString() + ".r") != null)
            {
                int r = oneCoordMove.config.getInt(p.getUniqueId().toString() + ".r");
                int g = oneCoordMove.config.getInt(p.getUniqueId().toString() + ".g");
                int b = oneCoordMove.config.getInt(p.getUniqueId().toString() + ".b");
                d = new Particle.DustOptions(Color.fromRGB(r, g, b), 1);
            }

            int ly = (int) Math.floor(l.getY());
            int lz = (int) Math.floor(l.getZ());

            int minY = ly - 3;
            int maxY = ly + 5;

            int minZ = lz - 5;
            int maxZ = lz + 7;

            for (int y = minY; y < maxY; y++)
                for (int z = minZ; z < maxZ; z++)
                {
                    // The loops cover heights ly-3 to ly+4 and Z from lz-5 to lz+6. Only rows ly,
                    // ly+2 and ly+4 and columns lz and lz+1 get dots, which gives a sparse lattice
                    // on each wall.
                    if (y == ly || y == maxY - 1 || y == ly + 2 || z == lz || z == lz + 1)
                    {
                        // Walls sit at Math.round(centre) ± largeur/2 - 0.5. For centre 0.5,
                        // Math.round gives 1, so with largeur 3 they land at -1.0 and 2.0, the
                        // same edges onMove enforces.
                        world.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - (oneCoordMove.largeur / 2) - 0.5, y, z, 1, d);
                        world.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) + (oneCoordMove.largeur / 2) - 0.5, y, z, 1, d);
                        // Each dot is spawned both through the world and directly for the player.
                        p.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - (oneCoordMove.largeur / 2) - 0.5, y, z, 1, d);
                        p.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) + (oneCoordMove.largeur / 2) - 0.5, y, z, 1, d);
                    }
                    // A single line at the player's foot height marks the middle of the strip.
                    if (y == ly)
                    {
                        world.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - 0.5, y, z, 1, d);
                        p.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - 0.5, y, z, 1, d);
                    }
                }
        }
        delai();
    }

    private static void delai()
    {
        // The task runs on the main server thread after 10 ticks and calls particles() again,
        // which schedules the next round.
        Bukkit.getScheduler().scheduleSyncDelayedTask(oneCoordMove.plugin, moving::particles, 10);
    }
}
