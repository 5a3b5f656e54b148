/*
 * Binds the Stalker and Observer entity types to BillboardEntityRenderer on the client. Each type
 * gets its own texture in the mod's namespace and a quad size read from ModConfigs. Forge calls
 * the static handler during renderer registration, and it only supplies factories, so nothing is
 * drawn here.
 */
package com.fenbebex.stalker.client;

import com.fenbebex.stalker.SimpleTwixxelsStalker;
import com.fenbebex.stalker.client.renderer.BillboardEntityRenderer;
import com.fenbebex.stalker.config.ModConfigs;
import com.fenbebex.stalker.init.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where client renderer classes
 * are not available.
 */
@Mod.EventBusSubscriber(
        modid = SimpleTwixxelsStalker.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class ClientModEvents {

    // The two textures for the 2D entities:
    private static final ResourceLocation STALKER_TEXTURE = new ResourceLocation(
            SimpleTwixxelsStalker.MOD_ID,
            "textures/entity/stalker.png"
    );
    /**
     * The Observer entity is drawn with the jumpscare image, not the regular stalker texture.
     */
    private static final ResourceLocation OBSERVER_TEXTURE = new ResourceLocation(
            SimpleTwixxelsStalker.MOD_ID,
            "textures/entity/stalkerjumpscare.png"
    );

    /**
     * Width and height are read from ModConfigs each time a factory lambda runs, and the renderer
     * keeps them in final fields. Config edits made after a renderer is built do not resize it
     * until renderers are built again.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Register Stalker renderer (2D billboard)
        event.registerEntityRenderer(
                ModEntities.STALKER.get(),
                ctx -> new BillboardEntityRenderer<>(
                        ctx,
                        STALKER_TEXTURE,
                        ModConfigs.STALKER_WIDTH.get().floatValue(),
                        ModConfigs.STALKER_HEIGHT.get().floatValue()
                )
        );

        // Register Observer renderer (2D billboard)
        event.registerEntityRenderer(
                ModEntities.OBSERVER.get(),
                ctx -> new BillboardEntityRenderer<>(
                        ctx,
                        OBSERVER_TEXTURE,
                        ModConfigs.OBSERVER_WIDTH.get().floatValue(),
                        ModConfigs.OBSERVER_HEIGHT.get().floatValue()
                )
        );
    }
}
