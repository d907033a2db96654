/*
 * Runs one chat conversation on screen. It keeps the message list mData that the SessionAdapter
 * shows, loads stored messages from the local database, fetches the other party's profile into
 * slTarget, and sends text, image, order, task-answer and red-packet messages. Every send builds a
 * ChatMessageBean with SessionMsgInit, turns it into JSON and passes it to ChatFunctionUtils or
 * TaskRequestInterface. A server reply without "failback" is parsed back into a bean and passed to
 * HandleChatMessageBackSuccess, which updates the conversation summary row, stores the message and
 * appends it to the list. loadMessage is meant to run first, and the send methods other than
 * sendTextMsg(String, Sys_login) return at once while slTarget is still null.
 */
package com.nk.milihui.fywechat.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Communication.database.HistoryMessageBean;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.db.model.ChatMessageBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.model.data.LocationData;
import com.nk.milihui.fywechat.ui.adapter.SessionAdapter;
import com.nk.milihui.fywechat.ui.base.BaseFragmentActivity;
import com.nk.milihui.fywechat.ui.base.BaseFragmentPresenter;
import com.nk.milihui.fywechat.ui.lqradapter.LQRAdapterForRecyclerView;
import com.nk.milihui.fywechat.ui.lqradapter.LQRViewHolder;
import com.nk.milihui.fywechat.ui.view.ISessionAtView;
import com.nk.milihui.fywechat.util.ChatFunctionUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.fywechat.widget.CustomDialog;
import com.nk.milihui.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonParseException;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 聊天会话的业务处理
 */
public class SessionAtPresenter extends BaseFragmentPresenter<ISessionAtView>
{

	private final String								TAG					= "SessionAtPresenter ";

	/**
	 * Id of the other party. It is the targetId of every outgoing bean, the key for the local
	 * message query and the id sent in the profile request.
	 */
	private final String								mSessionId;
	/**
	 * Conversation kind copied into every outgoing bean. The order, task-answer and red-packet
	 * senders only proceed when it equals 1.
	 */
	public int											mConversationType;
	private final String								mPushCotent			= "";
	private final String								mPushData			= "";

	private final int									mMessageCount		= 5;
	/**
	 * Messages shown on screen, in display order. The same list is handed to the SessionAdapter
	 * constructor, and click positions, scroll targets, recall and delete all index into it, so
	 * any change here must be followed by notifyDataSetChangedWrapper.
	 */
	private final List<LocalMessageBean>	mData				= new ArrayList<LocalMessageBean>();
	private SessionAdapter								mAdapter;
	private CustomDialog								mSessionMenuDialog;

	/**
	 * Profile of the other party, parsed from the server reply in loadTagetInfo. It stays null
	 * until that reply arrives.
	 */
	public Sys_login									slTarget;

	public SessionAtPresenter(BaseFragmentActivity activity,
			String sessionid, int conversationType)
	{
		super(activity);
		this.mSessionId = sessionid;
		this.mConversationType = conversationType;
	}

	private void updateMessageStatus(int status)
	{

	}

	/**
	 * Maps a failure string from the send helpers to a toast: trimmed "err" shows a network-error
	 * toast, "fail" shows a server-error toast, and any other text is ignored without feedback.
	 */
	private void HandleChatMessageBackError(String result)
	{
		if ("err".equals(result.trim()))
		{
			ToastUtils.showSafeToast(mContext, "网络错误");
		}
		else if ("fail".equals(result.trim()))
		{
			ToastUtils.showSafeToast(mContext, "服务端异常");
		}

	}

