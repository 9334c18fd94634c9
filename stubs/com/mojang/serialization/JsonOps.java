// Stand-in for DataFixerUpper's JsonOps: the marker that codecs read and write Gson JSON with.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
}
