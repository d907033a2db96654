/*
 * Collects a delivery address and sends it to the server, either as a new address or as an edit of
 * one whose fields arrive as intent extras. initData picks the mode from the "name" extra and
 * loads the user's ground names into tag chips; picking chips writes them, joined by "#", into the
 * label field. onClick drives a four-level picker (province, city, area, street) in which each
 * level's dialog is keyed by the parent's code, and choosing a level clears every level below it.
 * createAddress checks the input, fills the shared ua object and shows the loading dialog, then
 * after 500 ms calls insertAddress or UpdateAddress; their callbacks dismiss the dialog and close
 * the screen on success.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "AddressAddActivity ";
    /**
     * Mode flag: 0 creates a new address and 1 edits one; initData sets it and createAddress reads
     * it to choose insertAddress or UpdateAddress.
     */
    private int addressDoType = 0;

    EnjoyshopToolBar mToolBar;
    ClearEditText mEditConsignee;//收货人姓名
    ClearEditText mEditPhone;//收货人手机号
    TextView mTxtAddress;//收货人地址省市区
    ClearEditText mEditAddr;//详细地址
    TextView address_add;
    Switch switchMsg;//默认地址按钮
    TagFlowLayout mSingleTagFlowLayout;
    private StringTagAdapter mStringTagAdapter;

    EditText addressLable; // 地址标签

    LinearLayout llAddressSelect;//选择地址区域

    ArrowItemView aivItemProvince;
    ArrowItemView aivItemCity;
    ArrowItemView aivItemArea;
    ArrowItemView aivItemStreet;
    ArrowItemView aivItemGround;
    ArrowItemView aivItemMediaShop;

    private int isdefault = 0;
    /**
     * Stays empty when creating; in edit mode editAddress fills it from the "addressId" extra, and
     * createAddress copies it into ua either way.
     */
    private String addressid = "";
    /**
     * One request object reused for every save; createAddress fills it, the switch listener also
     * writes its default flag, and insertAddress or UpdateAddress serialise it to JSON.
     */
    private final BaiChuangHuiUserAddress ua = new BaiChuangHuiUserAddress();
    /**
     * Backs the tag adapter; each name from a successful ground-list response is appended here.
     */
    private final List<String> first_catlist = new ArrayList<String>();
    /**
     * The picked region levels; each is null until picked, and picking a higher level nulls all
     * lower ones, so a non-null child always came from a list keyed by the current parent.
     * createAddress refuses to save unless all four are set.
     */
    private HzsAddressItem provinceItem = null;
    private HzsAddressItem cityItem = null;
    private HzsAddressItem areaItem = null;
    private HzsAddressItem streetItem = null;
    /**
     * The most recently shown picker, kept so the selection callback can close it through
     * cancleDialog.
     */
    private ItemSelectDialog itemSelectDialog = null;
    /**
     * Taken from LoadingDialog.getInstance when a save or a tag selection starts, and dismissed by
     * whichever callback finishes that work.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    public void initView() {
        mEditConsignee = findViewById(R.id.edit_consignee);
        mEditPhone = findViewById(R.id.edit_phone);
        mTxtAddress = findViewById(R.id.txt_address);
        mEditAddr = findViewById(R.id.edit_address);
        address_add = findViewById(R.id.address_add);
        switchMsg = findViewById(R.id.switch_msg);
        mToolBar = findViewById(R.id.tb);
        mSingleTagFlowLayout = findViewById(R.id.single_tag_flow_layout);
        addressLable = findViewById(R.id.address_lable);
        llAddressSelect = findViewById(R.id.ll_address_select);
        aivItemProvince = findViewById(R.id.aiv_item_province);
        aivItemCity = findViewById(R.id.aiv_item_city);
        aivItemArea = findViewById(R.id.aiv_item_area);
        aivItemStreet = findViewById(R.id.aiv_item_street);
        aivItemGround = findViewById(R.id.aiv_item_ground);
        aivItemMediaShop = findViewById(R.id.aiv_item_media_shop);
    }

    @Override
    public void init() {
        super.init();
        llAddressSelect.setBackgroundColor(getResources().getColor(R.color.white_new));
        // Only the four region rows are used on this screen, so the ground and media-shop rows are
        // hidden.
        aivItemGround.setVisibility(View.GONE);
        aivItemMediaShop.setVisibility(View.GONE);
        // Keeps ua's default flag in step with the switch; createAddress reads the switch again at
        // save time, so the value sent always matches it.
        switchMsg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        initToolbar();
    }

    @Override
    public void initData() {
        // The presence of a "name" extra alone selects edit mode; editAddress then reads the
        // remaining extras.
        String namestr = (String) getIntent().getSerializableExtra("name");
        if(namestr != null){
            addressDoType = 1;
            editAddress();
        }
        else{
            addressDoType = 0;
        }
        //用户所属圈子：
        TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server reports failure with a body containing "failback", and the text
                // before the first "##" is the message; for "no data##failback" the toast shows
                // "no data".
                if(result.trim().contains("failback")){
                    String[] sourcearr = result.trim().split("##");
                    ToastUtils.showSafeToast(AddressAddActivity.this, sourcearr[0]);
                }
                else{
                    // The adapter is created only after a successful response, so the chip area
                    // stays empty while loading and after an error.
                    List<GroundGuanZhuBean> Mylist = JsonUtils.parseList(result.trim(), GroundGuanZhuBean.class);
                    for(int i = 0;i < Mylist.size();i++){
                        first_catlist.add(Mylist.get(i).getGroundName());
                    }
                    mStringTagAdapter = new StringTagAdapter(AddressAddActivity.this, first_catlist);
                    mSingleTagFlowLayout.setAdapter(mStringTagAdapter);//对象加载
                    mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
                }
            }
            @Override
            public void onError(String result) {
            }
        });
    }

    public void viewClick(View view) {
    }

    /**
     * Handles the save button and the four region rows. Each row first checks that all of its
     * parent levels are picked, then opens an ItemSelectDialog keyed by the parent's code; the
     * chosen item comes back as JSON and is parsed into an HzsAddressItem.
     */
    @Override
    public void onClick(View v) {
        if(R.id.address_add == v.getId()){//添加收获地址
            createAddress();
        }
        else if(R.id.aiv_item_province == v.getId()){ //省
            String title = aivItemProvince.getTvTitle().getText().toString();
            // Provinces have no parent, so "0" is passed as the parent code; the row's own title
            // becomes the dialog title.
            itemSelectDialog = new ItemSelectDialog("province", String.valueOf(0), title,
                    null, AddressAddActivity.this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            provinceItem = JsonUtils.fromJson(result.trim(), HzsAddressItem.class);
                            aivItemProvince.getTvContent().setText(provinceItem.getName());

                            // 切换省份，清空市级别以下的显示
                            cityItem = null;
                            areaItem = null;
                            streetItem = null;
                            aivItemCity.getTvContent().setText("");
                            aivItemArea.getTvContent().setText("");
                            aivItemStreet.getTvContent().setText("");

                            // Called only after the state above is updated, so the dialog closes
                            // once the new choice and the cleared lower levels are in place.
                            cancleDialog();
                        }

                        @Override
                        public void onError(String result) {

                        }
                    });
            itemSelectDialog.show(getSupportFragmentManager(), "");
        }
        else if(R.id.aiv_item_city == v.getId()){ // 市
            String title = aivItemCity.getTvTitle().getText().toString();
            // City lists depend on the province code, so without a province the dialog cannot be
            // keyed.
            if(provinceItem == null){
                ToastUtils.showSafeToast(AddressAddActivity.this, "请选择省份");
                return;
            }
            itemSelectDialog = new ItemSelectDialog("city", provinceItem.getCode(),
                    title, null, AddressAddActivity.this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            cityItem = JsonUtils.fromJson(result.trim(), HzsAddressItem.class);
                            aivItemCity.getTvContent().setText(cityItem.getName());
                            // 切换市，清空下级别以下的显示
                            areaItem = null;
                            streetItem = null;
                            aivItemArea.getTvContent().setText("");
                            aivItemStreet.getTvContent().setText("");
                            cancleDialog();
                        }

                        @Override
                        public void onError(String result) {

                        }
                    });
            itemSelectDialog.show(getSupportFragmentManager(), "");
        }
        else if(R.id.aiv_item_area == v.getId()){ // 区
            String title = aivItemArea.getTvTitle().getText().toString();
            if(provinceItem == null || cityItem == null){
                ToastUtils.showSafeToast(AddressAddActivity.this, "请选择省市");
                return;
            }
            // Areas are keyed by the city code; the guard above also requires a province, because
            // choosing a province clears the city.
            itemSelectDialog = new ItemSelectDialog("area", cityItem.getCode(), title,
                    null, AddressAddActivity.this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            areaItem = JsonUtils.fromJson(result.trim(), HzsAddressItem.class);
                            aivItemArea.getTvContent().setText(areaItem.getName());
                            // 切换区，清空下级别以下的显示
                            streetItem = null;
                            aivItemStreet.getTvContent().setText("");
                            cancleDialog();
                        }

                        @Override
                        public void onError(String result) {

                        }
                    });
            itemSelectDialog.show(getSupportFragmentManager(), "");
        }
        else if(R.id.aiv_item_street == v.getId()){ // 街道
            String title = aivItemStreet.getTvTitle().getText().toString();
            if(provinceItem == null || cityItem == null || areaItem == null){
                ToastUtils.showSafeToast(AddressAddActivity.this, "请选择省市县区");
                return;
            }
            // Streets are keyed by the area code.
            itemSelectDialog = new ItemSelectDialog("street", areaItem.getCode(), title,
                    null, AddressAddActivity.this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Street is the lowest level, so nothing below it needs clearing.
                            streetItem = JsonUtils.fromJson(result.trim(), HzsAddressItem.class);
                            aivItemStreet.getTvContent().setText(streetItem.getName());
                            cancleDialog();
                        }

                        @Override
                        public void onError(String result) {

                        }
                    });
            itemSelectDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * The null check covers the case where no picker has been opened yet.
     */
    private void cancleDialog(){
        if(null != itemSelectDialog){
            itemSelectDialog.dismiss();
        }
    }

    /**
     * Prefills the form in edit mode. "IsDefault" is unboxed into an int, so that extra must be
     * present as an Integer; values other than 0 or 1 leave the switch as it is. Only the display
     * text of the region is restored and the four picker items stay null, so saving needs the
     * region picked again.
     */
    private void editAddress(){
        addressid = (String) getIntent().getSerializableExtra("addressId");
        String name = (String) getIntent().getSerializableExtra("name");
        String phone = (String) getIntent().getSerializableExtra("phone");
        String bigAddress = (String) getIntent().getSerializableExtra("BigAddress");
        String smallAddress = (String) getIntent().getSerializableExtra("SmallAddress");
        int isDefaultValue = (Integer) getIntent().getSerializableExtra("IsDefault");
        mEditConsignee.setText(name);
        // Places the cursor at the end of the prefilled name; name is non-null here because
        // initData checked it.
        mEditConsignee.setSelection(name.length());
        mEditPhone.setText(phone);
        mTxtAddress.setText(bigAddress);
        mEditAddr.setText(smallAddress);
        if(isDefaultValue == 0){
            switchMsg.setChecked(false);
        }
        else if(isDefaultValue == 1){
            switchMsg.setChecked(true);
        }
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("保存");
        mToolBar.setTitle("新建收货地址");
        // The toolbar's "保存" button goes through the same createAddress path as the address_add
        // view.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAddress();
            }
        });
    }

    /**
     * The checks run in this order: all four region levels present, then the switch read into
     * isdefault, then a non-empty name, a non-empty phone, a phone exactly 11 characters long, and
     * a non-empty detail address. The first failure shows a toast and returns before any dialog or
     * request.
     */
    public void createAddress(){
        //取得标签，输入框的信息
        String consignee = mEditConsignee.getText().toString();
        String phone = mEditPhone.getText().toString();
        String borderAddr = mEditAddr.getText().toString();
        if(provinceItem == null || cityItem == null || areaItem == null || streetItem == null){
            ToastUtils.showSafeToast(AddressAddActivity.this, "地址不完整,请检查");
            return;
        }
        // The four names are joined without separators, so this region text is what the server
        // stores as the user address.
        String addr = provinceItem.getName() + cityItem.getName() + areaItem.getName() + streetItem.getName();
        String addressLables = addressLable.getText().toString();
        //判断是否不为默认地址,0不是 1是
        if(!switchMsg.isChecked()){
            isdefault = 0;
        }
        else if(switchMsg.isChecked()){
            isdefault = 1;
        }

        //1.进行输入框合法性判断
        if(TextUtils.isEmpty(consignee)){
            ToastUtils.showSafeToast(AddressAddActivity.this, "收货人为空,请检查");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showSafeToast(AddressAddActivity.this, "手机号为空,请检查");
            return;
        }
        // Only the length is checked: "1380013800" (10 characters) is rejected, while any 11
        // characters, digits or not, pass.
        if(phone.length() != 11){
            ToastUtils.showSafeToast(AddressAddActivity.this, "手机号不正确,请检查");
            return;
        }
        if (TextUtils.isEmpty(borderAddr) || TextUtils.isEmpty(addr)){
            ToastUtils.showSafeToast(AddressAddActivity.this, "地址不完整,请检查");
            return;
        }
        else{
            loadingDialog = LoadingDialog.getInstance(AddressAddActivity.this);
            // If the dialog fails to show, the error is only logged and the save still goes ahead.
            try {
                loadingDialog.dialogShow();
            }
            catch (Exception e) {
                LogUtils.e("" + e);
            }
            // An empty label field is stored as an empty string.
            if(TextUtils.isEmpty(addressLables)){
                ua.setAddressLable("");
            }
            else{
                ua.setAddressLable(addressLables);
            }
            // For a new address this is the empty string set at construction.
            ua.setAddressId(addressid);
            ua.setUserName(consignee);
            ua.setUserPhone(phone);
            ua.setUserAddress(addr);
            ua.setUserSmallAddress(borderAddr);
            ua.setUserIsDefault(isdefault);
            String account = EnjoyshopApplication.getUsername2().trim();
            ua.setUserAccount(account);
            // The request is posted 500 ms later while the loading dialog is visible; ua was
            // filled above, so the request sends these values.
            if(addressDoType == 0){
                UIUtils.postTaskDelay(() -> insertAddress(), 500);
            }
            else if(addressDoType == 1){
                UIUtils.postTaskDelay(() -> UpdateAddress(), 500);
            }
        }
    }

    //插入地址接口
    private void insertAddress(){
        // Sends the trimmed username together with ua as JSON.
        TaskRequestInterface.insertAddress(EnjoyshopApplication.getUsername2().trim(), JsonUtils.toJson(ua), new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
                // On error the dialog is dismissed without a message and the screen stays open, so
                // the user can press save again.
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
                // Same "failback##" convention as the ground list: the text before the first "##"
                // is shown, and the screen stays open.
                if(result.trim().contains("failback")){
                    String[] sourcearr = result.trim().split("##");
                    ToastUtils.showSafeToast(AddressAddActivity.this, sourcearr[0]);
                }
                else{
                    ToastUtils.showSafeToast(AddressAddActivity.this, "添加地址成功");
                    // Closing the screen on success returns the user to the previous screen.
                    finish();
                }
            }
        });
    }

    //修改地址接口
    private void UpdateAddress(){
        TaskRequestInterface.UpdateAddress(EnjoyshopApplication.getUsername2().trim(), JsonUtils.toJson(ua), new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onSuccess(String result) {
                if(null != loadingDialog){
                    loadingDialog.dismiss();
                }
                // An update that fails only dismisses the dialog; no toast is shown and the screen
                // stays open.
                if(result.trim().contains("failback")){
                    // 失败时不提示
                }
                else{
                    ToastUtils.showSafeToast(AddressAddActivity.this, "修改地址成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance so that later getInstance calls do not reuse
        // the one obtained with this activity.
        LoadingDialog.setInstanceNull();
    }

    /**
     * Receives the full current selection of tags each time it changes.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> selects) {
            loadingDialog = LoadingDialog.getInstance(AddressAddActivity.this);
            try {
                loadingDialog.dialogShow();
            }
            catch (Exception e) {
                LogUtils.e("" + e);
            }
            // The label field is filled 500 ms later, and itemSelect then dismisses the loading
            // dialog shown here.
            UIUtils.postTaskDelay(() -> itemSelect(selects), 500);
        }
    }

    /**
     * Replaces the label text with the whole current selection instead of appending to it.
     */
    private void itemSelect(List<String> selects){
        addressLable.setText(getRightsStr(selects));
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
    }

    public class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                ua.setUserIsDefault(1);
            }else{
                ua.setUserIsDefault(0);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.tb)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white4)
                .statusBarColor(R.color.white4)
                .init();
    }

    /**
     * Joins the tags with "#": ["home", "work"] builds "home#work#", and the trailing "#" is cut
     * to give "home#work"; an empty list gives "".
     */
    private String getRightsStr(List<String> data) {
        if(data.size() == 0){
            return "";
        }
        else{
            String labelstr = "";
            Iterator it = data.iterator();
            while (it.hasNext()){
                labelstr = labelstr + (String) it.next() + "#";
            }
            // For a non-empty list each element appends a "#", so this check always passes and
            // exactly one trailing "#" is removed.
            if(!"".equals(labelstr)){
                labelstr = labelstr.substring(0, labelstr.length() - 1);
            }
            return labelstr;
        }
    }
}
