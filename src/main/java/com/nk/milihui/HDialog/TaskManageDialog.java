/*
 * A bottom-sheet panel of task shortcuts, laid out as three icon grids plus a notification switch.
 * onCreateView binds the views and restores the switch from preferences. It then fills each grid's
 * list of HomeCampaignBean from parallel icon and title arrays and wires that list into an adapter
 * with a click listener. Taps are dispatched by position: they start activities, show a share
 * prompt that sends a WeChat mini-program message, or fetch long-term activity categories into a
 * single-choice dialog. The click callbacks share mContext and selectItem.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.IconFontRecycleAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.BlackListManageActivity;
import com.nk.milihui.Rdrd_Mall.activity.FinishTaskManageActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyPushTaskActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalTaskPostActActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalTaskPostTestActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMsg;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * onCreateView, getContext, getActivity, startActivity and dismiss used below are inherited
 * members called through this subclass.
 */
public class TaskManageDialog extends BaseBottomSheetDialog {
	
	
	private final String TAG = "TaskManageDialog ";

	/**
	 * Set by the one-argument constructor, or filled from getContext() in onCreateView when the
	 * no-argument constructor was used; toasts, intents and nested dialogs in the click handlers
	 * read it.
	 */
	private Context mContext;
	private View view;
	private TextView	ivPopupWindowClose;
	private SwitchItemView sivNoti;

	private RecyclerView mRecyclerView_minepage_01;
	private RecyclerView mRecyclerViewBlackList;
	private RecyclerView mRecyclerViewPublicReview;
	private IconFontRecycleAdapter mAdatperBlackList;
	private IconFontRecycleAdapter mAdatperPublicReview;
	private IconFontRecycleAdapter mAdatper_work_01;



	//水平GridView模块与数据
	private final int[] images_tmp_01 = {com.nk.milihui.R.string.name_brush_fill, com.nk.milihui.R.string.name_activity_fill, com.nk.milihui.R.string.name_barrage_fill, com.nk.milihui.R.string.name_brush_fill, com.nk.milihui.R.string.name_send, com.nk.milihui.R.string.name_brush_fill};
	/**
	 * Parallel to images_tmp_01: index i supplies both the icon string resource and the title of
	 * main-grid cell i. The switch in setRecyclerViewData_01 keys on the same positions, so
	 * position 4 is the share entry; reordering either array changes what each tap does.
	 */
	private final String[] titles_tmp_01 = {"活动发布","已发布","已参与","模板发布","分享","长期活动发布"};
	/**
	 * Filled once by setMyData_01 and then handed to mAdatper_work_01, so the adapter shows this
	 * same list.
	 */
	private final List<HomeCampaignBean> datas_seniortask_01 = new ArrayList<>();
	private NotificationManager manager = null;
	private Notification notification = null;


	/**
	 * One-entry arrays, so the blacklist grid has a single cell at position 0.
	 */
	private final int[] imagesBlackList = {com.nk.milihui.R.string.name_activity_fill};
	private final String[] titlesBlackList = {"黑名单管理"};
	private final List<HomeCampaignBean> datasBlackList = new ArrayList<>();

	private final int[] imagesPublicReviewList = {com.nk.milihui.R.string.name_activity_fill};
	private final String[] titlesPublicReviewList = {"我的评审"};
	private final List<HomeCampaignBean> datasPublicReviewList = new ArrayList<>();



	/**
	 * Index picked in the long-term category dialog. It is reset to 0 before each request so that
	 * it matches the item the dialog preselects.
	 */
	int selectItem = 0;

	public TaskManageDialog(Context mContext) {
		this.mContext = mContext;
	}

	public TaskManageDialog() {
	}

	/**
	 * Appends the current millis to the type: "miniProgram" at millis 1234 gives
	 * "miniProgram1234", and a null type gives just "1234".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 私有数据,供内部使用 创建只执行一次
	 */
	private void setMyDataBlackList() {

		// Returns when the list already holds one bean per array entry, so a second onCreateView
		// on the same instance does not append duplicate cells.
		if (datasBlackList.size() == imagesBlackList.length) {
			// 数据已经添加过了
			return;
		}

		// Each bean takes the icon resource id as its id and the title at the same index.
		for (int i = 0; i < imagesBlackList.length; i++) {
			HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
			mHomeCampaignBean.setId(imagesBlackList[i]);
			mHomeCampaignBean.setTitle(titlesBlackList[i]);
			datasBlackList.add(mHomeCampaignBean);
		}
	}

