// Stand-in for Forge's mod loading: finds the mod by its META-INF/mods.toml, constructs its @Mod class
// with the mod event bus, subscribes its @Mod.EventBusSubscriber classes, fires the registry events,
// attribute creation, the config and common setup; once per process, as the game loads mods once.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The registries in the order Forge fills them: blocks before items, the rest after. */
    private static final List<ResourceKey<? extends Registry<?>>> ORDER = List.of(
            Registries.BLOCK, Registries.ITEM, Registries.MOB_EFFECT, Registries.SOUND_EVENT, Registries.ENTITY_TYPE,
            Registries.BLOCK_ENTITY_TYPE, Registries.VILLAGER_PROFESSION, Registries.POINT_OF_INTEREST_TYPE,
            Registries.FEATURE, Registries.CHUNK_GENERATOR, ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS,
            Registries.f_279569_);

    private static boolean loaded;
    private static final List<Object> MODS = new ArrayList<>();

    private ModLoader() {}

    /** Loads the mods found on the classpath, with their configs read from gameDir/config. */
    public static synchronized void load(Path gameDir) {
        if (loaded) return;
        loaded = true;
        registerVanilla();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                try {
                    MODS.add(c.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod " + c, e);
                }
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Unlike Forge, which registers a subscriber only when its modid matches the mod being
            // loaded, this stub never reads modid, so each annotated class on the scanned roots is
            // registered.
            if (sub == null || !List.of(sub.value()).contains(DistExecutor.dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (ResourceKey<? extends Registry<?>> key : ORDER) modBus.post(new RegisterEvent(key));
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent(DefaultAttributes.suppliers());
        modBus.post(attributes);
        // Every config type is loaded here from gameDir/config, SERVER included; Forge loads
        // SERVER configs per world when the server starts, not during mod loading.
        ModLoadingContext.get().loadConfigs(gameDir.resolve("config"));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        if (DistExecutor.dist == Dist.CLIENT) Minecraft.m_91087_().fireClientLoadingEvents(modBus);
    }

    public static List<Object> mods() { return MODS; }

    /** The vanilla entries the mod's world needs: the biomes with their tags, the professions without a job. */
    private static void registerVanilla() {
        // Unlike the game, which registers every vanilla biome and profession, this stub registers
        // only plains and the_void, with the tags given here, and the none and nitwit professions.
        ForgeRegistry<Biome> biomes = ForgeRegistry.of(Registries.BIOME);
        Biome plains = new Biome(new MobSpawnSettings.Builder().m_48381_(), List.of());
        biomes.register(new ResourceLocation("plains"), plains);
        biomes.tag(plains, BiomeTags.f_215817_);
        biomes.tag(plains, BiomeTags.f_215816_);
        biomes.tag(plains, Tags.Biomes.IS_PLAINS);
        Biome voidBiome = new Biome(new MobSpawnSettings.Builder().m_48381_(), List.of());
        biomes.register(new ResourceLocation("the_void"), voidBiome);
        biomes.tag(voidBiome, Tags.Biomes.IS_VOID);
        ForgeRegistry<VillagerProfession> professions = (ForgeRegistry<VillagerProfession>) ForgeRegistries.VILLAGER_PROFESSIONS;
        professions.register(new ResourceLocation("none"), VillagerProfession.f_35585_);
        professions.register(new ResourceLocation("nitwit"), VillagerProfession.f_35596_);
    }

    /** Every class under the classpath roots that hold a META-INF/mods.toml. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                try (Reader r = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    Config mods = new TomlParser().parse(r);
                    if (mods.get("mods") == null) throw new IllegalStateException("No [[mods]] in " + toml);
                }
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                        String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                        name = name.substring(0, name.length() - ".class".length());
                        // The stand-in is compiled beside the mod, but it is not the mod.
                        if (name.startsWith("net.minecraft") || name.startsWith("com.mojang.")) continue;
                        out.add(Class.forName(name, false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (out.isEmpty()) throw new IllegalStateException("No mod found: no META-INF/mods.toml on the classpath");
        return out;
    }
}
