/*
 * Adapts an android.app.Fragment to the f type: each override forwards to the single wrapped
 * Fragment. The activity, resources and view go out through k.a, and the arguments of a(h) and
 * b(h) come back through k.a and a cast to View. Parent and target fragments are wrapped by the
 * same factory, so a missing one becomes null.
 */
package com.google.android.gms.dynamic;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class d extends f
{
  private Fragment fragment;

  private d(Fragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * A null fragment gives null, which is how d() and h() report that there is no parent or target
   * fragment.
   */
  public static d a(Fragment fragment)
  {
    if (fragment != null)
      return new d(fragment);
    return null;
  }

  @Override
  public h a()
  {
    // Passed through k.a rather than returned directly, as are the resources and view below.
    return k.a(this.fragment.getActivity());
  }

  @Override
  public Bundle b()
  {
    return this.fragment.getArguments();
  }

  @Override
  public int c()
  {
    return this.fragment.getId();
  }

  @Override
  public e d()
  {
    return a(this.fragment.getParentFragment());
  }

  @Override
  public h e()
  {
    return k.a(this.fragment.getResources());
  }

  @Override
  public boolean f()
  {
    return this.fragment.getRetainInstance();
  }

  @Override
  public String g()
  {
    return this.fragment.getTag();
  }

  @Override
  public e h()
  {
    return a(this.fragment.getTargetFragment());
  }

  @Override
  public int i()
  {
    return this.fragment.getTargetRequestCode();
  }

  @Override
  public boolean j()
  {
    return this.fragment.getUserVisibleHint();
  }

  @Override
  public h k()
  {
    return k.a(this.fragment.getView());
  }

  @Override
  public boolean l()
  {
    return this.fragment.isAdded();
  }

  @Override
  public boolean m()
  {
    return this.fragment.isDetached();
  }

  @Override
  public boolean n()
  {
    return this.fragment.isHidden();
  }

  @Override
  public boolean o()
  {
    return this.fragment.isInLayout();
  }

  @Override
  public boolean p()
  {
    return this.fragment.isRemoving();
  }

  @Override
  public boolean q()
  {
    return this.fragment.isResumed();
  }

  @Override
  public boolean r()
  {
    return this.fragment.isVisible();
  }

  @Override
  public void a(h wrapper)
  {
    // The object unwrapped from wrapper must be a View, or the cast throws ClassCastException.
    this.fragment.registerForContextMenu((View)k.a(wrapper));
  }

  @Override
  public void a(Intent intent)
  {
    this.fragment.startActivity(intent);
  }

  @Override
  public void a(Intent intent, int requestCode)
  {
    // requestCode reaches the Fragment unchanged, so the result is delivered to that Fragment.
    this.fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  public void a(boolean enabled)
  {
    this.fragment.setHasOptionsMenu(enabled);
  }

  @Override
  public void b(boolean enabled)
  {
    this.fragment.setMenuVisibility(enabled);
  }

  @Override
  public void c(boolean enabled)
  {
    this.fragment.setRetainInstance(enabled);
  }

  @Override
  public void d(boolean enabled)
  {
    this.fragment.setUserVisibleHint(enabled);
  }

  @Override
  public void b(h wrapper)
  {
    // Same unwrapping and cast as a(h).
    this.fragment.unregisterForContextMenu((View)k.a(wrapper));
  }
}
