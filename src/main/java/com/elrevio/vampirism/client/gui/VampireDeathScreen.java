/*
 * Shows a death prompt on the client that asks whether to embrace vampirism or resist it, then
 * sends the answer to the server and respawns the player. init builds the two buttons and leaves
 * them disabled. tick counts up and enables both buttons on the twentieth tick, and render shows
 * the option descriptions from that point. The shared choiceMade flag makes the first click win:
 * it disables both buttons, sends a VampireResurrectionPacket with true for embrace or false for
 * resist, clears the screen and calls respawn. Escape does not close the screen.
 */
package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.common.network.packets.VampireResurrectionPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class VampireDeathScreen extends Screen {
    private static final Component TITLE = Component.literal("The Darkness Calls")
            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
    private static final Component SUBTITLE = Component.literal("You feel the vampiric curse coursing through your dying body...")
            .withStyle(ChatFormatting.GRAY);

    /**
     * Counts ticks since init; init resets it, so a re-init restarts the 20-tick delay.
     */
    private int delayTicker;
    /**
     * May be null, in which case render skips the cause-of-death line.
     */
    private final Component causeOfDeath;
    private Button embraceButton;
    private Button resistButton;
    /**
     * Set by whichever button is clicked first. Both handlers and setButtonsActive check it, so a
     * second click or a later enable does nothing.
     */
    private boolean choiceMade = false;

    public VampireDeathScreen(Component causeOfDeath) {
        super(TITLE);
        this.causeOfDeath = causeOfDeath;
    }

    @Override
    protected void init() {
        this.delayTicker = 0;
        this.choiceMade = false;

        // Embrace Button
        this.embraceButton = this.addRenderableWidget(Button.builder(
                        Component.literal("Embrace the Darkness").withStyle(ChatFormatting.DARK_RED),
                        button -> {
                            if (!choiceMade) {
                                // Set before anything else, so the other handler and the
                                // tick-driven enable both see the choice as made.
                                choiceMade = true;
                                button.active = false;
                                // resistButton is assigned after this lambda is built, but the
                                // lambda only runs on a click, by which time init has set both
                                // fields.
                                resistButton.active = false;

                                // Send packet to server
                                PacketDistributor.sendToServer(new VampireResurrectionPacket(true));

                                // Close screen and respawn
                                this.minecraft.setScreen(null);
                                // The choice packet is sent before the screen is cleared and
                                // respawn is requested.
                                this.minecraft.player.respawn();
                            }
                        })
                .bounds(this.width / 2 - 100, this.height / 2 + 20, 200, 20)
                .build());

        // Resist Button
        this.resistButton = this.addRenderableWidget(Button.builder(
                        Component.literal("Resist the Curse").withStyle(ChatFormatting.WHITE),
                        button -> {
                            if (!choiceMade) {
                                choiceMade = true;
                                button.active = false;
                                // Mirrors the embrace handler, except the packet carries false.
                                embraceButton.active = false;

                                // Send packet to server
                                PacketDistributor.sendToServer(new VampireResurrectionPacket(false));

                                // Close screen and respawn
                                this.minecraft.setScreen(null);
                                this.minecraft.player.respawn();
                            }
                        })
                .bounds(this.width / 2 - 100, this.height / 2 + 70, 200, 20)
                .build());

        // Initially disable buttons
        setButtonsActive(false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Dark red gradient background
        graphics.fillGradient(0, 0, this.width, this.height, 0x80800000, 0x80200000);

        // The gradient is drawn first, so the base render, including the buttons, goes on top of
        // it.
        super.render(graphics, mouseX, mouseY, partialTicks);

        // Title with larger scale
        graphics.pose().pushPose();
        // Scaling by 2 doubles every coordinate, so x uses width/4 to land at the screen centre,
        // and y 30 lands at 60 on screen.
        graphics.pose().scale(2.0f, 2.0f, 2.0f);
        graphics.drawCenteredString(this.font, this.title, this.width / 4, 30, 0xFFFFFF);
        graphics.pose().popPose();

        // Subtitle
        graphics.drawCenteredString(this.font, SUBTITLE, this.width / 2, 85, 0xAAAAAA);

        // Cause of death
        if (causeOfDeath != null) {
            // Sits 15 pixels below the subtitle at a fixed y of 100, while the buttons are placed
            // relative to the screen centre.
            graphics.drawCenteredString(this.font, causeOfDeath, this.width / 2, 100, 0xFFFFFF);
        }

        // Choice explanation
        Component vampirismText = Component.literal("The vampiric blood within you offers a choice:")
                .withStyle(ChatFormatting.DARK_PURPLE);
        graphics.drawCenteredString(this.font, vampirismText, this.width / 2, this.height / 2 - 10, 0xFFFFFF);

        // Show flavor text only after the delay
        if (this.delayTicker >= 20 && !choiceMade) {
            // Embrace description
            Component embraceDesc = Component.literal("Rise as an undead creature of the night")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            // Each description sits just under its button: the buttons span +20 to +40 and +70 to
            // +90, and the text is at +42 and +92.
            graphics.drawCenteredString(this.font, embraceDesc, this.width / 2, this.height / 2 + 42, 0xCCCCCC);

            // Resist description
            Component resistDesc = Component.literal("Die as you lived - mortal")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            graphics.drawCenteredString(this.font, resistDesc, this.width / 2, this.height / 2 + 92, 0xCCCCCC);
        } else if (choiceMade) {
            // Show processing message
            Component processingText = Component.literal("Your choice has been made...")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC);
            // Only reached once choiceMade is set, which in this class happens in the same handler
            // that closes the screen.
            graphics.drawCenteredString(this.font, processingText, this.width / 2, this.height / 2 + 80, 0xFFD700);
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Prevent escaping - player must make a choice
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // At 20 ticks per second, the count reaches 20 about one second after init.
        this.delayTicker++;

        // Enable buttons after a short delay
        if (this.delayTicker == 20 && !choiceMade) {
            // delayTicker equals 20 exactly once after each init, so the enable happens a single
            // time.
            setButtonsActive(true);
        }
    }

    private void setButtonsActive(boolean active) {
        if (embraceButton != null) {
            // choiceMade overrides the requested state, so enabling never reactivates the buttons
            // after a choice.
            embraceButton.active = active && !choiceMade;
        }
        if (resistButton != null) {
            resistButton.active = active && !choiceMade;
        }
    }
}
