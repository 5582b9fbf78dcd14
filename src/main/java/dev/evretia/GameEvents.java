/*
 * Applies the effects of each player's hearts through static Forge event handlers, and every check
 * reads the player's state fresh from HeartData. Login, clone and respawn restore max-health
 * modifiers and push the state to the client. The end of each player tick grants potion effects,
 * armor modifiers and flight for whichever hearts are active. A block break queues a
 * raised-fortune tool in a shared list, and the end of the server tick restores it. Merchant
 * discounts are tracked in an identity set between menu open and close, and the drop, loot-table
 * and trade hooks put heart items into the world.
 */
package dev.evretia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers these static handlers on the Forge event bus for the "evretia" mod.
 */
@Mod.EventBusSubscriber(modid = "evretia")
public final class GameEvents {
    /**
     * A fixed UUID lets playerTick find its own modifier with getModifier and remove it by id;
     * with a fresh id per call, the presence check could never match.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("780dcc9a-993f-4b31-af12-15c28cc25b8c");
    /**
     * Adds a flat 5 armor points. It is added as a transient modifier, so it is not saved with the
     * player and playerTick re-adds it while the heart is active.
     */
    private static final AttributeModifier ARMOR = new AttributeModifier(ARMOR_UUID, "iron heart armor", 5.0D, AttributeModifier.Operation.ADDITION);
    private static final UUID DRACONIC_ARMOR_UUID = UUID.fromString("67b7a9a8-8138-497e-965d-4bcd7a5fa5d8");
    /**
     * Uses its own UUID, so it can coexist with the iron modifier; with both hearts active, armor
     * rises by 5 + 10 = 15.
     */
    private static final AttributeModifier DRACONIC_ARMOR = new AttributeModifier(DRACONIC_ARMOR_UUID, "draconic heart armor", 10.0D, AttributeModifier.Operation.ADDITION);
    /**
     * Keyed by identity rather than equals, so two offers with equal contents are tracked
     * separately. An offer in this set has already had its discount applied, and it leaves the
     * set when its merchant resets its prices.
     */
    private static final Set<MerchantOffer> DISCOUNTED = Collections.newSetFromMap(new IdentityHashMap<>());
    // Tools whose fortune was temporarily raised; restored at the end of the server tick.
    private static final List<FortuneRestore> FORTUNE_RESTORES = new ArrayList<>();
    /**
     * The energy offered to each matching item per charge. playerTick charges every 20 ticks,
     * which is about once per second at the normal tick rate.
     */
    private static final int SOLAR_CHARGE_PER_SECOND = 1000;

    private GameEvents() {
    }