	/**
	 * 私有数据,供内部使用 创建只执行一次
	 */
	private void setMyData_01() {

		// Same once-only guard: the six-entry main list is built only while its size differs from
		// images_tmp_01.length.
		if (datas_seniortask_01.size() == images_tmp_01.length) {
			// 数据已经添加过了
			return;
		}

		for (int i = 0; i < images_tmp_01.length; i++) {
			HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
			mHomeCampaignBean.setId(images_tmp_01[i]);
			mHomeCampaignBean.setTitle(titles_tmp_01[i]);
			datas_seniortask_01.add(mHomeCampaignBean);
		}
	}

	private void setPublicReviewList() {

		// The review list follows the same rule: one bean per entry in imagesPublicReviewList,
		// added only once.
		if (datasPublicReviewList.size() == imagesPublicReviewList.length) {
			// 数据已经添加过了
			return;
		}

		for (int i = 0; i < imagesPublicReviewList.length; i++) {
			HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
			mHomeCampaignBean.setId(imagesPublicReviewList[i]);
			mHomeCampaignBean.setTitle(titlesPublicReviewList[i]);
			datasPublicReviewList.add(mHomeCampaignBean);
		}
	}

	/**

	 * 给RecyclerView 装配数据源
	 */
	private void setRecyclerViewDataBlackList() {

		// Item types alternate by index parity; with six cells the types run 0,1,0,1,0,1. How each
		// type renders is decided by IconFontRecycleAdapter.
		for (int i = 0; i < datasBlackList.size(); i++) {

			if (i % 2 == 0) {
				datasBlackList.get(i).setItemType(0);
			} else {
				datasBlackList.get(i).setItemType(1);
			}

		}

		// 给adapter 装配数据
		mAdatperBlackList = new IconFontRecycleAdapter(datasBlackList);
		mRecyclerViewBlackList.setAdapter(mAdatperBlackList);
		mRecyclerViewBlackList.addItemDecoration(new DividerItemDecortion()); // 添加分割线
		// Three columns, so the single blacklist cell sits alone in the first row.
		mRecyclerViewBlackList.setLayoutManager(new GridLayoutManager(getActivity(), 3)); // 显示列数

		mAdatperBlackList.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Taps that ClickUtil reports as fast clicks are dropped, so a double tap opens
				// only one screen.
				if (ClickUtil.isFastClick()) {
					return;
				}

				Bundle mBundle = new Bundle();
				HomeCampaignBean homeCampaignBean = (HomeCampaignBean) adapter.getData().get(position);

				// The branch is chosen by adapter position, not by the bean's contents; only
				// position 0 has an action.
				switch (position) {
					case 0:
						// The title extra carries the label shown for this cell.
						Intent i2 = new Intent(TaskManageDialog.this.getContext(), BlackListManageActivity.class);
						mBundle.putString("title", "黑名单管理");

						i2.putExtras(mBundle); // Put Bundle to Intent
						TaskManageDialog.this.startActivity(i2);
						break;
					default:
						break;
				}

			}
		});
	}



	/**
	 * 给RecyclerView 装配数据源
	 */
	private void setRecyclerViewDataPublicReview() {

		for (int i = 0; i < datasPublicReviewList.size(); i++) {

			if (i % 2 == 0) {
				datasPublicReviewList.get(i).setItemType(0);
			} else {
				datasPublicReviewList.get(i).setItemType(1);
			}

		}

		// 给adapter 装配数据
		mAdatperPublicReview = new IconFontRecycleAdapter(datasPublicReviewList);
		// The review grid is wired exactly like the blacklist grid: alternating types, divider,
		// three columns.
		mRecyclerViewPublicReview.setAdapter(mAdatperPublicReview);
		mRecyclerViewPublicReview.addItemDecoration(new DividerItemDecortion()); // 添加分割线
		mRecyclerViewPublicReview.setLayoutManager(new GridLayoutManager(getActivity(), 3)); // 显示列数

		mAdatperPublicReview.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (ClickUtil.isFastClick()) {
					return;
				}

				Bundle mBundle = new Bundle();
				HomeCampaignBean homeCampaignBean = (HomeCampaignBean) adapter.getData().get(position);

				switch (position) {
					case 0:
						// The main grid's position 3 opens the same activity; only the "type"
						// extra differs.
						Intent i2 = new Intent(TaskManageDialog.this.getActivity(), HuoDongInfoActivity.class);
						mBundle.putString("type", "我的评审");

						i2.putExtras(mBundle); // Put Bundle to Intent
						TaskManageDialog.this.startActivity(i2);
						break;
					default:
						break;
				}

			}
		});
	}

	/**

	 * 给RecyclerView 装配数据源
	 */
	private void setRecyclerViewData_01() {

		for (int i = 0; i < datas_seniortask_01.size(); i++) {

			if (i % 2 == 0) {
				datas_seniortask_01.get(i).setItemType(0);
			} else {
				datas_seniortask_01.get(i).setItemType(1);
			}

		}

		// 给adapter 装配数据
		mAdatper_work_01 = new IconFontRecycleAdapter(datas_seniortask_01);
		mRecyclerView_minepage_01.setAdapter(mAdatper_work_01);
		mRecyclerView_minepage_01.addItemDecoration(new DividerItemDecortion()); // 添加分割线
		mRecyclerView_minepage_01.setLayoutManager(new GridLayoutManager(getActivity(), 3)); // 显示列数

		mAdatper_work_01.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (ClickUtil.isFastClick()) {
					return;
				}

				HomeCampaignBean homeCampaignBean = (HomeCampaignBean) adapter.getData().get(position);

				Bundle mBundle = new Bundle();
				// Positions follow titles_tmp_01: 0 publish, 1 published, 2 joined, 3 template
				// publish, 4 share, 5 long-term publish.
				switch (position) {
					case 0:
						// Position 0 starts the publish screen with type "normaltaskpost".
						Intent i2 = new Intent(mContext, NormalTaskPostTestActivity.class);
						mBundle.putString("type", "normaltaskpost");
						i2.putExtras(mBundle); // Put Bundle to Intent
						startActivity(i2);
						break;

					case 1:

						TaskManageDialog.this.startActivity(new Intent(TaskManageDialog.this.getContext(), MyPushTaskActivity.class));

						break;
					case 2:
						// Position 2 starts the screen through mContext rather than the dialog,
						// passing tasktype "normal".
						Intent i3 = new Intent(mContext, FinishTaskManageActivity.class);
						mBundle.putString("tasktype", "normal");

						i3.putExtras(mBundle); // Put Bundle to Intent
						mContext.startActivity(i3);
						break;
					case 3:

						Intent i4 = new Intent(mContext, HuoDongInfoActivity.class);
						mBundle.putString("type", "模板发布");

						i4.putExtras(mBundle); // Put Bundle to Intent
						startActivity(i4);


						break;
					case 4:
						// Position 4 first asks for confirmation; only the positive button builds
						// and sends the share request.
						AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
								.setTitle("提示")
								.setMessage("分享好友参与更多活动")
								.setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										final String appId = "WECHAT_APP_ID";
										// The API object is created with the appId constant above,
										// and sendReq hands the request to WeChat.
										IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);

										WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
										miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
										miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
										miniProgramObj.userName = "MINI_PROGRAM_ID";     // 小程序原始id
										// The mini-program page path carries the logged-in user's
										// invite code as a query parameter.
										miniProgramObj.path = "/pages/taskdetail/getallactivity?invitecode="+ EnjoyshopApplication.getSysLogin().getInvitecode();            //小程序页面路径

										WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
										msg.title = "@你 参与更多活动，【轻松助力】";                    // 小程序消息title
										Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), com.nk.milihui.R.mipmap.shareimg);
										msg.description = "小程序消息Desc";               // 小程序消息desc

										// The decoded share image is scaled to 300x240 and
										// converted to bytes by BitmapUtils for the message
										// thumbnail.
										Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 240, true);
										msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);                      // 小程序消息封面图片

										SendMessageToWX.Req req = new SendMessageToWX.Req();
										req.transaction = buildTransaction("miniProgram");
										req.message = msg;
										// WXSceneSession sends the card to a chat session.
										req.scene = SendMessageToWX.Req.WXSceneSession;
										api.sendReq(req);

									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
								.create();//创建对话框
						dialog.show();//显示对话框
						// Called after show(), so back and outside taps no longer close the
						// prompt; only its buttons do.
						dialog.setCancelable(false);

						break;
					case 5:{
						// Resets the choice before the request so a stale index from an earlier
						// dialog is not reused.
						selectItem = 0;
						TaskRequestInterface.requestLongTaskCategoryWithType("长期活动", new HzsResultCallback<String>() {
							@Override
							public void onError(String error) {
								ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
							}

							@Override
							public void onSuccess(String result) {
								// A response containing "failback" is an error. The text before
								// the first "##" is toasted: "A##failback" shows "A".
								if(result.trim().contains("failback")){
									String[] tmp = result.trim().split("##");
									ToastUtils.showSafeToast(mContext,tmp[0]);
									return;
								}
								// Any other response is parsed as a list of TaskCenterMsg, and
								// each entry's main type becomes one choice label in data.
								final List<TaskCenterMsg> test =  JsonUtils.parseList(result.trim(), TaskCenterMsg.class);
								String[] data = new String[test.size()];

								for (int i=0;i<test.size();i++){
									data[i] = test.get(i).getMainType();
								}
								Dialog alertDialog2 =new AlertDialog.Builder(mContext,
										R.style.Theme_AppCompat_Light_Dialog_Alert)
										.setTitle("长期活动类型")
										.setSingleChoiceItems(data ,0, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												selectItem = which;
											}
										})
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Guards an empty category list: with data.length 0,
												// selectItem 0 fails the check and no activity
												// starts.
												if (selectItem >= data.length) {
													return;
												}
												Bundle mBundle = new Bundle();
												Intent mIntent = new Intent(mContext, NormalTaskPostActActivity.class);
												// The chosen main type and the fixed big type "长期活动"
												// are passed to the publish screen.
												mBundle.putString("maintype", data[selectItem]);
												mBundle.putString("bigtype", "长期活动");
												mIntent.putExtras(mBundle);
												startActivity(mIntent);

												ToastUtils.showSafeToast(mContext,data[selectItem]);
											}
										})
										.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										})
										.create();//创建对话框
								alertDialog2.show();//显示对话框
								// As with the share prompt, only the buttons can close this
								// dialog.
								alertDialog2.setCancelable(false);
							}
						});
					}

						break;

					default:
						break;
				}

			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		if (mContext == null) {
			mContext = getContext();
		}
		view						= inflater.inflate(com.nk.milihui.R.layout.dialog_task_manage, container);
		ivPopupWindowClose			= view.findViewById(com.nk.milihui.R.id.iv_popupwindow_close);
		sivNoti = view.findViewById(com.nk.milihui.R.id.siv_noti);

		mRecyclerView_minepage_01 = view.findViewById(com.nk.milihui.R.id.mRecyclerView_minepage_01);

		mRecyclerViewBlackList = view.findViewById(com.nk.milihui.R.id.mRecyclerViewBlackList);

		mRecyclerViewPublicReview = view.findViewById(com.nk.milihui.R.id.mRecyclerViewPublicReview);


		// The switch starts from the stored "sivNoti" flag, default false. Toggling it only
		// rewrites that flag, and the toast tells the user the change applies after a restart.
		boolean flag = PreferencesUtils.getBoolean(mContext,"sivNoti", false);
		sivNoti.getSwitch().setChecked(flag);

		sivNoti.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchItemView view, boolean isChecked) {
				if (isChecked){
					ToastUtils.showSafeToast(mContext,"前台服务配置已开启，重启APP后生效");
					PreferencesUtils.putBoolean(mContext,"sivNoti",true);
				}else {
					PreferencesUtils.putBoolean(mContext,"sivNoti",false);
					ToastUtils.showSafeToast(mContext,"前台服务配置已关闭，重启APP后生效");
				}
			}
		});

		// Each fill call must run before its wiring call, because the adapter is built from the
		// list the fill call populates.
		setMyData_01();
		setRecyclerViewData_01();

		setMyDataBlackList();
		setRecyclerViewDataBlackList();

		setPublicReviewList();
		setRecyclerViewDataPublicReview();

		ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close control dismisses the panel, but a fast repeated tap is ignored.
				if (ClickUtil.isFastClick()) {
					return;
				}
				dismiss();
			}
		});

		return view;
	}


}
