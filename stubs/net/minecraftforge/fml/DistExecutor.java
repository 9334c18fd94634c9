// Stand-in for Forge's DistExecutor: runs code of one side; the stand-in runs the client with the server.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The side this process runs: a client, with its integrated server. */
    public static Dist dist = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist side, Supplier<Runnable> toRun) {
        if (side == dist) toRun.get().run();
    }
}
