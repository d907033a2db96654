/*
 * Displays a shop's profile from the GroundShopBasicBean given to the constructor: cover image,
 * phone, name, notice, address, opening and closing hours, and type. It also lets the user dial
 * the shop's number. All views are bound once in onCreateViewLazy. The call button ignores rapid
 * taps, then either opens the dialer or, when the permission check fails, shows a non-cancelable
 * dialog that requests permissions. The load-more callback does nothing.
 */
package com.nk.milihui.HShop.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.R;
import com.nk.milihui.HShop.base.fragment.LazyFragment;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.util.UIUtils;

public class ThirdFragment extends LazyFragment implements com.chad.library.adapter.base.listener.OnLoadMoreListener {

    private Context mContext;
    private GroundShopBean gsb = null;
    private GroundShopBasicBean gsbb = null;
    /**
     * Bean supplied at construction; it is copied into gsbb when the view is built, and all
     * display and dialing read gsbb.
     */
    private GroundShopBasicBean shopGoodsBean;
    private LinearLayout llShopCover;
    private CircleImageView civShopCover;
    private TextView etPhone;
    private RelativeLayout rlShopName;
    private TextView tvShopName;
    private TextView etShopNotice;
    private TextView etShopAddress;
    private ArrowItemView aivShopOpenTime;
    private ArrowItemView aivShopCloseTime;
    private ArrowItemView aivShopType;
    private TextView tvCallPhone;
    private AlertDialog dialog;

    /**
     * Only stores the data; nothing is read until onCreateViewLazy, so a null bean fails only when
     * the view is built.
     */
    public ThirdFragment(GroundShopBasicBean data) {
        shopGoodsBean = data;
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_manage_ground_shop);
        mContext = getActivity();
        gsbb = shopGoodsBean;
        llShopCover = (LinearLayout) findViewById(R.id.ll_shop_cover);
        civShopCover = (CircleImageView) findViewById(R.id.civ_shop_cover);
        etPhone = (TextView) findViewById(R.id.et_phone);
        tvCallPhone = (TextView) findViewById(R.id.tv_call_phone);
        rlShopName = (RelativeLayout) findViewById(R.id.rl_shop_name);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        etShopNotice = (TextView) findViewById(R.id.et_shop_notice);
        etShopAddress = (TextView) findViewById(R.id.et_shop_address);
        aivShopOpenTime = (ArrowItemView) findViewById(R.id.aiv_shop_open_time);
        aivShopCloseTime = (ArrowItemView) findViewById(R.id.aiv_shop_close_time);
        aivShopType = (ArrowItemView) findViewById(R.id.aiv_shop_type);
        // Every getter below reads gsbb, so a null bean throws here before any view is filled.
        GlideUtils.load(mContext, gsbb.getShopCover(), civShopCover);
        etPhone.setText(gsbb.getShopTel());
        tvShopName.setText(gsbb.getShopName());
        etShopNotice.setText(gsbb.getShopNotice());
        etShopAddress.setText(gsbb.getShopAddress());
        // Hours show the stored value followed by the suffix 点; for example, a value of 9 displays
        // as 9点.
        aivShopOpenTime.getTvContent().setText(gsbb.getShopOpentime() + "点");
        aivShopCloseTime.getTvContent().setText(gsbb.getShopClosetime() + "点");
        aivShopType.getTvContent().setText(gsbb.getShopType());
        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by ClickUtil.isFastClick, return early, so dialers
                // and dialogs do not stack.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // When PermissionUtils.checkPermission with code 3 passes, an ACTION_DIAL intent
                // prefilled with tel: plus the shop number opens the dialer without placing the
                // call.
                if (PermissionUtils.checkPermission(getActivity(), 3)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + gsbb.getShopTel()));
                    mContext.startActivity(intent);
                } else {
                    // Both buttons request the callphone permissions, and only the positive button
                    // also opens this app's details page in system settings.
                    dialog = new AlertDialog.Builder(getActivity(),androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("权限说明")
                            .setMessage("该功能需要获取电话权限，是否设置？")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(getActivity(),"callphone");
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(getActivity(),"callphone");
                                }
                            }).create();
                    dialog.show();
                    // Set after show, so back presses and outside taps cannot dismiss the dialog
                    // and a button must be chosen.
                    dialog.setCancelable(false);
                }
            }
        });
    }

    /**
     * Required by OnLoadMoreListener; the body is empty, so load-more events change nothing here.
     */
    @Override
    public void onLoadMore() {

    }

}
