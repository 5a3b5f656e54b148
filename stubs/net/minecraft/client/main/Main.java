// Stand-in for the game's start (Minecraft's Main); not the real one. It plays a single player
// with a local server: it loads the mod as Forge does, makes one world with one op player at
// 0 64 0, and reads typed lines from standard input.
package net.minecraft.client.main;

import com.fenbebex.stalker.SimpleTwixxelsStalker;
import com.fenbebex.stalker.client.ClientModEvents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Loads the mod with its config under gameDir/config, as the game does at its start. */
    public Main(Path gameDir) {
        // Replaces the global bus on every start; in Forge, MinecraftForge.EVENT_BUS is a final
        // field made once.
        MinecraftForge.EVENT_BUS = new IEventBus();
        IEventBus modBus = new FMLJavaModLoadingContext(gameDir).getModEventBus();
        new SimpleTwixxelsStalker();
        modBus.post(new RegisterEvent());

        // Only ClientModEvents is looked up for its subscriber annotation; Forge itself registers
        // every annotated class of the mod.
        Mod.EventBusSubscriber subscriber = ClientModEvents.class.getAnnotation(Mod.EventBusSubscriber.class);
        if (Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(ClientModEvents.class);
        }
        EntityRenderersEvent.RegisterRenderers renderersEvent = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderersEvent);
        renderersEvent.providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        player.m_6034_(0, 64, 0);
        level.players.add(player);
    }

    /**
     * Ignores its arguments and reads lines from standard input; the real main parses launch
     * options such as the game directory and opens the game window.
     */
    public static void main(String[] args) throws IOException {
        Main game = new Main(Path.of(""));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            game.type(line.trim());
        }
    }

    /** One typed line: a player's /command, a console command, or one of the game's own words. */
    public void type(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> { }
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "look" -> look(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
            case "block" -> level.setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                    switch (words[4]) {
                        case "stone" -> Blocks.STONE;
                        case "bedrock" -> Blocks.f_50752_;
                        case "barrier" -> Blocks.f_50375_;
                        default -> Blocks.AIR;
                    });
            case "frame" -> frame();
            case "reload" -> reload();
            default -> {
                boolean byPlayer = line.startsWith("/");
                try {
                    dispatcher.execute(byPlayer ? line.substring(1) : line, new CommandSourceStack(level, byPlayer ? player : null, 4));
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /** Each tick posts the level tick event around the entities' tick, as Forge does. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        // Prints each entity and its distance after ticking, which the real game does not.
        for (Entity entity : level.entities) {
            System.out.printf("%s, %.1f from the player%n", entity, entity.m_20182_().m_82554_(player.m_20182_()));
        }
    }

    /** Turns the player's eyes to the point. */
    public void look(Vec3 point) {
        Vec3 direction = point.m_82546_(player.m_146892_()).m_82541_();
        player.m_146922_((float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_)));
        player.m_146926_((float) Math.toDegrees(-Math.asin(direction.f_82480_)));
    }

    /** Renders each entity at its position from the player's camera, and prints each quad. */
    @SuppressWarnings("unchecked")
    public List<VertexConsumer> frame() {
        // Sets up the camera and calls each renderer directly; the real game draws through its
        // level renderer.
        Minecraft.m_91087_().f_91063_.m_109153_().setup(player);
        List<VertexConsumer> drawn = new ArrayList<>();
        for (Entity entity : level.entities) {
            PoseStack poseStack = new PoseStack();
            poseStack.m_252880_((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_());
            MultiBufferSource buffer = new MultiBufferSource();
            ((EntityRenderer<Entity>) renderers.get(entity.type)).m_7392_(entity, entity.yRot, 1.0F, poseStack, buffer, 0xF000F0);
            for (VertexConsumer quad : buffer.buffers.values()) {
                StringBuilder corners = new StringBuilder();
                quad.vertices.forEach(v -> corners.append(String.format(" (%.2f %.2f %.2f)", v.x, v.y, v.z)));
                System.out.println(entity.type + " quad " + quad.type.texture() + corners);
                drawn.add(quad);
            }
        }
        return drawn;
    }

    /** Saves every entity and loads it again, as a world reload does. */
    public void reload() {
        for (Entity entity : List.copyOf(level.entities)) {
            CompoundTag tag = entity.save();
            level.entities.remove(entity);
            Entity loaded = entity.type.m_20615_(level);
            loaded.load(tag);
            level.entities.add(loaded);
        }
    }
}
