// Stand-in for Brigadier's ArgumentBuilder: a command tree node with children, requirement and action.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /**
     * Only literal children are accepted here, whereas real Brigadier's then also takes argument
     * nodes such as RequiredArgumentBuilder.
     */
    public T then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public LiteralArgumentBuilder<S> getChild(String literal) {
        for (LiteralArgumentBuilder<S> child : children) {
            if (child.getLiteral().equals(literal)) return child;
        }
        return null;
    }
}
