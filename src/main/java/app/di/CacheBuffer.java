/*
 * Provides one mutable class whose constructor picks a mode in type: 0 holds a ThreadConfig with a
 * processor-based size, 1 reads packed values from a SampleBox, 2 is an access-ordered LRU map, 3
 * is empty, and 4 stores byte data with four counters. readNext serves mode 1, while get, put and
 * the hit-rate toString serve mode 2. readLong treats data as a long[] ring with size as head,
 * missCount as mask and hitCount as remaining count. No method checks type, so each must only be
 * called on an instance of its own mode.
 */
package app.di;

import c0.ThreadConfig;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import k5.ChunkReader;

import checks.Preconditions;

import app.player.watch.ParsableBytes;

import o3.SampleBox;

/**
 * Fields are shared by the different uses chosen through {@link #type}.
 */
public class CacheBuffer implements ChunkReader {
  public final int type;
  public int maxSize;
  public Object data;
  public int size;
  public int hitCount;
  public int missCount;

  public CacheBuffer() {
    this.type = 3;
  }

  public CacheBuffer(ThreadConfig threadConfig) {
    this.type = 0;
    Preconditions.checkNotNull("threadConfig", threadConfig);
    this.data = threadConfig;

    // At least 4: with 8 processors this gives 6, and with 2 processors max(4, 0) = 4.
    this.size = Math.max(4, Runtime.getRuntime().availableProcessors() - 2);
    this.maxSize = 4;
    this.hitCount = -3;
    this.missCount = -1;
  }

  public CacheBuffer(int maxSize) {
    this.type = 2;
    if (maxSize <= 0) {
      throw new IllegalArgumentException("maxSize <= 0");
    } else {
      this.maxSize = maxSize;
      // Access order true makes get and put move an entry to the end, so iteration starts at the
      // least recently used key.
      this.data = new LinkedHashMap(0, 0.75F, true);
    }
  }

  public CacheBuffer(int unused, int size, int maxSize, int hitCount, int missCount, byte[] data) {
    this.type = 4;
    this.size = size;
    this.maxSize = maxSize;
    this.hitCount = hitCount;
    this.missCount = missCount;
    this.data = data;
  }

  public CacheBuffer(SampleBox box) {
    this.type = 1;
    ParsableBytes contents = box.contents;
    this.data = contents;
    // Skips to offset 12 of the box contents, then reads the bits per value into maxSize and the
    // value count into size.
    contents.setPosition(12);
    this.maxSize = contents.readUnsignedByte() & 255;
    this.size = contents.readUnsignedByte();
  }

  @Override
  public int getFixedSize() {
    return -1;
  }

  @Override
  public int getCount() {
    return this.size;
  }

  @Override
  public int readNext() {
    ParsableBytes bytes = (ParsableBytes) this.data;
    if (this.maxSize == 8) {
      return bytes.readUnsignedByte();
    } else if (this.maxSize == 16) {
      return bytes.readShort() & 0xFFFF;
    } else {
      // Two 4-bit values per byte: high nibble first, then low nibble.
      if (this.hitCount++ % 2 == 0) {
        return ((this.missCount = bytes.readByte()) & 240) >> 4;
      } else {
        return this.missCount & 15;
      }
    }
  }

  public Object get(Object key) {
    if (key == null) {
      throw new NullPointerException("key == null");
    } else {
      Object value;
      synchronized (this) {
        value = ((LinkedHashMap) this.data).get(key);
        if (value != null) {
          ++this.hitCount;
          return value;
        }

        // A miss returns null without creating or inserting any value.
        ++this.missCount;
      }

      return null;
    }
  }

  public Object put(Object key, Object value) {
    if (key != null && value != null) {
      Object previous;
      synchronized (this) {
        // size counts entries; it is raised before put and lowered again when an existing key was
        // replaced.
        ++this.size;
        previous = ((LinkedHashMap) this.data).put(key, value);
        if (previous != null) {
          --this.size;
        }
      }

      int trimToSize = this.maxSize;
      // Evict the eldest entries until the size fits.
      while (true) {
        synchronized (this) {
          LinkedHashMap map = (LinkedHashMap) this.data;
          // A negative size, or an empty map with a nonzero size, means the count drifted from the
          // map, and the method throws IllegalStateException.
          if (this.size >= 0 && (!map.isEmpty() || this.size == 0)) {
            if (this.size <= trimToSize || map.isEmpty()) {
              return previous;
            }

            // The first entry in access order is the least recently used; for example, with
            // maxSize 2, putting a and b, getting a, then putting c evicts b.
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Object eldestKey = entry.getKey();
            entry.getValue();
            map.remove(eldestKey);
            --this.size;
          } else {
            throw new IllegalStateException(this.getClass().getName() + ".sizeOf() is reporting inconsistent results!");
          }
        }
      }
    } else {
      throw new NullPointerException("key == null || value == null");
    }
  }

  public long readLong() {
    int remaining = this.hitCount;
    if (remaining == 0) {
      throw new NoSuchElementException();
    }
    long[] values = (long[]) this.data;
    int head = this.size;
    long value = values[head];
    // Advances head with a mask instead of modulo, so with mask 7, head 7 wraps to 0.
    this.size = this.missCount & (head + 1);
    remaining--;
    this.hitCount = remaining;
    return value;
  }

  @Override
  public String toString() {
    if (this.type == 2) {
      synchronized (this) {
        int total = this.hitCount + this.missCount;
        // Integer percentage: 3 hits and 1 miss give 75, and no lookups give 0 instead of dividing
        // by zero.
        int hitPercent = total != 0 ? 100 * this.hitCount / total : 0;
        return String.format(Locale.US, "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
          this.maxSize, this.hitCount, this.missCount, hitPercent);
      }
    } else {
      return super.toString();
    }
  }
}
