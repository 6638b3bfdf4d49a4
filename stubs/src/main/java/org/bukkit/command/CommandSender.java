/* Stand-in for the Bukkit API: who sends a command, a player or the server console. Messages are printed as
   "[NAME] text", without colour codes. */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        for (String line : message.replaceAll("\u00a7.", "").split("\n")) {
            Bukkit.getServer().print("[" + name + "] " + line);
        }
    }
}
