package apps.android.pape.activity;

/**
 * Scrolls to and highlights the template index set before posting.
 */
class SubActivity$10$4 implements Runnable {
	final SubActivity$10 owner;

	SubActivity$10$4(SubActivity$10 outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// Relies on selectedTemplateIndex having been set by $10.
		owner.activity.scrollTemplateTo();
		owner.activity.templateAdapter
				.setSelectedItemIndex(owner.activity.selectedTemplateIndex);
	}
}
