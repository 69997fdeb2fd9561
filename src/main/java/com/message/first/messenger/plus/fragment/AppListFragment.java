/*
 * Shows the service's app list as a four-column grid of icons and names, and launches an app when
 * its tile is tapped. The view is inflated first, then the fragment binds to the local app data
 * service. Only when the connection arrives does it take the service's list and build the grid, so
 * the grid stays empty until then. Taps also record a click through the app sorter and redraw the
 * grid. The binding lasts until the view is destroyed.
 */
package com.message.first.messenger.plus.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.adapter.ItemAdapter;
import com.message.first.messenger.plus.adapter.OnItemClickListener;
import com.message.first.messenger.plus.adapter.ViewHolder;
import com.message.first.messenger.plus.apps.AppSorter;
import com.message.first.messenger.plus.base.BaseFragment;
import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.util.ChatAppBean;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment {
    private ServiceConnection serviceConnection;
    private ALocalAppDataPlusService service;

    private RecyclerView recyclerView;
    /**
     * Replaced by the service's list on connect; the adapter's bindItem and the click handler both
     * index into this field, so they read the same list.
     */
    private List<ChatAppBean> appList = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_app_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_list);
        bindAppService();
        return view;
    }


    /**
     * Binding with BIND_AUTO_CREATE starts the service if it is not running. The connection is
     * kept in a field so onDestroyView can unbind the same object.
     */
    private void bindAppService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                // The binder must be the service's LocalBinder; the cast throws for any other
                // binder type.
                service = ((ALocalAppDataPlusService.LocalBinder) binder).getService();
                appList = service.getAppList();
                setupGrid();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        getActivity().bindService(new Intent(getActivity(),ALocalAppDataPlusService.class),serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void setupGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemAdapter(appList, R.layout.item_app_icon) {
            @Override
            public void bindItem(ViewHolder holder, int position) {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                ImageView imageView = (ImageView) holder.findView(R.id.iv_app);
                ChatAppBean chatAppBean = appList.get(position);
                tvName.setText(chatAppBean.getName());
                imageView.setImageDrawable(chatAppBean.getIcon());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = appList.get(position).getPackageName();
                // The app's launch intent from the package manager starts it. An app with no
                // launcher activity, or one removed since the scan, has none and is not started.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
                // The click is recorded whether or not the launch happened, then every tile is
                // rebound so the grid reflects the current list.
                AppSorter.recordClick(getContext(), packageName);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is non-null once bindAppService has run, which onCreateView always calls, so
        // this guard only skips unbinding when no binding was made.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }



}
