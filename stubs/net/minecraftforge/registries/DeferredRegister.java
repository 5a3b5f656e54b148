// Stand-in for DeferredRegister of Forge; not the real one.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final Map<String, T> registry;
    private final String namespace;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Map<String, T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <B> DeferredRegister<B> create(Map<String, B> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // A repeated name is accepted and the later supplier wins in the registry; Forge's
        // DeferredRegister throws on a duplicate.
        RegistryObject<I> object = new RegistryObject<>(namespace + ":" + name);
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(this);
    }

    /** Calls every supplier and puts its value into the registry. */
    @SubscribeEvent
    public void addEntries(RegisterEvent event) {
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.put(object.id, value);
            object.value = value;
        });
    }
}
