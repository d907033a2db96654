/*
 * Publishes a group-buy listing from a form where the user enters a title, a link and a validity
 * period in hours, picks a QR-code image through the image picker, and chooses platforms in a tag
 * layout. Picked image paths reach the grid adapter's list as Handler messages posted from the
 * picker result callback. Submit runs the account checks (credit point, unseal time) and then the
 * form checks in order, builds a GroupBuyMain, and after a confirmation dialog passes it to
 * submitTaskDataTrue. That method compresses the image and uploads JSON plus files on a worker
 * thread, and the form is reset and the screen closed only when the reply lacks "failback".
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * @Function: 拼团信息发布
 */
public class PinTuanPostActActivity extends BaseActivity {
    private final String TAG = "PinTuanPostActActivity ";
    /**
     * List passed to the image grid adapter in init; each entry the handler adds to the adapter's
     * list is a map with a single "path" key, which the upload thread reads back.
     */
    private List<Map<String, Object>> datas_qrimg = new ArrayList<>();
    EnjoyshopToolBar mToolBar;

    DataEditTextView task_title_user, task_link_user;
    EditText task_valide_time;
    //---上传二维码-------
    GridView gv_qrimg;
    private GridViewAddImgesNumAdpter qrimg_adpter = null;
    private String mainType = "", bigType = "";
    /**
     * Passed to ImageUtil.CompressImageWithRequestCode for each picked image; picking itself goes
     * through the result launcher, so this value is not an activity request code.
     */
    private final int requestcode_qrimg = 1111;
    TextView task_submit;
    private LoadingDialog ld = null;
    private AlertDialog dialog = null;
    //标签
    TagFlowLayout mSingleTagFlowLayout;
    private StringTagAdapter mStringTagAdapter = null;
    /**
     * Platforms chosen in the tag layout, joined with "#"; replaced on every selection change by
     * MySingleOnFlexboxSubscribeListener, and an empty value blocks submission.
     */
    private String selectStr = "";

    //将字符集合 转化为 String类型 以#号 分割
    private String ListToString(List<String> _list) {
        String strChoose = "";
        for (String string : _list) {
            strChoose += string + "#";
        }
        if (!"".equals(strChoose)) {
            strChoose = strChoose.substring(0, strChoose.length() - 1);
        }

        return strChoose;
    }

    /**
     * Clears the right button text and attaches a click listener whose body does nothing.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("拼团信息发布");

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Given to the tag adapter in init; each callback carries the whole current selection, so
     * deselecting everything resets selectStr to "".
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> _subscribeStr) {
            selectStr = itemSelect(_subscribeStr);
        }
    }

    /**
     * Same "#" join as ListToString with an early return for an empty list, e.g. ["x"] becomes
     * "x#" and then "x"; a null list throws at size().
     */
    private String itemSelect(List<String> _list) {
        if (_list.size() == 0) {
            return "";
        }
        String strChoose = "";
        for (String string : _list) {
            strChoose += string + "#";
        }
        if (!"".equals(strChoose)) {
            strChoose = strChoose.substring(0, strChoose.length() - 1);
        }
        return strChoose;
    }

