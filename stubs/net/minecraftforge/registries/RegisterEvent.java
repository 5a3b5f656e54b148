// Stand-in for RegisterEvent of Forge; not the real one. Posted on the mod bus by the game's start.
package net.minecraftforge.registries;

public class RegisterEvent {
}
