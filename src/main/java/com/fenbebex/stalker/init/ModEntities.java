/*
 * Declares two entity types, stalker and observer, in a Forge deferred register under the
 * "examplestalker" namespace. Each is built from its entity constructor in the MISC category with
 * the same builder chain. The types are only created once register hooks this register onto an
 * event bus, after which the RegistryObject fields can resolve.
 */
package com.fenbebex.stalker.init;

import com.fenbebex.stalker.entity.ObserverEntity;
import com.fenbebex.stalker.entity.StalkerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * The suppliers given to register below are stored and run later during registration, not when
     * this class loads.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "examplestalker");

    public static final RegistryObject<EntityType<StalkerEntity>> STALKER = ENTITY_TYPES.register("stalker", () ->
            EntityType.Builder.m_20704_(StalkerEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F)
                    .m_20702_(64)
                    .m_20698_()
                    .m_20712_("stalker"));

    public static final RegistryObject<EntityType<ObserverEntity>> OBSERVER = ENTITY_TYPES.register("observer", () ->
            EntityType.Builder.m_20704_(ObserverEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F)
                    .m_20702_(64)
                    .m_20698_()
                    .m_20712_("observer"));

    /**
     * Without this call the stored suppliers never run, so STALKER and OBSERVER stay unfilled.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
