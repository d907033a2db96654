/*
 * Lists a user's saved addresses in one of two modes chosen by the type string. In "select" mode
 * the management bar is hidden and a tap on a row returns that address as JSON through the
 * callback. In "manage" mode the bar is shown: its default button sends the address to the server
 * as the new default, and its delete button asks for confirmation and then deletes the address on
 * the server. After a server reply that does not contain "failback", the local list is updated and
 * every row is redrawn. Row taps also reach an optional OnItemClickListener with the row position
 * taken from the view tag.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.activity.AddressAddActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.ViewHolder> implements View.OnClickListener {

	/**
	 * Holds the caller's own list by reference, so adds, clears and deletes here also change that
	 * list, and getDatas returns the same instance.
	 */
	private final List<BaiChuangHuiUserAddress> mDatas;
	private final Context mContext;
	private final String TAG = "GroundShopSepInfoManageAdapter ";
	/**
	 * Expected to be "select" or "manage"; with any other value onBindViewHolder sets up neither
	 * branch, so the bar keeps its layout visibility and gets no handlers from here.
	 */
	private String mType;
	private HzsResultCallback mCallback;

	public AddressManageAdapter(List<BaiChuangHuiUserAddress> datas, Context context, String type, HzsResultCallback callback) {
		this.mDatas = datas;
		this.mContext = context;
		this.mType = type;
		this.mCallback = callback;
	}

	private BaiChuangHuiUserAddress getData(int position) {
		return mDatas.get(position);
	}


	/**
	 * Delegates with position 0. Rows are still appended at the end, whatever the position.
	 */
	public void addData(List<BaiChuangHuiUserAddress> data) {
		addData(0, data);
	}


	public void clearData() {
		// The size is read before clearing because the removal notice needs the count of rows that
		// were there, e.g. 5 rows gives notifyItemRangeRemoved(0, 5).
		int size = mDatas.size();
		mDatas.clear();
		notifyItemRangeRemoved(0, size);
	}


	public void deleteData(BaiChuangHuiUserAddress data) {
		// Removal relies on the bean's equals, and the whole list is redrawn afterwards.
		mDatas.remove(data);
		notifyDataSetChanged();
	}


	/**
	 * Sends the whole address as JSON with the trimmed user name. On success the row whose
	 * addressId matches gets flag 1 and every other row gets 0, so only one default badge shows
	 * after the redraw. A "failback" reply or an error leaves the list as it was and shows no
	 * message.
	 */
	private void chooseDefult(final BaiChuangHuiUserAddress data) {
		TaskRequestInterface.UpdateAddress(EnjoyshopApplication.getUsername2().trim(), JsonUtils.toJson(data),
				new HzsResultCallback<String>() {

					@Override
					public void onSuccess(String addback) {
						if (addback.trim().contains("failback")) {
							// 服务端返回失败，不做处理
						} else {
							for (BaiChuangHuiUserAddress data1 : mDatas) {
								if (data1.getAddressId().equals(data.getAddressId())) {
									data1.setUserIsDefault(1);
								} else {
									data1.setUserIsDefault(0);
								}
							}
							ToastUtils.showSafeToast(mContext, "修改默认地址成功");
							notifyDataSetChanged();
						}

					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * Asks the server to delete by addressId, and only after a reply without "failback" drops the
	 * matching row from the local list and redraws.
	 */
	private void deleteAddress(final BaiChuangHuiUserAddress data) {
		TaskRequestInterface.deleteAddress(
				EnjoyshopApplication.getUsername2().trim(), data.getAddressId(),
				new HzsResultCallback<String>() {

					@Override
					public void onSuccess(String m) {
						if (m.trim().contains("failback")) {
							// 服务端返回失败，不做处理
						} else {
							ToastUtils.showSafeToast(mContext, "删除地址成功");
							for (int i = 0; i < mDatas.size(); i++) {
								BaiChuangHuiUserAddress userAddress2 = mDatas.get(i);
								if (data.getAddressId().equals(userAddress2.getAddressId())) {
									mDatas.remove(i);
								}
							}
							notifyDataSetChanged();
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * Holds the most recently built confirmation dialog; each delete tap replaces it.
	 */
	private AlertDialog dialog = null;


	/**
	 * A null address opens the add screen with no extras; otherwise the six extras carry the
	 * address fields so the screen can be filled in.
	 */
	private void jumpAddressAdd(BaiChuangHuiUserAddress data) {
		Intent intent = new Intent(mContext, AddressAddActivity.class);
		if (data != null) {
			intent.putExtra("addressId", data.getAddressId());
			intent.putExtra("name", data.getUserName());
			intent.putExtra("phone", data.getUserPhone());
			intent.putExtra("BigAddress", data.getUserAddress());
			intent.putExtra("SmallAddress", data.getUserSmallAddress());
			intent.putExtra("IsDefault", data.getUserIsDefault());
		}
		mContext.startActivity(intent);
	}


	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}


	public List<BaiChuangHuiUserAddress> getDatas() {
		return this.mDatas;
	}

	// 自定义的ViewHolder，减少findViewById调用次数
	public class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout llDefualt;
		TextView tvDefualt;
		LinearLayout llEdit;
		LinearLayout llDel;
		TextView txt_name;
		TextView txt_phone;
		TextView txt_address;
		TextView txt_address_small;
		TextView addressDefault;
		TextView addressLable;

		LinearLayout llTotal;
		RelativeLayout rlAddressManage;

		public ViewHolder(View view) {
			super(view);
			llTotal = view.findViewById(R.id.llTotal);

			txt_name = view.findViewById(R.id.txt_name);
			txt_phone = view.findViewById(R.id.txt_phone);
			txt_address = view.findViewById(R.id.txt_address);
			txt_address_small = view
					.findViewById(R.id.txt_address_small);
			addressDefault = view.findViewById(R.id.addressDefault);
			addressLable = view.findViewById(R.id.addressLable);
			rlAddressManage = view.findViewById(R.id.rlAddressManage);

			llDefualt = view.findViewById(R.id.llDefualt);
			tvDefualt = view.findViewById(R.id.tvDefualt);
			llEdit = view.findViewById(R.id.llEdit);
			llDel = view.findViewById(R.id.llDel);


		}
	}

	//	RecyclerView item的点击事件
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	//	回调onItemClick(v,pos)
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag is the Integer position stored in onBindViewHolder and is unboxed here; it
			// reflects the position when the row was last bound.
			mOnItemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	private AddressManageAdapter.OnItemClickListener mOnItemClickListener = null;

	//	向外暴露的设置点击事件的方法
	public void setOnItemClickListener(AddressManageAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}


	/**
	 * 用来在列表尾部添加数据的
	 */
	public void addData(int position, List<BaiChuangHuiUserAddress> data) {
		if (data != null && data.size() > 0) {
			mDatas.addAll(data);
			// The position argument is ignored. The new rows start at the old size, e.g. 3
			// existing rows plus 2 new ones gives notifyItemRangeInserted(3, 2). A null or empty
			// list does nothing.
			notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final BaiChuangHuiUserAddress item = getData(position);

		// The mode decides which click handlers a row gets; both modes then share the display code
		// below.
		if ("select".equals(mType)) {
			holder.rlAddressManage.setVisibility(View.GONE);
			holder.llTotal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				if (ClickUtil.isFastClick())return;
					mCallback.onSuccess(JsonUtils.toJson(item));
				}
			});
		} else if ("manage".equals(mType)) {
			holder.rlAddressManage.setVisibility(View.VISIBLE);
			holder.llDefualt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					chooseDefult(item);
				}
			});
			// In manage mode the edit button is hidden and given a listener that does nothing.
			holder.llEdit.setVisibility(View.GONE);
			holder.llEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			holder.llDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setTitle("确认消息").setMessage("您确定删除当前收货信息吗？")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Deletion happens only through the positive button; the
									// negative button just closes the dialog.
									deleteAddress(item);
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					dialog.show();
					// With cancelable off, the back key and a touch outside cannot dismiss the
					// dialog, so the user has to pick one of the two buttons.
					dialog.setCancelable(false);
				}
			});
		}

		// Only 0 and 1 are handled; any other value leaves the badge as a previous bind of this
		// recycled view set it.
		if (item.getUserIsDefault() == 0) {
			holder.addressDefault.setVisibility(android.view.View.GONE);
		} else if (item.getUserIsDefault() == 1) {
			holder.addressDefault.setVisibility(android.view.View.VISIBLE);
		}

		// The label is hidden only for an exact empty string; a null label takes the visible
		// branch.
		if ("".equals(item.getAddressLable())) {
			holder.addressLable.setVisibility(View.GONE);
		} else {
			holder.addressLable.setVisibility(View.VISIBLE);
			holder.addressLable.setText(item.getAddressLable());
		}


		holder.txt_name.setText(item.getUserName());
		holder.txt_phone.setText(StringUtils.getHideAccount(item
				.getUserPhone()));
		holder.txt_address.setText(item.getUserAddress());
		holder.txt_address_small.setText(item.getUserSmallAddress());
		// The position stored here is what onClick later reads back from the row view.
		holder.itemView.setTag(position);
	}

	private LayoutInflater mInflater;

	@Override
	public AddressManageAdapter.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int i) {
		mInflater = LayoutInflater.from(viewGroup.getContext());
		View view = mInflater.inflate(R.layout.template_address,
				viewGroup, false);
		// The adapter itself is the row's click listener, so a tap anywhere on the row reaches
		// onClick with the tagged view.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

}
