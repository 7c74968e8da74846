// Stand-in for FML's mod loading: finds the @Mod classes and @Mod.EventBusSubscriber classes on the classpath and runs Forge's loading stages on them.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * Loading, as FML does it, for every mod found under the given root packages (in the order of
 * the roots, e.g. dependencies first):
 * <ol>
 * <li>sets {@link FMLEnvironment#dist}, registers the vanilla content (calls
 * {@code net.minecraft.server.Bootstrap.m_135870_()} if the host has that class) and marks the
 * mods loaded in {@link ModList};</li>
 * <li>constructs each {@code @Mod} class with a fresh mod event bus (available from
 * {@code FMLJavaModLoadingContext.get().getModEventBus()} during construction), then registers
 * its {@code @Mod.EventBusSubscriber} classes: bus MOD on the mod bus, FORGE on
 * {@code MinecraftForge.EVENT_BUS}, skipping those whose sides exclude the dist;</li>
 * <li>posts a {@link RegisterEvent} for every registry (ForgeRegistries in order, then every
 * other registry key of {@code Registries} or used by a DeferredRegister) on every mod bus, which
 * fills the DeferredRegisters' RegistryObjects;</li>
 * <li>posts EntityAttributeCreationEvent (ForgeHooks.getAttributesView() gets the result);</li>
 * <li>loads the configs the mods registered (defaults) and posts ModConfigEvent.Loading for each
 * (a server then loads its SERVER configs from its world, {@link LoadedMods#loadServerConfigs});</li>
 * <li>posts FMLCommonSetupEvent, then runs the work it queued; on a client, the same with
 * FMLClientSetupEvent.</li>
 * </ol>
 * Loading happens once per JVM: later calls with the same dist return the same result.
 * Client registration events (renderers, layers, particles, overlays, screens) are the host's to
 * post, through {@link LoadedMods#postOnModBuses(Event)}.
 */
public final class StandInModLoader
{
    /** Root packages scanned by {@link #load(Dist)}: the mod and the replacements it depends on, dependencies first. */
    public static final List<String> DEFAULT_ROOTS = List.of("fr.telberio.speedscore", "fr.telberio.haki_rise", "fr.telberio.devilfruits");

    private static final String MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static LoadedMods loaded;

    private StandInModLoader()
    {
    }

    /**
     * Loads the mods found under {@link #DEFAULT_ROOTS}.
     */
    public static synchronized LoadedMods load(Dist distIn)
    {
        return load(distIn, DEFAULT_ROOTS.toArray(new String[0]));
    }

    /**
     * Loads the mods found under the given root packages, in that order.
     *
     * @throws IllegalStateException when mods were already loaded for the other dist
     */
    public static synchronized LoadedMods load(Dist distIn, String... rootPackagesIn)
    {
        if (loaded != null)
        {
            if (loaded.getDist() != distIn)
            {
                throw new IllegalStateException("Mods are already loaded for " + loaded.getDist() + ", cannot load them again for " + distIn);
            }
            return loaded;
        }
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : StandInModLoader.class.getClassLoader();

        // 1. Side, vanilla content and mod list.
        FMLEnvironment.dist = distIn;
        bootstrapVanilla(classLoader);
        List<LoadedMod> mods = findMods(classLoader, distIn, rootPackagesIn);
        for (LoadedMod mod : mods)
        {
            if (mod.modClass != null)
            {
                ModList.get().setLoaded(mod.modId, true);
            }
        }

        // 2. Construction and subscribers.
        for (LoadedMod mod : mods)
        {
            construct(mod);
        }

        // 3. Registries.
        for (Map.Entry<ResourceKey<?>, ForgeRegistry<?>> registry : registriesInOrder().entrySet())
        {
            for (LoadedMod mod : mods)
            {
                mod.modEventBus.post(newRegisterEvent(registry.getKey(), registry.getValue()));
            }
        }

        // 4. Entity attributes.
        for (LoadedMod mod : mods)
        {
            ForgeHooks.modifyAttributes(mod.modEventBus);
        }

        // 5. Configs.
        for (LoadedMod mod : mods)
        {
            for (ModConfig config : ModLoadingContext.get().getConfigs(mod.modId))
            {
                config.getSpec().load(Collections.emptyMap());
                mod.configs.add(config);
                mod.modEventBus.post(new ModConfigEvent.Loading(config));
            }
        }

        // 6. Setup.
        dispatchSetup(mods, new ArrayList<>(Collections.nCopies(mods.size(), (ParallelDispatchEvent) null)), true);
        if (distIn == Dist.CLIENT)
        {
            dispatchSetup(mods, new ArrayList<>(Collections.nCopies(mods.size(), (ParallelDispatchEvent) null)), false);
        }

        loaded = new LoadedMods(distIn, mods);
        return loaded;
    }

    /**
     * Registers the vanilla content before any mod, as Minecraft's Bootstrap.bootStrap does:
     * calls {@code net.minecraft.server.Bootstrap.m_135870_()} when the host provides it.
     */
    private static void bootstrapVanilla(ClassLoader classLoaderIn)
    {
        Class<?> bootstrap;
        try
        {
            bootstrap = Class.forName("net.minecraft.server.Bootstrap", true, classLoaderIn);
        }
        catch (ClassNotFoundException e)
        {
            return;
        }
        try
        {
            bootstrap.getMethod("m_135870_").invoke(null);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException("Vanilla bootstrap failed: " + e.getCause(), e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("net.minecraft.server.Bootstrap has no public static m_135870_()", e);
        }
    }

    /**
     * The mods loaded so far, or null.
     */
    public static synchronized LoadedMods getLoaded()
    {
        return loaded;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RegisterEvent newRegisterEvent(ResourceKey<?> keyIn, ForgeRegistry<?> registryIn)
    {
        return new RegisterEvent((ResourceKey) keyIn, registryIn);
    }

    private static void dispatchSetup(List<LoadedMod> modsIn, List<ParallelDispatchEvent> eventsIn, boolean commonIn)
    {
        for (int i = 0; i < modsIn.size(); i++)
        {
            ParallelDispatchEvent event = commonIn ? new FMLCommonSetupEvent() : new FMLClientSetupEvent();
            eventsIn.set(i, event);
            modsIn.get(i).modEventBus.post(event);
        }
        // As FML's deferred work queue: queued work runs once every mod has handled the event.
        for (ParallelDispatchEvent event : eventsIn)
        {
            event.runEnqueuedWork();
        }
    }

    /**
     * ForgeRegistries in their order, then the other registry keys: those of the Registries
     * constants and those DeferredRegisters were created with.
     */
    private static Map<ResourceKey<?>, ForgeRegistry<?>> registriesInOrder()
    {
        Map<ResourceKey<?>, ForgeRegistry<?>> result = new LinkedHashMap<>();
        for (ForgeRegistry<?> registry : ForgeRegistries.all())
        {
            result.put(registry.getRegistryKey(), registry);
        }
        try
        {
            Class<?> registries = Class.forName("net.minecraft.core.registries.Registries");
            for (Field field : registries.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()) && ResourceKey.class.isAssignableFrom(field.getType()))
                {
                    field.setAccessible(true);
                    ResourceKey<? extends Registry<Object>> key = castKey(field.get(null));
                    if (key != null && !result.containsKey(key))
                    {
                        result.put(key, RegistryManager.forKey(key));
                    }
                }
            }
        }
        catch (ClassNotFoundException | IllegalAccessException e)
        {
            // No Registries constants: only the ForgeRegistries and DeferredRegister keys are posted.
        }
        for (ForgeRegistry<?> registry : RegistryManager.getKeyedRegistries())
        {
            result.putIfAbsent(registry.getRegistryKey(), registry);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<Object>> castKey(Object keyIn)
    {
        return (ResourceKey<? extends Registry<Object>>) keyIn;
    }

    private static void construct(LoadedMod modIn)
    {
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modIn.modId, modIn.modEventBus));
        ModLoadingContext.get().setActiveModId(modIn.modId);
        try
        {
            if (modIn.modClass != null)
            {
                Constructor<?> constructor = modIn.modClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                modIn.instance = constructor.newInstance();
            }
            for (Class<?> subscriber : modIn.subscribers)
            {
                Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                IEventBus bus = annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modIn.modEventBus : MinecraftForge.EVENT_BUS;
                bus.register(subscriber);
            }
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException("Failed to construct mod " + modIn.modId + ": " + e.getCause(), e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Failed to construct mod " + modIn.modId + ": " + e, e);
        }
        finally
        {
            FMLJavaModLoadingContext.setCurrent(null);
            ModLoadingContext.get().setActiveModId("minecraft");
        }
    }

    /**
     * The mods under the roots: one per @Mod class, plus one without instance for subscribers
     * naming a mod id that has no @Mod class.
     */
    private static List<LoadedMod> findMods(ClassLoader classLoaderIn, Dist distIn, String[] rootPackagesIn)
    {
        Map<String, LoadedMod> mods = new LinkedHashMap<>();
        for (String root : rootPackagesIn)
        {
            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            for (String className : scan(classLoaderIn, root))
            {
                Class<?> type;
                try
                {
                    type = Class.forName(className, false, classLoaderIn);
                }
                catch (ClassNotFoundException | LinkageError e)
                {
                    throw new IllegalStateException("Cannot load " + className + " while scanning " + root, e);
                }
                if (type.isAnnotationPresent(Mod.class))
                {
                    modClasses.add(type);
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(distIn))
                {
                    subscribers.add(type);
                }
            }
            for (Class<?> modClass : modClasses)
            {
                String modId = modClass.getAnnotation(Mod.class).value();
                LoadedMod mod = mods.computeIfAbsent(modId, LoadedMod::new);
                if (mod.modClass != null)
                {
                    throw new IllegalStateException("Two @Mod classes for " + modId + ": " + mod.modClass.getName() + " and " + modClass.getName());
                }
                mod.modClass = modClass;
            }
            for (Class<?> subscriberClass : subscribers)
            {
                String modId = subscriberClass.getAnnotation(Mod.EventBusSubscriber.class).modid();
                if (modId.isEmpty())
                {
                    modId = modClasses.isEmpty() ? root : modClasses.get(0).getAnnotation(Mod.class).value();
                }
                mods.computeIfAbsent(modId, LoadedMod::new).subscribers.add(subscriberClass);
            }
        }
        return new ArrayList<>(mods.values());
    }

    /**
     * Names of the classes under a package, from directories and jars of the class loader, whose
     * class file mentions @Mod or @Mod.EventBusSubscriber.
     */
    private static List<String> scan(ClassLoader classLoaderIn, String rootPackageIn)
    {
        String rootPath = rootPackageIn.replace('.', '/');
        TreeSet<String> result = new TreeSet<>();
        try
        {
            Enumeration<URL> urls = classLoaderIn.getResources(rootPath);
            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol()))
                {
                    Path directory = Paths.get(url.toURI());
                    Path classpathRoot = directory;
                    for (int i = 0; i < rootPackageIn.split("\\.").length; i++)
                    {
                        classpathRoot = classpathRoot.getParent();
                    }
                    try (Stream<Path> files = Files.walk(directory))
                    {
                        for (Path file : (Iterable<Path>) files::iterator)
                        {
                            if (file.toString().endsWith(".class") && mentionsMod(Files.readAllBytes(file)))
                            {
                                result.add(className(classpathRoot.relativize(file).toString().replace('\\', '/')));
                            }
                        }
                    }
                }
                else if ("jar".equals(url.getProtocol()))
                {
                    URLConnection connection = url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) connection).getJarFile())
                    {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements())
                        {
                            JarEntry entry = entries.nextElement();
                            if (entry.getName().startsWith(rootPath + "/") && entry.getName().endsWith(".class"))
                            {
                                try (InputStream input = jar.getInputStream(entry))
                                {
                                    if (mentionsMod(input.readAllBytes()))
                                    {
                                        result.add(className(entry.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (IOException | URISyntaxException e)
        {
            throw new IllegalStateException("Cannot scan the classpath for " + rootPackageIn, e);
        }
        return new ArrayList<>(result);
    }

    private static boolean mentionsMod(byte[] classFileIn)
    {
        String text = new String(classFileIn, StandardCharsets.ISO_8859_1);
        return text.contains(MOD_DESCRIPTOR) || text.contains(SUBSCRIBER_DESCRIPTOR);
    }

    private static String className(String pathIn)
    {
        return pathIn.substring(0, pathIn.length() - ".class".length()).replace('/', '.');
    }

    /**
     * The result of loading: the dist and the mods, in load order.
     */
    public static final class LoadedMods
    {
        private final Dist dist;
        private final List<LoadedMod> mods;

        LoadedMods(Dist distIn, List<LoadedMod> modsIn)
        {
            this.dist = distIn;
            this.mods = Collections.unmodifiableList(modsIn);
        }

        public Dist getDist()
        {
            return this.dist;
        }

        public List<LoadedMod> getMods()
        {
            return this.mods;
        }

        /**
         * @throws IllegalArgumentException when no such mod was loaded
         */
        public LoadedMod get(String modIdIn)
        {
            for (LoadedMod mod : this.mods)
            {
                if (mod.modId.equals(modIdIn))
                {
                    return mod;
                }
            }
            throw new IllegalArgumentException("Mod not loaded: " + modIdIn);
        }

        public IEventBus getModEventBus(String modIdIn)
        {
            return this.get(modIdIn).getModEventBus();
        }

        /**
         * Loads the mods' SERVER configs from the world's serverconfig folder, as Forge does when a
         * server starts: each from its TOML file (written with the defaults and comments when
         * missing, corrected where a value is invalid), then posts ModConfigEvent.Loading for it.
         */
        public void loadServerConfigs(Path folderIn) throws IOException
        {
            Files.createDirectories(folderIn);
            for (LoadedMod mod : this.mods)
            {
                for (ModConfig config : mod.configs)
                {
                    if (config.getType() == ModConfig.Type.SERVER)
                    {
                        CommentedFileConfig file = CommentedFileConfig.builder(folderIn.resolve(config.getFileName()), TomlFormat.instance()).sync().preserveInsertionOrder().build();
                        file.load();
                        config.getSpec().setConfig(file);
                        mod.modEventBus.post(new ModConfigEvent.Loading(config));
                    }
                }
            }
        }

        /**
         * Posts an event (e.g. a client registration event) on every mod bus, in load order.
         *
         * @return true when a listener cancelled it
         */
        public boolean postOnModBuses(Event eventIn)
        {
            boolean cancelled = false;
            for (LoadedMod mod : this.mods)
            {
                cancelled |= mod.modEventBus.post(eventIn);
            }
            return cancelled;
        }
    }

    /**
     * One loaded mod: id, @Mod class and instance (null for subscribers without a @Mod class),
     * mod event bus, subscriber classes registered and configs loaded.
     */
    public static final class LoadedMod
    {
        private final String modId;
        private final IEventBus modEventBus;
        private final List<Class<?>> subscribers = new ArrayList<>();
        private final List<ModConfig> configs = new ArrayList<>();
        private Class<?> modClass;
        private Object instance;

        LoadedMod(String modIdIn)
        {
            this.modId = modIdIn;
            this.modEventBus = new EventBus(modIdIn);
        }

        public String getModId()
        {
            return this.modId;
        }

        public Class<?> getModClass()
        {
            return this.modClass;
        }

        public Object getInstance()
        {
            return this.instance;
        }

        public IEventBus getModEventBus()
        {
            return this.modEventBus;
        }

        public List<Class<?>> getSubscribers()
        {
            return Collections.unmodifiableList(this.subscribers);
        }

        public List<ModConfig> getConfigs()
        {
            return Collections.unmodifiableList(this.configs);
        }
    }
}
