/*
 * Shows one paged list whose content is chosen by the type string given to the constructor: goods,
 * goods plus videos, tasks, selectable goods, own video and text items, or moments. initWidget
 * sets up the recycler with a virtual layout manager and a delegate adapter and calls initLayout,
 * which creates the sub-adapters for that type in the adapters list. initData fetches page 0 of 20
 * items per list and appends the parsed JSON to adapters by index; onMoreLoad, fired by the
 * recycler, fetches the next page using the shared page counter and rolls it back when a request
 * fails. adapters is created in initWidget, so both loaders need it to have run first.
 */
package com.nk.milihui.Rdrd_Mall.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.VirtualGoodsAdapter;
import com.nk.milihui.HAdapter.VirtualGoodsSelectAdapter;
import com.nk.milihui.HAdapter.VirtualLableAdapter;
import com.nk.milihui.HAdapter.VirtualMomentResourceAdapter;
import com.nk.milihui.HAdapter.VirtualNormalTaskAdapter;
import com.nk.milihui.HAdapter.VirtualVideoTextIndexAdapter;
import com.nk.milihui.HBean.Label;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.app.Activity;
import com.galrilix.acg.com.app.Fragment;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class GoodsHomeFragment extends Fragment implements RecyclerV.OnMoreLoadListener {

    /**
     * Two-column goods grid, created for allgoods and goodsvideo; in both it sits at adapters
     * index 0.
     */
    VirtualGoodsAdapter goodsAdapter2 = null;
    VirtualGoodsSelectAdapter goodsSelectAdapter = null;
    VirtualNormalTaskAdapter normaltaskAdapter = null;
    VirtualVideoTextIndexAdapter videoTextIndexAdapter = null;
    /**
     * Created only for myvideotext, with the type, item and callback passed through.
     */
    VirtualVideoTextIndexAdapter myvideoTextIndexAdapter = null;

    VirtualMomentResourceAdapter momentResourceAdapter = null;

    /**
     * Second grid for goodsvideo, at adapters index 1; it receives the video resources.
     */
    VirtualVideoTextIndexAdapter indexAdapter5 = null;

    /**
     * Header adapter created only for goodsvideo. It is inserted into the delegate adapter but
     * never into adapters, so index lookups there skip it.
     */
    VirtualLableAdapter labelIndexAdapter = null;

    /**
     * These fields keep only the latest first-page result; pages added by onMoreLoad go straight
     * to the adapters and are not stored here.
     */
    private List<BaiChuangHuiGoods> bchg_list = null;
    private List<TaskCenterMain> normalList = null;
    private List<VideoResourceBean> videoResourceBeanList = null;

    private List<MomentMsg> momentMsgList = null;

    /**
     * Zero-based index of the last page requested. onMoreLoad raises it before each request and
     * lowers it again on failure; initData resets it to 0 for every type except allgoods.
     */
    private int page = 0;

    private List<VideoResourceBean> vbserver_list = null;


    RecyclerV recyclerView;
    DelegateAdapter mAdapter;
    /**
     * Sub-adapters in display order; each loader reaches its list by position, so the order built
     * in initLayout must match the indexes used in initData and onMoreLoad.
     */
    List< VirtualAdapter > adapters;
    private String lable;
    private String type;
    /**
     * item and callback are handed unchanged to the adapters that take them: both to myvideotext
     * and momentresource, the callback alone to goodsselect.
     */
    private final AddedServiceBean item;
    private final HzsResultCallback callback;

    /**
     * type picks one of six layouts and data sources; any other value builds no sub-adapters and
     * leaves both loaders doing nothing.
     */
    public GoodsHomeFragment(String lable, String type, AddedServiceBean item, HzsResultCallback callback) {
        this.lable = lable;
        this.type = type;
        this.item = item;
        this.callback = callback;
    }

    /**
     * Adds the sub-adapters for the current type to adapters and hands them to the delegate. Every
     * grid uses 14dp outer margins and a 10dp gap; tasks and moments use one column, the rest two.
     */
    private void initLayout(){
        int m0 = dp( 14 );
        int m1 = dp( 10 );
        if ("allgoods".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 2 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            goodsAdapter2 = new VirtualGoodsAdapter( layoutConfig2  );
            adapters.add( goodsAdapter2 );
        } else if ("goodsvideo".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 2 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            goodsAdapter2 = new VirtualGoodsAdapter( layoutConfig2  );
            adapters.add( goodsAdapter2 );


            GridLayoutHelper layoutConfig5 = new GridLayoutHelper( 2 );
            layoutConfig5.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig5.setGap( m1 );
            // Built with an empty type and no item or callback, unlike the myvideotext grid.
            indexAdapter5 = new VirtualVideoTextIndexAdapter( layoutConfig5, "", null, null );
            adapters.add( indexAdapter5 );

            // Created here but added only after setAdapters below.
            labelIndexAdapter = new VirtualLableAdapter( new Label( "发现","") );
        } else if ("normaltaskselect".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 1 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            normaltaskAdapter = new VirtualNormalTaskAdapter( layoutConfig2, getContext() );
            adapters.add( normaltaskAdapter );
        } else if ("goodsselect".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 2 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            goodsSelectAdapter = new VirtualGoodsSelectAdapter( layoutConfig2, callback );
            adapters.add( goodsSelectAdapter );
        } else if ("myvideotext".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 2 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            myvideoTextIndexAdapter = new VirtualVideoTextIndexAdapter( layoutConfig2, type, item, callback );
            adapters.add( myvideoTextIndexAdapter );
        } else if ("momentresource".equals(type)) {
            GridLayoutHelper layoutConfig2 = new GridLayoutHelper( 1 );
            layoutConfig2.setMargin( m0 , m0 , m0 , m0 );
            layoutConfig2.setGap( m1 );
            momentResourceAdapter = new VirtualMomentResourceAdapter( layoutConfig2, type, item, getContext(), callback );
            adapters.add( momentResourceAdapter );
        }
        // The delegate gets a read-only view backed by adapters.
        mAdapter.setAdapters( Collections.unmodifiableList( adapters ) );
        if ( labelIndexAdapter != null ) {
            // Inserted at position 1 so the label shows between the goods grid and the video grid
            // on screen; adapters still holds just the two grids, so adapters.get(1) stays the
            // video grid.
            mAdapter.addAdapter(1,labelIndexAdapter);
        }
    }

    /**
     * Converts dp to pixels and drops the fraction through the int cast, so a result of 38.5 px
     * becomes 38.
     */
    public  int dp(int n) {
        return (int) DensityUtils.dpToPx( getResources(), n );
    }


    /**
     * Loads the first page, 20 items, for the current type. Each success handler drops the
     * response if it contains failback, otherwise parses a JSON list and appends it to the
     * matching sub-adapter; errors are ignored here, so a failed first load adds nothing.
     */
    @Override
    public void initData() {
        super.initData();
        if ("allgoods".equals(type)) {
            TaskRequestInterface.requestGoodsWares(lable, 0, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A plain substring test on the trimmed body: any response containing failback
                    // anywhere, even inside a data field, is discarded.
                    if(result.trim().contains("failback")){
                        return;
                    }
                    bchg_list = JsonUtils.parseList( result.trim(), BaiChuangHuiGoods.class);
                    // Index 0 is the two-column goods grid built in initLayout for this type.
                    adapters.get( 0 ).add( bchg_list );
                }

                @Override
                public void onError(String ex) {

                }
            });
        }else if ("goodsvideo".equals(type)) {
            // goodsvideo starts two independent requests; each fills its own sub-adapter, so the
            // order in which they return does not matter.
            TaskRequestInterface.requestGoodsWares(lable, 0, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    bchg_list = JsonUtils.parseList( result.trim(), BaiChuangHuiGoods.class);
                    adapters.get( 0 ).add( bchg_list );
                }

                @Override
                public void onError(String ex) {
                }
            });
            // Clears the shared application items before reloading. If items is already empty,
            // videoPosition keeps its value.
            if(EnjoyshopApplication.items.size()>0){
                EnjoyshopApplication.items.clear();
                EnjoyshopApplication.videoPosition =-1;
            }
            // Resetting to 0 makes the first onMoreLoad ask for page 1 of the video list.
            page = 0;
            TaskRequestInterface.requestTextAndVideoResourceByCategory(lable, "", "show", page, 20, false, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    vbserver_list = JsonUtils.parseList( result.trim(), VideoResourceBean.class);
                    // Index 1 is indexAdapter5, the video grid.
                    adapters.get( 1 ).add( vbserver_list );
                }

                @Override
                public void onError(String ex) {

                }
            });


        }else if ("normaltaskselect".equals(type)) {
            page = 0;
            TaskRequestInterface.requestNormalTaskMe("y", page, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    normalList = JsonUtils.parseList( result.trim(), TaskCenterMain.class);
                    adapters.get( 0 ).add( normalList );

                }

                @Override
                public void onError(String ex) {

                }
            });

        }else if ("goodsselect".equals(type)) {
            page = 0;
            TaskRequestInterface.requestGoodsMe("y", "",page, 20, "", new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    bchg_list = JsonUtils.parseList( result.trim(), BaiChuangHuiGoods.class);
                    adapters.get( 0 ).add( bchg_list );
                }

                @Override
                public void onError(String ex) {

                }
            });
        }else if ("myvideotext".equals(type)) {
            page = 0;
            // Same endpoint as goodsvideo, but with an empty category and manage instead of show.
            TaskRequestInterface.requestTextAndVideoResourceByCategory("", "", "manage", page, 20, false, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    videoResourceBeanList = JsonUtils.parseList( result.trim(), VideoResourceBean.class);
                    adapters.get( 0 ).add( videoResourceBeanList );
                }

                @Override
                public void onError(String ex) {

                }
            });

        }else if ("momentresource".equals(type)) {
            page = 0;
            // Passes the current username from the application with each moments request.
            TaskRequestInterface.requestFreeHallData("0",page, 20, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        return;
                    }
                    momentMsgList = JsonUtils.parseList( result.trim(), MomentMsg.class);
                    adapters.get( 0 ).add( momentMsgList );
                }

                @Override
                public void onError(String ex) {

                }
            });
        }

    }

    /**
     * Builds the recycler before any data arrives: virtual layout manager, a fresh view pool
     * capped at 5 recycled views for view type 0, the delegate adapter, and this fragment as the
     * load-more listener. adapters is created just before initLayout, which fills it.
     */
    @Override
    public void initWidget( View root ) {
        super.initWidget( root );
       recyclerView = (RecyclerV) root.findViewById( R.id.recycler );
        VirtualLayoutManager layoutManager = new VirtualLayoutManager( recyclerView.getContext() );
        recyclerView.setLayoutManager( layoutManager  );
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool( viewPool );
        viewPool.setMaxRecycledViews( 0, 5 );
        mAdapter = new DelegateAdapter( layoutManager );
        recyclerView.setAdapter( mAdapter );
        adapters = new ArrayList<>();
        recyclerView.setListener( this );
        initLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_goods_list_rdrd;
    }


    // kvs 为键值交替排列的 extra
    public <T extends Activity> void navTo( Class<T> t, String... kvs ) {
        Intent intent = new Intent( getActivity(), t );
        if( kvs != null && kvs.length > 0 ) {
            // Extras are read in pairs, so with an odd count the last key is dropped: (id, 7,
            // name) gives length 3, the loop runs once, and only id=7 is added.
            for( int i = 0; i < kvs.length / 2; i++ ) {
                intent.putExtra( kvs[ 2 * i ], kvs[ 2 * i + 1 ] );
            }
        }
        startActivity( intent );
    }


    /**
     * Requests the next page for the current type. page is raised before the request goes out and
     * lowered again when the response contains failback or the request errors, so a failed load is
     * retried with the same page number: after page 0, a failed load asks for 1, page returns to
     * 0, and the next scroll asks for 1 again.
     */
    @Override
    public void onMoreLoad() {
        if ("allgoods".equals(type)) {
            TaskRequestInterface.requestGoodsWares(lable, ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<BaiChuangHuiGoods> new_list = JsonUtils.parseList( result.trim(), BaiChuangHuiGoods.class);
                    adapters.get( 0 ).add( new_list );
                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });
        }else if ("goodsvideo".equals(type)) {
            // For goodsvideo only the video list pages; the goods grid keeps just its first 20
            // items.
            TaskRequestInterface.requestTextAndVideoResourceByCategory(lable, "", "show", ++page, 20,false, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<VideoResourceBean> new_list = JsonUtils.parseList( result.trim(), VideoResourceBean.class);
                    adapters.get( 1 ).add( new_list );
                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });
        }else if ("normaltaskselect".equals(type)) {
            TaskRequestInterface.requestNormalTaskMe("y", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<TaskCenterMain> new_list = JsonUtils.parseList( result.trim(), TaskCenterMain.class);
                    adapters.get( 0 ).add( new_list );

                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });

        }else if ("goodsselect".equals(type)) {
            TaskRequestInterface.requestGoodsMe("y", "",++page, 20, "", new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<BaiChuangHuiGoods> new_list = JsonUtils.parseList( result.trim(), BaiChuangHuiGoods.class);
                    adapters.get( 0 ).add( new_list );

                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });
        }else if ("myvideotext".equals(type)) {
            TaskRequestInterface.requestTextAndVideoResourceByCategory("", "", "manage", ++page, 20, false, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<VideoResourceBean> new_list = JsonUtils.parseList( result.trim(), VideoResourceBean.class);
                    adapters.get( 0).add( new_list );
                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });
        }else if ("momentresource".equals(type)) {
            // The username is read again from the application for each page, as in initData.
            TaskRequestInterface.requestFreeHallData("0",++page, 20, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                        return;
                    }
                    List<MomentMsg> new_list = JsonUtils.parseList( result.trim(), MomentMsg.class);
                    adapters.get( 0 ).add( new_list );
                }

                @Override
                public void onError(String ex) {
                    page--;
                }
            });
        }
    }

}