    /**
     * Every view field assigned in initView is dereferenced here, so those fields must already be
     * bound; the validity field starts at 24 hours.
     */
    @Override
    public void init() {
        initToolbar();
        task_valide_time.setText("24");
        //---上传二维码-------
        qrimg_adpter = new GridViewAddImgesNumAdpter(datas_qrimg, this, 2);
        gv_qrimg.setAdapter(qrimg_adpter);
        mStringTagAdapter = new StringTagAdapter(this, ConstantUtils.pinTuanTypeShow);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
        ld = new LoadingDialog(this);
        gv_qrimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Ignores rapid repeat taps so the picker is not launched twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(PinTuanPostActActivity.this, ImageGridActivity.class);
                // The picked images come back in selectQRImageActivityResultLauncher's callback.
                selectQRImageActivityResultLauncher.launch(intent);
            }

        });
        //------------提交按钮
        task_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }


                // With no login object, both account checks are skipped and validation goes
                // straight to the form.
                if (EnjoyshopApplication.getSysLogin() != null) {
                    // Credit below 60 blocks posting, e.g. 59 is refused and 60 passes.
                    if (EnjoyshopApplication.getSysLogin().getCreditpoint() < 60) {

                        AlertDialog _dialog = null;
                        _dialog = new AlertDialog.Builder(PinTuanPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("信誉值较低暂无法发布拼团活动").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                        _dialog.show();
                        _dialog.setCancelable(false);


                        return;
                    }

                    if (EnjoyshopApplication.getSysLogin().getUnsealtime() != null) {
                        long nowtime = new java.util.Date().getTime();
                        long unsealtime = EnjoyshopApplication.getSysLogin().getUnsealtime().getTime();
                        LogUtils.d(TAG + "  nowtime:" + nowtime + "   unsealtime:" + unsealtime);
                        // Only an unseal time still in the future blocks; a past one lets
                        // submission continue.
                        if (unsealtime - nowtime > 0) {
                            String unsealtime_str = ConstantUtils.dateTimeFormat.format(EnjoyshopApplication.getSysLogin().getUnsealtime());
                            String showstr = "当前账号部分功能已被限制使用，如需提现，请联系平台客服，解封时间: " + unsealtime_str;

                            dialog = new AlertDialog.Builder(PinTuanPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(showstr).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            return;
                        }
                    }
                }

                final GroupBuyMain groupBuyMain = new GroupBuyMain();
                groupBuyMain.setBuyId("");

                // Together with the next check this requires exactly one image: more than one and
                // none are both refused.
                if (qrimg_adpter.getImglist().size() > 1) {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "仅支持1张二维码图");

                    return;
                }
                if (qrimg_adpter.getImglist().size() == 0) {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "需提供拼团二维码");
                    return;
                }


                // An empty title is refused, a title with emoji is refused, and the creation time
                // is stamped when the title passes.
                if ("".equals(task_title_user.getText().toString()) == false) {

                    if (EmojiFilter.containsEmoji(task_title_user.getText().toString())) {
                        ToastUtils.showSafeToast(PinTuanPostActActivity.this, "标题中不支持emoji表情");
                        return;
                    } else {
                        groupBuyMain.setBuyTitle(task_title_user.getText().toString());
                    }

                    groupBuyMain.setBuyCreatTime(new Date());
                } else {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "拼团标题不能为空");
                    return;
                }

                //必须有至少一种
                if ("".equals(task_link_user.getText().toString()) && qrimg_adpter.getImglist().size() == 0) {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "口令和二维码请至少上传一种");
                    return;
                }
                //===========获取活动时效
                if ("".equals(task_valide_time.getText().toString()) == false) {
                    // Accepts 1 to 168 hours (24 * 7); text that is not an integer makes parseInt
                    // throw here.
                    if (Integer.parseInt(task_valide_time.getText().toString()) <= 0) {
                        ToastUtils.showSafeToast(PinTuanPostActActivity.this, "有效时长不能为0");
                        return;
                    } else if (Integer.parseInt(task_valide_time.getText().toString()) > 24 * 7) {
                        ToastUtils.showSafeToast(PinTuanPostActActivity.this, "有效时长最长7天");
                        return;
                    }
                    //获取活动结束时间-当前时间加上小时数
                    Date date_end = new Date();
                    // Hours to milliseconds in long arithmetic because the Long operand promotes
                    // the product, e.g. 24 gives 24 * 3600 * 1000 = 86,400,000 ms added to the
                    // current time.
                    long sdltime = (new Long(Integer.parseInt(task_valide_time.getText().toString())) * 3600 * 1000);
                    date_end.setTime(System.currentTimeMillis() + sdltime);
                    groupBuyMain.setBuyEndTime(date_end);
                    // A new listing starts with its count at 0.
                    groupBuyMain.setBuyInValidNums(0);
                } else {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "有效时间不能为空");
                    return;
                }

                //组建图片数据
                String _imgurls = "";

                // The image field is sent as an empty string; the image itself travels as a file
                // part of the upload.
                groupBuyMain.setBuyImage(_imgurls);

                groupBuyMain.setBuyLink(task_link_user.getText().toString());
                if ("".equals(selectStr)) {
                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "请选择三方平台");
                    return;
                }
                groupBuyMain.setBuyPlatform(selectStr);
                // The creator comes from the application-wide user name rather than from the login
                // object checked above.
                groupBuyMain.setBuyCreatUser(EnjoyshopApplication.getUsername2());

                String showstr = "活动时效" + task_valide_time.getText().toString() + "小时，是否继续发布";

                AlertDialog _alertdialog;
                // Only "继续发布" submits; "取消" closes the dialog and leaves the form as it is, and
                // setCancelable(false) stops back or outside taps from closing it.
                _alertdialog = new AlertDialog.Builder(PinTuanPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(showstr).setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitTaskDataTrue(groupBuyMain);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                _alertdialog.show();
                _alertdialog.setCancelable(false);
            }
        });
    }


    //--------------提交task数据
    private void submitTaskDataTrue(final GroupBuyMain groupBuyMain) {
        // Submit stays disabled until a network callback re-enables it, so the same listing cannot
        // be posted twice while a request is running.
        task_submit.setEnabled(false);
        ld.setMessage("发布中");
        ld.dialogShow();
        final List<String> filepaths = new ArrayList<>();

        // Compression and the request run off the main thread; the callbacks send every view
        // change back through runOnUiThread.
        new Thread() {
            public void run() {
                for (Map<String, Object> map : qrimg_adpter.getImglist()) {
                    // Each picked path is compressed to a new file, and the paths are kept so
                    // those files can be deleted after either outcome.
                    String savepath = ImageUtil.CompressImageWithRequestCode(map.get("path").toString(), requestcode_qrimg);
                    filepaths.add(savepath);
                }
                // Serialised only after every field has been set, so the JSON matches what the
                // user confirmed.
                String jsonStr = JsonUtils.toJson(groupBuyMain);
                List<File> files = new ArrayList<File>();
                for (int i = 0; i < filepaths.size(); i++) {
                    File file = new File(filepaths.get(i));
                    files.add(file);
                }
                // Sends the app version, the listing JSON and the compressed image files in one
                // request.
                TaskRequestInterface.pinTuanTaskCreat(EnjoyshopApplication.versionName, jsonStr, files, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        // Compressed copies are removed on error just as on success, and the user
                        // may retry because submit is re-enabled.
                        ImageUtil.remove_compressimg(filepaths);
                        ld.dismiss();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                task_submit.setEnabled(true);
                                ToastUtils.showSafeToast(PinTuanPostActActivity.this, "网络异常");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String result) {
                        ImageUtil.remove_compressimg(filepaths);
                        ld.dismiss();
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // A reply containing "failback" counts as a rejection, and the
                                // text before the first "##" is shown, e.g. "X##Y" shows "X"; a
                                // reply without "##" is shown whole after trimming.
                                if (result.trim().contains("failback")) {
                                    task_submit.setEnabled(true);
                                    String tips[] = result.trim().split("##");
                                    AlertDialog dialog = null;
                                    dialog = new AlertDialog.Builder(PinTuanPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(tips[0]).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                                    dialog.show();
                                } else {
                                    // The success path clears the inputs and the image list, then
                                    // closes the screen.
                                    task_submit.setEnabled(true);
                                    //置空界面文字
                                    task_title_user.setText("");
                                    task_link_user.setText("");

                                    // Validity is cleared to empty here rather than reset to the
                                    // 24 set in init.
                                    task_valide_time.setText("");
                                    qrimg_adpter.getImglist().clear();
                                    qrimg_adpter.notifyDataSetChanged();
                                    ToastUtils.showSafeToast(PinTuanPostActActivity.this, "发布活动成功");

                                    //======返回上一个界面====================
                                    PinTuanPostActActivity.this.finish();
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }


    @Override
    public int getLayoutId() {
        // Layout whose ids initView looks up.
        return R.layout.d_activity_pintuanpostor;
    }


    /**
     * Binds the fields that init, the submit handler and the upload callbacks use.
     */
    @Override
    public void initView() {
        super.initView();
        task_title_user = findViewById(R.id.task_title_user);
        task_link_user = findViewById(R.id.task_link_user);
        task_valide_time = findViewById(R.id.task_valide_time);
        //----------二维码图
        gv_qrimg = findViewById(R.id.gv_qrimg);
        task_submit = findViewById(R.id.task_submit);
        mToolBar = findViewById(R.id.toolbar);
        mSingleTagFlowLayout = findViewById(R.id.id_zpj_SingleFlowLayout);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses the toolbar as the title bar, with dark status-bar text and the same colour on the
        // status and navigation bars.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.base_exam)
                .navigationBarColor(R.color.base_exam)
                .init();
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();

                    // Only the picker's RESULT_CODE_ITEMS with data is handled; any other result
                    // is ignored.
                    if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        // Each selected image's path goes to the handler as its own message with
                        // the same what code, so the grid grows by one image per message.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imgitem = images.get(i);
                            Message msg = new Message();
                            msg.what = -1431655766;
                            msg.obj = imgitem.path;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });


    /**
     * Created with no Looper argument during construction, so it binds to the thread that builds
     * the activity and its list and adapter updates run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with the same what code the picker callback uses are handled; other
            // messages are ignored.
            if (msg.what == -1431655766) {
                String sourceimgUrl = msg.obj.toString();
                Map<String, Object> datamap = new HashMap<>();
                datamap.put("path", sourceimgUrl);
                // Appends rather than replaces, so picking again adds to the images already
                // chosen, and submit then refuses more than one.
                qrimg_adpter.getImglist().add(datamap);
                qrimg_adpter.notifyDataSetChanged();
            }
        }
    };
}