	/**
	 * Records a message the server accepted, first in the conversation summary table and then in
	 * the full message table. The summary is looked up by target id plus login account, and both
	 * paths zero the unread count and set send status 30.
	 */
	private void HandleChatMessageBackSuccess(ChatMessageBean bean,
			String loginAccount)
	{
		LogUtils.d("HandleChatMessageBackSuccess:" + JsonUtils.toJson(bean));
		 // 1.处理历史消息记录
		List<HistoryMessageBean> list = EnjoyshopApplication.getDatabaseService()
				.HistoryMessageTable_GetinfoBytargetAccount(bean.getTargetId(),
						loginAccount);
		// With an existing row, only the first match is updated. Its pinned flag and remark name
		// are written back unchanged and it is marked read. Otherwise a new row is inserted
		// unpinned, unread and with an empty remark.
		if (list.size() != 0)
		{
			HistoryMessageBean bean4 = list.get(0);
			bean4.setTargetNickName(bean.getTargetNickName());
			bean4.setTargetAccount(bean.getTargetId());
			bean4.setTargetHeadImage(bean.getTargetHeadImage());
			bean4.setMessageType(bean.getMessageType());
			bean4.setMessageContent(bean.getContent());
			bean4.setSendTime(bean.getSentTime().getTime());
			bean4.setReceiveTime((new Date()).getTime());
			bean4.setConvertionType(bean.getConversationType());
			bean4.setIsToped(bean4.getIsToped());
			bean4.setIsReaded("1");
			bean4.setIsShowed("1");
			bean4.setRemardName(bean4.getRemardName());
			bean4.setUnreadNum(0);
			bean4.setMessageId(bean.getMessageId());
			bean4.setMessageDirection(bean.getMessageDirection());
			bean4.setSendStatus(30);
			bean4.setLoginAccount(loginAccount);
			EnjoyshopApplication.getDatabaseService()
					.HistoryMessageTable_updateData(bean4);
		}
		else
		{
			HistoryMessageBean bean4 = new HistoryMessageBean();
			bean4.setTargetNickName(bean.getTargetNickName());
			bean4.setTargetAccount(bean.getTargetId());
			bean4.setTargetHeadImage(bean.getTargetHeadImage());
			bean4.setMessageType(bean.getMessageType());
			bean4.setMessageContent(bean.getContent());
			bean4.setSendTime(bean.getSentTime().getTime());
			bean4.setReceiveTime((new Date()).getTime());
			bean4.setConvertionType(bean.getConversationType());
			bean4.setIsToped("0");
			bean4.setIsReaded("0");
			bean4.setIsShowed("1");
			bean4.setRemardName("");
			bean4.setUnreadNum(0);
			bean4.setMessageId(bean.getMessageId());
			bean4.setMessageDirection(bean.getMessageDirection());
			bean4.setSendStatus(30);
			bean4.setLoginAccount(loginAccount);
			EnjoyshopApplication.getDatabaseService()
					.HistoryMessageTable_insertData(bean4);
		}
		// The broadcast goes out after the summary write, so listeners reading the summary table
		// already see this message.
		BroadcastManager.getInstance(mContext).sendBroadcast("update_conversations");

		// 2.处理本地消息记录
		LocalMessageBean bean1 = new LocalMessageBean();
		bean1.setTargetNickName(bean.getTargetNickName());
		bean1.setTargetAccount(bean.getTargetId());
		bean1.setTargetHeadImage(bean.getTargetHeadImage());
		bean1.setMessageType(bean.getMessageType());
		bean1.setMessageContent(bean.getContent());
		bean1.setMessageImagePath(bean.getImgPath());
		bean1.setSendTime(bean.getSentTime().getTime());
		bean1.setReceiveTime((new Date()).getTime());
		bean1.setConvertionType(bean.getConversationType());
		bean1.setMessageId(bean.getMessageId());
		bean1.setMessageDirection(bean.getMessageDirection());
		bean1.setSendStatus(30);
		bean1.setLoginAccount(loginAccount);
		bean1.setData(bean.getData());
		bean1.setReadReceiptinfo(bean.getReadReceiptinfo());
		EnjoyshopApplication.getDatabaseService()
				.LocalMessageBeanTable_insertData(bean1);

		// 更新列表
		mAdapter.addLastItem(bean1);
		rvMoveToBottom();

	}

