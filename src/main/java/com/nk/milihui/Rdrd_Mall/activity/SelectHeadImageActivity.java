/*
 * Lets the user pick a new avatar from a grid of server images, filter that grid by tags, and
 * submit the choice. The avatar shown at the top can also change from a WeChat login broadcast or
 * from picked local images. init relies on the views that initView looks up, so initView must run
 * first. init loads the current avatar, the tag list for the "头像" category and the first page of
 * 20 images. Tag taps reload from page 0 through itemSelect, and scrolling appends pages through
 * onMoreLoad; these paths share page, goodsFirstcategory and loadGeneration. Tapping a grid item
 * stores its URL in selectUrl, and confirming the dialog sends it through SubmitSelectHeadImage.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;

public class SelectHeadImageActivity extends BaseActivity implements RecyclerV.OnMoreLoadListener {

    private final String TAG="SelectHeadImageActivity ";
    /**
     * Holds one map with key "path" for each picked local image. A new pick result clears it, and
     * the handler then appends each path.
     */
    private List<Map<String, Object>> datas_qrimg;//二维码图片的
    CircleImageView img_head_origin;//原图
    TextView imghead_select;//所有分类
    TextView tvAuthorizeWeChat;
    TagFlowLayout mPartition;
    TouXiangSelectAdapter indexAdapter5 = null;
    List<VirtualAdapter>              adapters;
    DelegateAdapter mAdapter;
    /**
     * Zero-based index of the last page of 20 items requested for the current filter. Fresh loads
     * set it to 0 and onMoreLoad raises it.
     */
    private int page;
    /**
     * Raised by itemSelect each time the tag filter changes. onMoreLoad captures it when a request
     * starts, so a reply that returns after a filter change can be recognised as stale.
     */
    private int loadGeneration;
    private StringTagAdapter mStringTagAdapter;
    RecyclerV recyclerView;
    private List<BaiChuangHuiImgSubType> partitions;
    private final List<String> first_catlist  = new ArrayList<>();
    EnjoyshopToolBar mToolBar;
    private final int requestcode_headimg=1111;
    private final String function="";
    /**
     * URL of the grid item last tapped. Cancel clears it, and SubmitSelectHeadImage reads it after
     * the user confirms.
     */
    private String selectUrl="";
    private LoadingDialog progressDialog;
    private LoadingDialog loadingDialog = null;
    /**
     * The selected tags joined with "#", or empty when no tag is chosen. Every image request sends
     * it as the filter.
     */
    private String goodsFirstcategory="";//选择的标签
    private List<TextResourceBean> vbserver_list = new ArrayList<>();

    /**
     * Receives picked image paths, one message per image. Each message loads into the same view,
     * so the last path handled stays on screen while every path is added to datas_qrimg.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only messages with this what code carry a path in obj. The pick result callback
            // below sets the same code.
            if(msg.what==-1431655766)
            {
                String path= msg.obj.toString();
                Map<String,Object> m=new HashMap<String, Object>();
                m.put("path",path);
                datas_qrimg.add(m);
                Glide.with(SelectHeadImageActivity.this).load(new File(path)).into(img_head_origin);
            }
        }
    };

    @Override
    public void init()
    {
        initToolbar();
        datas_qrimg=new ArrayList<Map<String,Object>>();
        progressDialog = new LoadingDialog(this);
        // Shows the avatar from the stored login before the user makes any new choice.
        Glide.with(this).load(EnjoyshopApplication.getSysLogin().getHeadimg()).into(img_head_origin);
        // Unregistering first leaves at most one receiver for this action if init runs again.
        BroadcastManager.getInstance(this).unregister("wxHeadNickName");
        BroadcastManager.getInstance(this).register("wxHeadNickName" , new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context , Intent intent)
            {
                String str = intent.getStringExtra("String");
                LogUtils.d("onReceive: "+str);
                // The broadcast carries a login as JSON in the "String" extra. It replaces the
                // app-wide login before the avatar is reloaded from its headimg.
                Sys_login sysLogin = JsonUtils.fromJson(str,Sys_login.class);
                EnjoyshopApplication.setSysLogin(sysLogin);
                Glide.with(SelectHeadImageActivity.this).load(sysLogin.getHeadimg()).into(img_head_origin);
            }
        });
        // Handles only a RESULT_CODE_ITEMS result that comes with data. The items in
        // "extra_result_items" are posted to the handler, one path per message, in list order.
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if(result.getResultCode()== ImagePicker.RESULT_CODE_ITEMS&&data!=null)
                    {
                        // Cleared first so that only the paths from this pick remain.
                        datas_qrimg.clear();
                        boolean isOrigin=data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> mImageItems=(ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
                        for (int i = 0, j = mImageItems.size(); i < j; i++) {
                            ImageItem imageItem = mImageItems.get(i);
                            Message msg=new Message();
                            msg.what=-1431655766;
                            msg.obj=imageItem.path;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

        tvAuthorizeWeChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps that come too soon after the previous one are ignored, so two requests are
                // not sent.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(SelectHeadImageActivity.this,"YOUR_WECHAT_APP_ID");

                SendAuth.Req req = new SendAuth.Req();

                //授权读取用户信息

                req.scope = "snsapi_userinfo";

                // The state uses the same string as the broadcast action registered above.
                req.state = "wxHeadNickName";

                api.sendReq(req);

            }
        });
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool shared with the list.
        viewPool.setMaxRecycledViews(0 , 10);

        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);

        adapters = new ArrayList<>();

        recyclerView.setListener(this);

        int margin = dp(14);
        int padding = dp(10);
        indexAdapter5 = new TouXiangSelectAdapter();
        adapters.add(indexAdapter5);

        // The grid adapter is the only delegate and sits at index 0. Every load later reaches it
        // through adapters.get(0).
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));


        // A reply that contains "failback" counts as failure and leaves the tag row empty.
        // Otherwise each subtype name becomes a tag in server order, and taps go to
        // MySingleOnFlexboxSubscribeListener.
        TaskRequestInterface.requestSubTypeByCategory("头像",
                new HzsResultCallback<String>()
                {
                    @Override
                    public void onSuccess(String result)
                    {

                        LogUtils.d(TAG+"requestSubTypeByCategory:"+result);
                        if(result.trim().contains("failback"))
                        {
                            return;
                        }
                        partitions=JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);
                        for (int i=0;i<partitions.size();i++)
                        {
                            BaiChuangHuiImgSubType partition=partitions.get(i);
                            first_catlist.add(partition.getSubtypeName());
                        }
                        mStringTagAdapter = new StringTagAdapter(SelectHeadImageActivity.this,first_catlist);
                        mPartition.setAdapter(mStringTagAdapter);
                        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
                    }

                    @Override
                    public void onError(String erromsg)
                    {

                    }
                });

        String goods_firstcategory= goodsFirstcategory;
        page=0;
        // Requests page 0 with 20 items, using the filter as it stands (empty at start), and
        // appends the result to the grid.
        TaskRequestInterface.requestTextResourceByCategory("头像","",
                goods_firstcategory,0,20,false,new HzsResultCallback<String>()
                {

                    @Override
                    public void onSuccess(String result)
                    {
                        if(result.trim().contains("failback"))
                        {
                            return;
                        }
                        vbserver_list=JsonUtils.parseList(result.trim(), TextResourceBean.class);
                        adapters.get(0).add(vbserver_list);
                    }

                    @Override
                    public void onError(String erromsg)
                    {

                    }
                });

    }

    @Override
    public void initImmersionBar()
    {
        super.initImmersionBar();
        ImmersionBar.with(this)
            .titleBar(R.id.mToolBar)
            .keyboardEnable(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.state_color)
            .init();
    }
    /**
     * dp转px.
     *
     * @param dp dp
     * @return px
     */
    public int dp(int dp) {
        // Converts dp to pixels with the current resources, so the result follows the screen
        // density.
        return (int) DensityUtils.dpToPx(getResources() , dp);
    }
    @Override
    public void initView()
    {
        super.initView();
        // init and initToolbar use the views looked up here.
        img_head_origin= findViewById(R.id.img_head_origin);
        imghead_select=findViewById(R.id.imghead_select);
        tvAuthorizeWeChat=findViewById(R.id.tvAuthorizeWeChat);
        mPartition = findViewById(R.id.partition);
        recyclerView = findViewById(R.id.recyclerview);
        mToolBar = findViewById(R.id.mToolBar);

    }

    @Override
    public int getContentResourseId()
    {
        return R.layout.activity_selecthead;
    }

    private void initToolbar()
    {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("头像选择");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
    }
    /**
     * On a tag change it shows the shared loading dialog, then calls itemSelect 500 ms later with
     * the selected tag strings. The callbacks of itemSelect's request close the dialog.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String>
    {
        private MySingleOnFlexboxSubscribeListener()
        {
        }

        @Override
        public void onSubscribe(final List<String> lists)
        {
            loadingDialog = LoadingDialog.getInstance(SelectHeadImageActivity.this);
            try
            {
                // A failure to show the dialog is only logged, so the grid still reloads.
                loadingDialog.dialogShow();
            }
            catch (Exception e)
            {
                LogUtils.e(""+e);
            }
            UIUtils.postTaskDelay(new Runnable()
            {
                @Override
                public void run()
                {
                    itemSelect(lists);
                }
            },500);
        }

    }
    /**
     * Rebuilds the filter, empties the grid and raises loadGeneration before asking for page 0.
     * Because the generation has changed, onMoreLoad replies still in flight for the old filter
     * are dropped instead of being mixed into the new list.
     */
    private void itemSelect(List<String> values)
    {
        goodsFirstcategory = getRightsStr(values);
        LogUtils.d(TAG+"goodsFirstcategory:"+ goodsFirstcategory);
        adapters.get(0).clear();
        loadGeneration++;
        String goods_firstcategory= goodsFirstcategory;
        page=0;
        TaskRequestInterface.requestTextResourceByCategory("头像","",
                goods_firstcategory,0,20,false,new HzsResultCallback<String>()
                {

                    @Override
                    public void onSuccess(String result)
                    {
                        // Closed on both success and error so the dialog opened by the tag
                        // listener never stays on screen.
                        if (loadingDialog != null)
                        {
                            loadingDialog.dismiss();
                        }
                        if(result.trim().contains("failback"))
                        {
                            return;
                        }
                        vbserver_list=JsonUtils.parseList(result.trim(), TextResourceBean.class);
                        adapters.get(0).add(vbserver_list);

                    }

                    @Override
                    public void onError(String erromsg)
                    {
                        if (loadingDialog != null)
                        {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }
    /**
     * Joins the tags with "#" and removes the trailing separator. For example, ["a","b"] builds
     * "a#b#" and returns "a#b". An empty list returns "".
     */
    private String getRightsStr(List<String> items)
    {
        if(items.size()==0)
        {
            return "";
        }else
        {
            String item_str="";
            for (String item:items)
            {
                item_str+=item+"#";
            }
            if(!"".equals(item_str))
            {
                item_str=item_str.substring(0,item_str.length()-1);
                return item_str;
            }
            return item_str;
        }

    }
    @Override
    public void onDestroy()
    {

        super.onDestroy();
        // Releases the shared LoadingDialog instance that the tag listener took with getInstance,
        // and removes the WeChat broadcast receiver.
        LoadingDialog.setInstanceNull();
        BroadcastManager.getInstance(this).unregister("wxHeadNickName");
    }
    @Override
    public void onMoreLoad()
    {
        // page is incremented before the request goes out, and stepped back when the request
        // fails or returns "failback". A page that arrives after the tag set changed is dropped.
        String goods_firstcategory= goodsFirstcategory;
        final int requestGeneration = loadGeneration;
        TaskRequestInterface.requestTextResourceByCategory("头像","",
                goods_firstcategory,++page,20,false,new HzsResultCallback<String>()
                {

                    @Override
                    public void onSuccess(String result)
                    {
                        // A stale reply also leaves page alone, because itemSelect has already set
                        // it back to 0 for the new filter.
                        if(requestGeneration != loadGeneration)
                        {
                            return;
                        }
                        if(result.trim().contains("failback"))
                        {
                            // Example: page 0 is loaded, and scrolling sends page 1 with page at
                            // 1. A "failback" reply sets page back to 0, so the next scroll asks
                            // for page 1 again.
                            page--;
                            return;
                        }
                        List<TextResourceBean> mfightteams= JsonUtils.parseList(result.trim(), TextResourceBean.class);
                        adapters.get(0).add(mfightteams);

                    }

                    @Override
                    public void onError(String erromsg)
                    {
                        if(requestGeneration != loadGeneration)
                        {
                            return;
                        }
                        page--;
                    }
                });
    }

    /**
     * 适配器.
     */
    public class TouXiangSelectAdapter extends VirtualAdapter<TextResourceBean> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Three columns, with margins of 10dp left and 14dp top, right and bottom, and a 10dp
            // gap between cells.
            final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            gridLayoutHelper.setMargin(dp(10), dp(14), dp(14), dp(14));
            gridLayoutHelper.setGap(dp(10));
            gridLayoutHelper.setSpanCount(3);
            return gridLayoutHelper;
        }

        @Override
        public RecyclerAdapter.ViewHolder<TextResourceBean> onCreateViewHolder(View itemView, int viewType) {
            return new VH(itemView);
        }

        @Override
        public int getViewType(int position) {
            // All items share one view type, the list_item_texttype layout id.
            return R.layout.list_item_texttype;
        }

        /**
         * 适配器的子项的实现
         */
        public class VH extends RecyclerAdapter.ViewHolder<TextResourceBean> implements  View.OnClickListener {
            TextView titleView , timeView , updateView,tvMigration;
            RoundImageView coverView;
            String title;
            String url ;

            public VH(View view) {
                super(view);

                coverView = view.findViewById(R.id.imageview);
                titleView = view.findViewById(R.id.textView_content);
                timeView = view.findViewById(R.id.textView_url);
                updateView = view.findViewById(R.id.textView_hot);
                tvMigration =view.findViewById(R.id.tvMigration);
            }


            @Override
            public void onClick(View v) {

                // The URL is stored before the dialog opens so the confirm button submits the
                // tapped item. Cancel clears it again.
                selectUrl=url;
                Dialog dialog	=new AlertDialog.Builder(SelectHeadImageActivity.this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")//标题
                    //内容
                    .setMessage("点击确认修改头像")
                    //确定按钮
                    .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(android.content.DialogInterface arg0, int arg1) {
                            SubmitSelectHeadImage();
                        }
                    })
                    //取消按钮
                    .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(android.content.DialogInterface arg0, int arg1) {
                            selectUrl="";
                        }
                    }).create();//创建对话框
                dialog.show();
                // Back presses and outside taps cannot close the dialog, so one of the two buttons
                // must be chosen.
                dialog.setCancelable(false);
            }

            @Override
            public void onBind(TextResourceBean vbserver) {
                coverView.setSrc(vbserver.getTextimgurl());
                titleView.setText(vbserver.getTextcontent());
                updateView.setVisibility(View.GONE);
                tvMigration.setVisibility(View.GONE);
                // title and url are refreshed on every bind, so a recycled holder's click uses the
                // item it now shows.
                itemView.setOnClickListener(this);
                title = vbserver.getTextcontent();
                url = vbserver.getTextimgurl();
            }
        }
    }

    /**
     * Shows progress and posts selectUrl. A reply containing "failback" shows the text before the
     * first "##": "msg##x" shows "msg". Any other reply is stored as the user's new logo URL, the
     * user is saved, and the avatar reloads from selectUrl.
     */
    private void SubmitSelectHeadImage()
    {
        progressDialog.setMessage("提交头像中");
        progressDialog.dialogShow();
        TaskRequestInterface.SubmitSelectHeadImage(selectUrl,
            new HzsResultCallback<String>()
            {
                @Override
                public void onError(String erromsg)
                {
                    progressDialog.dismiss();
                    ToastUtils.showSafeToast(SelectHeadImageActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(String resultSuccess)
                {
                    progressDialog.dismiss();
                    // The reply is handled on the main thread because it shows toasts and updates
                    // the image view.
                    SelectHeadImageActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (resultSuccess.trim().contains("failback"))
                            {
                                String[] params = resultSuccess.trim().split("##");
                                ToastUtils.showSafeToast(SelectHeadImageActivity.this, params[0]);
                            }
                            else
                            {
                                User u=EnjoyshopApplication.user();
                                u.setLogo_url(resultSuccess.trim());
                                EnjoyshopApplication.getApplicationInstance().saveUserAndToken(u,"12345678asfghdssa");
                                ToastUtils.showSafeToast(SelectHeadImageActivity.this,"头像提交成功");

                                // Cancels any earlier load into the view before loading the chosen
                                // URL.
                                Glide.with(SelectHeadImageActivity.this).clear(img_head_origin);
                                Glide.with(SelectHeadImageActivity.this).load(selectUrl).into(img_head_origin);
                            }
                        }
                    });
                }
            });
    }
}
