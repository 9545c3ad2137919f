/*
 * Settings screen that lets the user switch to one of three app kinds, toggle auto-login and
 * toggle a push flag kept on the server. On create it wires the buttons and switches, then asks
 * the server for the current push flag and sets the push switch from the reply. Changing the push
 * switch posts the new value. A rejected or failed post flips the switch back through
 * revertPushSwitch, whose restoringPushSwitch guard keeps that flip from posting again. Each
 * app-kind button asks for confirmation, then stores a kind code, clears the saved login data and
 * opens the login screen.
 */
package com.normetec.inspect.reservation.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.common.widget.SingleShowDialog;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.preference.InspectConstants;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.prefs.PrefsUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseDrawerActivity {
    /**
     * Preference key under which the chosen app kind code ("A01", "A02" or "A03") is written in
     * the shared preference file.
     */
    private String appKindKey = "APP_KIND";

    /**
     * Posts "Y" or "N" as pushflag for the current user id. The response is only parsed and
     * checked with isResultSuccess; when the server rejects the update or the request fails, the
     * switch is set back without posting again.
     */
    public void updatePushFlag(final boolean on) {
        // The loading indicator shown here is dismissed in both callbacks, including after a
        // caught parse error, so each request ends with one dismissLoading.
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserInfoData.getInstance().getUserid());
        // The boolean maps to the server's flag text: true sends "Y" and false sends "N".
        params.put("pushflag", on ? "Y" : "N");

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError(response);

                    // Parsing throws JSONException for a reply that is not a JSON object, which
                    // skips the success check below. A malformed reply therefore leaves the switch
                    // as the user set it.
                    new JSONObject(response);
                    if (!AppUtils.isResultSuccess(SettingActivity.this, response)) {
                        // Example: the user turns the switch on, so on is true; if the server
                        // rejects it, revertPushSwitch(true) sets the switch back to off.
                        revertPushSwitch(on);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                // Reached after the try block and after either catch, so the indicator is cleared
                // even when parsing failed.
                dismissLoading();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtils.logError("error : " + errorCode);
                // A transport failure is treated like a rejection: the switch returns to its state
                // before the user's change.
                revertPushSwitch(on);
                dismissLoading();
            }
        };

        String url = "https://app.example/common/env/uptPush?";
        postAsync(params, url, responseCallback);
    }

    /**
     * One listener is shared by the three app-kind buttons and the back button and dispatches on
     * the view id; ids not listed are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String message;
            SingleShowDialog.Builder builder;

            switch (v.getId()) {
                // The three app-kind cases build the same confirmation dialog and differ only in
                // the code they store: btn_app_REV stores "A01", btn_app_CPC stores "A02" and
                // btn_app_DIA stores "A03".
                case R.id.btn_app_REV:
                    builder = new SingleShowDialog.Builder(SettingActivity.this);
                    builder.setTitle(getString(R.string.app_name));

                    message = "로그인 페이지로 이동합니다.\n 앱 바꾸기 하시겠습니까?";
                    builder.setMessage(message);

                    builder.setPositiveButton(getString(R.string.ok),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The kind code goes both to preferences and to the static
                                    // InspectConstants.defaultCode, so the stored and the
                                    // in-memory values agree before the login screen opens.
                                    // Auto-login, login id and password are then cleared, so no
                                    // saved login is left.
                                    PrefsUtils.putStringPref(getApplicationContext(),
                                            getText(R.string.SHARED_PREFERENCE).toString(), appKindKey, "A01");
                                    InspectConstants.defaultCode = "A01";
                                    UserInfoData.getInstance().setLoginAuto(getApplicationContext(),false);
                                    UserInfoData.getInstance().setLoginId(getApplicationContext(),"");
                                    UserInfoData.getInstance().setLoginPassword(getApplicationContext(),"");
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                }
                            });

                    // Cancel only dismisses the dialog; nothing is written.
                    builder.setNegativeButton(getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                    break;
                // Same flow as btn_app_REV, storing "A02".
                case R.id.btn_app_CPC:
                    builder = new SingleShowDialog.Builder(SettingActivity.this);
                    builder.setTitle(getString(R.string.app_name));

                    message = "로그인 페이지로 이동합니다.\n 앱 바꾸기 하시겠습니까?";
                    builder.setMessage(message);

                    builder.setPositiveButton(getString(R.string.ok),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    PrefsUtils.putStringPref(getApplicationContext(),
                                            getText(R.string.SHARED_PREFERENCE).toString(), appKindKey, "A02");
                                    InspectConstants.defaultCode = "A02";
                                    UserInfoData.getInstance().setLoginAuto(getApplicationContext(),false);
                                    UserInfoData.getInstance().setLoginId(getApplicationContext(),"");
                                    UserInfoData.getInstance().setLoginPassword(getApplicationContext(),"");
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                }
                            });

                    builder.setNegativeButton(getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                    break;
                // Same flow as btn_app_REV, storing "A03".
                case R.id.btn_app_DIA:
                    builder = new SingleShowDialog.Builder(SettingActivity.this);
                    builder.setTitle(getString(R.string.app_name));

                    message = "로그인 페이지로 이동합니다.\n 앱 바꾸기 하시겠습니까?";
                    builder.setMessage(message);

                    builder.setPositiveButton(getString(R.string.ok),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    PrefsUtils.putStringPref(getApplicationContext(),
                                            getText(R.string.SHARED_PREFERENCE).toString(), appKindKey, "A03");
                                    InspectConstants.defaultCode = "A03";
                                    UserInfoData.getInstance().setLoginAuto(getApplicationContext(),false);
                                    UserInfoData.getInstance().setLoginId(getApplicationContext(),"");
                                    UserInfoData.getInstance().setLoginPassword(getApplicationContext(),"");
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                }
                            });

                    builder.setNegativeButton(getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                    break;
                // The back button closes this screen and changes nothing else.
                case R.id.backBtn:
                    SettingActivity.this.finish();

                    break;
                default:
                    break;
            }
        }
    };
    private Switch pushAlertSwitch;
    private Switch autoLoginSwitch;
    /**
     * True only while revertPushSwitch is changing the switch, so the switch listener can tell a
     * revert from a user change and skip posting.
     */
    private boolean restoringPushSwitch;

    /**
     * Sets the switch to the opposite of the value that was sent, which is its state before the
     * user's change. The flag is set and cleared around setChecked because the change listener
     * runs synchronously inside that call.
     */
    private void revertPushSwitch(boolean on) {
        restoringPushSwitch = true;
        pushAlertSwitch.setChecked(!on);
        restoringPushSwitch = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and the view lookups below rely on that
        // layout being in place once super.onCreate returns.
        setLayoutResId(R.layout.setting_activity);
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_app_REV).setOnClickListener(clickListener);
        findViewById(R.id.btn_app_CPC).setOnClickListener(clickListener);
        findViewById(R.id.btn_app_DIA).setOnClickListener(clickListener);
        findViewById(R.id.backBtn).setOnClickListener(clickListener);

        TextView pushTxt = (TextView)findViewById(R.id.pushTxt);

        pushAlertSwitch = (Switch) findViewById(R.id.switch_push_alert);

        autoLoginSwitch = (Switch) findViewById(R.id.switch_auto_login);
        // Changes other than reverts post the new value through updatePushFlag.
        pushAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!restoringPushSwitch) {
                    updatePushFlag(isChecked);
                }
            }
        });

        // The saved state is applied before the listener is attached, so this first setChecked
        // does not rewrite the stored login id and password.
        autoLoginSwitch.setChecked(UserInfoData.getInstance().isLoginAuto(this));
        autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored login id and password are set from the current user's id and password
                // whether the switch is turned on or off.
                UserInfoData.getInstance().setLoginAuto(SettingActivity.this,isChecked);
                UserInfoData.getInstance().setLoginId(getApplicationContext(),UserInfoData.getInstance().getUserid());
                UserInfoData.getInstance().setLoginPassword(getApplicationContext(),UserInfoData.getInstance().getUserpw());
            }
        });

        // Fetches the push flag so the switch shows the server's value rather than the layout
        // default.
        loadPushFlag();
    }

    /**
     * Sends a GET for the push flag of the current user id. On a successful result it reads
     * resultSet.pushflag and checks the switch only for "Y", unchecking it for any other value.
     * Failures and parse errors only log and leave the switch alone.
     */
    public void loadPushFlag() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserInfoData.getInstance().getUserid());

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError(response);

                    JSONObject premiseJson = new JSONObject(response);
                    boolean isSuccess = AppUtils.isResultSuccess(SettingActivity.this, response);

                    if (isSuccess) {
                        // getJSONObject and getString throw JSONException when resultSet or
                        // pushflag is missing, which leaves the switch unchanged. Example: a
                        // successful reply whose resultSet.pushflag is "N" unchecks the switch.
                        JSONObject resultSet = premiseJson.getJSONObject("resultSet");
                        String pushflag = resultSet.getString("pushflag");

                        if(pushflag.equals("Y")) {
                            pushAlertSwitch.setChecked(true);
                        } else {
                            pushAlertSwitch.setChecked(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtils.logError("error : " + errorCode);
                // A request failure leaves the switch in its current state.
                dismissLoading();
            }
        };

        String url = "https://app.example/common/env/getPushFlag?";
        getAsync(params, url, responseCallback);
    }
}
