/*
 * Base screen for list screens that have a right-hand navigation drawer, plus shared helpers for
 * calling the server through the application's API object. A subclass sets its layout with
 * setLayoutResId before onCreate runs, then calls setupMenu. setupMenu binds the drawer, hides
 * entries by the user's organization group code and routes menu taps through menuClickListener.
 * executeGet, getAsync, postAsync and uploadFile send requests, and the three queued ones reach
 * the caller's callback only while isClosed is false. A loading dialog made in onCreate is shown
 * and hidden by showLoading and dismissLoading, and each instance is registered in ActivityStack
 * from onCreate until onDestroy.
 */
package com.normetec.inspect.reservation.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.ReservationApplication;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimListActivity;
import com.normetec.inspect.reservation.common.activity.SettingActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisListActivity;
import com.normetec.inspect.reservation.extendedwarranty.activity.ExtendedWarrantyListActivity;
import com.normetec.inspect.reservation.fullvehicle.activity.FullVehicleListActivity;
import com.normetec.inspect.reservation.grade.activity.GradeListActivity;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.network.UploadCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseDrawerActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; showToast uses it, so toasts need onCreate to have run.
     */
    private Context context;
    /**
     * Zero means no layout was given, and onCreate then leaves setContentView to the subclass.
     */
    private int layoutResId;
    private LoadingDialog loadingDialog;
    /**
     * Assigned only in setupMenu; the drawer listeners and closeDrawers read it, so setupMenu must
     * run before any of them.
     */
    private DrawerLayout drawerLayout;

    /**
     * Sub-tab the current screen shows, 0 or 1; menuClickListener compares it to skip reopening
     * the same tab. With the default -1 no sub-item guard ever matches, so tapping a sub-item
     * always starts the screen again.
     */
    public int selectedIndex = -1;

    /**
     * Sends a blocking GET and returns the raw reply, or null when building or executing the call
     * throws. A "device" entry is put into param, so the caller's map is changed. Non-success
     * replies are still returned after the toast, so callers must check both null and
     * isSuccessful.
     */
    public Response<String> executeGet(HashMap<String, String> param, String url) {
        Response<String> responseCall = null;
        try {

            param.put("device", "001");
            String postData = buildQuery(param);

            // The query is appended to url as it stands, with no separator added, so url must
            // already end where the parameters begin.
            String finalUrl = url + postData;

            responseCall = ReservationApplication.getInstance().getMCubeApi().getUrlCall(finalUrl).execute();

            if (!responseCall.isSuccessful()) {
                showMessage(R.string.network_message_get_data_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.network_message_timeout);
        }
        return responseCall;
    }

    /**
     * Joins entries as key=value pairs, each URL-encoded in UTF-8 and separated by '&', and skips
     * entries whose value is null or empty. Example: {a="1", b="", c="x y"} gives "a=1&c=x+y", in
     * HashMap iteration order rather than insertion order. An empty map, or one where every value
     * is empty, gives "".
     */
    public String buildQuery(HashMap<String, String> mParams) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            // The '&' goes in only when something already precedes it and this entry will be
            // written, so a skipped entry never leaves a stray or doubled separator.
            if (sb.length() > 0 && !TextUtils.isEmpty(entry.getValue())) {
                sb.append('&');
            }
            try {
                // value가 존재할 때만 url query를 만든다.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * Wires the drawer and its menu for the current layout, which must contain every id looked up
     * here; a missing id makes findViewById return null and the following call throws. The title
     * comes from the argument, and the user and organization names come from UserInfoData.
     */
    public void setupMenu(String title) {
        drawerLayout = findViewById(R.id.drawer_layout);
        ((TextView) findViewById(R.id.titleText)).setText(title);
        ((TextView) findViewById(R.id.txt_usernm)).setText(UserInfoData.getInstance().getUsernm());
        ((TextView) findViewById(R.id.txt_orgnm)).setText(UserInfoData.getInstance().getOrgnm());
        // Kept in locals because the group-code rules at the end of this method hide them.
        final LinearLayout performanceLL = findViewById(R.id.performanceLL);
        final LinearLayout normetecLL = findViewById(R.id.normetecLL);
        final LinearLayout gradeOptionLL = findViewById(R.id.gradeOptionLL);
        final LinearLayout adPhotoLL = findViewById(R.id.adPhotoLL);
        final TextView inquireAllCarTV = findViewById(R.id.inquireAllCarTV);
        final TextView claimTV = findViewById(R.id.claimTV);
        final TextView extendTV = findViewById(R.id.extendTV);

        // toggles the right-side (gravity 5) drawer
        findViewById(R.id.rightMenuBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(5)) {
                    drawerLayout.closeDrawer(5);
                } else {
                    drawerLayout.openDrawer(5);
                }
            }
        });

        // Closes only the right-side drawer, the same one the menu button toggles.
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(5);
            }
        });

        // Each header below flips its section between GONE and VISIBLE and swaps the arrow icon to
        // match. A section starts in whatever state the layout declares. The views are looked up
        // again on each tap rather than cached.
        performanceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = findViewById(R.id.performanceIV);
                if (findViewById(R.id.performanceSection).getVisibility() == View.GONE) {
                    findViewById(R.id.performanceSection).setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.arrow_up);
                } else {
                    findViewById(R.id.performanceSection).setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        // All sub-items share menuClickListener, which tells them apart by view id.
        findViewById(R.id.performanceSub1TV).setOnClickListener(menuClickListener);
        findViewById(R.id.performanceSub2TV).setOnClickListener(menuClickListener);

        normetecLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = findViewById(R.id.normetecIV);
                if (findViewById(R.id.normetecSection).getVisibility() == View.GONE) {
                    findViewById(R.id.normetecSection).setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.arrow_up);
                } else {
                    findViewById(R.id.normetecSection).setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        findViewById(R.id.normetecSub1TV).setOnClickListener(menuClickListener);
        findViewById(R.id.normetecSub2TV).setOnClickListener(menuClickListener);

        gradeOptionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = findViewById(R.id.gradeIV);
                if (findViewById(R.id.gradeOptionSection).getVisibility() == View.GONE) {
                    findViewById(R.id.gradeOptionSection).setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.arrow_up);
                } else {
                    findViewById(R.id.gradeOptionSection).setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        findViewById(R.id.gradeSub1TV).setOnClickListener(menuClickListener);
        findViewById(R.id.gradeSub2TV).setOnClickListener(menuClickListener);

        adPhotoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = findViewById(R.id.adPhotoIV);
                if (findViewById(R.id.adPhotoSection).getVisibility() == View.GONE) {
                    findViewById(R.id.adPhotoSection).setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.arrow_up);
                } else {
                    findViewById(R.id.adPhotoSection).setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        findViewById(R.id.adPhotoSub1TV).setOnClickListener(menuClickListener);
        findViewById(R.id.adPhotoSub2TV).setOnClickListener(menuClickListener);

        inquireAllCarTV.setOnClickListener(menuClickListener);
        claimTV.setOnClickListener(menuClickListener);
        extendTV.setOnClickListener(menuClickListener);

        findViewById(R.id.btn_logout).setOnClickListener(menuClickListener);
        // Settings opens on top without finishing this screen, unlike the menu items, which finish
        // it.
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
                closeDrawers();
            }
        });



        // Logs the organization level and group codes that the visibility rules below depend on.
        LogUtils.logError("UserInfo : " + UserInfoData.getInstance().getOrglvlcd());
        LogUtils.logError("UserInfo : " + UserInfoData.getInstance().getOrggrpcd());

        // menu entries are hidden depending on the user's organization group code
        if ("KA".equals(UserInfoData.getInstance().getOrggrpcd()) || "MB".equals(UserInfoData.getInstance().getOrggrpcd())) {
            normetecLL.setVisibility(View.GONE);
            gradeOptionLL.setVisibility(View.GONE);
            adPhotoLL.setVisibility(View.GONE);
            inquireAllCarTV.setVisibility(View.GONE);
            extendTV.setVisibility(View.GONE);
        } else if ("DL".equals(UserInfoData.getInstance().getOrggrpcd())) {
            performanceLL.setVisibility(View.GONE);
            normetecLL.setVisibility(View.GONE);
            gradeOptionLL.setVisibility(View.GONE);
            adPhotoLL.setVisibility(View.GONE);
            inquireAllCarTV.setVisibility(View.GONE);
            claimTV.setVisibility(View.GONE);
            extendTV.setVisibility(View.GONE);
        }


        // This chain runs after the one above, but no code matches both, so their effects never
        // overlap.
        if ("SK".equals(UserInfoData.getInstance().getOrggrpcd())) {
            performanceLL.setVisibility(View.GONE);
        } else if ("PI".equals(UserInfoData.getInstance().getOrggrpcd()) || "WS".equals(
                UserInfoData.getInstance().getOrggrpcd())) {
            normetecLL.setVisibility(View.GONE);
            gradeOptionLL.setVisibility(View.GONE);
            adPhotoLL.setVisibility(View.GONE);
            inquireAllCarTV.setVisibility(View.GONE);
            extendTV.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every drawer item that leaves this screen. It reads the class name of the task's top
     * activity and returns without doing anything when that is already the target screen on the
     * same sub-tab. Otherwise it starts the target, finishes this activity and closes the drawers,
     * so list screens replace one another instead of stacking up.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;

            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the top entry of the current task is requested; its class name is the screen
            // now in front, normally this one.
            List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
            ComponentName componentInfo = taskList.get(0).topActivity;
            String curActivityName = componentInfo.getClassName();

            switch (v.getId()) {
                case R.id.performanceSub1TV:
                    // For two-tab screens both the class and selectedIndex must match, and the
                    // "index" extra tells the new screen which tab to show. Example: on
                    // PerformanceCheckListActivity with selectedIndex 0, tapping performanceSub2TV
                    // starts a new instance with index 1 and finishes this one.
                    if (curActivityName.equals(PerformanceCheckListActivity.class.getName()) && selectedIndex == 0) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), PerformanceCheckListActivity.class);
                    intent.putExtra("index", 0);
                    break;

                case R.id.performanceSub2TV:
                    if (curActivityName.equals(PerformanceCheckListActivity.class.getName()) && selectedIndex == 1) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), PerformanceCheckListActivity.class);
                    intent.putExtra("index", 1);
                    break;

                case R.id.normetecSub1TV:
                    if (curActivityName.equals(DiagnosisListActivity.class.getName()) && selectedIndex == 0) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), DiagnosisListActivity.class);
                    intent.putExtra("index", 0);
                    break;

                case R.id.normetecSub2TV:
                    if (curActivityName.equals(DiagnosisListActivity.class.getName()) && selectedIndex == 1) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), DiagnosisListActivity.class);
                    intent.putExtra("index", 1);
                    break;

                case R.id.gradeSub1TV:
                    if (curActivityName.equals(GradeListActivity.class.getName()) && selectedIndex == 0) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), GradeListActivity.class);
                    intent.putExtra("index", 0);
                    break;

                case R.id.gradeSub2TV:
                    if (curActivityName.equals(GradeListActivity.class.getName()) && selectedIndex == 1) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), GradeListActivity.class);
                    intent.putExtra("index", 1);
                    break;

                case R.id.adPhotoSub1TV:
                    if (curActivityName.equals(AdPhotoActivity.class.getName()) && selectedIndex == 0) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), AdPhotoActivity.class);
                    intent.putExtra("index", 0);
                    break;

                case R.id.adPhotoSub2TV:
                    if (curActivityName.equals(AdPhotoActivity.class.getName()) && selectedIndex == 1) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), AdPhotoActivity.class);
                    intent.putExtra("index", 1);
                    break;

                // These screens have no tab, so matching the class alone is enough to ignore the
                // tap.
                case R.id.inquireAllCarTV:
                    if (curActivityName.equals(FullVehicleListActivity.class.getName())) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), FullVehicleListActivity.class);
                    break;

                case R.id.extendTV:
                    if (curActivityName.equals(ExtendedWarrantyListActivity.class.getName())) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), ExtendedWarrantyListActivity.class);
                    break;

                case R.id.claimTV:
                    if (curActivityName.equals(ClaimListActivity.class.getName())) {
                        return;
                    }
                    intent = new Intent(getApplicationContext(), ClaimListActivity.class);
                    break;


                // Clears the saved auto-login flag, id and password before returning to login, so
                // the next launch does not sign in again with them.
                case R.id.btn_logout: {
                    UserInfoData.getInstance().setLoginAuto(getApplicationContext(), false);
                    UserInfoData.getInstance().setLoginId(getApplicationContext(), "");
                    UserInfoData.getInstance().setLoginPassword(getApplicationContext(), "");

                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // CLEAR_TOP removes activities above an existing LoginActivity in the task, if
                    // there is one; this screen is finished below in either case.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
            }


            // finish follows startActivity so that the new screen takes this one's place.
            startActivity(intent);
            finish();
            closeDrawers();
        }
    };

    /**
     * Relies on setupMenu having assigned drawerLayout.
     */
    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    /**
     * True once the activity has started finishing, or was destroyed to be made again (a
     * rotation): the request methods below drop replies that arrive then.
     */
    private boolean isClosed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Adds the device entry and builds the URL the same way executeGet does, then queues the call
     * instead of blocking. On success the body goes to onSuccess. An HTTP error passes the status
     * code to onFailure, and a transport failure passes the call's hash code; each is followed by
     * a toast.
     */
    public void getAsync(HashMap<String, String> param, String url, final ResponseCallback callback) {
        try {
            param.put("device", "001");
            String postData = buildQuery(param);
            String finalUrl = url + postData;
            // Logs the full URL, including every query value.
            LogUtils.logError(finalUrl);

            ReservationApplication.getInstance().getMCubeApi().getUrlCall(finalUrl).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Results that arrive after the screen has closed are dropped, so the callback
                    // never runs against a closing screen.
                    if (isClosed()) return;
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure(response.code());
                        showMessage(R.string.network_message_get_data_error);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (isClosed()) return;
                    callback.onFailure(call.hashCode());
                    showMessage(R.string.network_message_timeout);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or queuing the call reports code 400 and a timeout toast,
            // unless the screen is already closing.
            if (isClosed()) return;
            callback.onFailure(400);
            showMessage(R.string.network_message_timeout);
        }
    }

    /**
     * Removes entries with a null key or value from the caller's own map, then queues a POST of
     * the rest. Results go to the callback only, with the same codes as getAsync: the status code,
     * the call's hash code, or 400 when setup throws. No toast is shown.
     */
    public void postAsync(HashMap<String, String> params, String url, final ResponseCallback callback) {
        try {
            LogUtils.logError("url : " + url);

            // Removal goes through the iterator, because removing from the map inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();

            while (itr.hasNext()) {

                Map.Entry<String, String> entry = itr.next();

                String key = entry.getKey();
                String value = entry.getValue();


                // entries with a null key or value are not sent
                if (key == null || value == null) {
                    itr.remove();
                }
            }

            ReservationApplication.getInstance().getMCubeApi().postUrlCall(url, params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (isClosed()) return;
                            if (response.isSuccessful()) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onFailure(response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (isClosed()) return;
                            callback.onFailure(call.hashCode());
                        }
                    });
        } catch (Exception e) {
            // Here isClosed is checked before the stack trace is printed, so an exception on a
            // closing screen leaves no trace.
            if (isClosed()) return;
            e.printStackTrace();
            callback.onFailure(400);
        }
    }

    /**
     * Uploads one file, given by its path, as a multipart part named "files" alongside params, and
     * reports results like postAsync. The part carries the file's own name rather than the full
     * path.
     */
    public void uploadFile(HashMap<String, String> params, String url, String filename, final UploadCallback callback) {
        try {
            File file = new File(filename);

            RequestBody rb = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), rb);

            // The API takes a list of parts; here the list always holds exactly one element.
            ArrayList<MultipartBody.Part> fileList = new ArrayList<>();
            fileList.add(body);

            ReservationApplication.getInstance().getMCubeApi().uploadImage(url, params, fileList)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            if (isClosed()) return;
                            if (response.isSuccessful()) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onFailure(response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (isClosed()) return;
                            callback.onFailure(call.hashCode());
                        }
                    });
        } catch (Exception e) {
            if (isClosed()) return;
            e.printStackTrace();
            callback.onFailure(400);
        }
    }

    /**
     * Empty hook with no caller in this class; a subclass may override it.
     */
    public void onSetupComplete() {

    }

    /**
     * Acts only when some view has focus, since the window token comes from that view.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Posts the toast to the UI thread, so callers on any thread, such as the network callbacks'
     * users, can use it.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        LogUtils.logError(this.getClass().getSimpleName());

        // A subclass calls setLayoutResId before super.onCreate so the layout is set here;
        // otherwise it must call setContentView itself before setupMenu.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("\ub370\uc774\ud130\ub97c \uac00\uc838\uc624\ub294 \uc911\uc785\ub2c8\ub2e4.");
        // Not cancelable, so back presses and outside taps leave it up until dismissLoading is
        // called.
        loadingDialog.setCancelable(false);

    }

    /**
     * Takes effect only if called before this class's onCreate runs; a later call changes nothing
     * on screen.
     */
    protected void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the window it is
        // attached to.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The guard stops a second show on a dialog already on screen; the dialog is null only before
     * onCreate.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * msgResId must name a string resource; the text goes through showToast, so this too can be
     * called from any thread.
     */
    public void showMessage(int msgResId) {
        showToast(getResources().getString(msgResId));
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so it can be called repeatedly, as
     * onDestroy does.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
