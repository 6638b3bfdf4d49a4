/* Stand-in for the Minecraft server and for Bukkit's Server: holds the worlds and the players, loads the plug-in
   named by its plugin.yml in a class loader of its own, hands it commands, Tab presses and events, and runs its
   scheduled tasks as ticks pass. What players are shown is printed. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender("CONSOLE");
    private Map<String, Map<String, Object>> commands;
    private String pluginName;
    private File dataFolder;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        for (World world : new World[]{new World("world", World.Environment.NORMAL, 0.5),
                new World("hardcore", World.Environment.NORMAL, 100.5),
                new World("hardcore_nether", World.Environment.NETHER, 0.5),
                new World("hardcore_the_end", World.Environment.THE_END, 0.5)}) {
            worlds.put(world.getName(), world);
        }
    }

    public void print(String line) {
        out.println(line);
    }

    // Loads the plug-in from a jar or a classes folder, looking in it before the server for all but org.bukkit, and
    // enables it. With no data folder given, it is the plug-in's name beside the jar.
    @SuppressWarnings("unchecked")
    public void load(File path, File folder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{path.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> found = findLoadedClass(name);
                    if (found == null && !name.startsWith("org.bukkit.")) {
                        try {
                            found = findClass(name);
                        } catch (ClassNotFoundException e) {
                            // not the plug-in's: the server's
                        }
                    }
                    return found != null ? found : super.loadClass(name, resolve);
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        pluginName = (String) description.get("name");
        dataFolder = folder != null ? folder : new File(path.getAbsoluteFile().getParentFile(), pluginName);
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public String getPluginName() {
        return pluginName;
    }

    public File getPluginDataFolder() {
        return dataFolder;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    // Hands a command line, without its slash, to the plug-in when its plugin.yml names the command; when the
    // plug-in answers false, the sender is shown the command's usage.
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0];
        if (!commands.containsKey(label.toLowerCase())) {
            sender.sendMessage("Unknown command");
            return false;
        }
        if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(commands.get(label.toLowerCase()).get("usage")).replace("<command>", label));
        }
        return true;
    }

    // What the plug-in offers for the last word of a command line typed so far, without its slash.
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        return plugin.onTabComplete(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The console: one action a line (see the README), until "stop" or the end of the input.
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.load(new File(args[0]), null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!server.handle(line)) {
                return;
            }
        }
        server.stop();
    }

    // Carries out one console line; false once the server has stopped. What goes wrong is printed.
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            Player p = players.get(words[0]);
            if (words[0].equals("stop")) {
                stop();
                return false;
            } else if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], worlds.get("hardcore").getSpawnLocation()));
            } else if (words[0].equals("tick")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    scheduler.tick();
                }
                players.values().forEach(Player::showParticles);
            } else if (p == null) {
                dispatchCommand(console, line);
            } else if (words[1].startsWith("/")) {
                dispatchCommand(p, line.substring(line.indexOf('/') + 1));
            } else if (words[1].equals("tab")) {
                print(p.getName() + " may complete " + tabComplete(p, line.substring(line.indexOf('/') + 1)));
            } else if (words[1].equals("move")) {
                World world = words.length > 5 ? worlds.get(words[5]) : p.getWorld();
                p.walk(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                pluginManager.callEvent(new PlayerMoveEvent(p));
            } else if (words[1].equals("give")) {
                p.give(Material.valueOf(words[2]), Integer.parseInt(words[3]));
            } else if (words[1].equals("click")) {
                InventoryClickEvent click = new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(words[2]));
                pluginManager.callEvent(click);
                print(p.getName() + "'s click " + (click.isCancelled() ? "is cancelled" : "goes through"));
            } else {
                print("Unknown action: " + line);
            }
        } catch (Exception e) {
            e.printStackTrace(out);
        }
        return true;
    }
}