    /**
     * ensureHealth skips types that are not consumed and types whose modifier already exists, so
     * calling it for every type on each login adds nothing twice.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            for (HeartType type : HeartType.values()) {
                HeartData.ensureHealth(player, type);
            }
            Network.requestSync(player);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer current)) {
            return;
        }
        // The original player's capabilities are revived only for the copy and invalidated again
        // once it is done.
        event.getOriginal().reviveCaps();
        CompoundTag old = event.getOriginal().getPersistentData();
        // Copies the whole mod compound, both the consumed flags and the active list. copy() keeps
        // the new player from sharing the old player's tag object.
        if (old.contains("evretia")) {
            current.getPersistentData().put("evretia", old.getCompound("evretia").copy());
        }
        event.getOriginal().invalidateCaps();
        // Re-adds the max-health modifier for each consumed heart where the new player lacks it.
        for (HeartType type : HeartType.values()) {
            HeartData.ensureHealth(current, type);
        }
    }

    /**
     * No data work is needed here, because clone has already moved the compound; only the client
     * view is refreshed.
     */
    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Network.requestSync(player);
        }
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, and only on the server, where HeartData can be
        // read.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (HeartData.active(player, HeartType.AMETHYST)) {
            // Every effect is reapplied each tick, so it never runs out while its heart stays
            // active. Night vision lasts 240 ticks and the others 60. The ambient flag is true and
            // particles are hidden.
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 240, 0, true, false));
        }
        if (HeartData.active(player, HeartType.OSMIUM)) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0, true, false));
        }
        if (HeartData.active(player, HeartType.AWK_DRACONIC)) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 0, true, false));
        }
        if (HeartData.active(player, HeartType.TOTEM)) {
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, true, false));
        }
        if (HeartData.active(player, HeartType.DRAGON)) {
            // Amplifier 2 is Resistance III, stronger than the level-0 resistance from
            // AWK_DRACONIC.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 2, true, false));
        }
        // Charges only on every 20th tick, in daytime, and when the block above the player's
        // position can see the sky.
        if (HeartData.active(player, HeartType.SOLAR) && player.tickCount % 20 == 0
                && player.level().isDay() && player.level().canSeeSky(player.blockPosition().above())) {
            chargeMekanismInventory(player);
        }

        // Each tick reconciles both armor modifiers: add when active and absent, remove when
        // inactive and present. Toggling a heart therefore changes armor within a tick, and no
        // modifier is ever added twice.
        AttributeInstance armor = player.getAttribute(Attributes.ARMOR);
        if (armor != null) {
            if (HeartData.active(player, HeartType.IRON) && armor.getModifier(ARMOR_UUID) == null) {
                armor.addTransientModifier(ARMOR);
            }
            if (!HeartData.active(player, HeartType.IRON) && armor.getModifier(ARMOR_UUID) != null) {
                armor.removeModifier(ARMOR_UUID);
            }
            if (HeartData.active(player, HeartType.DRACONIC) && armor.getModifier(DRACONIC_ARMOR_UUID) == null) {
                armor.addTransientModifier(DRACONIC_ARMOR);
            }
            if (!HeartData.active(player, HeartType.DRACONIC) && armor.getModifier(DRACONIC_ARMOR_UUID) != null) {
                armor.removeModifier(DRACONIC_ARMOR_UUID);
            }
        }

        // Flight is granted while CHAOS is active. When CHAOS is inactive, flight is cleared for
        // any player who is neither in creative build mode nor spectating, and flying is also
        // turned off so the player drops.
        boolean chaos = HeartData.active(player, HeartType.CHAOS);
        if (chaos && !player.getAbilities().mayfly) {
            player.getAbilities().mayfly = true;
            player.onUpdateAbilities();
        }
        if (!chaos && !player.getAbilities().instabuild && !player.isSpectator() && player.getAbilities().mayfly) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }

    /**
     * Charges the main inventory, the armor slots and the offhand, in that order.
     */
    private static void chargeMekanismInventory(ServerPlayer player) {
        chargeStacks(player.getInventory().items);
        chargeStacks(player.getInventory().armor);
        chargeStacks(player.getInventory().offhand);
    }

    private static void chargeStacks(Iterable<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            // Items are picked by registry namespace alone. receiveEnergy is called with simulate
            // set to false, so the energy is really transferred, and the item decides how much of
            // it to accept.
            if (BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("mekanism")) {
                stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy ->
                        energy.receiveEnergy(SOLAR_CHARGE_PER_SECOND, false));
            }
        }
    }

    /**
     * Doubles dig speed, for example 4.0 becomes 8.0. On the client, the bit at DIRT's ordinal is
     * tested; if DIRT had ordinal 3, the test would read bit value 8.
     */
    @SubscribeEvent
    public static void breakSpeed(PlayerEvent.BreakSpeed event) {
        // The client digs at its own speed, so there the synced active mask decides.
        if (event.getEntity() instanceof ServerPlayer player ? HeartData.active(player, HeartType.DIRT)
                : (ClientEvents.active & 1 << HeartType.DIRT.ordinal()) != 0) {
            event.setNewSpeed(event.getOriginalSpeed() * 2.0F);
        }
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        if (event.getSource().getEntity() instanceof ServerPlayer attacker
                && HeartData.active(attacker, HeartType.CHAOS)) {
            event.getEntity().addEffect(new MobEffectInstance(MobEffects.WITHER, 140, 0));
        }
        if (event.getEntity() instanceof ServerPlayer player && HeartData.active(player, HeartType.MOB)) {
            // Projectiles are recognised by the direct entity, such as the arrow, while creepers
            // are recognised by the source entity. Matching damage is halved, so 8 becomes 4.
            Entity direct = event.getSource().getDirectEntity();
            Entity attackerEntity = event.getSource().getEntity();
            if (direct instanceof Projectile || attackerEntity instanceof Creeper) {
                event.setAmount(event.getAmount() * 0.5F);
            }
        }
    }

    @SubscribeEvent
    public static void fall(LivingFallEvent event) {
        // Cancelling the fall event removes fall damage completely.
        if (event.getEntity() instanceof ServerPlayer player && HeartData.active(player, HeartType.OBSIDIAN)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void fire(LivingAttackEvent event) {
        // LivingAttackEvent fires before damage is applied, so cancelling it blocks every damage
        // type tagged as fire.
        if (event.getEntity() instanceof ServerPlayer player && HeartData.active(player, HeartType.BLAZE)
                && event.getSource().is(DamageTypeTags.IS_FIRE)) {
            event.setCanceled(true);
        }
    }

    /**
     * Lowers each offer's special price by 4, so a price of 10 becomes 6. DISCOUNTED.add returns
     * false for an offer it already holds, so reopening the menu does not stack the discount.
     */
    @SubscribeEvent
    public static void openMerchant(PlayerContainerEvent.Open event) {
        if (event.getEntity() instanceof ServerPlayer player && HeartData.active(player, HeartType.VILLAGER)
                && event.getContainer() instanceof MerchantMenu menu) {
            for (MerchantOffer offer : menu.getOffers()) {
                if (DISCOUNTED.add(offer)) {
                    offer.addToSpecialPriceDiff(-4);
                }
            }
        }
    }

    @SubscribeEvent
    public static void closeMerchant(PlayerContainerEvent.Close event) {
        // A villager resets its prices on close; its offers leave the set to be discounted again.
        if (event.getContainer() instanceof MerchantMenu menu) {
            // Only offers whose special price diff is back at 0 leave the set. An offer that still
            // carries a diff stays in the set and is not discounted again.
            menu.getOffers().stream().filter(offer -> offer.getSpecialPriceDiff() == 0).forEach(DISCOUNTED::remove);
        }
    }

    /**
     * Raises fortune on the main-hand tool by 2 while a block breaks. A Fortune II tool becomes
     * Fortune IV, and a tool without fortune gets Fortune II.
     */
    @SubscribeEvent
    public static void blockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !HeartData.active(player, HeartType.DIAMOND)) {
            return;
        }
        ItemStack tool = player.getMainHandItem();
        if (tool.isEmpty()) {
            return;
        }
        // The lock guards the list that serverTick restores and clears.
        synchronized (FORTUNE_RESTORES) {
            // The match is by identity, so several breaks in one tick with the same stack boost it
            // only once. This also keeps the saved map as the unboosted original.
            boolean queued = FORTUNE_RESTORES.stream().anyMatch(restore -> restore.stack == tool);
            if (!queued) {
                // The original enchantments are recorded before the tool is changed, and
                // serverTick writes exactly this map back.
                Map<Enchantment, Integer> original = EnchantmentHelper.getEnchantments(tool);
                FORTUNE_RESTORES.add(new FortuneRestore(tool, original));
                Map<Enchantment, Integer> boosted = new HashMap<>(original);
                boosted.put(Enchantments.BLOCK_FORTUNE, original.getOrDefault(Enchantments.BLOCK_FORTUNE, 0) + 2);
                EnchantmentHelper.setEnchantments(boosted, tool);
            }
        }
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        // Runs in the END phase, after the tick's block breaks, so each queued tool gets its
        // original enchantments back and the queue starts each tick empty.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        synchronized (FORTUNE_RESTORES) {
            FORTUNE_RESTORES.forEach(restore -> EnchantmentHelper.setEnchantments(restore.enchantments, restore.stack));
            FORTUNE_RESTORES.clear();
        }
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent event) {
        // Drop rates are 100% for the dragon, 50% for evokers, and 1% for other monsters other
        // than the wither, wardens and elder guardians. For the dragon, nextFloat is always below
        // 1.0, so the drop is certain.
        if (event.getEntity().level().isClientSide) {
            return;
        }
        // The branch order matters: an evoker is a Monster, so it must be matched before the
        // generic monster branch or it would get the 1% rate.
        HeartType drop = null;
        float chance = 0.0F;
        if (event.getEntity() instanceof EnderDragon) {
            drop = HeartType.DRAGON;
            chance = 1.0F;
        } else if (event.getEntity() instanceof Evoker) {
            drop = HeartType.TOTEM;
            chance = 0.5F;
        } else if (event.getEntity() instanceof Monster && !(event.getEntity() instanceof WitherBoss)
                && !(event.getEntity() instanceof Warden) && !(event.getEntity() instanceof ElderGuardian)) {
            drop = HeartType.MOB;
            chance = 0.01F;
        }

        if (drop != null && event.getEntity().getRandom().nextFloat() < chance) {
            event.getDrops().add(new ItemEntity(event.getEntity().level(),
                    event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(),
                    new ItemStack(ModItems.heart(drop))));
        }
    }

    @SubscribeEvent
    public static void lootTable(LootTableLoadEvent event) {
        // Changes only the nether fortress chest table.
        if (!BuiltInLootTables.NETHER_BRIDGE.equals(event.getName())) {
            return;
        }
        // Adds one roll that succeeds 25% of the time and yields a blaze heart. The named pool
        // sits alongside the table's existing pools.
        LootPool pool = LootPool.lootPool()
                .name("evretia_blaze")
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(0.25F))
                .add(LootItem.lootTableItem(ModItems.heart(HeartType.BLAZE)))
                .build();
        event.getTable().addPool(pool);
    }

    @SubscribeEvent
    public static void villagerTrades(VillagerTradesEvent event) {
        // Adds a level-1 trade for nitwits: 64 emeralds buy one villager heart, with 1 use, 10
        // experience and a price multiplier of 0.05.
        if (event.getType() == VillagerProfession.NITWIT) {
            event.getTrades().get(1).add((trader, random) -> new MerchantOffer(
                    new ItemStack(Items.EMERALD, 64),
                    new ItemStack(ModItems.heart(HeartType.VILLAGER)),
                    1, 10, 0.05F));
        }
    }

    /**
     * Pairs a tool stack, matched by identity, with the enchantment map it must get back.
     */
    private record FortuneRestore(ItemStack stack, Map<Enchantment, Integer> enchantments) {
    }
}
