/*
 * Finds which of a fixed list of messaging package names are installed. scanInstalledApps runs the
 * checks on a new thread and builds a ChatAppBean for each installed package, in the order of
 * PACKAGE_NAMES. It then posts the finished list to the Handler, so the callback runs on the
 * thread that created this AppScanner. ScanListener contributes only the nested Callback type,
 * which is why Callback can be named without qualification.
 */
package com.message.first.messenger.plus.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.message.first.messenger.plus.util.ChatAppBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class AppScanner implements ScanListener{

    /**
     * Checked one by one in array order, and the scan result keeps this order.
     */
    private static final String[] PACKAGE_NAMES = new String[]{
            "om.google.android.apps.fireball",
            "im.allo",
            "com.google.android.apps.tachyon",
            "om.glidetalk.glideapp",
            "com.android.mms",
            "com.android.email",
            "com.android.sms",
            "com.sec.chaton",
            "com.google.android.gm",
            "com.skype.raider",
            "com.viber.voip",
            "com.tencent.mm",
            "com.igg.android.linkmessenger",
            "com.calea.echo",
            "org.thoughtcrime.securesms",
            "com.truecaller.messenger",
            "ironroad.vms",
            "org.telegram.plus",
            "com.xiaomi.channel",
            "org.kontalk",
            "com.gmessenger.gmessenger",
            "com.invi.android",
            "org.getgemsmessenger.app",
            "com.halici.pyramid",
            "com.smartvia.match_chn",
            "ms.blabber.messenger",
            "de.shapeservices.impluslite",
            "com.clipdis.clipdisformessenger",
            "com.vapc.squre",
            "com.upwork.android",
            "dev.de.dpag.simsme",
            "com.path.paperboy",
            "im.fsn.messenger",
            "com.ansa.messenger",
            "com.reelmessenger",
            "com.turkcell.bip",
            "kr.co.tictocplus",
            "com.learnanything.classmessenger",
            "com.keechat.client",
            "com.appredeem.smugchat",
            "ch.threema.app",
            "com.invi.messenger",
            "com.viettel.mocha.app",
            "com.vipole.client",
            "com.zohib.android",
            "org.apache.android.xmpp",
            "com.me.xapp.product.xface",
            "com.hipchat",
            "com.getflow.messengeree",
            "com.fourtalk.im",
            "com.abewy.android.apps.klyph.messenger",
            "com.liquable.nemo",
            "sg.bigo",
            "lifeisbetteron.com",
            "com.jott.android.jottmessenger",
            "com.unearby.sayhi",
            "com.myyearbook.m",
            "com.jnj.mocospace.android",
            "net.lovoo.android",
            "com.badoo.mobile",
            "com.jb.gosms",
            "com.jb.gosms.aemoji",
            "com.jb.gosmspro.theme.go",
            "com.jb.gosms.plugin.gochat",
            "com.google.android.talk",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.google.android.apps.messaging",
            "com.whatsapp",
            "com.aleskovacic.messenger",
            "org.telegram.messenger",
            "com.snapchat.android",
            "com.woow.talk",
            "com.bsb.hike",
            "com.imo.android.imoim",
            "com.kakao.talk",
            "jp.naver.line.android",
            "com.yahoo.mobile.client.android.im",
            "com.nimbuzz",
            "kik.android",
            "com.instanza.baba",
            "com.sgiggle.production",
            "com.icq.mobile.client",
            "ru.mail",
            "org.telegram.messenger.erick",
            "com.bbm",
            "com.voyager.babble",
            "im.dasher",
            "com.gowiper.android",
            "com.moez.QKSMS",
            "com.hejjo.app",
            "com.omtech.uandme",
            "com.cyberlink.U",
            "ru.st1ng.vk",
            "com.chikka.gero",
            "com.textmeinc.textme",
            "free.text.sms",
            "com.mplusapp",
            "com.palringo.android",
            "co.inbox.messenger",
            "com.glidetalk.glideapp",
            "com.rounds.android",
            "com.catfiz",
            "air.com.bilye.b_messenger_lite",
            "com.voxofon",
            "com.oovoo",
            "com.tuenti.messenger",
            "com.litebig.messenger",
            "mic.messenger.im",
            "com.rokoroku.lolmessengerv2",
            "com.azarlive.android",
            "com.beetalk",
            "com.minus.android",
            "com.chopchat.mobile",
            "com.tencent.mobileqqi",
            "com.alibaba.android.rimet",
            "com.hellochat.android",
            "com.tencent.tim"

    };

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so an AppScanner
     * must be built on a thread that has one, and scan results are delivered there.
     */
    private Handler handler = new Handler();

    // Checks the known chat packages on a worker thread and reports the installed ones on the handler's thread
    public void scanInstalledApps(final Context context, final Callback callback) {
        // Held weakly so that the worker thread does not keep the caller's context alive during a
        // long scan.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Filled only by the worker thread, then passed to the handler's thread by the
                // post below.
                final LinkedList<ChatAppBean> apps = new LinkedList<>();
                for(String p : PACKAGE_NAMES){
                    // Once the context is collected there is no one left to report to.
                    Context scanContext = contextRef.get();
                    // Returning here ends the scan without calling the callback, so the caller
                    // gets no result at all once its context has been collected.
                    if(scanContext == null) return;
                    if(AppScanner.isInstalled(scanContext,p))
                        apps.add(ChatAppBean.fromPackage(scanContext,p));
                }
                // Posting the list to the handler's thread means callback.onScanned runs there and
                // not on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanned(apps);
                    }
                });
            }
        }).start();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that is
     * caught, packageInfo stays null, and the method returns false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Every listed package that is absent logs a stack trace, so a normal scan can print
            // many.
            e.printStackTrace();
        }
        return (packageInfo != null);
    }

}
