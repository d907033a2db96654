/*
 * Lets the user write a text post, attach pictures, pick a topic and preview a related resource,
 * then upload it all as a moment. The "type" extra picks the mode: when empty, topic lists are
 * loaded and a picker dialog sets the topic; otherwise the topic is fixed to that text. Pictures
 * come back from ImageGridActivity through an activity-result launcher, pass through a Handler
 * into the shared datas list, and show in the grid adapter. Publishing checks the form, fills the
 * reused MomentMsg on the UI thread, then compresses images and uploads on a worker thread with
 * progress shown in the loading dialog. On success it deletes the compressed copies, sends one of
 * two broadcasts depending on the mode, and closes.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HDialog.SelectRelResourceDialog;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSuperType;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.RelResourceBeanLocal;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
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
 * 活动发布
 */
public class TextCopyWritingActivity extends BaseActivity {

	private EnjoyshopToolBar mToolBar;
	// 侧滑搜索按钮
	private LinearLayout ly_search;

	private EditText textcopywriting_introduce;
	private   GridView textcopywriting_gw;
	private TextView tvSelectRelResource;
	ArrowItemView aivTaskCategorySelect;
	LinearLayout llSeclectResource;
	TextView tvResourceType;
	LinearLayout llSelectIsShow;
	ImageView ivSelsectImage;
	TextView tvSelectContent;

	/**
	 * Holds the text copied out of the edit box by initResourceBean at the moment of publishing.
	 */
	private String intro="";
	/**
	 * One instance is reused for every publish attempt; initResourceBean overwrites its fields
	 * each time, except the creator head image and nickname when no login info is present.
	 */
	MomentMsg mm=new MomentMsg();
	/**
	 * The same list object the grid adapter was built with: the handler appends {"path": …} maps
	 * to it and the adapter's image list is read at upload time.
	 */
	private  List<Map<String, Object>> datas;
	private GridViewAddImgesNumAdpter gridViewAddImgesAdpter;
	private final String mainType="text_copywriting";
	private final String selectplace="未知";
	private final int flag=-1;
	private LinearLayout layout;
	private ListView rootList,childList;// 一级菜单、二级菜单
	private FrameLayout flChild;//二级菜单父布局
	private LoadingDialog ld ;
	/**
	 * Set from the "type" extra in init; the empty string selects the free-hall mode with the
	 * topic picker and the "free_hall_mement_updata" broadcast.
	 */
	private String type="";
	/**
	 * The related resource last chosen in SelectRelResourceDialog, used to fill the preview row.
	 */
	RelResourceBeanLocal rrbl=null;

	/**
	 * Filled by the chained topic requests in init only when type is empty.
	 */
	private List<BaiChuangHuiImgSuperType> superlist=new ArrayList<>();
	List<BaiChuangHuiImgSubType> subTypeList=new ArrayList<>();
	ItemSelectDialog itemSelectDialog=null;
	private SelectRelResourceDialog commentDialog=null;

	//-----------------------popwindow-----------------------
	private  PopupWindow mPopWin;

	/**
	 * Resets the moment to a fresh post: empty id and media URLs, current time, current username,
	 * state "0" and type 0, which submitTaskData raises to 1 when images exist.
	 */
	private void initResourceBean(){
		mm.setMoment_id("");
		mm.setMoment_creattime(new Date());
		mm.setMoment_creatuser(EnjoyshopApplication.getUsername2());
		mm.setMoment_state("0");
		mm.setMoment_type(0);
		intro=textcopywriting_introduce.getText().toString();
		mm.setMoment_text(intro);
		mm.setMoment_imgurl("");
		mm.setMoment_videourl("");
		mm.setMoment_videocoverurl("");
		// Head image and nickname are set only when login info exists; otherwise they keep the
		// values from an earlier attempt or the bean's defaults.
		if(EnjoyshopApplication.getSysLogin()!=null){
			mm.setCreatuser_headimg(EnjoyshopApplication.getSysLogin().getHeadimg());
			mm.setCreatuser_nickname(EnjoyshopApplication.getSysLogin().getNickname());
		}
		// The placeholder "参与话题" means no topic was picked, so the label is stored as empty; any
		// other title text becomes the label.
		if("参与话题".equals(aivTaskCategorySelect.getTvTitle().getText().toString())){
			mm.setMoment_label("");
		}else{
			mm.setMoment_label(aivTaskCategorySelect.getTvTitle().getText().toString());
		}
	}

