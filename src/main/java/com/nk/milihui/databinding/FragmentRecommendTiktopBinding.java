/*
 * Abstract data-binding holder that exposes a fragment layout's RecyclerView and
 * SwipeRefreshLayout as final fields, filled once by a subclass constructor that has already
 * located the views.
 */
package com.nk.milihui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentRecommendTiktopBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Passes the binding component, root view and observable-field count to ViewDataBinding before
   * storing the two views.
   */
  public FragmentRecommendTiktopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