	/**
	 * Builds an outgoing bean with direction 1, sent status 10, received status 0, no message id,
	 * no receive time and sent time now. content, readReceipt and data are trimmed, so a null in
	 * any of them throws.
	 */
	private ChatMessageBean SessionMsgInit(String messageType, String content,
			Sys_login sys_login, String readReceipt, String data)
	{ // 构建待发送的聊天消息
		ChatMessageBean bean = new ChatMessageBean();
		// 会话种类
		bean.setConversationType(mConversationType);
		bean.setSenderUserid(EnjoyshopApplication.getUsername2());
		bean.setTargetId(mSessionId);
		bean.setMessageId("");
		bean.setMessageDirection(1);
		bean.setReceivedStatus(0);
		bean.setSentStatus(10);
		bean.setReceivedTime(null);
		bean.setSentTime(new Date());
		bean.setMessageType(messageType);
		bean.setContent(content.trim());
		bean.setImgPath("");
		bean.setReadReceiptinfo(readReceipt.trim());

		// uId becomes 1 when the local black-manage lookup for the target's username returns any
		// row, else 0.
		if (!EnjoyshopApplication.getDatabaseService()
				.localChatBlackManageGetWithAccount(sys_login.getUsername())
				.isEmpty())
			bean.setuId(1);
		else
			bean.setuId(0);
		// Target nickname and avatar fall back to "" when null or empty.
		if (sys_login.getNickname() != null
				&& !"".equals(sys_login.getNickname()))
			bean.setTargetNickName(sys_login.getNickname());
		else
			bean.setTargetNickName("");
		if (sys_login.getHeadimg() != null
				&& !"".equals(sys_login.getHeadimg()))
			bean.setTargetHeadImage(sys_login.getHeadimg());
		else
			bean.setTargetHeadImage("");
		Sys_login sys_login2 = EnjoyshopApplication.getSysLogin();
		if (sys_login2.getNickname() != null
				&& !"".equals(sys_login2.getNickname()))
			bean.setSendNickName(EnjoyshopApplication.getSysLogin()
					.getNickname());
		else
			bean.setSendNickName("");
		// Unlike the other three profile fields, a missing sender avatar falls back to a fixed
		// default image address instead of "".
		if (sys_login2.getHeadimg() != null
				&& !"".equals(sys_login2.getHeadimg()))
			bean.setSendHeadImage(EnjoyshopApplication.getSysLogin()
					.getHeadimg());
		else
			bean.setSendHeadImage("https://www.chatapp.example/headimg/headimg.png");
		bean.setData(data.trim());

		return bean;
	}

	/**
	 * Requests the other party's profile asynchronously. Errors and replies containing "failback"
	 * leave slTarget unchanged, so the guarded send methods stay inactive until a later successful
	 * reply.
	 */
	private void loadTagetInfo()
	{
		CommuniCationFun.requestNormalUserData(mSessionId,
				new HzsResultCallback<String>()
		{
					@Override
					public void onError(String result)
					{
					}

					@Override
					public void onSuccess(String result)
					{
						 if (result.trim().contains("failback"))
						 { return; }

						slTarget = JsonUtils.fromJson(result
								.trim(), Sys_login.class);
						LogUtils.d("slTarget id:"+slTarget.getUsername());
					}
				});

	}

	/**
	 * Smooth-scrolls to the last index of mData. With an empty list the position passed is -1.
	 */
	private void rvMoveToBottom()
	{
		getView().getRvMsg().smoothMoveToPosition(mData.size() - 1);
	}

	/**
	 * 加载本地消息记录，本地没有时获取远程记录
	 */
	public void getLocalHistoryMessage()
	{
		// 获取本地消息记录
		List<LocalMessageBean> list = EnjoyshopApplication.getDatabaseService()
				.LocalMessageBean_getallinfoByTargetAccount(mSessionId,
						EnjoyshopApplication.getUsername2());
		// The pull-to-refresh indicator is stopped before either branch runs, so it is idle
		// whichever path follows.
		getView().getRefreshLayout().endRefreshing();
		// The remote fetch is tried only when nothing is stored for this target and login account.
		// Otherwise the stored list replaces mData.
		if (list == null || list.size() == 0)
		{
			getRemoteHistoryMessages();

		}
		else
		{
			saveHistoryMsg(list);
		}
	}

	public void getRemoteHistoryMessages()
	{

	}

	/**
	 * Replaces the contents of mData with the stored messages without notifying the adapter;
	 * callers refresh it afterwards.
	 */
	private void saveHistoryMsg(List<LocalMessageBean> list)
	{
		if (list != null && list.size() > 0)
		{
			// 超过 100 条时删除最旧的消息
			int interval = list.size() - 100;
			// Example: 130 stored rows give interval 30, so the first 30 rows are dropped from
			// both the list and the database, leaving 100 for mData. With 100 or fewer rows,
			// nothing is deleted.
			if (interval > 0)
			{
				int index = 0;
				// The loop's update clause calls i.remove() after each next(), so every row
				// deleted from the database also leaves the list.
				for (Iterator<LocalMessageBean> i = list.iterator(); i
						.hasNext()
						&& index < interval; i.remove(), index++)
				{
					LocalMessageBean bean = i.next();
						EnjoyshopApplication.getDatabaseService()
								.LocalMessageBean_deleteData(
										bean.getMessageId());
				}
			}
			// mData is cleared and refilled in place rather than replaced, because the adapter was
			// built over this same list object.
			mData.clear();
			for (LocalMessageBean message : list)
			{
				mData.add(message);
			}
			// Jumps without animation to the last loaded message.
			getView().getRvMsg().moveToPosition(list.size() - 1);

		}

	}

