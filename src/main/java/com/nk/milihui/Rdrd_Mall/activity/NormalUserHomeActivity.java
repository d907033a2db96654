/*
 * Shows one user's page: an info card on top and a paged feed of moment posts below, in a
 * RecyclerV laid out by a VirtualLayoutManager through a DelegateAdapter. init reads the
 * "username" and "type" extras, builds the two sub-adapters in a fixed order (index 0 is the info
 * card, index 1 is the feed), and then requests the user record and the first feed page. When the
 * list reaches the bottom, onMoreLoad fetches later pages. onCreate also registers an image-picker
 * result launcher whose chosen paths are passed through a Handler into imagedatas, the list behind
 * a four-item image grid adapter.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.VirtualFreeHallAdapter;
import com.nk.milihui.HAdapter.VirtualUserInfoAdapter;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/*
 * 用户信息页
 */

public class NormalUserHomeActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity implements RecyclerV.OnMoreLoadListener {
    private static final int STATE_NORMAL = 0;
    EnjoyshopToolBar mToolBar;
    RecyclerV recyclerView;
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    private final String TAG = "NormalUserHomeActivity ";
    private Sys_login sl = null;
    private String username = "";
    VirtualUserInfoAdapter virtualUserInfoAdapter = null;
    VirtualFreeHallAdapter virtualFreeHallAdapter = null;
    /**
     * Zero-based feed page index; init asks for page 0 and each onMoreLoad asks for the next one.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    /**
     * Each element is a map with a single "path" key; the same list instance backs
     * gridViewAddImgesAdpter.
     */
    List<Map<String, Object>> imagedatas = null;
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = null;
    private String type = "";

    /**
     * Converts n density-independent pixels to whole device pixels for this screen.
     */
    public int dp(int n) {
        return (int) DensityUtils.dpToPx(getResources(), n);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ushome;
    }

    /**
     * The order of adds fixes the indexes used later: the info card must be first and the feed
     * second, because the callbacks call adapters.get(0) and adapters.get(1).
     */
    private void initLayout() {
        int top = dp(14);
        int left = dp(10);

        GridLayoutHelper userInfoConfig = new GridLayoutHelper(1);
        virtualUserInfoAdapter = new VirtualUserInfoAdapter(userInfoConfig, this);
        adapters.add(virtualUserInfoAdapter);


        GridLayoutHelper freeHallConfig = new GridLayoutHelper(1);
        // The feed adapter receives the current type, so type must already be read from the extras
        // before initLayout runs.
        virtualFreeHallAdapter = new VirtualFreeHallAdapter(type, freeHallConfig, this,
                null, null, "normal", null);
        adapters.add(virtualFreeHallAdapter);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }

    private void initToolbar(){
        mToolBar.setRightButtonText("");
        // Sets the title from type: "0", "1" and "" each get their own title, and any other value
        // keeps the toolbar's existing one.
        if ("0".equals(type)) {
            mToolBar.setTitle("大厅动态");
        } else if ("1".equals(type)) {
            mToolBar.setTitle("社区动态");
        } else if ("".equals(type)) {
            mToolBar.setTitle("所有动态");
        }
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void init() {

        imagedatas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(imagedatas, this, 4);

        Bundle bundle = getIntent().getExtras();
        username = bundle.getString("username");
        // finish() does not leave init, so the setup and requests below still run for an empty
        // username.
        if ("".equals(username)) {
            finish();
        }
        type = bundle.getString("type");

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // A dedicated pool that keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

        mAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setListener(this); // 监听滑动到底部，自动加载
        adapters = new ArrayList<>();

        initLayout();
        initToolbar();
        CommuniCationFun.requestNormalUserData(username, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")) {
                    return;
                }

                sl = JsonUtils.fromJson(json.trim(), Sys_login.class);
                // The parsed user record is added to the info-card adapter on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapters.get(0).add(sl);
                    }
                });
            }

            @Override
            public void onError(String err) {

            }
        });

        // First feed page: page 0, 20 items, filtered by type and username.
        TaskRequestInterface.requestFreeHallData(type, currPage, pageSize, username, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")) {
                    return;
                }

                List<MomentMsg> list = JsonUtils.parseList(json.trim(), MomentMsg.class);
                adapters.get(1).add(list);
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.login_register_content_bg)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, because AndroidX requires result launchers to be registered
        // before the activity is started.
        selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // Only an ImagePicker item result that has data is handled; the list of chosen
                // images comes from the "extra_result_items" extra.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                    boolean isOrig = data.getBooleanExtra("isOrigin", false);
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem ii = images.get(i);
                        Message msg = new Message();
                        // Each chosen image's path is posted as its own message, using the same
                        // what code that handleMessage matches.
                        msg.what = -1431655766;
                        msg.obj = ii.path;
                        handler.sendMessage(msg);

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreLoad() {
        // The page number advances before the request. A "failback" or failed response steps it
        // back, so the next load asks for the same page again.
        currPage++;
        TaskRequestInterface.requestFreeHallData(type, currPage, pageSize, username, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")) {
                    currPage--;
                    return;
                }

                List<MomentMsg> list = JsonUtils.parseList(json.trim(), MomentMsg.class);
                // Each successful page is appended to the feed adapter at index 1, after the rows
                // already loaded.
                adapters.get(1).add(list);

            }

            @Override
            public void onError(String err) {
                currPage--;
            }
        });
    }


    /**
     * Runs on the main thread's looper. For each path message it wraps the path in a {"path": …}
     * map, appends it to imagedatas, and refreshes the image grid, one image at a time.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1431655766:
                    String path = msg.obj.toString();
                    Map<String, Object> newImage = new HashMap<>();
                    newImage.put("path", path);
                    imagedatas.add(newImage);
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
