/*
 * Lists the device's SMS messages newest first, one row per message with the address above the
 * body, and opens a compose screen to that address when a row is tapped. The list layout is set
 * once when the view is created, but the messages are read on every resume. On Android 6.0 and
 * later, a check for the read SMS permission comes first. If the permission has to be requested,
 * loading waits for the result callback, and a denial stops further requests from this fragment
 * instance.
 */
package com.message.first.messenger.plus.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.adapter.ItemAdapter;
import com.message.first.messenger.plus.adapter.OnItemClickListener;
import com.message.first.messenger.plus.adapter.ViewHolder;
import com.message.first.messenger.plus.apps.AppInfo;
import com.message.first.messenger.plus.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SmsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Reused across loads: it is cleared at the start of each load and then refilled.
     */
    private List<AppInfo> smsList = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smsfragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.sms_listview);
        setupRecyclerView();
        return view;

    }

//***************************生命周期********************************

    @Override
    public void onResume() {
        super.onResume();
        checkPermissionAndLoad();
    }

//***************************设置RecyclerView********************************

    private void setupRecyclerView() {
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

//***************************加载短信列表********************************

    private final void loadSms() {
        // Clearing first keeps a reload on resume from appending every message a second time.
        smsList.clear();
        ContentResolver cr = getContext().getContentResolver();
        String[] projection = new String[]{"_id", "address", "person", "body",
                "date", "type"};
        // Sorted by the date column descending, so the newest message comes first.
        Cursor cur = cr.query(Uri.parse("content://sms/"), projection, null, null,
                "date desc");
        while (cur.moveToNext()) {
            int phoneNumberColumn = cur.getColumnIndex("address");
            int smsbodyColumn = cur.getColumnIndex("body");

            AppInfo info = new AppInfo();
            // AppInfo serves as a plain holder: the address column goes into the package name
            // field and the message body into the label.
            info.setPackageName(cur.getString(phoneNumberColumn));
            info.setLabel(cur.getString(smsbodyColumn));
            smsList.add(info);

        }
        cur.close();
        // A new adapter is built on every load, so the rows shown match the messages just read.
        setupAdapter();
    }

//***************************设置ItemAdapter********************************

    private void setupAdapter() {
        adapter = new ItemAdapter(smsList, R.layout.item) {
            @Override
            public void bindItem(ViewHolder holder, int position) {
                TextView phoneName = (TextView) holder.findView(R.id.phone);
                TextView phoneContent = (TextView) holder.findView(R.id.msg);
                AppInfo sms = smsList.get(position);
                phoneName.setText(sms.getPackageName());
                phoneContent.setText(sms.getLabel());
            }
        };
        recyclerView.setAdapter(adapter);
    //**********************点击短信*********************

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An smsto: URI with the row's address opens a messaging app ready to send to it.
                Uri uri = Uri.parse("smsto:" + smsList.get(position).getPackageName());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                getContext().startActivity(it);
            }
        });
    }

//**************************************读取权限************************************

    private static final int REQUEST_READ_SMS_CODE = 291;
    /**
     * Set when the request is refused; it lives only as long as this fragment instance, so a new
     * instance asks again.
     */
    private boolean readSmsDenied;

    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                // Requested through the fragment so the answer reaches onRequestPermissionsResult
                // below. After a denial the next resume does not ask again.
                if (!readSmsDenied) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS},
                            REQUEST_READ_SMS_CODE);
                }
            } else {
                loadSms();
            }
        } else {
            // Before Android 6.0 permissions are granted at install time, so the messages are read
            // directly.
            loadSms();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code match no case in the switch and are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_SMS_CODE:
                // only read the inbox once the permission was actually granted
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSms();
                } else {
                    readSmsDenied = true;
                }
                break;
        }
    }

}
