/*
 * Posted by SubTemplateLoadTask in tutorial mode to scroll the template list and mark the chosen
 * index as selected.
 */
package apps.android.pape.activity;

class SubTemplateSelectRunnable implements Runnable {
	final SubTemplateLoadTask owner;

	SubTemplateSelectRunnable(SubTemplateLoadTask outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// Relies on selectedTemplateIndex having been set by SubTemplateLoadTask.
		owner.activity.scrollTemplateTo();
		owner.activity.templateAdapter
				.setSelectedItemIndex(owner.activity.selectedTemplateIndex);
	}
}