	private void initToolbar() {
		mToolBar.setRightButtonText("发布");
		mToolBar.setTitle("动态发布");
		mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty text first, then an empty or placeholder topic. Only
				// a form passing both reaches submitTaskData, and text made only of spaces passes
				// the first check.
				if("".equals(textcopywriting_introduce.getText().toString())){
					ToastUtils.showSafeToast(TextCopyWritingActivity.this, "请输入您的动态信息...");
				}else if("".equals(aivTaskCategorySelect.getTvTitle().getText().toString())||
						"参与话题".equals(aivTaskCategorySelect.getTvTitle().getText().toString())){
					ToastUtils.showSafeToast(TextCopyWritingActivity.this, "请选择话题");
				}else{
					submitTaskData();
				}
			}
		});
	}

	/**
	 * The dialog is shown and the form is read into mm on the UI thread before the worker starts,
	 * because both touch views. The worker thread then uses only mm and the adapter's image list.
	 */
	private void submitTaskData(){//动态发布
		ld.setMessage("动态发布中...");
		ld.dialogShow();
		initResourceBean();

		new Thread(){
			@Override
			public void run(){
				List<String> filepaths = new ArrayList<>();
				List<File> filelist=new ArrayList<File>();
				int file_counts=0;
				List<Map<String, Object>> imglist = gridViewAddImgesAdpter.getImglist();//拿到GridView里面的所有item的值

				LogUtils.d( "imglist size:"+imglist.size());
				if (datas != null)
				{
					for (Map<String, Object> map : imglist)
					{
						String filepath_old = map.get("path").toString();
						LogUtils.d( TAG+"imglist filepath_old:"+filepath_old);
						// Each picture is compressed to a new file. That path goes both into the
						// upload list and into filepaths, so the copies can be deleted after the
						// request ends.
						String filepath_new=ImageUtil.CompressImage(filepath_old);
						LogUtils.d( TAG+"imglist CompressImage filepath_new:"+filepath_new);
						filepaths.add(filepath_new);
						File file = new File(filepath_new);
						filelist.add(file);
						file_counts++;
					}
				}
				if(mm.getMoment_text().equals("")){
					ToastUtils.showSafeToast(TextCopyWritingActivity.this, "请输入您的动态信息...");
					return;
				}
				// At least one attached image switches the moment type from 0 to 1.
				if(file_counts!=0){
					mm.setMoment_type(1);
				}
				// The moment is sent as JSON, together with the fixed category "text_copywriting"
				// and the compressed files.
				TaskRequestInterface.postMoment(
						JsonUtils.toJson(mm),mainType,filelist
						,new HzsResultCallback<String>() {
							@Override
							public void inProgress(float progress, long total, int id)
							{
								super.inProgress(progress, total, id);
								LogUtils.d( "upProgress -- " + progress + "  total:" + total);

								// Rounds the fraction to two decimal places of a percent: progress
								// 0.12345 gives round(1234.5) = 1235, then 1235.0 / 100 = 12.35,
								// shown as "12.35%".
								ld.setMessage(Math.round(progress*10000)*1.0f/100+"%");
							}
							@Override
							public void onError(String errorMsg) {
								ld.dismiss();
								// The compressed copies are removed on failure as well as on
								// success, so repeated attempts do not pile up temporary images.
								ImageUtil.remove_compressimg(filepaths);
								ToastUtils.showSafeToast(TextCopyWritingActivity.this, "网络异常，发布失败");
							}
							@Override
							public void onSuccess(String response) {
								ld.dismiss();
								ImageUtil.remove_compressimg(filepaths);
								LogUtils.d( TAG+ "requestTaskData onResponse string:" +response.trim());
								// The server signals a business error with "failback"; the toast
								// shows the text before the first "##". The screen stays open, so
								// the user can try again.
								if (response.trim().contains("failback")) {
									String serializable_errResponse[] = response.trim().split("##");
									ToastUtils.showSafeToast(TextCopyWritingActivity.this, serializable_errResponse[0]);
								}else{
									ToastUtils.showSafeToast(TextCopyWritingActivity.this, "发布成功");
									// A non-empty type sends "ground_dynamic_publish" with the
									// server response; an empty type sends
									// "free_hall_mement_updata" with no payload.
									if(!"".equals(type)){
										BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("ground_dynamic_publish",response);
									}
									else{
										if("".equals(type)) {
											BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("free_hall_mement_updata");
										}
									}
									TextCopyWritingActivity.this.finish();
								}
							}
						});
			}
		}.start();
	}

	@Override
	public void init() {
		// Read first because every branch below depends on it.
		type=getIntent().getExtras().getString("type");

		mToolBar= findViewById(R.id.toolbar);
		ly_search=findViewById(R.id.ly_search);
		textcopywriting_introduce=findViewById(R.id.textcopywriting_introduce);
		textcopywriting_gw=findViewById(R.id.textcopywriting_gw);
		tvSelectRelResource=findViewById(R.id.tv_selectRelResource);

		// The list is created before the adapter so both share one instance, which the handler
		// later appends to.
		datas = new ArrayList<Map<String, Object>>();
		gridViewAddImgesAdpter=new GridViewAddImgesNumAdpter(datas,TextCopyWritingActivity.this,4);
		textcopywriting_gw.setAdapter(gridViewAddImgesAdpter);
		ld=new LoadingDialog(this);
		initToolbar();
		// In free-hall mode the topic lists are requested and the picker is wired up; otherwise
		// the topic title is set to type and gets no click listener.
		if("".equals(type)){
			/**********************活动话题选择******************************/
			TaskRequestInterface.requestSuperType(new HzsResultCallback<String>() {
				@Override
				public void onSuccess(String var) {
					if(var.trim().contains("failback")){
						finish();
					}else{
						superlist = JsonUtils.parseList(var.trim(), BaiChuangHuiImgSuperType.class);
						TaskRequestInterface.requestSubType(new HzsResultCallback<String>() {
							@Override
							public void onSuccess(String var) {
								if(var.trim().contains("failback")){
									finish();
								}else{
									subTypeList = JsonUtils.parseList(var.trim(), BaiChuangHuiImgSubType.class);
								}
							}
							@Override
							public void onError(String errorMsg) {

							}
						});
					}
				}
				@Override
				public void onError(String errorMsg) {

				}
			});

			aivTaskCategorySelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					/**
					 * 调整点击速度
					 */
					if (ClickUtil.isFastClick()) {
						return;
					}
					// The dialog returns the chosen subtype as JSON. Its name becomes the title
					// text, which initResourceBean later stores as the moment label.
					itemSelectDialog=new ItemSelectDialog("TaskCategory","5","活动话题选择",null, TextCopyWritingActivity.this, new HzsResultCallback<String>() {
						@Override
						public void onSuccess(String var) {
							BaiChuangHuiImgSubType match_id_bean = JsonUtils.fromJson(var.trim(), BaiChuangHuiImgSubType.class);
							aivTaskCategorySelect.getTvTitle().setText(match_id_bean.getSubtypeName());
							itemSelectDialog.dismiss();
						}

						@Override
						public void onError(String errorMsg) {

						}
					});
					itemSelectDialog.show(getSupportFragmentManager(), "");
				}
			});
		}else{
			// With a fixed type, the title is the type text, so publishing passes the topic check
			// unless type equals the placeholder.
			aivTaskCategorySelect.getTvTitle().setText(type);
		}


		/**调用摄像头或者相册*/
		ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>(){
					@Override
					public void onActivityResult(ActivityResult result) {
						int resultCode=result.getResultCode();
						Intent data=result.getData();
						// Only the picker's item result code with non-null data is handled. Each
						// selected path is posted to the handler with the same message code that
						// handleMessage matches.
						if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
							if (data != null) {
								boolean isOrig = data.getBooleanExtra("isOrigin", false);
								ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
								for (int i = 0; i < images.size(); i++) {
									ImageItem item = images.get(i);
									Message msg = new Message();
									msg.what = -1431655766;
									msg.obj = item.path;
									handler.sendMessage(msg);
								}
							}
						}
					}
				});

		// Every grid cell opens the picker the same way; the tapped position is not used.
		textcopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				/**
				 * 调整点击速度
				 */
				if (ClickUtil.isFastClick()) {
					return;
				}
				Intent intent = new Intent(TextCopyWritingActivity.this, ImageGridActivity.class);
				selectImageActivityResultLauncher.launch(intent);
			}
		});


		tvSelectRelResource.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				/**
				 * 调整点击速度
				 */
				if (ClickUtil.isFastClick()) {
					return;
				}
				// The dialog is given type. It returns the chosen resource as JSON, which fills
				// the type label, content text and image of the preview row and makes that row
				// visible.
				commentDialog=new SelectRelResourceDialog(type, TextCopyWritingActivity.this, new HzsResultCallback<String>() {
					@Override
					public void onSuccess(String s) {
						rrbl = JsonUtils.fromJson(s.trim(),RelResourceBeanLocal.class);
						llSelectIsShow.setVisibility(View.VISIBLE);
						String path=rrbl.getResImage();
						tvResourceType.setText(rrbl.getResType());
						tvSelectContent.setText(rrbl.getResContent());
						// The image field may hold several '#'-separated paths, and only the first
						// is shown: "a.jpg#b.jpg" loads "a.jpg". Clearing first stops an older
						// Glide request from landing on the view.
						if(!"".equals(path)){
							String pathgroup[]=path.split("#");
							Glide.with(TextCopyWritingActivity.this).clear(ivSelsectImage);
							Glide.with(TextCopyWritingActivity.this).load(pathgroup[0]).apply(ConstantUtils.optionscenterCrop).into(ivSelsectImage);
						}
						if("商品".equals(rrbl.getResType())){

						}else if("基础活动".equals(rrbl.getResType())){

						}
						// The field is reassigned on every click, so this dismisses the dialog
						// that was opened most recently.
						if(commentDialog!=null){
							commentDialog.dismiss();
						}
					}

					@Override
					public void onError(String errorMsg) {

					}
				});
				commentDialog.show(getSupportFragmentManager(),"");
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. As a field
	 * initialiser this runs with the activity's construction on the main thread, so the list and
	 * grid are updated there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// This code must match the msg.what set in the activity-result callback, or picked
				// images are never added.
				case -1431655766:
					String path = msg.obj.toString();
					Map<String, Object> addmap = new HashMap<String, Object>();
					addmap.put("path",path);
					datas.add(addmap);
					gridViewAddImgesAdpter.notifyDataSetChanged();
					break;
			}
		}
	};

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		// Uses R.color.actionbar for the status bar, with dark status-bar icons.
		ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true,0.2f).statusBarColor(R.color.actionbar).init();
	}

	@Override
	public void initView() {
		super.initView();
		// init reads aivTaskCategorySelect and the preview views, so these lookups must already be
		// done when init and its callbacks use them.
		aivTaskCategorySelect=findViewById(R.id.aiv_task_category_select);
		llSeclectResource=findViewById(R.id.ll_seclect_resource);
		tvResourceType=findViewById(R.id.tv_resourceType);
		llSelectIsShow=findViewById(R.id.ll_select_is_show);
		ivSelsectImage=findViewById(R.id.iv_selsect_image);
		tvSelectContent=findViewById(R.id.tv_select_content);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.configure_act_menu, menu);
		return true;
	}


	@Override
	public int getContentResourseId() {
		// This layout must contain every view ID looked up in init and initView.
		return R.layout.textcopywriting_act;
	}
}
