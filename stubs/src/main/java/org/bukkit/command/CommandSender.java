// Stand-in for Bukkit's CommandSender: prints the messages it is sent and keeps them.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike Bukkit, every message is also kept in order and echoed to standard output, and tests
     * read them back with getMessages.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
