// Stand-in of Minecraft's ChatFormatting: the styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, DARK_PURPLE, GOLD, GRAY, WHITE, BOLD, ITALIC
}
