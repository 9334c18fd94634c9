// Stand-in for Brigadier's LiteralArgumentBuilder: builds a literal command node and its subcommands.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Builds a literal command node and its children, but accepts only other literal builders as
 * children and has no redirects, unlike Brigadier, whose then also takes argument builders such as
 * RequiredArgumentBuilder.
 */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        arguments.add(argument.build());
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public CommandNode<S> build() {
        CommandNode<S> node = new CommandNode<>(literal, command, requirement);
        for (CommandNode<S> child : arguments) node.addChild(child);
        return node;
    }
}
