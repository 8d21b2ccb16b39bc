package com.google.android.gms.dynamic;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class d extends f
{
  private Fragment a;

  private d(Fragment fragment)
  {
    this.a = fragment;
  }

  public static d a(Fragment fragment)
  {
    if (fragment != null)
      return new d(fragment);
    return null;
  }

  @Override
  public h a()
  {
    return k.a(this.a.getActivity());
  }

  @Override
  public Bundle b()
  {
    return this.a.getArguments();
  }

  @Override
  public int c()
  {
    return this.a.getId();
  }

  @Override
  public e d()
  {
    return a(this.a.getParentFragment());
  }

  @Override
  public h e()
  {
    return k.a(this.a.getResources());
  }

  @Override
  public boolean f()
  {
    return this.a.getRetainInstance();
  }

  @Override
  public String g()
  {
    return this.a.getTag();
  }

  @Override
  public e h()
  {
    return a(this.a.getTargetFragment());
  }

  @Override
  public int i()
  {
    return this.a.getTargetRequestCode();
  }

  @Override
  public boolean j()
  {
    return this.a.getUserVisibleHint();
  }

  @Override
  public h k()
  {
    return k.a(this.a.getView());
  }

  @Override
  public boolean l()
  {
    return this.a.isAdded();
  }

  @Override
  public boolean m()
  {
    return this.a.isDetached();
  }

  @Override
  public boolean n()
  {
    return this.a.isHidden();
  }

  @Override
  public boolean o()
  {
    return this.a.isInLayout();
  }

  @Override
  public boolean p()
  {
    return this.a.isRemoving();
  }

  @Override
  public boolean q()
  {
    return this.a.isResumed();
  }

  @Override
  public boolean r()
  {
    return this.a.isVisible();
  }

  @Override
  public void a(h wrapper)
  {
    this.a.registerForContextMenu((View)k.a(wrapper));
  }

  @Override
  public void a(Intent intent)
  {
    this.a.startActivity(intent);
  }

  @Override
  public void a(Intent intent, int requestCode)
  {
    this.a.startActivityForResult(intent, requestCode);
  }

  @Override
  public void a(boolean enabled)
  {
    this.a.setHasOptionsMenu(enabled);
  }

  @Override
  public void b(boolean enabled)
  {
    this.a.setMenuVisibility(enabled);
  }

  @Override
  public void c(boolean enabled)
  {
    this.a.setRetainInstance(enabled);
  }

  @Override
  public void d(boolean enabled)
  {
    this.a.setUserVisibleHint(enabled);
  }

  @Override
  public void b(h wrapper)
  {
    this.a.unregisterForContextMenu((View)k.a(wrapper));
  }
}
