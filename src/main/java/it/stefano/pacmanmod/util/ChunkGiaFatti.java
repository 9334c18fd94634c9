package it.stefano.pacmanmod.util;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** I chunk già visti per ogni livello, tenuti in memoria fino a un limite. */
public final class ChunkGiaFatti {

    private static final int LIMITE = 1000;
    private final Map<Object, Set<Long>> livelli = new WeakHashMap<>();

    /** Vero solo la prima volta che il chunk viene visto: segna e si ricorda. */
    public synchronized boolean primaVolta(Object livello, int chunkX, int chunkZ) {
        final Set<Long> visti = livelli.computeIfAbsent(livello, k -> new LinkedHashSet<>());
        // X goes in the high 32 bits, Z in the low. The mask stops a negative Z from filling the
        // high half with ones: (1, -1) becomes 0x00000001FFFFFFFF.
        final long chiave = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
        final boolean nuovo = visti.add(chiave);
        // Insertion order means the oldest chunk is evicted. Once evicted, that chunk counts as
        // new again.
        if (visti.size() > LIMITE)
            visti.remove(visti.iterator().next());
        return nuovo;
    }

    /** Dimentica tutti i chunk visti: si riparte puliti. */
    public synchronized void dimentica() {
        livelli.clear();
    }
}
