/*
 * Checks the mod's game-side handlers by posting Forge events on the shared bus. Each test builds
 * players through LoadedGame's helpers, eats or activates hearts, then posts logins, respawns,
 * ticks, damage, drops, loot or trade events and asserts what the handlers changed. The helpers at
 * the end wrap ticking and hurting, read Fortune levels, pick seeds that land just either side of
 * a drop chance, and collect drop items.
 */
package dev.evretia;

import static dev.evretia.HeartType.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import org.junit.jupiter.api.Test;

class GameEventsTest extends LoadedGame {
    @Test
    void loginRestoresHealthAndSyncsTheClient() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        for (HeartType type : List.of(DIRT, IRON)) {
            HeartData.consume(player, type);
            // Stripping the health modifiers leaves only the stored consumption, so 24 after login
            // (20 base plus 2 per heart) means login rebuilt both.
            player.getAttribute(Attributes.MAX_HEALTH).removeModifier(type.healthUuid());
        }
        // Overwrites what the client was last told, so the active buttons checked below can only
        // come from the sync that login sends.
        ClientEvents.receiveSync(0, 0, 0);
        Main.login(player);
        assertEquals(24.0D, maxHealth(player));
        Screen screen = pressP();
        assertTrue(button(screen, DIRT.translation()).active && button(screen, IRON.translation()).active);
        screen.onClose();
    }

    @Test
    void respawnCopiesTheDataRebuildsHealthAndSyncs() {
        ServerPlayer original = playerWhoAte(DIRT);
        // setActive keeps only eaten hearts, which is why DIRT is eaten first; its checked box
        // after respawn shows the new player's client was synced too.
        HeartData.setActive(original, List.of(DIRT));
        ServerPlayer player = Main.respawn(original);
        // The new player's evretia compound must not be the original's object.
        assertNotSame(original.getPersistentData().getCompound("evretia"), player.getPersistentData().getCompound("evretia"));
        assertEquals(22.0D, maxHealth(player));
        Screen screen = pressP();
        assertTrue(checked(screen, DIRT));
        screen.onClose();
    }

    @Test
    void activeHeartsRefreshTheirEffects() {
        ServerPlayer first = tick(player(AMETHYST, TOTEM));
        ServerPlayer second = tick(player(DRAGON, OSMIUM));
        ServerPlayer third = tick(player(AWK_DRACONIC));
        // One END tick gives 240 ticks of night vision and resistance at amplifier 2 (level III);
        // the AWK_DRACONIC-only player gets speed, strength and resistance but no night vision.
        assertEquals(List.of(240, 2), List.of(first.getEffect(NIGHT_VISION).duration(), second.getEffect(DAMAGE_RESISTANCE).amplifier()));
        assertNull(third.getEffect(NIGHT_VISION));
        assertTrue(Stream.of(first.getEffect(REGENERATION), second.getEffect(MOVEMENT_SPEED), third.getEffect(MOVEMENT_SPEED),
                third.getEffect(DAMAGE_BOOST), third.getEffect(DAMAGE_RESISTANCE)).allMatch(Objects::nonNull));
    }

    @Test
    void armorLastsWhileItsHeartIsActive() {
        // Ticked twice, so armor added anew on every tick would total more than 15.
        ServerPlayer player = tick(tick(player(IRON, DRACONIC)));
        assertEquals(15.0D, player.getAttribute(Attributes.ARMOR).getValue());
        HeartData.setActive(player, List.of());
        assertEquals(0.0D, tick(player).getAttribute(Attributes.ARMOR).getValue());
    }

    @Test
    void chaosFlightLeavesCreativeAndSpectatorFlightAlone() {
        ServerPlayer player = tick(player(CHAOS));
        assertTrue(player.getAbilities().mayfly);
        player.getAbilities().flying = true;
        HeartData.setActive(player, List.of());
        // Dropping CHAOS must take away both the right to fly and any flight in progress.
        assertFalse(tick(player).getAbilities().mayfly || player.getAbilities().flying);
        // Creative and spectator players keep mayfly after a tick without CHAOS, so the handler
        // leaves their flight alone.
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            player.setGameMode(mode);
            assertTrue(tick(player).getAbilities().mayfly);
        }
    }

    @Test
    void solarChargesMekanismItemsByDayUnderOpenSky() {
        EnergyStorage energy = new EnergyStorage(100000, 100000);
        // An item in the mekanism namespace whose stacks expose only the Forge energy capability,
        // all backed by one storage of 100000 that accepts up to 100000 per transfer.
        Item tablet = BuiltInRegistries.ITEM.register(new ResourceLocation("mekanism", "energy_tablet"), new Item(new Item.Properties()) {
            @Override
            public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
                return new ICapabilityProvider() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
                        return capability == ForgeCapabilities.ENERGY ? LazyOptional.of(() -> (T) energy) : LazyOptional.empty();
                    }
                };
            }
        });
        ServerPlayer player = player(SOLAR);
        player.getInventory().items.set(0, new ItemStack(tablet));
        player.tickCount = 20;
        tick(player).level().setDayTime(14000); // charged by day, then night falls
        tick(player).level().setDayTime(0);
        // A block two above the feet covers the head and the sky; the test expects all 1000 stored
        // to come from the first tick, with night and a covered sky adding nothing.
        player.level().setBlock(player.blockPosition().above().above());
        tick(player);
        assertEquals(1000, energy.getEnergyStored());
    }

    @Test
    void dirtDoublesBreakSpeedOnBothSides() {
        ServerPlayer player = playerWhoAte(DIRT);
        // Both the server player who ate DIRT and a player in a client level, Level(true), must
        // see break speed 1.5 doubled to 3.0.
        Network.setPassives(EnumSet.of(DIRT));
        for (Player digger : List.of(player, new Player(new Level(true)))) {
            PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(digger, 1.5F);
            post(event);
            assertEquals(3.0F, event.getNewSpeed());
        }
    }

    @Test
    void chaosWithersWhatItHitsAndMobHalvesOnlyProjectilesAndCreepers() {
        ServerPlayer chaos = player(CHAOS);
        Creeper hit = new Creeper(chaos.level());
        Creeper shot = new Creeper(chaos.level());
        hurt(hit, chaos, chaos);
        // A projectile whose cause is the CHAOS player counts like a direct hit: both creepers get
        // Wither for 140 ticks.
        hurt(shot, new Projectile(chaos.level()), chaos);
        assertEquals(List.of(140, 140), List.of(hit.getEffect(WITHER).duration(), shot.getEffect(WITHER).duration()));

        ServerPlayer mob = player(MOB);
        Evoker evoker = new Evoker(mob.level());
        // Base damage 10 is halved to 5 for an evoker's projectile and a creeper's own hit, but an
        // evoker's direct hit stays 10.
        assertEquals(List.of(5.0F, 5.0F, 10.0F), List.of(hurt(mob, new Projectile(mob.level()), evoker), hurt(mob, hit, hit), hurt(mob, evoker, evoker)));
    }

    @Test
    void obsidianStopsFallsAndBlazeStopsOnlyFire() {
        // post returns true when the event was cancelled: OBSIDIAN cancels the fall, BLAZE only an
        // attack whose source has the fire tag.
        assertTrue(post(new LivingFallEvent(player(OBSIDIAN))));
        ServerPlayer blaze = player(BLAZE);
        assertTrue(post(new LivingAttackEvent(blaze, new DamageSource(Set.of(DamageTypeTags.IS_FIRE), null, null))));
        assertFalse(post(new LivingAttackEvent(blaze, new DamageSource(Set.of(), null, null))));
    }

    @Test
    void villagerLowersEachOfferOncePerTrade() {
        ServerPlayer player = player(VILLAGER);
        MerchantOffer offer = new MerchantOffer(new ItemStack(Items.EMERALD, 64), new ItemStack(Items.EMERALD), 1, 1, 0.05F);
        MerchantMenu menu = new MerchantMenu(List.of(offer));
        post(new PlayerContainerEvent.Open(player, menu));
        post(new PlayerContainerEvent.Close(player, menu)); // a trader keeps its prices
        // Reopening without a reset must not lower the price again: 64 became 60 once, not 56.
        post(new PlayerContainerEvent.Open(player, menu));
        assertEquals(60, offer.getCostA().getCount());
        offer.resetSpecialPriceDiff(); // as a villager does on close
        post(new PlayerContainerEvent.Close(player, menu));
        // After the reset the next open lowers 64 to 60 again, one discount per trade.
        post(new PlayerContainerEvent.Open(player, menu));
        assertEquals(60, offer.getCostA().getCount());
    }

    @Test
    void diamondRaisesFortuneUntilTheServerTickEnds() {
        ServerPlayer player = player(DIAMOND);
        ItemStack pickaxe = new ItemStack(Items.EMERALD);
        ItemStack shovel = new ItemStack(Items.EMERALD);
        EnchantmentHelper.setEnchantments(Map.of(Enchantments.BLOCK_FORTUNE, 3), pickaxe);
        // The pickaxe breaks twice: Fortune 3 rises to 5 once, not to 7, while the unenchanted
        // shovel gains Fortune 2.
        for (ItemStack tool : List.of(pickaxe, pickaxe, shovel)) {
            player.setItemInHand(InteractionHand.MAIN_HAND, tool);
            post(new BlockEvent.BreakEvent(player));
        }
        assertEquals(Arrays.asList(5, 2), Arrays.asList(fortune(pickaxe), fortune(shovel)));
        // The END server tick restores the old levels: the pickaxe back to 3 and the shovel's
        // Fortune gone, so the lookup gives null.
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertEquals(Arrays.asList(3, null), Arrays.asList(fortune(pickaxe), fortune(shovel)));
    }

    @Test
    void heartsDropFromTheDragonEvokersAndOtherMonsters() {
        Level level = new Level(false);
        // The dragon drops its heart even with a first float at or just above 0.99.
        assertEquals(List.of(ModItems.heart(DRAGON)), drops(new EnderDragon(level), seeded(0.99F, false)));
        // Evokers and creepers drop only when the first float is just under 0.5 and 0.01
        // respectively; at the chance itself nothing drops.
        assertEquals(List.of(ModItems.heart(TOTEM)), drops(new Evoker(level), seeded(0.5F, true)));
        assertEquals(List.of(), drops(new Evoker(level), seeded(0.5F, false)));
        assertEquals(List.of(ModItems.heart(MOB)), drops(new Creeper(level), seeded(0.01F, true)));
        assertEquals(List.of(), drops(new Creeper(level), seeded(0.01F, false)));
        // These bosses drop no heart even with a float under 0.01.
        for (LivingEntity boss : List.of(new WitherBoss(level), new Warden(level), new ElderGuardian(level))) {
            assertEquals(List.of(), drops(boss, seeded(0.01F, true)));
        }
    }

    @Test
    void onlyFortressChestsGainTheBlazeHeart() {
        LootTable fortress = new LootTable();
        LootTable dungeon = new LootTable();
        post(new LootTableLoadEvent(BuiltInLootTables.NETHER_BRIDGE, fortress));
        post(new LootTableLoadEvent(new ResourceLocation("minecraft", "chests/simple_dungeon"), dungeon));
        // Only the nether fortress table gains a BLAZE heart, taken when the first float is just
        // under 0.25; the simple dungeon table stays empty.
        assertSame(ModItems.heart(BLAZE), fortress.getRandomItems(seeded(0.25F, true)).get(0).getItem());
        assertEquals(List.of(), fortress.getRandomItems(seeded(0.25F, false)));
        assertEquals(List.of(), dungeon.getRandomItems(seeded(0.25F, true)));
    }

    @Test
    void onlyNitwitsTradeTheVillagerHeart() {
        Map<Integer, List<VillagerTrades.ItemListing>> nitwit = trades();
        Map<Integer, List<VillagerTrades.ItemListing>> farmer = trades();
        post(new VillagerTradesEvent(nitwit, VillagerProfession.NITWIT));
        post(new VillagerTradesEvent(farmer, VillagerProfession.FARMER));
        MerchantOffer offer = nitwit.get(1).get(0).getOffer(null, RandomSource.create(0));
        // The nitwit's level-1 listing sells a VILLAGER heart for 64 emeralds, usable once, for 10
        // XP and a 0.05 price multiplier.
        assertEquals(List.of(Items.EMERALD, 64, ModItems.heart(VILLAGER), 1, 10, 0.05F), List.of(offer.getCostA().getItem(),
                offer.getCostA().getCount(), offer.getResult().getItem(), offer.getMaxUses(), offer.getXp(), offer.getPriceMultiplier()));
        // Listing counts over all five levels: one for the nitwit, none for the farmer.
        assertEquals(List.of(1, 0), Stream.of(nitwit, farmer).map(trades -> trades.values().stream().mapToInt(List::size).sum()).toList());
    }

    private static ServerPlayer tick(ServerPlayer player) {
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        return player;
    }

    private static float hurt(LivingEntity target, Entity direct, Entity cause) {
        // Every hit starts at 10 with no damage tags; the returned amount is what the handlers
        // left.
        LivingHurtEvent event = new LivingHurtEvent(target, new DamageSource(Set.of(), direct, cause), 10.0F);
        post(event);
        return event.getAmount();
    }

    private static Integer fortune(ItemStack tool) {
        return EnchantmentHelper.getEnchantments(tool).get(Enchantments.BLOCK_FORTUNE);
    }

    // A seeded random whose first float lies just below the chance, or just at or above it.
    private static RandomSource seeded(float chance, boolean below) {
        long seed = 0;
        // With below, the loop stops once the first float is within 0.001 of chance minus 0.001,
        // so in [chance − 0.002, chance]; otherwise in [chance, chance + 0.002]. For 0.5 and below
        // that is [0.498, 0.5], about one seed in 500.
        while (Math.abs(RandomSource.create(seed).nextFloat() - chance + (below ? 0.001F : -0.001F)) > 0.001F) {
            seed++;
        }
        return RandomSource.create(seed);
    }

    private static List<Item> drops(LivingEntity entity, RandomSource random) {
        // The drop handlers roll from entity.random, so setting it fixes the outcome.
        entity.random = random;
        LivingDropsEvent event = new LivingDropsEvent(entity);
        post(event);
        return event.getDrops().stream().map(drop -> drop.getItem().getItem()).toList();
    }

    private static Map<Integer, List<VillagerTrades.ItemListing>> trades() {
        // Levels 1 to 5, each with its own mutable list because the handler adds to them; only the
        // map itself is fixed.
        return Map.of(1, new ArrayList<>(), 2, new ArrayList<>(), 3, new ArrayList<>(), 4, new ArrayList<>(), 5, new ArrayList<>());
    }
}
