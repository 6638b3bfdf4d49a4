/* Stand-in for the Bukkit API: the chat colours the plug-in uses, as Minecraft's colour codes. */
package org.bukkit;

public enum ChatColor {
    BLUE('9'), RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
