// Stand-in for Minecraft's ServerboundSelectBundleItemPacket.
package net.minecraft.network.protocol.game;

public record ServerboundSelectBundleItemPacket(int slotId, int selectedItemIndex) {
}
