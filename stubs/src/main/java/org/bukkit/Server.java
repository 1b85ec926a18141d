// Stand-in for the Bukkit server: loads one plugin as its plugin.yml says, then reads console
// lines until "stop" (the README lists them).
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.regex.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();

    public CommandSender getConsoleSender() {
        return message -> System.out.println(message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        new Server().run(new File(args[0]), new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
    }

    // jar is the plugin's jar or classes folder.
    public void run(File jar, File plugins, BufferedReader in) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(plugins, description.get("name")));
        plugin.onEnable();
        Pattern said = Pattern.compile("(\\w+): (/?)(.*)");
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            Matcher m = said.matcher(line);
            if (line.startsWith("op ")) {
                player(line.substring(3)).setOp(true);
            } else if (!m.matches()) {
                command(plugin, getConsoleSender(), line);
            } else if (!m.group(2).isEmpty()) {
                command(plugin, player(m.group(1)), m.group(3));
            } else {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(m.group(1)), m.group(3));
                pluginManager.callEvent(chat);
                System.out.println("<" + m.group(1) + "> " + chat.getMessage());
            }
        }
        plugin.onDisable();
    }

    private Player player(String name) {
        // Players are made on demand by name here, whereas in Bukkit they exist only once they
        // join.
        return players.computeIfAbsent(name, Player::new);
    }

    private static void command(JavaPlugin plugin, CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        // Every command line goes to the one plugin's onCommand whatever its first word, unlike
        // Bukkit, which routes only the commands a plugin declares in plugin.yml.
        if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            System.out.println("Unknown command");
        }
    }
}
