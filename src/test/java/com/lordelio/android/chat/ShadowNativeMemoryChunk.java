/*
 * Each allocation is a Java array stored under its start address. Reads and copies find the block
 * holding an address by floorEntry and index into it by the address minus that start. All methods
 * are synchronized on the class, so pipeline threads touch the map one at a time.
 */
package com.lordelio.android.chat;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Fresco's native memory (libimagepipeline is built for Android only) kept in Java arrays, so that the
 * image pipeline can fetch and decode under Robolectric. Addresses are offsets into an ever-growing space.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
    /**
     * Example: a first nativeAllocate(100) returns 1048576 and moves next to 1048692, and address
     * 1048600 then floors to that block at offset 24.
     */
    private static long next = 1 << 20;

    /**
     * Replaces the class's static initializer with nothing.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += size + 16;
        blocks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        // Freed addresses are never handed out again, since next only grows.
        blocks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] to, int offset, int count) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), to, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] from, int offset, int count) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(from, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        // Copying through a temporary buffer keeps overlapping source and destination ranges
        // correct.
        byte[] bytes = new byte[count];
        nativeCopyToByteArray(from, bytes, 0, count);
        nativeCopyFromByteArray(to, bytes, 0, count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        return block.getValue()[(int) (address - block.getKey())];
    }
}
