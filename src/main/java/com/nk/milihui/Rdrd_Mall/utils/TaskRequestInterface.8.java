package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.FileDupInfo;
import com.nk.milihui.HBean.TaskCenterBlackList;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.Callback;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.io.File;
import java.util.List;

import unnamed.pm;
import unnamed.ws2;
import unnamed.xd1;

/**
 * Each method sends one request to the server at EnjoyshopApplication.extraText1 plus a path. The
 * "interface" parameter picks the operation, so several methods share one path (for example
 * "publicReview") and differ only in that value. Results reach the caller through
 * HzsResultCallback, which must not be null, or the first result throws inside the handler.
 */
public class TaskRequestInterface {
	/**
	 * 拼团任务发布
	 */
	public static void pinTuanTaskCreat(String taskInfo, String reqCode, List<File> shopImgList, final HzsResultCallback callback) {
		// Both the URL and the token derive from extraText1, so it must be set before any method
		// here runs. taskInfo goes out as "version" and reqCode as "postclass"; the server reads
		// the parameter names, not the Java names.
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "GroupBuyTaskPOST");
		formBuilder.addParams("postclass", reqCode);
		// Files can only be attached through the POST builder; the GET methods below carry text
		// parameters only.
		formBuilder.addFiles("picFiles", shopImgList);
		formBuilder.addParams("version", taskInfo);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "GroupBuyTaskCreat");
		formBuilder.build().execute(new StringCallback() {

			// Failures reach the caller only as the text "err". The exception and request are
			// dropped, so a caller cannot tell a timeout from a server error.
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				// The body is trimmed, so leading or trailing whitespace and newlines never reach
				// the caller.
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void postMoment(String momentStr, String resultJson, List<File> file, final HzsResultCallback callback) {
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "MomentPOST");
		// momentStr is sent as "postclass" and resultJson as "mainType".
		formBuilder.addParams("postclass", momentStr);
		formBuilder.addParams("mainType", resultJson);
		formBuilder.addFiles("picFiles", file);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "MicroTextPost");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}

			// Upload progress is passed on to the caller after the base handling, so a progress
			// display can follow the picture upload.
			@Override
			public void inProgress(float progress, long total, int id) {
				super.inProgress(progress, total, id);
				callback.inProgress(progress, total, id);
			}
		});
	}

	public static void publicReviewClose(String id, final HzsResultCallback callback) {
		// The id argument is sent as "postclass", while the user always comes from the logged-in
		// account.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("postclass", id);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewClose");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//申请创建一个评审
	public static void publicReviewCreat(final String postclass, final String username, final HzsResultCallback callback) {

		// Unlike most methods here, the user comes from the username argument, not from the
		// logged-in account.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		formBuilder.addParams("username", username);
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewCreat");

		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}


	//申请评审的内容提交
	public static void publicReviewItemCreat(String taskInfo, List<File> fileList, final HzsResultCallback callback) {
		//1构建请求参数
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "publicReviewPOST");
		// taskInfo goes as "postclass" and the files as "picFiles" in one multipart POST.
		formBuilder.addParams("postclass", taskInfo);
		formBuilder.addFiles("picFiles", fileList);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewItemCreat");
		//2 发送请求
		formBuilder.build().execute(new Callback<String>() {
			@Override
			public void inProgress(float progress, long total, int id) {
				super.inProgress(progress, total, id);
				callback.inProgress(progress, total, id);
			}

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				// String.valueOf turns a null body into the text "null" instead of throwing on
				// trim.
				callback.onSuccess(String.valueOf(response).trim());
			}

			@Override
			public String parseNetworkResponse(ws2 response, int id) {
				String json = response.a().n();
				return json;
			}
		});
	}

	/**
	 * 获取评审
	 */
	public static void publicReviewItemGet(String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		// The username argument is sent as "id"; "username" is always the logged-in account.
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("id", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewItemGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 投递点赞
	 */

	public static void publicReviewSendPoint(String postclass, String point, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("point", point);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewSendPoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	// 获取所有评审信息

	public static void publicReviewValidGet(final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		// The type is fixed to "all", so callers cannot narrow this query.
		formBuilder.addParams("type", "all");
		formBuilder.addParams("interface", "publicReviewValidGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 投票
	 *
	 * @param id 选项id(评审id)
	 */
	public static void publicReviewVote(String id, String type, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("id", id);
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "publicReviewVote");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 完成任务接口
	 */
	public static void pushFinishTask(String id, String category, String UserName, String applysub, String DetailDescription, String requestTime, List<File> shopImgList, String other_username, List<FileDupInfo> fileinfo, final HzsResultCallback callback) {
		// Several parameter names differ from the Java names: applysub goes as "requesttype",
		// DetailDescription as "reportreason", requestTime as "userid" and other_username as
		// "applynum".
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "normalTaskPOST");
		formBuilder.addParams("mainid", id);
		formBuilder.addParams("mainType", category);
		formBuilder.addParams("username", UserName);
		formBuilder.addParams("requesttype", applysub);
		formBuilder.addParams("reportreason", DetailDescription);
		formBuilder.addParams("userid", requestTime);
		formBuilder.addFiles("picFiles", shopImgList);
		formBuilder.addParams("applynum", other_username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		// fileinfo is sent as one text field produced by xd1.r, alongside the pictures in
		// "picFiles".
		formBuilder.addParams("fileinfo", xd1.r(fileinfo));
		formBuilder.addParams("interface", "push_finishtask");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}

			// Progress is handed straight to the caller without calling the base method first.
			@Override
			public void inProgress(float progress, long total, int id) {
				callback.inProgress(progress, total, id);
			}

		});
	}

	public static void pushGoodsCommentLike(String commentid, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
		formBuilder.addParams("commentid", commentid);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "put_commentlike");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 点赞
	 */

	public static void pushLike(String momentId, String usename, final HzsResultCallback callback) {
		// The usename argument is sent as "username", not the logged-in account.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Moment");
		formBuilder.addParams("momentid", momentId);
		formBuilder.addParams("username", usename);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "MomentLikePut");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				// The body is passed on untrimmed, so the caller must deal with surrounding
				// whitespace itself.
				callback.onSuccess(response);
			}
		});
	}

	public static void pushReviewInfo(String report_id, String reason, String day_num, boolean iswNo, String reduce_num, String adp_flag, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Franchisee");
		formBuilder.addParams("report_id", report_id);
		formBuilder.addParams("reasontext", reason);//拒绝理由
		formBuilder.addParams("days", day_num);//失效天数
		// Appending "" sends the flag as the text "true" or "false".
		formBuilder.addParams("isblack", iswNo + "");
		formBuilder.addParams("reducenum", reduce_num);//扣除积分
		formBuilder.addParams("ispass", adp_flag);//是否通过
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "ReportReview");

		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 重新上架
	 */
	public static void pushTaskAgain(String id, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
		formBuilder.addParams("postclass", id);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "push_task_again");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void rechargePointConvertAddService(int nums, String service_name, String username, double point, final HzsResultCallback callBack) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "transfer");
		formBuilder.addParams("username", username);
		formBuilder.addParams("type", service_name);
		// Both numbers become decimal text. For example, nums 3 gives "3", and a point of 12 gives
		// "12.0" because it is a double. A point of 0.5 gives "0.5", and values of 10^7 or more
		// come out in exponent form, such as "1.0E7".
		formBuilder.addParams("nums", nums + "");
		formBuilder.addParams("point", point + "");
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "AddServiceConvertWithRechargePoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callBack.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {

				callBack.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 获取单价
	 */
	public static void rechargePriceBeanGet(final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("type", "app");
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "rechargePriceBeanGet");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void registerUni(String recomtel, String passwordMd5_32, String code_moble, String masteraccount, String era, String model, final HzsResultCallback callback) {
		GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
		builder.addParams("phone", recomtel);
		// The password argument is sent unchanged as "passwd" in the query of a GET; no hashing
		// happens here. "username" still comes from the logged-in account, even during
		// registration.
		builder.addParams("passwd", passwordMd5_32);
		builder.addParams("code", code_moble);
		builder.addParams("masteraccount", masteraccount);
		builder.addParams("imei", era);
		builder.addParams("brandmodel", model);
		builder.addParams("username", EnjoyshopApplication.getUsername2());
		builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		builder.addParams("interface", "PhoneReg");
		builder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//黑名单删除
	public static void removeUserFromBlackList(final String id, String selectedId, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
		formBuilder.addParams("id", id);
		// selectedId is sent as "reviewer".
		formBuilder.addParams("reviewer", selectedId);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "ShopBlackUserRemove");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void removeUserFromTaskCenterBlackList(TaskCenterBlackList item, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
		// item is dereferenced at once, so a null item throws before any request is built. Its id
		// and username become "id" and "blackuser".
		formBuilder.addParams("id", item.getId());
		formBuilder.addParams("blackuser", item.getUsername());
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "taskCenterBlackListDel");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void rentSubmit(String username, String postclass, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GoodsRent");
		// The username argument is used here, not the logged-in account.
		formBuilder.addParams("username", username);
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "GoodsRentSubmit");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				// The body is passed on untrimmed.
				callback.onSuccess(response);
			}
		});
	}

	//		获取商城活动数据
	public static void requestActivityBannerData(String type, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "ActivityInfo");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());

			}
		});
	}

	public static void requestAdressList(String type, String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
		formBuilder.addParams("type", type);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		// The username argument is sent as "code"; "username" is the logged-in account.
		formBuilder.addParams("code", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "AddressItemGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());

			}
		});
	}

	public static void requestApkVersion(final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
		// The type is fixed to "1" for this request.
		formBuilder.addParams("type", "1");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "getapk_version");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//获取首页banner
	public static void requestBannerData(String type, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");

		formBuilder.addParams("type", type);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "get_rdrdbanner");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void requestCurrentPoint(String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
		formBuilder.addParams("username", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "get_currentpoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				// This method alone reports failure with an empty string instead of "err", so a
				// caller that checks for "err" will not see it.
				callback.onError("");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}


		});

	}

	public static void requestDeliveryUserInfo(String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
		// The username argument is sent as "id"; "username" is the logged-in account.
		formBuilder.addParams("id", username);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "DeliveryUserInfo");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	public static void requestFreeHallData(String type, int currentPage, int pageSize, String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Moment");
		// Page values go as decimal text; for example, page 2 with size 20 gives "2" and "20". The
		// username argument, not the logged-in account, is sent.
		formBuilder.addParams("curPage", currentPage + "");
		formBuilder.addParams("pageSize", pageSize + "");
		formBuilder.addParams("username", username);
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "FreeHallGetMine");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				// The body is passed on untrimmed.
				callback.onSuccess(response);
			}
		});

	}

	public static void requestGoodsActivity(final HzsResultCallback callback) {

		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
		formBuilder.addParams("interface", "get_goodsactivitys");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(pm request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}


		});

	}

}
