// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer menus' extra data travels in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
