/*
 * Resolves data-binding objects for two layouts of this module and hands the base adapters mapper
 * in as a dependency. A layout resource id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's expected tag before
 * its binding class is built. getLayoutId runs the other way, from tag to resource id, and
 * convertBrIdToString names binding variable ids.
 */
package com.nk.milihui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nk.milihui.databinding.FragmentRecommendTiktopBindingImpl;
import com.nk.milihui.databinding.ItemVideoTiktopTmpBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get yields 0 for an unknown key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTRECOMMENDTIKTOP = 1;

  private static final int LAYOUT_ITEMVIDEOTIKTOPTMP = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nk.milihui.R.layout.fragment_recommend_tiktop, LAYOUT_FRAGMENTRECOMMENDTIKTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nk.milihui.R.layout.item_video_tiktop_tmp, LAYOUT_ITEMVIDEOTIKTOPTMP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids fall through to the null result, while a known layout whose root has no
    // tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTRECOMMENDTIKTOP: {
          // The tag must match exactly; a known layout with any other tag, such as one ending in
          // _1, throws IllegalArgumentException.
          if("layout/fragment_recommend_tiktop_0".equals(tag)) {
            return new FragmentRecommendTiktopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_tiktop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOTIKTOPTMP: {
          if("layout/item_video_tiktop_tmp_0".equals(tag)) {
            return new ItemVideoTiktopTmpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_tiktop_tmp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unregistered tags both give 0, the same value used for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For the view-array form only the first view's tag is checked, and every path returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_recommend_tiktop_0", com.nk.milihui.R.layout.fragment_recommend_tiktop);
      sKeys.put("layout/item_video_tiktop_tmp_0", com.nk.milihui.R.layout.item_video_tiktop_tmp);
    }
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
