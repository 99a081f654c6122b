// Stand-in of Brigadier's CommandSyntaxException: a command input that cannot be run, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
