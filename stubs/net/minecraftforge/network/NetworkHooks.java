// Stand-in for Forge's NetworkHooks: opens a menu for a player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) { player.m_5893_(provider); }
}
