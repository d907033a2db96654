/*
 * Abstract data-binding holder for a video list item, exposing the root RelativeLayout, two
 * AppCompatImageViews, a LikeView and a ControllerViewTmp as final fields that a subclass assigns
 * once in its constructor.
 */
package com.nk.milihui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.nk.milihui.rdrdtiktop.view.ControllerViewTmp;
import com.nk.milihui.rdrdtiktop.view.LikeView;

public abstract class ItemVideoTiktopTmpBinding extends ViewDataBinding {
  @NonNull
  public final ControllerViewTmp controllerView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final LikeView likeView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Forwards localFieldCount to ViewDataBinding, then stores each view argument unchanged in the
   * field of the same role.
   */
  public ItemVideoTiktopTmpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ControllerViewTmp controllerView, AppCompatImageView firstImage, AppCompatImageView secondImage,
      LikeView likeView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerView = controllerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.likeView = likeView;
    this.rootLayout = rootLayout;
  }
}
