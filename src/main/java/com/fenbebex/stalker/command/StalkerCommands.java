/*
 * Defines the /stalker command tree and routes each leaf to the StalkerCycleManager singleton. The
 * start and stop leaves toggle the cycle for the player running the command. The spawn observer
 * and spawn stalker leaves request one spawn using the source's level and that player. Each leaf
 * passes a feedback text supplier to the source and reports a result of 1.
 */
package com.fenbebex.stalker.command;

import com.mojang.brigadier.CommandDispatcher;
import com.fenbebex.stalker.cycle.StalkerCycleManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Adds:
 *   /stalker start
 *   /stalker stop
 *   /stalker spawn observer
 *   /stalker spawn stalker
 */
public class StalkerCommands {

    /**
     * Called from the mod's RegisterCommandsEvent handler. The tree hangs from a single literal
     * root, so the permission check on the root gates every subcommand under it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("stalker")
                .requires(src -> src.m_6761_(2)) // op-level 2 required
                .then(Commands.m_82127_("start")
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        ServerPlayer player = src.m_81375_();
                        // The argument comes from the executing player, so start only affects the
                        // caller's own cycle, never other players'.
                        StalkerCycleManager.getInstance().enableCycle(player.m_20148_());
                        src.m_288197_(() -> Component.m_237113_("[SimpleStalker] Stalker cycle started."), true);
                        // Brigadier takes this int as the command result; each branch returns 1
                        // unconditionally, whether or not the manager changed anything.
                        return 1;
                    })
                )
                .then(Commands.m_82127_("stop")
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        ServerPlayer player = src.m_81375_();
                        // Same player-derived argument as start, so stop clears only the cycle of
                        // whoever runs it.
                        StalkerCycleManager.getInstance().disableCycle(player.m_20148_());
                        src.m_288197_(() -> Component.m_237113_("[SimpleStalker] Stalker cycle stopped."), true);
                        return 1;
                    })
                )
                .then(Commands.m_82127_("spawn")
                    .then(Commands.m_82127_("observer")
                        .executes(ctx -> {
                            CommandSourceStack src = ctx.getSource();
                            ServerPlayer player = src.m_81375_();
                            ServerLevel level = src.m_81372_();
                            // Both the source's level and its player are passed, and where the
                            // Observer appears is left to StalkerCycleManager.
                            StalkerCycleManager.getInstance().forceSpawnObserver(level, player);
                            src.m_288197_(() -> Component.m_237113_("[SimpleStalker] Spawned Observer."), true);
                            return 1;
                        })
                    )
                    .then(Commands.m_82127_("stalker")
                        .executes(ctx -> {
                            CommandSourceStack src = ctx.getSource();
                            ServerPlayer player = src.m_81375_();
                            ServerLevel level = src.m_81372_();
                            // Mirrors the observer branch but asks the manager for a Stalker
                            // instead.
                            StalkerCycleManager.getInstance().forceSpawnStalker(level, player);
                            src.m_288197_(() -> Component.m_237113_("[SimpleStalker] Spawned Stalker."), true);
                            return 1;
                        })
                    )
                )
        );
    }
}
