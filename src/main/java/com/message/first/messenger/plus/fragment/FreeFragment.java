/*
 * Shows a fixed grid of web services, each an icon and a name, and opens the matching web address
 * in an in-app web activity when a tile is tapped. Three parallel arrays drive it: drawable ids,
 * display names and addresses, matched by index. buildData turns the first two into the row maps a
 * SimpleAdapter reads. The click handler uses the grid position to pick the address, so the three
 * arrays must stay the same length and in the same order.
 */
package com.message.first.messenger.plus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseFragment;
import com.message.first.messenger.plus.nactivityplus.WebAppActicity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeFragment extends BaseFragment {
    private SimpleAdapter adapter;
    /**
     * Rows for the SimpleAdapter, each a map with an "image" drawable id and a "text" label; the
     * list is rebuilt whenever buildData runs.
     */
    private List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

    RelativeLayout freeLayout;

    GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_main, container, false);
        freeLayout = (RelativeLayout) view.findViewById(R.id.freeview);

        gridView = (GridView) view.findViewById(R.id.gv);
        setupGrid();
        return view;
    }

    /**
     * buildData must run before the adapter is created, since the adapter takes the list built
     * there; the from keys map "image" to the icon view and "text" to the label view.
     */
    private void setupGrid() {
        buildData();
        String[] from = {"image", "text"};
        int[] to = {R.id.iv, R.id.tv};
        adapter = new SimpleAdapter(getContext(), data_list, R.layout.grid_view, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getContext(), WebAppActicity.class);
                it.putExtra("name", urls[position]);
                getContext().startActivity(it);

            }
        });
    }

    /**
     * 设置数据
     */

    public void buildData() {

        //图片资源
        int[] img = new int[]{
                R.drawable.t, R.drawable.aj, R.drawable.z, R.drawable.ae, R.drawable.r,
                R.drawable.am, R.drawable.a9, R.drawable.a7, R.drawable.x,
                R.drawable.ab, R.drawable.ao, R.drawable.l, R.drawable.ap,
                R.drawable.al, R.drawable.m, R.drawable.v, R.drawable.j,
                R.drawable.y, R.drawable.ar, R.drawable.ak, R.drawable.a1, R.drawable.w, R.drawable.ah,
                R.drawable.a5, R.drawable.ai, R.drawable.ac, R.drawable.a2, R.drawable.k,
                R.drawable.o, R.drawable.an, R.drawable.aq, R.drawable.af,
                R.drawable.u, R.drawable.q, R.drawable.q, R.drawable.s,
                R.drawable.p, R.drawable.h, R.drawable.a8, R.drawable.a0,
                R.drawable.a_, R.drawable.n, R.drawable.aa, R.drawable.i,
                R.drawable.ad1, R.drawable.a6, R.drawable.a3, R.drawable.a4
        };
        //图片名称
        String[] labels = new String[name.length];
        // The loop runs over img.length but indexes labels and name, so name must have at least as
        // many entries as img; with 48 of each, every name is copied.
        for (int j = 0; j < img.length; j++) {
            labels[j] = name[j];
        }
        // A new list is made here, so a second call does not append duplicate rows; the field then
        // refers to the new list.
        data_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < img.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", img[i]);
            map.put("text", labels[i]);
            data_list.add(map);
        }


    }

    /**
     * Field initializers run before any lifecycle method, so name and urls are filled by the time
     * onCreateView calls buildData, even though they are declared below it.
     */
    String[] name = {"Facebook", "Twitter",
            "Instagram", "Snapchat", "Dailymotion",
            "VK", "Pinterest", "Outlook",
            "Gmail", "Quora", "Yahoo Messenger",
            "Aol", "Yandex mail", "Vine",
            "Badoo", "Flickr", "9gag", "Google+",
            "Zoosk", "Vimeo", "Linkedin",
            "Flipboard", "Topface", "My space",
            "Mocospace", "Tumblr", "Reddit",
            "Mail.ru", "Plenty of fish", "Buzzfeed",
            "Weheartit", "Yelp", "Soundcloud",
            "Fandango", "Cyworld", "Digg",
            "Classmates", "Matchandtalk", "Meetme",
            "Last.fm", "Twoo", "Box", "Ok",
            "Wayn", "Slack", "Netflix",
            "Medium", "Meetup"};
    /**
     * Index i must be the address for name[i] and img[i]; if this array were shorter than the
     * grid, tapping a tile past its end would throw.
     */
    String[] urls = {"https://www.facebook.com/",
            "https://twitter.com/login",
            "https://www.instagram.com/?hl=en",
            "https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com",
            "https://vk.com/",
            "https://in.pinterest.com/",
            "https://outlook.live.com/owa/",
            "https://mail.google.com/mail/u/0/",
            "https://www.quora.com/",
            "https://messenger.yahoo.com/",
            "http://www.aol.in/",
            "https://mail.yandex.com/",
            "https://vine.co/",
            "https://badoo.com/",
            "https://www.flickr.com/",
            "http://9gag.com/",
            "https://plus.google.com/",
            "https://www.zoosk.com/",
            "https://vimeo.com/",
            "https://in.linkedin.com/",
            "https://flipboard.com/",
            "https://topface.com/",
            "https://myspace.com/signin",
            "http://www.mocospace.com/",
            "https://www.tumblr.com/",
            "https://www.reddit.com/",
            "https://mail.ru/",
            "http://www.pof.com/",
            "https://www.buzzfeed.com/?country=in",
            "http://weheartit.com/",
            "https://www.yelp.com/sf",
            "https://soundcloud.com/",
            "http://www.fandango.com/",
            "http://www.cyworld.com/cymain/?f=cymain",
            "http://digg.com/",
            "http://www.classmates.com/",
            "https://www.matchandtalk.com/en/",
            "https://www.meetme.com/",
            "https://www.last.fm/",
            "https://www.twoo.com/",
            "https://www.box.com/home",
            "https://ok.ru/",
            "http://www2.wayn.com/",
            "https://slack.com/",
            "https://www.netflix.com/in/",
            "https://medium.com/",
            "https://www.meetup.com/"

    };


}
