/*
 * Splash screen that waits two seconds, checks connectivity, asks for runtime permissions, then
 * fetches notices from the mobile API and either shows one in a dialog or goes to LoginActivity.
 * Control runs from onCreate through delayedOpenTask, checkNetworkAndPermissions, fetchNotices and
 * findNotice to showNotice, and each step ends in finish() or in goToLogin, which also finishes.
 * findNotice sorts the notices by type, highest first, and picks the first whose type-specific
 * version rule matches the device or the app; showNotice then chooses the dialog buttons by that
 * same type. onCreate also loads the stored app kind into InspectConstants.defaultCode.
 */
package com.normetec.inspect.reservation.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.ReservationApplication;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.model.NoticeData;
import com.normetec.inspect.reservation.network.NetworkStatus;
import com.normetec.inspect.reservation.preference.InspectConstants;
import com.normetec.inspect.reservation.util.prefs.PrefsUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.gun0912.tedpermission.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntroActivity extends BaseDrawerActivity {

    /**
     * Created in onCreate on the main thread and kept so onDestroy can cancel the pending
     * delayedOpenTask.
     */
    Handler handler;

    /**
     * Compares dotted versions part by part, treating missing parts as "0", so "1.2" equals
     * "1.2.0" and "2.0" is older than "2.0.1" (third part 0 against 1 gives -1). The first unequal
     * pair decides, and the result is negative, zero or positive like compareTo.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // Reached when either part is not a plain integer or is out of long range; plain
                // string order then decides, e.g. "0b" after "0a".
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first entry, in descending
     * type order, whose rule matches, so a matching higher type always wins over a matching lower
     * one. The app-version rules compare against the installed version name.
     */
    private NoticeData findNotice(ArrayList<NoticeData> noticeDatas) {
        if (ObjectUtils.isEmpty(noticeDatas)) {
            return null;
        }

        NoticeData findData = null;

        String appVersionName = StringUtils.defaultIfEmpty(AppUtils.getAppVersionName(this), "");

        // Sorts the caller's list in place.
        Collections.sort(noticeDatas, new NoticeTypeComparator());
        for (NoticeData data : noticeDatas) {
            if (7 == data.getNoticeType()) {

                // Matches when the device's API level is below the level StringUtils.toApiLevel
                // reads from the notice's version field.
                if (android.os.Build.VERSION.SDK_INT < StringUtils.toApiLevel(data.getVersion())) {
                    findData = data;
                    break;
                }

            } else if (6 == data.getNoticeType()) {
                // Every "=" is stripped and the rest must equal the app version exactly, so
                // "=2.1.0" and "2.1.0" both match app 2.1.0 only.
                if (data.getVersion().replace("=", "").compareTo(appVersionName) == 0) {
                    findData = data;
                }
            } else if (5 == data.getNoticeType()) {
                // Matches unconditionally; because of the sort it is reached only when no
                // higher-typed notice matched.
                findData = data;
            } else if (4 == data.getNoticeType()) {

                // A leading "=" means this exact version only. Otherwise the versions are compared
                // part by part as numbers, so "1.10.0" counts as newer than "1.9.0".
                if (data.getVersion().startsWith("=")) {
                    if (data.getVersion().replace("=", "").compareTo(appVersionName) == 0) {
                        findData = data;
                    }
                } else {

                    if (compareVersions(data.getVersion(), appVersionName) > 0) {
                        findData = data;
                    }
                }

            } else if (3 == data.getNoticeType()) {

                // Same rule as type 4: an exact match with a leading "=", otherwise a match only
                // when the notice names a newer version, e.g. notice "2.0" against app "1.9.3"
                // gives 2 against 1, which is positive.
                if (data.getVersion().startsWith("=")) {
                    if (data.getVersion().replace("=", "").compareTo(appVersionName) == 0) {
                        findData = data;
                    }
                } else {
                    if (compareVersions(data.getVersion(), appVersionName) > 0) {
                        findData = data;
                    }
                }
            } else if (2 == data.getNoticeType()) {
                // Exact match after stripping "=", as for type 6.
                if (data.getVersion().replace("=", "").compareTo(appVersionName) == 0) {
                    findData = data;
                }
            } else {
                // any other notice type is shown regardless of version
                findData = data;
            }

            // An entry that doesn't match leaves findData null, and the loop moves on to the next,
            // lower type.
            if (findData != null) {
                break;
            }
        }

        return findData;
    }

    /**
     * Builds a dialog whose buttons depend on the type. Type 3 offers the store page or Later,
     * which goes to login; type 4 offers only the store page. Type 5 opens the notice URL if there
     * is one and finishes. Type 7 offers device settings plus the URL or exit, or just OK to login
     * when no URL is set. Types 2 and below go to login and then open any URL in the in-app web
     * view; the remaining types go to login.
     */
    private void showNotice(final NoticeData noticeData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (TextUtils.isEmpty(noticeData.getTitle()) == false) {
            builder.setTitle(noticeData.getTitle());
        }

        if (TextUtils.isEmpty(noticeData.getContents()) == false) {
            builder.setMessage(noticeData.getContents());
        }

        if (2 < noticeData.getNoticeType()) {
            if (3 == noticeData.getNoticeType()) {
                builder.setPositiveButton(getString(R.string.txt_do_update), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(marketIntent);
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.txt_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToLogin();
                    }
                });
            } else if (4 == noticeData.getNoticeType()) {
                builder.setPositiveButton(getString(R.string.txt_do_update), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(marketIntent);
                        finish();
                    }
                });
            } else if (5 >= noticeData.getNoticeType()) {
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (StringUtils.isEmpty(noticeData.getUrl()) == false) {
                            // A type 5 notice finishes the splash whether or not a URL is set, so
                            // it never leads to login.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(noticeData.getUrl()));
                            startActivity(browserIntent);
                        }
                        finish();
                    }
                });
            } else if (7 == noticeData.getNoticeType()) {
                // With a URL set, the negative button opens the device info settings and finishes
                // this screen.
                if (StringUtils.isEmpty(noticeData.getUrl()) == false) {
                    builder.setNegativeButton(R.string.txt_setting, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent settingsIntent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                            startActivity(settingsIntent);
                            finish();
                        }
                    });
                    // A URL of exactly "exit" labels this button as exit and just finishes; any
                    // other URL is opened in the browser before finishing.
                    builder.setPositiveButton(getString("exit".equals(noticeData.getUrl()) ? R.string.txt_exit : R.string.txt_go_mobile_web), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ("exit".equals(noticeData.getUrl()) == false) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(noticeData.getUrl()));
                                startActivity(browserIntent);
                            }
                            finish();
                        }
                    });
                } else {
                    // With no URL set, OK only continues to login.
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToLogin();
                        }
                    });
                }
            } else if (2 == noticeData.getNoticeType()) {
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToLogin();

                        Intent intent = new Intent(IntroActivity.this,
                                ReservationWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", noticeData.getUrl());
                        bundle.putString("title", "공지사항");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToLogin();
                    }
                });
            }
        } else {

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // goToLogin starts LoginActivity first, so the web view started next opens on
                    // top of the login screen.
                    goToLogin();

                    if (StringUtils.isEmpty(noticeData.getUrl()) == false) {
                        Intent intent = new Intent(IntroActivity.this,
                                ReservationWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", noticeData.getUrl());
                        bundle.putString("title", "공지사항");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        Dialog alertDialog = builder.create();
        if (alertDialog != null) {

            // With cancelling and outside touches disabled, the user has to press one of the
            // buttons, and each of them leaves this screen.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
        } else {
            goToLogin();
        }
    }

    /**
     * Runs the connectivity and permission checks once the two-second splash delay has passed.
     */
    Runnable delayedOpenTask = new Runnable() {

        @Override
        public void run() {
            checkNetworkAndPermissions();
        }
    };

    /**
     * Without a connection it shows an alert whose button finishes the activity, and stops there.
     * Otherwise it asks for phone, storage and camera permissions, fetches notices only once all
     * are granted and finishes if any is denied.
     */
    private void checkNetworkAndPermissions() {
        if (NetworkStatus.isConnected(this) == false) {
            DialogUtils.showAlert(IntroActivity.this,
                    "",
                    getResources().getString(R.string.network_message_connect_error),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            return;
        }

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                fetchNotices();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                finish();
            }

        };

        TedPermission.Builder builder = TedPermission.create();
        builder.setPermissionListener(permissionlistener);
        builder.setPermissions("android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        builder.check();
    }

    /**
     * Asks the auth-token client for intro notices; the callbacks run on the main thread through
     * the application's callback executor. A non-success reply or a 204 counts as having no
     * notices, which leads to login. A failed call, or an exception thrown while creating or
     * enqueuing it, also goes straight to login.
     */
    private void fetchNotices() {
        try {
            Call<String> call = ReservationApplication.getInstance().getMobileApi().getAppIntro("InspectReservation", "Android");
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ArrayList<NoticeData> noticeDatas = null;
                    if (response.isSuccessful() && response.code() != 204) {
                        String responseString = response.body();

                        // Reads the body as a JSON object and turns its "notices" array into the
                        // list that findNotice sorts in place.
                        noticeDatas = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject().get("notices"),
                                new TypeToken<List<NoticeData>>() {}.getType());
                    }

                    NoticeData noticeData = findNotice(noticeDatas);
                    // When findNotice returns null (no list, an empty list or no matching entry),
                    // the dialog is skipped and the user goes to login.
                    if (ObjectUtils.isEmpty(noticeData) == false) {
                        showNotice(noticeData);
                    } else {
                        goToLogin();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    goToLogin();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goToLogin();
        }
    }

    /**
     * Starts LoginActivity and finishes the splash, so pressing back from login does not return
     * here.
     */
    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);

        // The app kind chosen in SettingActivity (APP_KIND) routes MainActivity after login.
        InspectConstants.defaultCode = PrefsUtils.getStringPref(this,
                getText(R.string.SHARED_PREFERENCE).toString(), "APP_KIND", "A01");

        // The no-argument Handler binds to this thread's looper, so delayedOpenTask later runs on
        // the main thread.
        handler = new Handler();
        handler.postDelayed(delayedOpenTask, 2000);

    }

    @Override
    protected void onDestroy() {
        // Removes the pending task, so a splash closed within the two seconds does not start the
        // permission checks afterwards.
        if (handler != null) {
            handler.removeCallbacks(delayedOpenTask);
        }
        super.onDestroy();
    }

    /**
     * Orders by notice type, descending (5 before 3), and returns 0 for equal types, so the stable
     * Collections.sort keeps server order among them.
     */
    class NoticeTypeComparator implements Comparator<NoticeData> {

        @Override
        public int compare(NoticeData lhs, NoticeData rhs) {
            if (lhs.getNoticeType() > rhs.getNoticeType()) {
                return -1;
            } else if (lhs.getNoticeType() < rhs.getNoticeType()) {
                return 1;
            }
            return 0;
        }
    }
}
