// Stand-in for RegistryObject of Forge; not the real one.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    public final String id;
    Object value;

    RegistryObject(String id) {
        this.id = id;
    }

    /** Throws until the registration event has filled the registry. */
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return (T) value;
    }
}
