// Stand-in for Bukkit's ChatColor: each colour's text is its colour code.
package org.bukkit;

public enum ChatColor {
    GRAY, GREEN, RED, YELLOW;

    public String toString() {
        return "\u00a7" + "7ace".charAt(ordinal());
    }
}
