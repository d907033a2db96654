/*
 * Binds each daily shop income record into a list row that shows the record's date and a nested
 * grid of labelled figures. onBind reads the record's counts and money amounts and builds a fresh
 * list of ShopDaliyDetailBean label/value pairs from them. It hands that list to a new
 * ShopIncomeItemAdapter attached to the row's inner RecyclerView. Money amounts pass through
 * NumUtils.decimalPointExchange before display, while counts are passed on as read. The
 * VirtualAdapter base decides when rows are created and bound; this class supplies the holder and
 * the layout id.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.GroundShopDailyIncome;
import com.nk.milihui.HBean.ShopDaliyDetailBean;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.easeim.section.ground.adapter.ShopIncomeItemAdapter;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VirtualShopDaliyIncomeAdapter extends VirtualAdapter<GroundShopDailyIncome> {
   private AlertDialog dialog;
   private final HzsResultCallback callback=null;
   private final String showType="";
   /**
    * Passed to every inner ShopIncomeItemAdapter created in onBind and kept for the adapter's
    * whole lifetime.
    */
   private Context mContext;

   /**
    * The context is stored rather than taken from each item view, so every inner grid adapter
    * receives this same one.
    */
   public VirtualShopDaliyIncomeAdapter(LayoutHelper layoutHelper, Context context) {
      super(layoutHelper);
      this.mContext = context;
   }

   @Override
   public RecyclerAdapter.ViewHolder<GroundShopDailyIncome> onCreateViewHolder(View view, int i) {
      return new VH(view);
   }

   /**
    * Finds the date label, the detail toggle and the nested grid once per inflated row; onBind
    * then refills them for whichever record the row is reused for.
    */
   public class VH extends RecyclerAdapter.ViewHolder<GroundShopDailyIncome> implements View.OnClickListener {
      TextView tvDate;
      TextView tvShowDetail;
      RecyclerView rvDetail;
      GroundShopDailyIncome mm;

      public VH(View itemView) {
         super(itemView);
         tvDate=itemView.findViewById(R.id.tv_date);
         tvShowDetail=itemView.findViewById(R.id.tv_show_daily_detail);
         rvDetail=itemView.findViewById(R.id.rv_daily_detail);
      }

      @Override
      public void onBind(GroundShopDailyIncome m) {
         m.getIncomeId();
         m.getShopOwner();
         Date date = m.getIncomeDate();
         Integer salesNum = m.getSalesNum();
         double salesAmount = m.getSalesAmount();
         Integer ensureIncomeNum = m.getEnsureIncomeNum();
         double ensureIncomeAmount = m.getEnsureIncomeAmount();
         double applyDrawbackAmount = m.getApplyDrawbackAmount();
         double noThresholdAmount = m.getNoThresholdAmount();
         double fullDecAmount = m.getFullDecAmount();
         Integer shopShowNum = m.getShopShowNum();
         m.getGoodShowNum();
         Integer enterShopNum = m.getEnterShopNum();
         Integer shopReportNum = m.getShopReportNum();

         // Rebuilt on every bind in a fixed order of ten entries, which is the order of the grid
         // cells: salesNum, salesAmount, ensureIncomeNum, ensureIncomeAmount, applyDrawbackAmount,
         // noThresholdAmount, fullDecAmount, shopShowNum, enterShopNum, shopReportNum.
         List<ShopDaliyDetailBean> sddbList=new ArrayList<>();

         ShopDaliyDetailBean shopDaliyDetailBean1=new ShopDaliyDetailBean();
         shopDaliyDetailBean1.setDetailName("销售单数");
         shopDaliyDetailBean1.setDetailAmount(salesNum);
         sddbList.add(shopDaliyDetailBean1);

         ShopDaliyDetailBean shopDaliyDetailBean2=new ShopDaliyDetailBean();
         shopDaliyDetailBean2.setDetailName("销售额");
         // Only the five money figures go through decimalPointExchange; the five count figures are
         // handed to setDetailAmount unchanged.
         shopDaliyDetailBean2.setDetailAmount(NumUtils.decimalPointExchange(salesAmount));
         sddbList.add(shopDaliyDetailBean2);

         ShopDaliyDetailBean shopDaliyDetailBean3=new ShopDaliyDetailBean();
         shopDaliyDetailBean3.setDetailName("收货单数");
         shopDaliyDetailBean3.setDetailAmount(ensureIncomeNum);
         sddbList.add(shopDaliyDetailBean3);

         ShopDaliyDetailBean shopDaliyDetailBean4=new ShopDaliyDetailBean();
         shopDaliyDetailBean4.setDetailName("收货额");
         shopDaliyDetailBean4.setDetailAmount(NumUtils.decimalPointExchange(ensureIncomeAmount));
         sddbList.add(shopDaliyDetailBean4);

         ShopDaliyDetailBean shopDaliyDetailBean5=new ShopDaliyDetailBean();
         shopDaliyDetailBean5.setDetailName("申请退款额");
         shopDaliyDetailBean5.setDetailAmount(NumUtils.decimalPointExchange(applyDrawbackAmount));
         sddbList.add(shopDaliyDetailBean5);

         ShopDaliyDetailBean shopDaliyDetailBean6=new ShopDaliyDetailBean();
         shopDaliyDetailBean6.setDetailName("无门槛红包");
         shopDaliyDetailBean6.setDetailAmount(NumUtils.decimalPointExchange(noThresholdAmount));
         sddbList.add(shopDaliyDetailBean6);

         ShopDaliyDetailBean shopDaliyDetailBean7=new ShopDaliyDetailBean();
         shopDaliyDetailBean7.setDetailName("满减红包");
         shopDaliyDetailBean7.setDetailAmount(NumUtils.decimalPointExchange(fullDecAmount));
         sddbList.add(shopDaliyDetailBean7);

         ShopDaliyDetailBean shopDaliyDetailBean8=new ShopDaliyDetailBean();
         shopDaliyDetailBean8.setDetailName("商铺曝光");
         shopDaliyDetailBean8.setDetailAmount(shopShowNum);
         sddbList.add(shopDaliyDetailBean8);

         ShopDaliyDetailBean shopDaliyDetailBean10=new ShopDaliyDetailBean();
         shopDaliyDetailBean10.setDetailName("进入商铺");
         shopDaliyDetailBean10.setDetailAmount(enterShopNum);
         sddbList.add(shopDaliyDetailBean10);

         ShopDaliyDetailBean shopDaliyDetailBean11=new ShopDaliyDetailBean();
         shopDaliyDetailBean11.setDetailName("商铺投诉");
         shopDaliyDetailBean11.setDetailAmount(shopReportNum);
         sddbList.add(shopDaliyDetailBean11);

         tvDate.setText("时间："+ ConstantUtils.aYMD.format(date));
         // A new inner adapter and layout manager are attached on every bind, so a recycled row
         // drops the grid of the record it showed before instead of updating it.
         ShopIncomeItemAdapter shopIncomeItemAdapter = new ShopIncomeItemAdapter(mContext);
         // Three spans in vertical orientation: with cells of equal height the ten entries fill
         // three full rows plus one cell on a fourth.
         StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
         rvDetail.setLayoutManager(layoutManager);
         rvDetail.setAdapter(shopIncomeItemAdapter);
         shopIncomeItemAdapter.setData(sddbList);


         tvShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
         });
         this.mm = m;

      }

      @Override
      public void onClick(View v) {

      }
   }

   /**
    * Returns one layout resource id for every position, so all rows of this adapter share a single
    * layout.
    */
   @Override
   public int getViewType(int position) {
      return R.layout.hviriual_shopdaily_income;
   }
}
