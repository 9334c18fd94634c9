// Stand-in for Brigadier's CommandDispatcher: a tree of literal nodes that parses and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    // Input without the leading slash, words split on spaces; a node the source may not use is unknown.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        int end = 0;
        for (String word : input.trim().split(" +")) {
            end = input.indexOf(word, end) + word.length();
            CommandNode<S> next = node.getChild(word);
            if (next == null || !next.canUse(source)) {
                String what = node != root && node.getCommand() != null
                        ? "Incorrect argument for command" : "Unknown or incomplete command";
                throw new CommandSyntaxException(what + ": " + input.substring(0, end) + "<--[HERE]");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
