/*
 * Shows a two-column staggered grid of videos fetched from the server. init binds the adapter to
 * the shared EnjoyshopApplication.items list, empties that list, then requests the videos. On
 * success the parsed records are appended to that same list and the adapter is refreshed on the UI
 * thread, so no new adapter is ever created.
 */
package com.nk.milihui.rdrdtiktop.fragment;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.adapter.MethodGridVideoAdapterTmp;
import com.nk.milihui.rdrdtiktop.base.BaseFragment;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MethodDetailFragment extends BaseFragment {
    private final String TAG="MethodDetailFragment ";

    private List<VideoResourceBean> vbserver_list=new ArrayList<>();

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private MethodGridVideoAdapterTmp adapter;

    @Override
    public void init() {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        setFullScreen();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MethodGridVideoAdapterTmp(getActivity(), EnjoyshopApplication.items);
        //加载数据
        recyclerView.setAdapter(adapter);

        // Entries left in the shared list from an earlier visit are removed so the new response is
        // not appended to them.
        if(EnjoyshopApplication.items.size()>0){

            EnjoyshopApplication.items.clear();
        }

        // Until a response arrives, pulling to refresh only hides the indicator and reloads
        // nothing.
        refreshLayout.setOnRefreshListener(() -> refreshLayout.setRefreshing(false));
        TaskRequestInterface.requestHuZhuSheTeachVideo(new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // Any response containing "failback" counts as a failure. The list stays empty and
                // a pull only hides the indicator.
                if(result.trim().contains("failback")){
                    return;
                }

                // Replaces the field with the parsed list; its records are then copied one by one
                // into the shared list.
                vbserver_list= JsonUtils.parseList(result.trim(), VideoResourceBean.class);

                for(int i=0;i<vbserver_list.size();i++){

                    VideoResourceBean vbo=vbserver_list.get(i);

                    EnjoyshopApplication.items.add(vbo);
                }

                // The callback may arrive after the fragment is detached, when getActivity returns
                // null; the parsed items stay in the shared list but no UI update runs.
                if (getActivity() == null) {
                    return;
                }
                // View and adapter calls are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.notifyDataSetChanged();

                        refreshLayout.setColorSchemeResources(R.color.colorAccent);
                        // After a successful load this replaces the earlier listener: a pull keeps
                        // the indicator visible for one second, then hides it, still without
                        // requesting new data.
                        refreshLayout.setOnRefreshListener(() -> {
                            // hide the refresh indicator after one second
                            new CountDownTimer(1000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    refreshLayout.setRefreshing(false);
                                }
                            }.start();
                        });

                    }
                });

            }

            @Override
            public void onError(String error) {

            }
        });


    }

    @Override
    public int setLayoutId() {
        return R.layout.method_detail_layout;
    }
}
