/*
 * Concrete binding for the video item layout. A static table gives each child that has an id a
 * slot, mapBindings fills a five-slot array from the root view, and the array constructor hands
 * those slots to the parent in its parameter order. No variables or observable fields are bound,
 * so invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single dirty
 * flag.
 */
package com.nk.milihui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nk.milihui.R;

public class ItemVideoTiktopTmpBindingImpl extends ItemVideoTiktopTmpBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_image, 1);
    sViewsWithIds.put(R.id.likeView, 2);
    sViewsWithIds.put(R.id.controllerView, 3);
    // Slot 0 is the root, so the ids take slots 1 to 4; the constructor reads slot 3 as
    // controllerView, 1 as firstImage, 4 as secondImage and 2 as likeView.
    sViewsWithIds.put(R.id.secondImage, 4);
  }

  public ItemVideoTiktopTmpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemVideoTiktopTmpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.nk.milihui.rdrdtiktop.view.ControllerViewTmp) bindings[3]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (com.nk.milihui.rdrdtiktop.view.LikeView) bindings[2]
      , (android.widget.RelativeLayout) bindings[0]
      );
    // The root RelativeLayout arrives in slot 0 and becomes rootLayout, so its tag is the one
    // cleared here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
