// Stand-in of Minecraft's Player: inventory, food, creative flag, attack and the messages it receives.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public boolean creative;
    public final List<String> messages = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return creative;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // Only records the text; Minecraft sends it to the client.
        messages.add(message.getString());
    }

    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    // Host side: a melee hit with the held item, which then hears of the hit.
    public void attack(Entity target) {
        // Deals 1 plus the item's damage, with no cooldown, critical or enchantment bonus as
        // Minecraft applies.
        ItemStack weapon = getMainHandItem();
        if (target instanceof LivingEntity living
                && living.hurt(damageSources().playerAttack(this), 1.0f + weapon.getItem().getAttackDamage())) {
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }
}
