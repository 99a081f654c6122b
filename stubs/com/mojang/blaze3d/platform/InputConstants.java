// Stand-in of the input key codes the mod names, as GLFW key codes.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_B = GLFW.GLFW_KEY_B;
    public static final int KEY_G = GLFW.GLFW_KEY_G;
    public static final int KEY_N = GLFW.GLFW_KEY_N;
    public static final int KEY_R = GLFW.GLFW_KEY_R;
    public static final int KEY_V = GLFW.GLFW_KEY_V;
}
