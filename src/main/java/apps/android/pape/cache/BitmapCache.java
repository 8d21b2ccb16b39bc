/*
 * Keeps decoded bitmaps in memory under string keys, capped by total bytes rather than entry
 * count. Each bitmap is recycled as it leaves the cache, and its key is reported to a listener.
 * Every instance shares one static cache and one static listener, and each public method locks on
 * that cache.
 */
package apps.android.pape.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	/**
	 * Static, so each constructor replaces it: the most recently built BitmapCache's listener
	 * receives notices from the shared cache.
	 */
	static CacheListener listener;
	//512x512x4bytex7 = 7MB
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(7 * 1024 * 1024) {

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			recycleEntry(evicted, key, oldValue, newValue);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return sizeOfBitmap(key,value);
		}

		protected int sizeOfBitmap(String key, Bitmap value) {
			// Bytes per row times height. For example, a 512×512 ARGB_8888 bitmap has 2048 row
			// bytes × 512 = 1048576 bytes.
			return value.getRowBytes() * value.getHeight();
		}

		protected void recycleEntry(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			// This runs for evictions and for explicit removals alike, so any bitmap taken out is
			// recycled and can no longer be drawn by code still holding it.
			if (!oldValue.isRecycled()) {
				oldValue.recycle();
			}
			//リスナーへ通知
			listener.onEntryEvicted(evicted, key);
		}
	};

	public BitmapCache(CacheListener listener) {
		BitmapCache.listener = listener;
	}
	
	public Bitmap getBitmap(String key) {
		synchronized (cache) {
			return cache.get(key);
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		synchronized (cache) {
			// An existing key is left in place, so a second put never replaces, and so never
			// recycles, the cached bitmap. The lookup also marks the key as recently used.
			if (getBitmap(key) == null) {
				cache.put(key, bitmap);
			}
		}
	}
	
	public void removeBitmap(String key) {
		synchronized (cache) {
			cache.remove(key);
		}
	}

	public void clear() {
		synchronized (cache) {
			// evictAll passes every entry through entryRemoved, recycling each bitmap and
			// notifying the listener once per key.
			cache.evictAll();
		}
	}
}
