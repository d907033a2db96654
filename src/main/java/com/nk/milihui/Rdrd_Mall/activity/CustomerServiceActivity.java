/*
 * Lists customer-service contacts fetched from TaskRequestInterface.getCustomServiceInfo and lets
 * a tapped row's image open full-screen. init wires the toolbar, starts the request and sets the
 * row click handler. The adapter is created and attached only when the response is not "fail", so
 * the list stays empty on error or failure. MyCustomerServiceAdapter draws each
 * CustomerServiceBean row, and transitionAnim opens ShowImageActivity with a shared-element
 * animation from the row's image.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CustomerServiceBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.activity.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CustomerServiceActivity extends BaseActivity {
    private String TAG="CustomerServiceActivity ";
    private EnjoyshopToolBar mToolBar;
    /**
     * Replaced by the parsed list on success; setData gives the adapter this same list object.
     */
    private List<CustomerServiceBean> csb_list=new ArrayList<>();
    private ListView Customer_servicelist;
    private MyCustomerServiceAdapter myCustomerServiceAdapter;


    private void initToolbar() {
        mToolBar.setTitle("联系客服");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void init() {
        mToolBar = findViewById(R.id.toolbar);
        Customer_servicelist = findViewById(R.id.Customer_servicelist);
        initToolbar();

        TaskRequestInterface.getCustomServiceInfo(new HzsResultCallback<String>() {
            @Override
            public void onError(String errmgs) {

            }

            @Override
            public void onSuccess(String result) {
                // Only the exact text "fail" is rejected; any other body is trimmed and parsed as
                // a JSON list of CustomerServiceBean.
                if(!"fail".equals(result)){
                    csb_list = JsonUtils.parseList(result.trim(), CustomerServiceBean.class);//解析JSON字符串
                    myCustomerServiceAdapter = new MyCustomerServiceAdapter();
                    myCustomerServiceAdapter.setData(csb_list);

                    Customer_servicelist.setAdapter(myCustomerServiceAdapter);
                }

            }
        });



        // Rows exist only after onSuccess has attached the adapter, so myCustomerServiceAdapter is
        // set whenever this runs. The full serviceimg value is passed on, including any '#' part
        // that the row thumbnail cuts off.
        Customer_servicelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtils.d(TAG+"i"+String.valueOf(i));
                CustomerServiceBean item = (CustomerServiceBean) myCustomerServiceAdapter.getItem(i);
                ImageView Customer_service_img=view.findViewById(R.id.Customer_service_img);
                transitionAnim(Customer_service_img,item.getServiceimg());
            }
        });


    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and asks for dark status icons; the 0.2f alpha
        // applies only where dark icons cannot be shown.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();

    }

    /**
     * The transition name from R.string.transition_kecheng must match the shared view's transition
     * name in ShowImageActivity for the animation to link up; the image URL goes in the "res"
     * extra.
     */
    public void transitionAnim(View view,String res) {
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, view, this.getString(R.string.transition_kecheng));
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("res", res);
        ContextCompat.startActivity(this, intent, transitionActivityOptions.toBundle());
    }



    /**
     * Row adapter over a list that can be replaced; rows are reused through ViewHolder tags.
     */
    public class MyCustomerServiceAdapter extends BaseAdapter {
        List<CustomerServiceBean> myTaskInfos = new ArrayList<>();


        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the ListView simply shows no rows.
            if (myTaskInfos != null && myTaskInfos.size() > 0) {
                return myTaskInfos.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list; the ListView only asks for positions below getCount.
            if (myTaskInfos != null && myTaskInfos.size() > 0) {
                return myTaskInfos.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            CustomerServiceBean item = (CustomerServiceBean) getItem(position);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(CustomerServiceActivity.this).inflate(R.layout.item_customerservice, null);
                holder.Customer_service_img = view.findViewById(R.id.Customer_service_img);
                holder.Customer_service_name = view.findViewById(R.id.Customer_service_name);
                holder.Customer_service_qqaccount = view.findViewById(R.id.Customer_service_qqaccount);
                holder.Customer_service_wxaccount = view.findViewById(R.id.Customer_service_wxaccount);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Clearing first stops a still-pending load of the reused row's previous image from
            // landing on this row.
            Glide.with(CustomerServiceActivity.this).clear(holder.Customer_service_img);
            String serviceImg = item.getServiceimg();
            // Only the part before the first '#' is loaded: "a.jpg#b.jpg" loads "a.jpg".
            if (serviceImg != null && serviceImg.indexOf('#') >= 0) {
                serviceImg = serviceImg.substring(0, serviceImg.indexOf('#'));
            }
            Glide.with(CustomerServiceActivity.this).load(serviceImg).into(holder.Customer_service_img);
            holder.Customer_service_name.setText("客服："+item.getServiceuser());
            // The WeChat and QQ lines are visible only when that account is non-empty.
            if(!"".equals(item.getServicewx())){
                holder.Customer_service_wxaccount.setVisibility(View.VISIBLE);
                holder.Customer_service_wxaccount.setText("微信："+item.getServicewx());
            } else {
                // GONE is set explicitly because a reused row may still show the previous item's
                // account.
                holder.Customer_service_wxaccount.setVisibility(View.GONE);
            }
            if(!"".equals(item.getServiceqq())){
                holder.Customer_service_qqaccount.setVisibility(View.VISIBLE);
                holder.Customer_service_qqaccount.setText("QQ："+item.getServiceqq());
            } else {
                holder.Customer_service_qqaccount.setVisibility(View.GONE);
            }

            return view;
        }

        public class ViewHolder{
            ImageView Customer_service_img;
            TextView Customer_service_name;
            TextView Customer_service_wxaccount;
            TextView Customer_service_qqaccount;
        }

        /**
         * Stores the passed list itself rather than a copy, then refreshes the ListView.
         */
        public void setData(List<CustomerServiceBean> myTaskInfos) {
            this.myTaskInfos = myTaskInfos;
            notifyDataSetChanged();
        }

        public List<CustomerServiceBean> getData() {
            return this.myTaskInfos;
        }

    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_customer_service;
    }

}
