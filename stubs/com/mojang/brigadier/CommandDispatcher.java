// Stand-in for CommandDispatcher of Brigadier; not the real one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A tree of literal nodes under a nameless root. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the words of the line from the root and runs the last node's command. */
    public int execute(String line, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words match here; Brigadier also parses argument nodes.
        for (String word : line.trim().split(" +")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + line);
            }
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
