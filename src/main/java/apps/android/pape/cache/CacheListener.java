/*
 * Callback through which BitmapCache reports each key leaving its cache.
 */
package apps.android.pape.cache;

public interface CacheListener {
	public void onEntryEvicted(boolean evicted, String key);
}
