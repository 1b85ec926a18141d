/*
 * Censors chat by replacing a whole message with a configured sentence when it contains any
 * blacklisted word, and lets players edit that blacklist by command. On enable the class registers
 * itself for chat events and writes config defaults to disk. The command handler edits a copy of
 * the "BlackList" entry, stores it back in the config, then saves and reloads. The chat handler
 * reads the list from the config on every message, so an edit applies from the next message on.
 * Players holding "chatcensor.swear" are never censored.
 */
package Me.CylaVex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Registering this instance as the listener is what routes chat events to onChat. copyDefaults
     * followed by saveConfig writes any default keys missing from the file, so "BlackList" and
     * "ReplaceSentence" exist on disk.
     */
    public void onEnable() {
        getServer().getConsoleSender().sendMessage("");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "   ChatCensor Enabled! ");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "    Plugin Test Server Ip: play.testserver.example ");
        getServer().getConsoleSender().sendMessage("");
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(this, this);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable() {
        getServer().getConsoleSender().sendMessage("");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "   ChatCensor Disabled! ");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "    Plugin Test Server Ip: play.testserver.example ");
        getServer().getConsoleSender().sendMessage("");
    }

    /**
     * Returns true for every "ChatCensor" command, including unknown subcommands. Players with no
     * or unknown arguments get the help screen, while a console sender can only reload or see a
     * credit line.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("ChatCensor")) {

            if (sender instanceof Player) {
                Player p = (Player) sender;
                if (args.length == 0) {
                    help(p);
                } else if (args.length >= 1) {
                    if (args[0].equalsIgnoreCase("Reload")) {
                        if (p.hasPermission("ChatCensor.Reload")) {
                            reloadConfig();
                            p.sendMessage(ChatColor.RED + "Reload Complete");
                        } else {
                            p.sendMessage(ChatColor.RED + "You dont have permission to preform that command!");
                        }
                    } else if (args[0].equalsIgnoreCase("add")) {
                        if (p.hasPermission("ChatCensor.Edit")) {
                            // An add or remove with no word, or with an empty one, changes nothing
                            // and sends no reply.
                            if (args.length > 1 && !args[1].isEmpty()) {
                                // A copy, so chat on another thread never reads a list being changed.
                                List words = new ArrayList(getConfig().getList("BlackList"));
                                // Words are stored lowercased, so "/chatcensor add Bad" stores
                                // "bad". No duplicate check is made.
                                words.add(args[1].toLowerCase());
                                getConfig().set("BlackList", words);
                                p.sendMessage(ChatColor.GREEN + "Added the word " + args[1] + " to the BlackList!");
                                // Saving before reloading keeps the change, because the reload
                                // rereads the file and would otherwise discard the edited
                                // in-memory list.
                                saveConfig();
                                reloadConfig();
                            }
                        } else {
                            p.sendMessage(ChatColor.RED + "You dont have permission to preform that command!");
                        }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        if (p.hasPermission("chatcensor.edit")) {
                            if (args.length > 1 && !args[1].isEmpty()) {
                                List words = new ArrayList(getConfig().getList("BlackList"));
                                // The argument is lowercased before lookup, so "remove BAD" finds
                                // the stored "bad".
                                if (words.contains(args[1].toLowerCase())) {
                                    // Removes every occurrence, as add may store a word twice.
                                    words.removeIf(args[1].toLowerCase()::equals);
                                    getConfig().set("BlackList", words);
                                    p.sendMessage(ChatColor.GREEN + "Removed the word " + args[1] + " from the BlackList!");
                                    saveConfig();
                                    reloadConfig();
                                } else {
                                    p.sendMessage(ChatColor.RED + "That word is not in the BlackList");
                                }
                            }
                        } else {
                            p.sendMessage(ChatColor.RED + "You dont have permission to preform that command!");
                        }
                    } else {
                        help(p);
                    }
                } else {
                    help(p);
                }
            } else {
                // The console branch checks no permission and answers on standard output rather
                // than through the sender.
                if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                    reloadConfig();
                    System.out.println("Reload Complete");
                } else {
                    System.out.println("Plugin Made by ExampleAuthor");
                }
            }
            return true;
        }
        return false;
    }

    @EventHandler
    public void onChat(final AsyncPlayerChatEvent chat) {
        List<String> words = getConfig().getStringList("BlackList");
        if (!chat.getPlayer().hasPermission("chatcensor.swear")) {
            for (String cens : words) {
                    // Both the message and the entry are lowercased, so entries match in any case.
                    if (chat.getMessage().toLowerCase().contains(cens.toLowerCase())) {
                        chat.setMessage(getConfig().getString("ReplaceSentence"));
                    }
            }
        }
    }

    /**
     * Prints the version banner and one usage line for each of the three subcommands.
     */
    public void help(Player p) {
        p.sendMessage(ChatColor.GRAY + "=========== " + ChatColor.YELLOW + "Chat Censor 1.0" + ChatColor.GRAY + " ===========");
        p.sendMessage(ChatColor.YELLOW + "Plugin made by ExampleAuthor");
        p.sendMessage("");
        p.sendMessage(ChatColor.GRAY + "      ========= " + ChatColor.YELLOW + "Help" + ChatColor.GRAY + " =========");
        p.sendMessage(ChatColor.YELLOW + "/chatcensor reload : Reloads the config");
        p.sendMessage(ChatColor.YELLOW + "/chatcensor add <word> : Adds that word to the BlackList");
        p.sendMessage(ChatColor.YELLOW + "/chatcensor remove <word> : Removes that word from BlackList");
    }
}
