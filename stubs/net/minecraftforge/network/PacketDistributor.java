// Stand-in for Forge's PacketDistributor: the targets a server packet may go to.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only PLAYER; Forge also has ALL, DIMENSION and tracking targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p);

    private final Function<T, ServerPlayer> target;

    private PacketDistributor(Function<T, ServerPlayer> target) { this.target = target; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(target.apply(input.get())); }

    public record PacketTarget(ServerPlayer player) {}
}
