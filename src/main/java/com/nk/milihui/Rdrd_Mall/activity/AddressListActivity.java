/*
 * Address list screen. The Immersionbar BaseActivity calls init from onCreate, before onResume, so
 * type and recyclerView are set before any request. Each onResume fetches the addresses of the
 * logged-in user again, which is how a newly added address shows up on return. type chooses the
 * adapter: "select" uses AddressManageAdapter, whose callback hands the chosen address back to the
 * caller. Any other value, null included, uses MyAddressListAdapter.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.AddressManageAdapter;
import com.nk.milihui.HAdapter.MyAddressListAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表（extras: type）。"manage"：管理地址（设默认、编辑、删除，右上角新增）；
 * "select"：点一个地址返回给调用者，结果码1004，"address"是地址的JSON。
 */
public class AddressListActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    private String type;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void init() {
        // Null when the extra is missing, which leads to the non-"select" adapter.
        type = getIntent().getStringExtra("type");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EnjoyshopToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle("收货地址");
        toolBar.setRightButtonText("新增");
        toolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited here; the list refreshes because onResume requests it
                // again.
                startActivity(new Intent(AddressListActivity.this, AddressAddActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskRequestInterface.getAddress(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply containing "failback" anywhere counts as no addresses and is not parsed,
                // so the list shows empty.
                List<BaiChuangHuiUserAddress> list = result.contains("failback") ? new ArrayList<>()
                        : JsonUtils.parseList(result, BaiChuangHuiUserAddress.class);
                if ("select".equals(type)) {
                    // A fresh adapter is set on every load, so stale rows from the previous visit
                    // are replaced.
                    recyclerView.setAdapter(new AddressManageAdapter(list, AddressListActivity.this, type, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String address) {
                            Intent intent = new Intent();
                            intent.putExtra("address", address);
                            // The caller receives result code 1004 with the address string the
                            // adapter passed in, and finish then returns to it.
                            setResult(1004, intent);
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                        }
                    }));
                } else {
                    recyclerView.setAdapter(new MyAddressListAdapter(list, type));
                }
            }

            // Errors are ignored; the list keeps its previous adapter, or stays blank on the first
            // load.
            @Override
            public void onError(String error) {
            }
        });
    }
}
