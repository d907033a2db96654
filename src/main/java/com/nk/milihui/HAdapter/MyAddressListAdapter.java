/*
 * Shows the user's delivery addresses. In "manage" mode each row offers set-default, edit and
 * delete controls, and in "select" mode those controls are hidden. Delete and default changes go
 * to the server through TaskRequestInterface under the trimmed username, and the list is redrawn
 * once the reply arrives. Edit opens AddressAddActivity prefilled from the row.
 */
package com.nk.milihui.HAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.AddressAddActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MyAddressListAdapter extends BaseQuickAdapter<BaiChuangHuiUserAddress, BaseViewHolder> {
    private AlertDialog dialog = null;
    /**
     * Only "select" and "manage" change the management row's visibility. Any other value leaves
     * the layout's or the recycled row's visibility as it was.
     */
    private String mType;
    public MyAddressListAdapter(List<BaiChuangHuiUserAddress> mData,String type) {
        super(R.layout.item_address_list, mData);
        this.mType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, final BaiChuangHuiUserAddress item) {
        //名字//电话
        LinearLayout ll_item_layout = helper.itemView.findViewById(R.id.ll_item_layout);
        TextView tvUserName = helper.itemView.findViewById(R.id.tv_user_name);
        TextView tvUserPhone = helper.itemView.findViewById(R.id.tv_user_phone);
        TextView tvUserAddress = helper.itemView.findViewById(R.id.tv_user_address);
        TextView tvSmallAddress = helper.itemView.findViewById(R.id.tv_small_address);
        TextView tvDefault = helper.itemView.findViewById(R.id.tv_default);
        TextView tvAddressLable = helper.itemView.findViewById(R.id.tv_address_lable);
        RelativeLayout rlManageLayout = helper.itemView.findViewById(R.id.rl_manage_layout);
        TextView tvDefaultManage = helper.itemView.findViewById(R.id.tv_default_manage);
        LinearLayout llEditGroud = helper.itemView.findViewById(R.id.ll_edit_groud);
        LinearLayout llDeleteGroud = helper.itemView.findViewById(R.id.ll_delete_groud);

        if("select".equals(mType)){
            rlManageLayout.setVisibility(View.GONE);
        }else if("manage".equals(mType)){
            rlManageLayout.setVisibility(View.VISIBLE);
        }
        
        // A flag of 0 hides the default badge and 1 shows it. Other values leave the badge as it
        // was.
        if (item.getUserIsDefault() == 0){
            tvDefault.setVisibility(View.GONE);
        }else if (item.getUserIsDefault() == 1) {
            tvDefault.setVisibility(View.VISIBLE);
        }
        
        // Only an exact empty string hides the label. A null label is not matched here, so the
        // label stays visible.
        if ("".equals(item.getAddressLable())){
            tvAddressLable.setVisibility(View.GONE);
        }else {
            tvAddressLable.setVisibility(View.VISIBLE);
            tvAddressLable.setText(item.getAddressLable());
        }

        tvUserName.setText(item.getUserName());
        // The phone number is shown masked by StringUtils.getHideAccount.
        tvUserPhone.setText(StringUtils.getHideAccount(item.getUserPhone()));
        tvUserAddress.setText(item.getUserAddress());
        tvSmallAddress.setText(item.getUserSmallAddress());
        // Each lambda captures the item bound here, so a tap acts on the row's current item.
        tvDefaultManage.setOnClickListener(v -> chooseDefult(item));
        llEditGroud.setOnClickListener(v -> jumpAddressAdd(item));
        llDeleteGroud.setOnClickListener(v -> deleteAddress(item));
    }

    //删除收货地址
    private void deleteAddress(final BaiChuangHuiUserAddress item) {
        // getUsername2() must be non-null. A reply containing "failback" counts as failure, and
        // an error shows a toast; the list is left untouched in both cases.
        TaskRequestInterface.deleteAddress(EnjoyshopApplication.getUsername2().trim(), item.getAddressId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String message) {

                if (message.trim().contains("failback")){
                    return;
                }

                ToastUtils.showSafeToast(getContext(),"删除地址成功");

                //服务端成功后
                List<BaiChuangHuiUserAddress> data = getData();
                // Drops local rows whose addressId equals the deleted one. item.getAddressId()
                // must be non-null for the equals call.
                for (int i = 0; i < data.size(); i++) {
                    BaiChuangHuiUserAddress d = data.get(i);
                    if (item.getAddressId().equals(d.getAddressId())){
                        data.remove(i);
                    }
                }

                // The whole list is redrawn rather than a single removal being animated.
                notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(getContext(),"删除地址失败");
            }
        });
    }

    //切换默认地址并提交服务端
    private void chooseDefult(final BaiChuangHuiUserAddress data) {
        // The flag is flipped locally before the request and restored when the reply contains
        // "failback" or the call errors.
        final int oldDefault = data.getUserIsDefault();
        // The flag flips before the request, 0 to 1 or 1 to 0, so the JSON sent carries the new
        // value. Other values are sent unchanged.
        if (data.getUserIsDefault() == 0){
            data.setUserIsDefault(1);
        }else if (data.getUserIsDefault() == 1) {
            data.setUserIsDefault(0);
        }

        TaskRequestInterface.UpdateAddress(EnjoyshopApplication.getUsername2().trim(), JsonUtils.toJson(data), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                if (message.trim().contains("failback")){
                    data.setUserIsDefault(oldDefault);
                    ToastUtils.showSafeToast(getContext(),"修改默认地址失败");
                    notifyDataSetChanged();
                    return;
                }
                // When this row became the default, every other row flagged 1 is cleared locally.
                // This row is then the only default in the list.
                if (data.getUserIsDefault() == 1) {
                    for (BaiChuangHuiUserAddress d : getData()) {
                        if (d != data && d.getUserIsDefault() == 1) {
                            d.setUserIsDefault(0);
                        }
                    }
                }
                ToastUtils.showSafeToast(getContext(),"修改默认地址成功");
                notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                data.setUserIsDefault(oldDefault);
                ToastUtils.showSafeToast(getContext(),"修改默认地址失败");
                notifyDataSetChanged();
            }
        });
    }

    //新增或编辑收货地址
    private void jumpAddressAdd(BaiChuangHuiUserAddress item) {
        Intent intent = new Intent(getContext(), AddressAddActivity.class);
        // A null item opens the activity with no extras, the same as adding a new address.
        if (item != null){
            intent.putExtra("addressId",item.getAddressId());
            intent.putExtra("name",item.getUserName());
            intent.putExtra("phone",item.getUserPhone());
            intent.putExtra("BigAddress",item.getUserAddress());
            intent.putExtra("SmallAddress",item.getUserSmallAddress());
            // Passed as an int extra, matching getUserIsDefault's 0/1 values.
            intent.putExtra("IsDefault",item.getUserIsDefault());
        }
        getContext().startActivity(intent);
    }
}
