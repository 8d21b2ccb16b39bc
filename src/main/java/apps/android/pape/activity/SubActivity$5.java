package apps.android.pape.activity;

import android.view.View;

class SubActivity$5
  implements View.OnClickListener
{
  final SubActivity activity;

  SubActivity$5(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public void onClick(View paramView)
  {
    // Cancels the collection dialog if one exists; otherwise does nothing.
    if (this.activity.collectionDialog != null)
      this.activity.collectionDialog.cancel();
  }
}