	/**
	 * Appends an incoming message. setAdapter then either creates the adapter on first use or
	 * refreshes it and scrolls to the bottom.
	 */
	public void receiveNewMessage(LocalMessageBean bean)
	{

		mData.add(bean);
		setAdapter(slTarget);
	}

	/**
	 * The order matters. The adapter is created with whatever slTarget holds right now, before
	 * history fills mData, and the profile request starts last, so its result is not available to
	 * this setAdapter call.
	 */
	public void loadMessage()
	{
		setAdapter(slTarget);

		getLocalHistoryMessage();

		loadTagetInfo();
	}

	/**
	 * Reloads the whole stored history into mData, not a further page. It then notifies the
	 * adapter, which saveHistoryMsg itself does not do.
	 */
	public void loadMore()
	{
		getLocalHistoryMessage();
		mAdapter.notifyDataSetChangedWrapper();
	}

	public void saveDraft()
	{

	}

	public void resetDraft()
	{

	}

	/**
	 * Compresses every picked image before anything is sent. If any compression returns "", the
	 * files already compressed are deleted, a too-large toast is shown and nothing is uploaded.
	 */
	public void sendImgMsg(ArrayList<ImageItem> mimagePathString)
	{
		if (slTarget == null)
			return;
		final LoadingDialog ld = new LoadingDialog(mContext);
		// 图片压缩存储
		List<String> filepaths=new ArrayList<String>();

		for(int i=0;i<mimagePathString.size();i++)
		{
			ImageItem imageItem=mimagePathString.get(i);
			LogUtils.d("SessionAtPresenter imageItem"+
			" name:"+imageItem.name+"  path:"+imageItem.path
			+"  size:"+imageItem.size+"  width:"+imageItem.width
			+"  height:"+imageItem.height+"  mimeType:"+imageItem.mimeType
			+"  addTime:"+imageItem.addTime);
			String image_Compress_path=ImageUtil.CompressImage(imageItem.path.trim());
			if("".equals(image_Compress_path))
			{
				ToastUtils.showSafeToast(mContext, "图片过大，上传失败");
				ld.dismiss();
				ImageUtil.remove_compressimg(filepaths);
				return;
			}else
			{
				filepaths.add(image_Compress_path);
			}

		}


		// Image messages are type "2" with empty content and read receipt "0". The pictures travel
		// as files next to this JSON.
		final ChatMessageBean bean = SessionMsgInit("2", "", slTarget, "0", "");

		String result = JsonUtils.toJson(bean);

		// The loading dialog is shown only after all images compressed. Its text is then replaced
		// by upload progress.
		ld.setMessage("提交");
		ld.dialogShow();

		List<File> files = new ArrayList<File>();
		for (int i = 0; i < filepaths.size(); i++)
		{
			files.add(new File(filepaths.get(i)));
		}
		TaskRequestInterface.chatSendImages(result, files, new HzsResultCallback<String>()
		{

			@Override
			public void inProgress(float progress, long total, int id)
			{
				super.inProgress(progress, total, id);
				// Shows progress as a percentage with two decimals. For example, 0.12345 gives
				// round(1234.5) = 1235, then 1235 / 100 = 12.35%.
				ld.setMessage(Math.round(progress * 10000) * 1.0f / 100 + "%");
			}

			@Override
			public void onError(String error)
			{
				ToastUtils.showSafeToast(mContext, "提交失败");
				ld.dismiss();
				// The compressed copies are deleted on both the error and the success path once
				// the upload has finished.
				ImageUtil.remove_compressimg(filepaths);
			}

			@Override
			public void onSuccess(final String result)
			{
				ld.dismiss();
				ImageUtil.remove_compressimg(filepaths);
				// Only the success path switches to the UI thread before touching toasts, the
				// adapter and the list.
				mContext.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (result.trim().contains("failback"))
						{
							// A "failback" reply is shown only up to its first "##". For "Quota
							// reached##failback" the toast reads "Quota reached".
							String[] msgstr = result.trim().split("##");
							ToastUtils.showSafeToast(mContext, msgstr[0]);

						} else
						{
							 try {
								ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
										ChatMessageBean.class);

								 HandleChatMessageBackSuccess(bean,
											 EnjoyshopApplication
													 .getUsername2());
							} catch (JsonParseException e3) {
							// A reply that fails to parse is only logged, so no message is
							// recorded or shown.
							LogUtils.d(JsonUtils.toJson(e3));
						}
						}
					}
				});
			}
		});
	}

	/**
	 * 发送音频文件
	 * 
	 * @param voiceFileUri
	 * @param voiceLength
	 */
	public void sendAudioFile(Uri voiceFileUri, int voiceLength)
	{
	}

	/**
	 * 发送文件
	 * 
	 * @param file
	 */
	public void sendFileMsg(File file)
	{
	}

	/**
	 * 发送地理位置
	 * 
	 * @param locationData
	 */
	public void sendLocationMessage(LocationData locationData)
	{
	}

	/**
	 * Sends a type "7" message whose data field carries the answer as JSON. Without a loaded
	 * slTarget or with a conversation type other than 1, it returns without calling callback.
	 * callback.onSuccess("success") fires only after the reply is recorded; errors and "failback"
	 * replies never reach callback.
	 */
	public void sendNormalTaskAnswer(final TaskCenterAnswer tcAnswer,final HzsResultCallback callback)
	{

		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("7", "", slTarget,String.valueOf(0), JsonUtils.toJson(tcAnswer));

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}

	}

	/**
	 * Same flow and callback rules as sendNormalTaskAnswer, with type "5" and the order serialised
	 * into the data field.
	 */
	public void sendGoodsOrder(final BaiChuangHuiGoodsOrderServer serOrder,final HzsResultCallback callback)
	{

		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("5", "", slTarget,String.valueOf(0), JsonUtils.toJson(serOrder));

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}

	}

	/**
	 * Same flow and callback rules as sendNormalTaskAnswer, with type "6" and the order item
	 * serialised into the data field.
	 */
	public void sendGoodsItemOrder(final BaiChuangHuiGoodsOrderItem serItem,final HzsResultCallback callback)
	{

		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("6", "", slTarget,String.valueOf(0), JsonUtils.toJson(serItem));

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}

	}

	/**
	 * Type "10". Unlike the order senders, marks becomes the message content, readreceipt fills
	 * the read-receipt field, and data stays empty.
	 */
	public void sendGoldCoinRedPacketMsg(final String readreceipt,final String marks,final HzsResultCallback callback)
	{

		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("10", marks, slTarget,readreceipt, "");

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}

	}


	/**
	 * Type "3", with params as the content and the caller's read receipt. The conversation-type
	 * and callback rules match the other guarded senders.
	 */
	public void sendRechargeRedPacketMsg(final String readReceipt,final String params,final HzsResultCallback callback)
	{
		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("3", params, slTarget, readReceipt, "");

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}
	}

	/**
	 * Type "4", with params as the content. Apart from the type, it matches
	 * sendRechargeRedPacketMsg.
	 */
	public void sendTiXianRedPacketMsg(final String readReceipt,final String params,final HzsResultCallback callback)
	{
		if(slTarget==null)
			return;
		if (mConversationType == 1)
		{
			final ChatMessageBean bean = SessionMsgInit("4", params, slTarget, readReceipt, "");

			String result = JsonUtils.toJson(bean);
			ChatFunctionUtils cts = new ChatFunctionUtils();
			cts.ChatSendMessage(result, mContext,
					new HzsResultCallback<String>()
			{

				@Override
				public void onError(String error)
				{
					HandleChatMessageBackError(error);
				}

				@Override
				public void onSuccess(String result)
				{
					 if (result.trim().contains("failback"))
					 { return; }
					 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							 ChatMessageBean.class);
					 HandleChatMessageBackSuccess(bean,
							 EnjoyshopApplication.getUsername2());
					 callback.onSuccess("success");

				}
			});
		} else
		{
			return;
		}
	}

	/**
	 * 发送文字内容
	 * 
	 */
	public void sendTextMsg()
	{
		// Clears the input box right after handing the text over, before the server answers, so
		// the box is empty whether or not the send succeeds.
		if (slTarget == null)
			return;
		sendTextMsg(getView().getEtContent().getText().toString(), slTarget);
		getView().getEtContent().setText("");

	}

	/**
	 * 发送文字内容
	 * 
	 * @param content
	 *            message content
	 * @param sys_login
	 *            target user
	 */
	public void sendTextMsg(String content, Sys_login sys_login)
	{
		// Text is type "1" with read receipt "0". This overload checks neither the conversation
		// type nor for a null sys_login, takes no caller callback, and the text appears in the
		// list only once the server's bean is recorded.
		final ChatMessageBean bean = SessionMsgInit("1", content, sys_login, "0", "");

		String result = JsonUtils.toJson(bean);
		ChatFunctionUtils cts = new ChatFunctionUtils();
		cts.ChatSendMessage(result, mContext, new HzsResultCallback<String>()
		{

			@Override
			public void onError(String error)
			{
				HandleChatMessageBackError(error);
			}

			@Override
			public void onSuccess(final String result)
			{
				 if (result.trim().contains("failback"))
				 { return; }
				 ChatMessageBean bean = JsonUtils.fromJson(result.trim(),
							ChatMessageBean.class);
					HandleChatMessageBackSuccess(bean,
							EnjoyshopApplication.getUsername2());

			}
		});
	}

	/**
	 * Only the first call uses target. It builds the adapter over mData, wires the click listeners
	 * and schedules a scroll. Later calls ignore target, notify the adapter and scroll to the
	 * bottom unless the view or its list is gone.
	 */
	public void setAdapter(Sys_login target)
	{

		if (mAdapter == null)
		{
			mAdapter = new SessionAdapter(mContext, mData, this, target);
			mAdapter.setOnItemClickListener(new LQRAdapterForRecyclerView.OnItemClickListener()
			{
				@Override
				public void onItemClick(LQRViewHolder holder,
										ViewGroup parent, View clickView, final int position)
				{
					// The type of the tapped row is read from mData at the clicked position, so
					// mData must match what the adapter shows.
					String msgType=mData.get(position).getMessageType();
					if("1".equals(msgType))//文字信息
					{

					}else if("2".equals(msgType))//图片信息
					{
					}

				}
			});
			getView().getRvMsg().setAdapter(mAdapter);
			mAdapter.setOnItemLongClickListener(new LQRAdapterForRecyclerView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(LQRViewHolder holder,
											   ViewGroup parent, View clickView, final int position)
				{

					View taskView = View.inflate(mContext, R.layout.pup_common,
							null); // 引入窗口配置文件
					TextView pup_copy = taskView
							.findViewById(R.id.pup_copy);
					TextView pup_share = taskView
							.findViewById(R.id.pup_share);
					TextView pup_redraw = taskView
							.findViewById(R.id.pup_redraw);
					TextView pup_delete = taskView
							.findViewById(R.id.pup_delete);
					// bean, messageType and position are captured when the menu opens. The recall
					// and delete callbacks remove the entry with bean's message id after the server
					// answers.
					final LocalMessageBean bean = mData.get(position);
					final String messageType = bean.getMessageType();
					if ("1".equals(messageType))// 文字信息
					{
					} else if ("2".equals(messageType))// 图片信息
					{
					}
					int[] locationl = new int[2];

					clickView.getLocationOnScreen(locationl);
					// The menu is placed using the pressed item's on-screen y plus 40 and a 5 dp
					// offset, relative to the window's decor view with top gravity.
					final PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(taskView, mContext.getWindow().getDecorView(), Gravity.TOP, UIUtils.dip2Px(5), locationl[1] + 40);
					pup_copy.setOnClickListener(new View.OnClickListener()
					{@Override public void onClick(View v)
					{popupWindow.dismiss();
						// Empty content gets a toast instead of being copied to the clipboard.
						String content = bean.getMessageContent();
						if (content.equals(""))
						{
							ToastUtils.showSafeToast(mContext, "内容不存在");
						} else
						{
							LogUtils.d("70");
							ClipboardManager cmb = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setPrimaryClip(ClipData.newPlainText("Label",
									content));
							ToastUtils.showSafeToast(mContext, "已复制");
						}
					}});
					pup_share.setOnClickListener(new View.OnClickListener()
					{
								@Override
								public void onClick(View v)
								{

								}
							});
					pup_redraw.setOnClickListener(new View.OnClickListener()
					{
								@Override
								public void onClick(View v)
								{
									// Recall asks the server first, and only a reply without
									// "failback" changes local state. On the UI thread, the first
									// mData row with this id is removed, a recalled text message
									// is put back into the input box, the adapter is refreshed,
									// the local row is deleted and the popup is closed.
									new ChatFunctionUtils()
									.ChatReCallMessage(bean.getMessageId(),
											new HzsResultCallback<String>()
									{
												@Override
												public void onSuccess(String result)
												{
													if (result.trim().contains("failback"))
													{
														// After a "failback" reply, nothing is removed and
														// the popup stays open.
														return;
													} else
													{
														UIUtils.postTaskSafely(new Runnable()
														{
																	@Override
																	public void run()
																	{
													             		for (Iterator<LocalMessageBean> it = mData.iterator(); it.hasNext();)
													             		{
													             			if (bean.getMessageId().equals(it.next().getMessageId()))
													             			{
													             				it.remove();
													             				break;
													             			}
													             		}
													             		if("1".equals(messageType))
																		{
																			 getView().getEtContent().setText(bean.getMessageContent());
																		}
																		else if("2".equals(messageType))
																		{

																		}
																		mAdapter.notifyDataSetChangedWrapper();
																		EnjoyshopApplication.getDatabaseService().LocalMessageBean_deleteData(bean.getMessageId());
																		UIUtils.showToast(UIUtils.getString(R.string.recall_success));
																		popupWindow.dismiss();
																	}
																});
													}
												}

												@Override
												public void onError(String error)
												{
													UIUtils.postTaskSafely(new Runnable()
													{
																@Override
																public void run()
																{
																	UIUtils.showToast(UIUtils.getString(R.string.recall_fail));
																	popupWindow.dismiss();
																}
															});

												}

											});
								}
							});
					pup_delete.setOnClickListener(new View.OnClickListener()
					{@Override public void onClick(View v)
					{
						// Delete follows the recall pattern but closes the popup before removing
						// the row and restores no text. An error reply only closes the popup and
						// shows a failure toast.
						new ChatFunctionUtils()
								.ChatDeleteMessage(bean.getMessageId(),
										new HzsResultCallback<String>()
						{
									@Override
									public void onSuccess(
											final String result)
									{
										if (result.trim().contains(
												"failback"))
										{ return; } else
										{
											UIUtils.postTaskSafely(new Runnable()
											{
														@Override
														public void run()
														{
															popupWindow.dismiss();
															// Only the first row with a matching id is removed,
															// so a duplicate id elsewhere in mData would stay in
															// the list.
															for (Iterator<LocalMessageBean> it = mData.iterator(); it.hasNext();)
															{
																if (bean.getMessageId().equals(it.next().getMessageId()))
																{
																	it.remove();
																	break;
																}
															}
															mAdapter.notifyDataSetChangedWrapper();
															EnjoyshopApplication.getDatabaseService().LocalMessageBean_deleteData(bean.getMessageId());
															UIUtils.showToast(UIUtils.getString(R.string.delete_success));
														}
													});

										}
									}

									@Override
									public void onError(final String result1)
									{
										UIUtils.postTaskSafely(new Runnable()
										{
													@Override
													public void run()
													{

														popupWindow.dismiss();
														UIUtils.showToast(UIUtils.getString(R.string.delete_fail));
													}
												});
									}
								});
					}});

					return false;
				}
			});
			// Scrolls to the last message 200 ms after the adapter is attached, using mData's size
			// at that later moment.
			UIUtils.postTaskDelay(new Runnable()
			{
				@Override
				public void run()
				{
					getView().getRvMsg().smoothMoveToPosition(mData.size() - 1);
				}
			}, 200);

		} else
		{
			mAdapter.notifyDataSetChangedWrapper();
			// The adapter is notified before this guard, so a missing view or list only skips the
			// scroll.
			if (getView() == null || getView().getRvMsg() == null)
			{
				return;
			}
			rvMoveToBottom();
		}

	}

}
