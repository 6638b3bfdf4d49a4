/*
 * Plugin entry point holding the static state shared with the movement and shop listeners: strip
 * width, the centre X of each dimension, the chosen world, shop usages per slot and the open
 * menus. onEnable loads these from config.yml and then starts two self-rescheduling loops, one
 * drawing particles and one saving. Commands cover saving, opening the shop, the wall colour,
 * named homes under allhomes.<uuid>, and choosing the world, with tab completion for colours and
 * home names. Colours, homes and the nether and end centres are only set in the in-memory config;
 * save() writes them out along with width and usages.
 */
package cf.kaynooo.oneCoordMove;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class oneCoordMove extends JavaPlugin
{


    /**
     * Assigned in onEnable before either loop starts, because both loops pass it to the scheduler.
     */
    static Plugin plugin;
    static double xOverworld;
    /**
     * Zero means not chosen yet; moving fixes the value when a player first enters the nether.
     */
    static double xNether;
    static double xEnd;
    /**
     * Parallel to rgbColors: the name at an index selects the RGB triple at the same index, and
     * the list also feeds tab completion.
     */
    private final String[] colors = {
            "red", "green", "blue",
            "cyan", "purple", "pink",
            "yellow", "orange", "gray",
            "black", "white"};
    private final int[][] rgbColors = {
            {255, 0, 0}, {0, 255, 0}, {0, 0, 255},
            {0, 255, 255}, {150, 0, 255}, {255, 0, 255},
            {255, 255, 0}, {255, 150, 0}, {127, 127, 127},
            {0, 0, 0}, {255, 255, 255}};
    static FileConfiguration config;
    private File configFile = new File(getDataFolder() + File.separator + "config.yml");
    static double largeur = 1; /* en blocs */
    static String baseWorld = "hardcore";
    static shopInventory menus = new shopInventory();
    /**
     * The open shop inventory of each player. clickShopEvent reads it to tell the shop apart from
     * other inventories.
     */
    static HashMap<Player, Inventory> mInv = new HashMap<>();
    /**
     * Remaining purchases for each shop raw slot. Entries that stay null are skipped by
     * incrementUses.
     */
    static Integer[] uses = new Integer[54];

    private void save()
    {
        // Recomputes the overworld centre from the current world's spawn, so a world picked with
        // set2dmode gets its own centre. If that world is not loaded, the old value is kept.
        if (Bukkit.getWorld(baseWorld) != null)
        {
            xOverworld = Math.floor(Bukkit.getWorld(baseWorld).getSpawnLocation().getX()) + 0.5;
        }
        config.set("largeur", largeur);
        List<Integer> intList = new ArrayList<>(uses.length);
        intList.addAll(Arrays.asList(uses));
        // Only width and usages are copied in here; the other values were set on config earlier by
        // other code.
        config.set("uses", intList);
        try
        {
            config.save(configFile);
        }
        catch (IOException e)
        {
            // A failed write is only logged, and the in-memory config keeps its values for the
            // next attempt.
            e.printStackTrace();
        }
    }

    public void onEnable()
    {
        getLogger().info(getName() + " - Hello ! (Enabled)");

        // Must come before particles() and autoSave(), which schedule tasks under this plugin.
        plugin = this;
        getServer().getPluginManager().registerEvents(new moving(), this);
        getServer().getPluginManager().registerEvents(new clickShopEvent(), this);
        // Only slots 0 to 52 get a starting usage. Slot 53 stays null, so incrementUses never
        // touches it.
        for (int i = 0; i < 53; i++)
            uses[i] = 1;

        if (!configFile.exists())
            this.saveResource("config.yml", false);

        config = YamlConfiguration.loadConfiguration(configFile);


        // A non-null getString serves as a presence test, so each stored value replaces its
        // default only when the key exists.
        if (config.getString("largeur") != null)
        {
            largeur = config.getDouble("largeur");
        }
        if (config.getString("xNether") != null)
        {
            xNether = config.getDouble("xNether");
        }
        if (config.getString("xEnd") != null)
        {
            xEnd = config.getDouble("xEnd");
        }
        if (config.getString("uses") != null)
        {
            // toArray reuses the 54-slot array when the stored list fits, setting the entry right
            // after its last element to null. A longer list yields a new array of the list's size.
            uses = config.getIntegerList("uses").toArray(uses);
        }

        if (config.getString("worldname") != null)
        {
            baseWorld = config.getString("worldname");
        }

        // Read after worldname, so the centre follows the configured world. For example, a spawn X
        // of 12.3 gives 12.5.
        if (Bukkit.getWorld(baseWorld) != null)
        {
            xOverworld = Math.floor(Bukkit.getWorld(baseWorld).getSpawnLocation().getX()) + 0.5;
        }
        // Both loops start here and keep rescheduling themselves; autoSave also saves once
        // straight away.
        moving.particles();


        autoSave();
    }

    public void onDisable()
    {
        // Writes the width, usages and every value set on config since the last save.
        save();
        getLogger().info(getName() + " - Goodbye ! (Disabled)");
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {

        // coordsave is the only command accepted from the console, which is how autoSave triggers
        // it. Only players get the confirmation.
        if (cmd.getName().equalsIgnoreCase("coordsave"))
        {
            save();
            if (sender instanceof Player)
            {
                sender.sendMessage(ChatColor.GREEN + "[OneCoordMode] Saved files.");
            }
            return true;
        }

        // The remaining commands need a player; console senders fall through to false.
        if (sender instanceof Player)
        {
            Player player = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("shop"))
            {
                shopInventory.createShop(player);
                shopInventory.openInventory(player);
                return true;
            }

            if (cmd.getName().equalsIgnoreCase("color"))
            {
                if (args.length == 1)
                {
                    // An unknown name changes nothing and sends no message.
                    for (int i = 0; i < colors.length; i++)
                    {
                        if (args[0].equalsIgnoreCase(colors[i]))
                        {
                            config.set(player.getUniqueId().toString() + ".r", rgbColors[i][0]);
                            config.set(player.getUniqueId().toString() + ".g", rgbColors[i][1]);
                            config.set(player.getUniqueId().toString() + ".b", rgbColors[i][2]);
                            player.sendMessage(ChatColor.GREEN + "Your color has been set to : " + colors[i] + ".");
                        }
                    }
                }
                else if (args.length == 3)
                {
                    // Each value must be one to three digits and at most 255, so "256" or "-1" is
                    // refused before anything is stored.
                    for (String arg : args)
                        if (!arg.matches("\\d{1,3}") || Integer.parseInt(arg) > 255)
                        {
                            player.sendMessage(ChatColor.RED + "Incorrect Usage : /color [ColorName | R G B], R G B from 0 to 255");
                            return true;
                        }
                    config.set(player.getUniqueId().toString() + ".r", Integer.parseInt(args[0]));
                    config.set(player.getUniqueId().toString() + ".g", Integer.parseInt(args[1]));
                    config.set(player.getUniqueId().toString() + ".b", Integer.parseInt(args[2]));
                    player.sendMessage(ChatColor.GREEN + "Your color has been set to : " + "(r:" + args[0] + " g:" + args[1] + " b:" + args[2] + ").");
                }
                else
                {
                    // Any other argument count, including none, removes the colour, so particles
                    // fall back to white.
                    config.set(player.getUniqueId().toString() + ".r", null);
                    config.set(player.getUniqueId().toString() + ".g", null);
                    config.set(player.getUniqueId().toString() + ".b", null);
                    player.sendMessage(ChatColor.RED + "Your color has been reinitialized !");
                }
                return true;
            }

            if (cmd.getName().equalsIgnoreCase("home"))
            {
                if (args.length == 0)
                {
                    // Homes live at allhomes.<uuid>.<name> with world, x, y and z; with no
                    // argument the name is "home".
                    if (config.getString("allhomes." + player.getUniqueId() + ".home.world") == null)
                    {
                        player.sendMessage(ChatColor.RED + "You have no base home !");
                        return true;
                    }
                    String base = "allhomes." + player.getUniqueId().toString() + ".home";
                    String world = config.getString(base + ".world");
                    // getInt turns the stored decimal coordinates into whole numbers, so a home
                    // saved at x 10.7 teleports to x 10.
                    int x = config.getInt(base + ".x");
                    int y = config.getInt(base + ".y");
                    int z = config.getInt(base + ".z");

                    if (Bukkit.getServer().getWorld(world) == null)
                    {
                        player.sendMessage(ChatColor.RED + "The world where this home was does not exist anymore.");
                    }
                    else
                    {
                        player.teleport(new Location(Bukkit.getServer().getWorld(world), x, y, z));
                        player.sendMessage(ChatColor.GREEN + "You have been teleported to your home \"home\".");
                    }
                }
                else if (args.length == 1)
                {
                    // Names are lowercased both here and in sethome, so /home Base and /home base
                    // reach the same entry.
                    if (config.getString("allhomes." + player.getUniqueId() + "." + args[0].toLowerCase() + ".world") == null)
                    {
                        player.sendMessage(ChatColor.RED + "This home does not exist !");
                    }
                    else
                    {
                        String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                        String world = config.getString(base + ".world");
                        int x = config.getInt(base + ".x");
                        int y = config.getInt(base + ".y");
                        int z = config.getInt(base + ".z");

                        if (Bukkit.getServer().getWorld(world) == null)
                        {
                            player.sendMessage(ChatColor.RED + "The world where this home was does not exist anymore.");
                        }
                        else
                        {
                            player.teleport(new Location(Bukkit.getServer().getWorld(world), x, y, z));
                            player.sendMessage(ChatColor.GREEN + "You have been teleported to your home \"" + args[0].toLowerCase() + "\".");
                        }
                    }
                }
                else
                {
                    player.sendMessage(ChatColor.RED + "Incorrect Usage : /home [HomeName]");
                }
                return true;
            }

            else if (cmd.getName().equalsIgnoreCase("sethome"))
            {
                if (args.length == 0)
                {
                    String base = "allhomes." + player.getUniqueId().toString() + ".home";
                    Location l = player.getLocation();
                    // The full position is stored under the name, replacing any earlier home with
                    // that name.
                    config.set(base + ".world", l.getWorld().getName());
                    config.set(base + ".x", l.getX());
                    config.set(base + ".y", l.getY());
                    config.set(base + ".z", l.getZ());
                    player.sendMessage(ChatColor.GREEN + "Home \"home\" successfully created !");
                }
                else if (args.length == 1)
                {
                    String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                    Location l = player.getLocation();
                    config.set(base + ".world", l.getWorld().getName());
                    config.set(base + ".x", l.getX());
                    config.set(base + ".y", l.getY());
                    config.set(base + ".z", l.getZ());
                    player.sendMessage(ChatColor.GREEN + "Home \"" + args[0].toLowerCase() + "\" successfully created !");
                }
                else
                {
                    player.sendMessage(ChatColor.RED + "Incorrect Usage : /sethome [HomeName]");
                }
                return true;
            }

            else if (cmd.getName().equalsIgnoreCase("delhome"))
            {
                if (args.length == 0)
                {
                    if (config.getString("allhomes." + player.getUniqueId() + ".home.world") == null)
                    {
                        player.sendMessage(ChatColor.RED + "You have no base home !");
                        return true;
                    }
                    String base = "allhomes." + player.getUniqueId().toString() + ".home";
                    // Setting the section to null removes the home along with all four of its
                    // values.
                    config.set(base, null);
                    player.sendMessage(ChatColor.RED + "Home \"home\" successfully removed !");
                }
                else if (args.length == 1)
                {
                    if (config.getString("allhomes." + player.getUniqueId() + "." + args[0].toLowerCase() + ".world") == null)
                    {
                        player.sendMessage(ChatColor.RED + "This home doesn't exist !");
                    }
                    else
                    {
                        String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                        config.set(base, null);
                        player.sendMessage(ChatColor.RED + "Home \"" + args[0].toLowerCase() + "\" successfully removed !");
                    }
                }
                else
                {
                    player.sendMessage(ChatColor.RED + "Incorrect Usage : /delhome [HomeName]");
                }
                return true;
            }

            if (cmd.getName().equalsIgnoreCase("set2dmode"))
            {
                // The player's current world becomes the strip world. save() then recomputes
                // xOverworld from its spawn and writes worldname to disk.
                baseWorld = player.getLocation().getWorld().getName();
                config.set("worldname", baseWorld);
                player.sendMessage(ChatColor.GREEN + "This world is now used for the 2d minecraft survival mode.");
                save();
                return true;
            }
        }

        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args)
    {
        List<String> l = new ArrayList<>();
        if (sender instanceof Player)
        {
            if (args.length >= 1)
            {

                Player player = (Player) sender;
                if (cmd.getName().equalsIgnoreCase("color"))
                {
                    if (args.length == 1)
                    {
                        // With one argument, colour names starting with the typed text are
                        // offered.
                        for (String s : colors)
                            if (s.startsWith(args[0].toLowerCase()))
                                l.add(s);
                    }
                    else if (args.length <= 3)
                    {
                        // For the second and third argument, 0, 127 and 255 are offered when they
                        // start with the last typed text.
                        for (int t : new int[]{0, 127, 255})
                        {
                            String i = "" + t;
                            if (i.startsWith(args[args.length - 1]))
                                l.add(i);
                        }
                    }
                }
                else if (cmd.getName().equalsIgnoreCase("home") || cmd.getName().equalsIgnoreCase("delhome"))
                {
                    // Home names are the direct keys under the player's allhomes section; without
                    // that section nothing is offered.
                    if (config.getConfigurationSection("allhomes." + player.getUniqueId().toString()) != null)
                    {
                        Set<String> homes = config.getConfigurationSection("allhomes." + player.getUniqueId().toString()).getKeys(false);
                        for (String s : homes)
                            if (s.startsWith(args[0].toLowerCase()))
                                l.add(s);
                    }
                }
            }
        }
        return l;
    }

    /**
     * Adds one usage to every non-null slot; the shop calls it when a diamond block is spent.
     */
    static void incrementUses()
    {
        for (int i = 0; i < oneCoordMove.uses.length; i++)
            if (uses[i] != null)
                uses[i]++;
    }

    /* saves the configuration, then again every 6000 ticks */
    private static void autoSave()
    {
        // Saving goes through the coordsave command with the console as sender, so onCommand runs
        // save() and sends no chat message.
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "coordsave");
        delai();
    }

    private static void delai()
    {
        // Each run schedules exactly one follow-up on the main thread, so the cycle lasts as long
        // as the plugin stays enabled.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, oneCoordMove::autoSave, 6000);
    }
}
