// Example host: does the host's part and no more. It loads the mods as Forge does, starts a server level with one player and runs the command lines typed on standard input, as a dedicated server console does.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The example host. {@code main} takes the options {@code --client} (load as a client) and
 * {@code --haki-rise} (report the optional mod haki_rise as loaded), or {@code --data FOLDER}
 * (a data run instead of a server), then reads commands from
 * standard input, one a line, and prints what the mods send back. Tests start the mod through
 * {@link #start(Dist, boolean)}. The server's folder is the working directory, or the one the
 * system property {@value #GAME_DIRECTORY_PROPERTY} names: its world's server configs are read from
 * {@code world/serverconfig} there.
 */
public final class ExampleHost
{
    /** The name of the player the host puts in the level. */
    public static final String PLAYER_NAME = "Player";
    /** The system property naming the server's folder (default: the working directory). */
    public static final String GAME_DIRECTORY_PROPERTY = "examplehost.gameDir";

    private static ExampleHost started;

    public final StandInModLoader.LoadedMods mods;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Commands commands;
    /** The console: permission level 4, no entity. */
    public final CommandSourceStack console;

    private ExampleHost(StandInModLoader.LoadedMods modsIn)
    {
        this.mods = modsIn;
        try
        {
            modsIn.loadServerConfigs(Paths.get(System.getProperty(GAME_DIRECTORY_PROPERTY, ""), "world", "serverconfig"));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        this.server = new MinecraftServer();
        this.level = new ServerLevel(this.server);
        this.server.addLevel(this.level);
        ServerLifecycleHooks.setCurrentServer(this.server);

        this.player = new ServerPlayer(this.server, this.level, new GameProfile(UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes(StandardCharsets.UTF_8)), PLAYER_NAME));
        this.player.m_6034_(0.5D, 64.0D, 0.5D);
        this.level.m_8834_(this.player);
        this.server.m_6846_().m_11314_().add(this.player);
        SimpleChannel.setLoopbackPlayer(this.player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(this.player));

        this.commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(this.commands.m_82094_(), Commands.CommandSelection.DEDICATED, null));
        this.console = new CommandSourceStack(this.level, Vec3.f_82478_, 4, null);
        if (modsIn.getDist() == Dist.CLIENT)
        {
            this.startClient();
        }
    }

    /**
     * The client's part: the registration events the client posts (layer definitions, renderers,
     * their layers, particle providers, additional models), then a client level holding the local
     * player, which has the id the server gave the player.
     */
    private void startClient()
    {
        Minecraft minecraft = Minecraft.m_91087_();
        this.mods.postOnModBuses(new EntityRenderersEvent.RegisterLayerDefinitions());
        this.mods.postOnModBuses(new EntityRenderersEvent.RegisterRenderers());
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        dispatcher.m_6213_(minecraft.m_91098_());
        this.mods.postOnModBuses(new EntityRenderersEvent.AddLayers(dispatcher.f_114362_, dispatcher.getSkinMap(), dispatcher.createContext()));
        this.mods.postOnModBuses(new RegisterParticleProvidersEvent(minecraft.f_91061_));
        this.mods.postOnModBuses(new ModelEvent.RegisterAdditional());

        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, this.player.m_36316_());
        localPlayer.m_20234_(this.player.m_19879_());
        clientLevel.m_7967_(localPlayer);
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = localPlayer;
    }

    /**
     * Loads the mods for the given side (once per JVM) and starts the server with its player.
     * Later calls return the host already started.
     */
    public static synchronized ExampleHost start(Dist distIn, boolean hakiRiseLoadedIn)
    {
        if (started == null)
        {
            ModList.get().setLoaded("haki_rise", hakiRiseLoadedIn);
            started = new ExampleHost(StandInModLoader.load(distIn));
        }
        return started;
    }

    /**
     * Runs one command line for the given source, as typed at the console, and returns the
     * messages the source received while it ran.
     */
    public List<String> execute(CommandSourceStack sourceIn, String lineIn)
    {
        int before = sourceIn.getMessages().size();
        this.commands.m_230957_(sourceIn, lineIn);
        List<String> replies = new ArrayList<>();
        for (Component message : sourceIn.getMessages().subList(before, sourceIn.getMessages().size()))
        {
            replies.add(message.getString());
        }
        return replies;
    }

    /**
     * A data run, as Forge's runData does it: loads the mods as a client (unless they are loaded
     * already), posts GatherDataEvent
     * with server and client data included, and runs the providers the mods added into the folder.
     */
    public static void runData(Path outputFolderIn) throws IOException
    {
        StandInModLoader.LoadedMods mods = StandInModLoader.getLoaded() != null ? StandInModLoader.getLoaded() : StandInModLoader.load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(outputFolderIn);
        mods.postOnModBuses(new GatherDataEvent(generator, new ExistingFileHelper(), true, true));
        generator.m_123917_();
    }

    public static void main(String[] argsIn) throws IOException
    {
        List<String> args = List.of(argsIn);
        if (args.contains("--data"))
        {
            int index = args.indexOf("--data");
            Path output = Paths.get(index + 1 < args.size() ? args.get(index + 1) : "generated");
            runData(output);
            System.out.println("Data written under " + output.toAbsolutePath());
            return;
        }
        ExampleHost host = start(args.contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER, args.contains("--haki-rise"));
        System.out.println("Server started with player " + PLAYER_NAME + "; type commands, one a line (end of input stops)");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null)
        {
            if (line.isBlank())
            {
                continue;
            }
            for (String reply : host.execute(host.console, line.trim()))
            {
                System.out.println(reply);
            }
        }
    }
}
