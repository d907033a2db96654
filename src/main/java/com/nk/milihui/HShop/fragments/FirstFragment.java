/*
 * Shows a shop's goods list in a lazily built fragment. Once the view exists, the layout's
 * ListContainer is wired to the host activity and the shop data. On each lazy resume, the food
 * adapter and the cart adapter are refreshed.
 */
package com.nk.milihui.HShop.fragments;

import android.os.Bundle;

import com.nk.milihui.R;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HShop.Views.ListContainer;
import com.nk.milihui.HShop.adapters.FoodAdapter;
import com.nk.milihui.HShop.adapters.TypeAdapter;
import com.nk.milihui.HShop.base.fragment.LazyFragment;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.util.LogUtils;

public class FirstFragment extends LazyFragment {

    private ListContainer listContainer;
    private final String TAG = "FirstFragment ";
    private GroundShopBasicBean shopGoodsBean;

    public FirstFragment(GroundShopBasicBean data) {
        shopGoodsBean = data;
    }

    /**
     * Returns the container's adapter; listContainer is only assigned in onCreateViewLazy, so
     * calling this earlier throws NullPointerException.
     */
    public FoodAdapter getFoodAdapter() {
        return listContainer.foodAdapter;
    }

    public TypeAdapter getTypeAdapter() {
        return listContainer.typeAdapter;
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_fence_commodity);
        listContainer = (ListContainer) findViewById(R.id.fgf_listcontainer);
        // The cast requires the host activity to be a MainActivity.
        listContainer.setAddClick((MainActivity) getActivity(), shopGoodsBean);
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        LogUtils.d("FirstFragment onResumeLazy");
        if (listContainer.foodAdapter != null) listContainer.foodAdapter.notifyDataSetChanged();
        // carAdapter is a static field of MainActivity, so each resume here also redraws the
        // shared cart list.
        if(MainActivity.carAdapter!=null)MainActivity.carAdapter.notifyDataSetChanged();
    }
}
