/*
 * Shows how often each tracked app has been opened: a pie chart of click counts, the total count,
 * and a list with each app's icon, name, count and a last-used time. The fragment binds to the
 * local app data service and fills everything from its statistic list once connected. It fills
 * them again on each resume while connected. Tapping a row launches the app, records the click
 * through the app sorter and rebinds the rows.
 */
package com.message.first.messenger.plus.fragment;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.message.first.messenger.plus.aviewplus.CPieViewPlus;
import com.message.first.messenger.plus.apps.AppSorter;
import com.message.first.messenger.plus.base.BaseFragment;
import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.util.ChatAppBean;
import com.message.first.messenger.plus.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticFragment extends BaseFragment {
    private ServiceConnection serviceConnection;
    private ALocalAppDataPlusService service;
    private CPieViewPlus pieView;
    private RecyclerView recyclerView;
    private TextView countText;

    private List<ChatAppBean> appList = new ArrayList<>();
    private ItemAdapter adapter;
    /**
     * Sum of click counts over appList, recomputed on every refresh before the total label uses
     * it.
     */
    private long totalCount;

    private SharedPreferences prefs;
    private UsageStatsManager usageStatsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_statistic, container, false);

        pieView = (CPieViewPlus) view.findViewById(R.id.pv_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_click_apps);
        countText = (TextView) view.findViewById(R.id.tv_click_count);
        bindAppService();
        return view;
    }

    private void bindAppService() {
        serviceConnection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((ALocalAppDataPlusService.LocalBinder) binder).getService();
                appList = service.getStatisticList();
                refreshView();
            }
        };
        getActivity().bindService(new Intent(getActivity(), ALocalAppDataPlusService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // service is null until the first connection, whose callback does its own refresh, so a
        // resume before that skips this step.
        if (service != null) {
            appList = service.getStatisticList();
            refreshView();
        }
    }


    private void computeTotalCount() {
        // Reset before summing so repeated refreshes do not add on top of the last total; counts
        // 3, 5 and 2 give 10.
        totalCount = 0;
        for (ChatAppBean app : appList) {
            totalCount += app.getClickCount();
        }
    }

    private void refreshView() {
        computeTotalCount();
        pieView.setParts(buildPieParts());
        // A new layout manager and adapter are installed on every refresh, so the rows always
        // index the list fetched just before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemAdapter(appList, R.layout.item_app_click) {

            @Override
            public void bindItem(ViewHolder holder, int position) {
                ImageView iv_app = (ImageView) holder.findView(R.id.iv_app);
                TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                TextView tv_count = (TextView) holder.findView(R.id.tv_count);
                TextView tv_times = (TextView) holder.findView(R.id.tv_times);

                ChatAppBean appBean = appList.get(position);
                iv_app.setImageDrawable(appBean.getIcon());
                tv_name.setText(appBean.getName());
                tv_count.setText(" x" + appBean.getClickCount());
                // Click times are stored in the "click_app" preferences under the package name
                // followed by "time".
                prefs = StatisticFragment.this.getActivity().getSharedPreferences("click_app", Context.MODE_PRIVATE);

                // A recycled row may still show the previous app's time, so it is cleared first.
                tv_times.setText("");
                // An empty usage history falls back to the time stored in preferences; otherwise
                // the app's own last-used time is shown. In both branches a value of 0 leaves the
                // text empty. The usage query runs once for every bound row.
                if (queryUsageStats().isEmpty()) {
                    // 0 means no time has been stored for this app, so the text stays empty.
                    if (prefs.getLong(appBean.getPackageName() + "time", 0L) == 0) {


                    } else {
                        tv_times.setText(TimeFormatter.format(prefs.getLong(appBean.getPackageName() + "time", 0L)));

                    }
                } else {
                    if (appBean.getLastTimeUsed() != 0) {

                        tv_times.setText(TimeFormatter.format(appBean.getLastTimeUsed()));

                    }
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = appList.get(position).getPackageName();
                launchApp(getContext(), packageName);
                // The click is recorded even when no launch intent exists, then all rows are
                // rebound.
                AppSorter.recordClick(getContext(), packageName);
                adapter.notifyDataSetChanged();

            }
        });
        recyclerView.setAdapter(adapter);
        countText.setText(String.valueOf(totalCount));
    }

    private long[] buildPieParts() {
        // One slice per app in list order, sized by its click count, so an app with 5 clicks gets
        // half of a pie whose counts sum to 10.
        long[] parts = new long[appList.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = appList.get(i).getClickCount();
        }
        return parts;
    }

    private void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // An app with no launcher activity, or one removed since, has no launch intent.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is non-null once bindAppService has run from onCreateView, so this unbind
        // pairs with that bind.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    private UsageStatsManager getUsageStatsManager() {

        return (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);

    }
    // **********************获得使用应用的时间段*********************

    private List<UsageStats> queryUsageStats() {
        // Looked up through the activity on each call, so the fragment must be attached when this
        // runs.
        usageStatsManager = getUsageStatsManager();

        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        // The window ends now and starts at the same instant one year earlier, and the stats are
        // grouped into daily intervals.
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();


        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                startTime,
                endTime);
    }


}
