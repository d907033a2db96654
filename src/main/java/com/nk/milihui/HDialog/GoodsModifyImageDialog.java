/*
 * Bottom-sheet dialog that replaces either the banner (head) images or the detail images of a
 * goods item, depending on the mode string given to the constructor. onCreateView copies the goods
 * into a local bean, shows the existing images from the goods' '#'-separated URL string in a
 * three-column grid, and connects the grid for the chosen mode to an image picker. Picked paths
 * come back through one of two activity-result launchers, which queue them as handler messages,
 * and the handler appends each path to that mode's list. On submit the list size is checked, then
 * a background thread compresses each picked image and uploads the files together with the local
 * goods JSON. It reports progress and, on a "success" reply, passes that JSON to the caller's
 * callback and closes.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.RecycleImageListAdapter;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HView.AllShowGridView;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsModifyImageDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsModifyImageDialog ";
    TextView ivPopupWindowClose;
    TextView tvTitle, tvOriginalImage, tvSubmit;
    RecyclerView rvImageView;
    AllShowGridView goods_titleimg;//头部图
    /**
     * Banner-mode picks, one map per image holding its path under the key "path". It is created
     * only in banner mode, so it stays null in detail mode, and the submit thread checks for that.
     */
    private List<Map<String, Object>> datas_titleimg;
    private GridViewAddImgesNumAdpter gvAdpter_titleimg;//头部图
    AllShowGridView goods_detailimg;//详情图
    /**
     * Detail-mode picks, in the same one-map-per-path form as the banner list. It is created only
     * in detail mode and stays null otherwise.
     */
    private List<Map<String, Object>> datas_detailimg;
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter_detailimg;//详情图
    private LoadingDialog loadingDialog;
    private View view;
    private final Context mContext;
    private final HzsResultCallback mCallback;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    /**
     * Working copy filled from the goods passed in. Its JSON is what gets uploaded and what the
     * caller receives on success, while this class only reads the passed-in goods.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private List<GroundShopCategory> groundShopCategoryList = new ArrayList<>();
    LinearLayout llBanner, llDetail;
    /**
     * Expected to be "banner" or "detail". Any other value leaves both panels as the layout sets
     * them and makes the submit button do nothing.
     */
    private String mType = "";
    private final int requestcode_qrimg = 1111;
    private final int requestcode_gw = 2222;

    public GoodsModifyImageDialog(String mType, BaiChuangHuiGoods baiChuangHuiGoods, List<GroundShopCategory> groundShopCategoryList, Context mContext, HzsResultCallback mCallback) {
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.groundShopCategoryList = groundShopCategoryList;
        this.mType = mType;
    }

    @Override
    public int getHeight() {
        // The sheet height is the screen height minus 300 pixels, e.g. a 2400 px tall screen gives
        // a 2100 px sheet.
        return getResources().getDisplayMetrics().heightPixels - 300;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_window_goods_modify_image, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        tvOriginalImage = view.findViewById(R.id.tv_original_image);
        rvImageView = view.findViewById(R.id.rv_image);

        llBanner = view.findViewById(R.id.ll_banner);
        llDetail = view.findViewById(R.id.ll_detail);
        goods_titleimg = view.findViewById(R.id.goods_titleimg);
        goods_detailimg = view.findViewById(R.id.goods_detailimg);
        tvSubmit = view.findViewById(R.id.tv_submit);
        loadingDialog = new LoadingDialog(mContext);

        // This must run before any submit, since the upload sends local's JSON.
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods, local);//初始化商品

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickUtil reports as too soon after the previous one is ignored, so a
                // double tap does not act twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        //商品图片
        List<UserViewInfo> userViewInfoList = new ArrayList<>();
        // Existing images arrive as one string of URLs joined by '#', e.g. "a.jpg#b.jpg" gives two
        // grid cells. An empty or null string hides the grid instead.
        String goods_img = baiChuangHuiGoods.getGoodsTitleimgurl(); //商品图网络地址
        if (!"".equals(goods_img) && goods_img != null) {
            rvImageView.setVisibility(View.VISIBLE);
            String[] goods_imgs = goods_img.split("#");
            for (int i = 0; i < goods_imgs.length; i++) {
                userViewInfoList.add(new UserViewInfo(goods_imgs[i]));
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            rvImageView.setLayoutManager(layoutManager);
            RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(userViewInfoList, mContext, rvImageView);
            rvImageView.setAdapter(recycleImageListAdapter);
        } else {
            rvImageView.setVisibility(View.GONE);
        }

        // Only the chosen mode's list and adapter are created; the other pair stays null, which
        // the submit thread relies on.
        if ("banner".equals(mType)) {
            llBanner.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.GONE);
            tvTitle.setText("Banner图修改");
            tvOriginalImage.setText("原Banner图");
            datas_titleimg = new ArrayList<Map<String, Object>>();
            gvAdpter_titleimg = new GridViewAddImgesNumAdpter(datas_titleimg, mContext, 6);
            goods_titleimg.setAdapter(gvAdpter_titleimg);
            goods_titleimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Each picker run allows at most five images, but repeated runs keep appending
                    // to the list, so the total is checked again on submit.
                    ImagePicker.getInstance().setSelectLimit(5);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    selectQRImageActivityResultLauncher.launch(intent);
                }
            });
        } else if ("detail".equals(mType)) {
            llBanner.setVisibility(View.GONE);
            llDetail.setVisibility(View.VISIBLE);
            tvTitle.setText("详情图修改");
            tvOriginalImage.setText("原详情图");
            datas_detailimg = new ArrayList<Map<String, Object>>();
            gridViewAddImgesAdpter_detailimg = new GridViewAddImgesNumAdpter(datas_detailimg, mContext, 11);
            goods_detailimg.setAdapter(gridViewAddImgesAdpter_detailimg);
            goods_detailimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Ten images per picker run; as with banners, repeated runs add up and the
                    // total is rechecked on submit.
                    ImagePicker.getInstance().setSelectLimit(10);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    selectImageActivityResultLauncher.launch(intent);
                }
            });
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // These counts come from the lists the handler fills. For example, two banner
                // picker runs of four images give eight and are refused with a toast.
                if ("banner".equals(mType)) {
                    if (datas_titleimg.size() == 0) {
                        ToastUtils.showSafeToast(mContext, "请上传商品示例图!");
                        return;
                    }
                    if (datas_titleimg.size() > 5) {
                        ToastUtils.showSafeToast(mContext, "头部图片做多上传5张，请修改!");
                        return;
                    }
                    submitGoodsData();
                } else if ("detail".equals(mType)) {
                    if (datas_detailimg.size() == 0) {
                        ToastUtils.showSafeToast(mContext, "请上传商品详情图!");
                        return;
                    }
                    if (datas_detailimg.size() > 10) {
                        ToastUtils.showSafeToast(mContext, "详情图片做多上传10张，请修改！");
                        return;
                    }
                    submitGoodsData();
                }
            }
        });

        return view;
    }

    private void submitGoodsData() {
        // The button stays disabled until the request fails or is refused, so a second upload
        // cannot start while one runs; on success the dialog closes instead.
        tvSubmit.setEnabled(false);
        loadingDialog.setMessage("信息提交中");
        loadingDialog.dialogShow();
        // Compression and upload run off the main thread.
        new Thread() {
            public void run() {

                String orfilepath = "";
                final List<String> gfielapthlUlList = new ArrayList<>();//图库路径
                // only the adapter of the current mode exists
                List<Map<String, Object>> imglist = gridViewAddImgesAdpter_detailimg != null
                        ? gridViewAddImgesAdpter_detailimg.getImglist() : new ArrayList<Map<String, Object>>(); //详情图
                List<Map<String, Object>> qrimglist = gvAdpter_titleimg != null
                        ? gvAdpter_titleimg.getImglist() : new ArrayList<Map<String, Object>>();//头部图

                LogUtils.d("imglist size:" + imglist.size() + "    qrimglist size:"+qrimglist.size());

                //上传商品图文件
                final List<File> gfieldlUlList = new ArrayList<>();//文件路径
                // Banner images are compressed with code 1111 and detail images with 2222. Each
                // compressed file is appended to the upload list, and because only the current
                // mode's list is non-null, only one of these loops adds anything.
                if (datas_titleimg != null) {
                    for (Map<String, Object> map : qrimglist) {
                        String path = map.get("path").toString();   //原始路径
                        String compre_path = ImageUtil.CompressGoodsImageWithRequestCode(path, 1111); //压缩后路径
                        gfielapthlUlList.add(compre_path);
                        gfieldlUlList.add(new File(compre_path));
                    }
                }
                if (datas_detailimg != null) {
                    for (Map<String, Object> map : imglist) {
                        String path = map.get("path").toString();   //原始路径
                        String compre_path = ImageUtil.CompressGoodsImageWithRequestCode(path, 2222);//压缩后路径
                        gfielapthlUlList.add(compre_path);
                        gfieldlUlList.add(new File(compre_path));
                        LogUtils.d("imglist path:" + path);
                    }
                }


                //********** 2调取修改商品的接口 start **********
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), orfilepath, gfieldlUlList, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Scaling by 10000, rounding and dividing by 100 turns a fraction into a
                        // percentage with two decimals, e.g. 0.4567 becomes 4567 and shows as
                        // "45.67%".
                        int numberAnim = Math.round(progress * 10000);
                        float percent = (numberAnim * 1.0f) / 100;
                        loadingDialog.setMessage(percent + "%");
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        tvSubmit.setEnabled(true);
                        ToastUtils.showSafeToast(GoodsModifyImageDialog.this.mContext, "修改失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String object) {
                        loadingDialog.dismiss();
                        // Only a reply body of "success", ignoring surrounding whitespace, counts
                        // as done. Anything else shows the failure toast and re-enables submit.
                        if ("success".equals(object.trim())) {
                            ToastUtils.showSafeToast(GoodsModifyImageDialog.this.mContext, "修改成功");
                            GoodsModifyImageDialog.this.mCallback.onSuccess(JsonUtils.toJson(local));
                            GoodsModifyImageDialog.this.dismiss();
                        } else {
                            tvSubmit.setEnabled(true);
                            ToastUtils.showSafeToast(GoodsModifyImageDialog.this.mContext, "修改失败，请稍后重试");
                        }
                    }
                });
            }
        }.start();
    }

    // 选择图片返回码
    ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // The launcher is registered as a field initialiser, so registration happens while the
            // dialog is constructed and before it is created, as the Activity Result API requires.
            // Only the picker's items result code with data is handled, so a cancelled pick adds
            // nothing.
            Intent intent = result.getData();
            Message message;
            if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && intent != null) {
                intent.getBooleanExtra("isOrigin", false);
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                // Each picked image becomes its own message tagged for the banner list, so the
                // handler adds the images one at a time in pick order.
                for (int i = 0; i < images.size(); i++) {
                    ImageItem imageItem = images.get(i);
                    message = new Message();
                    message.what = 0xAAAAAAAA;
                    message.obj = imageItem.path;
                    handler.sendMessage(message);
                }
            }
        }
    });

    /**
     * Receives the paths queued by the two launchers, appends each one to the list for its tag,
     * then refreshes that grid. The banner tag is only sent after a banner-mode pick, and the
     * detail tag only after a detail-mode pick, so the target list exists when the message
     * arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map;
            if (msg.what == 0xAAAAAAAA) {
                String path = msg.obj.toString();//头部图
                map = new HashMap<String, Object>();
                map.put("path", path);
                datas_titleimg.add(map);
                gvAdpter_titleimg.notifyDataSetChanged();

            } else if (msg.what == 0xBBBBBBBB) {
                String path = msg.obj.toString();//详情图
                map = new HashMap<String, Object>();
                map.put("path", path);
                datas_detailimg.add(map);
                gridViewAddImgesAdpter_detailimg.notifyDataSetChanged();
            }
        }
    };

    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Works like the banner launcher, but tags each path for the detail list.
            Intent intent = result.getData();
            Message message;
            if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && intent != null) {
                intent.getBooleanExtra("isOrigin", false);
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    ImageItem imageItem = images.get(i);
                    message = new Message();
                    message.what = 0xBBBBBBBB;
                    message.obj = imageItem.path;
                    handler.sendMessage(message);
                }
            }
        }
    });
}
