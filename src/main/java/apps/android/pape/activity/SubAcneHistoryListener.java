/*
 * On a successful cache eviction while the activity is not finishing, the result string is parsed
 * as an integer into undoMark.
 */
package apps.android.pape.activity;

class SubAcneHistoryListener implements apps.android.pape.cache.CacheListener {
	final SubActivity activity;

	SubAcneHistoryListener(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void onEntryEvicted(boolean success, String result) {
		if (success && !activity.isFinishing()) {
			this.activity.undoMark = Integer.parseInt(result);
		}
	}
}
