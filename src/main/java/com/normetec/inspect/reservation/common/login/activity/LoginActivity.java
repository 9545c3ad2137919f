/*
 * Shows the login form, plus text links to the non-member reservation screen, the terms page and
 * two info dialogs. login posts the id and password, stores the returned resultSet in the
 * UserInfoData singleton, then opens MainActivity and finishes this screen. onCreate wires the
 * views first and may then call login at once when auto login is on and a stored id exists. Back
 * asks for confirmation only when the first entry in ActivityStack is a LoginActivity.
 */
package com.normetec.inspect.reservation.common.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.activity.MainActivity;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.dialog.CommonDialog;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 로그인 Activity
 */
public class LoginActivity extends BaseDrawerActivity {
	/**
	 * 성능점검 예약하기 버튼
	 */
	private TextView reservationText;
	/**
	 * 이용약관 버튼
	 */
	private TextView termsText;
	/**
	 * 아이디, 비밀번호 입력
	 */
	private EditText idEdit;
	private EditText passwordEdit;


	/**
	 * 요소 초기화
	 */
	private void initViews() {

		reservationText = (TextView) findViewById(R.id.text_reservation);
		termsText = (TextView) findViewById(R.id.text_access_terms);

		reservationText.setOnClickListener(clickListener);
		termsText.setOnClickListener(clickListener);

		findViewById(R.id.text_login_guide).setOnClickListener(clickListener);
		findViewById(R.id.text_normetec).setOnClickListener(clickListener);

		idEdit = (EditText) findViewById(R.id.edit_login_id);
		passwordEdit = (EditText) findViewById(R.id.edit_login_password);
		findViewById(R.id.text_login).setOnClickListener(clickListener);
	}

	/**
	 * 로그인: the signed-in user fills UserInfoData and MainActivity routes by the app kind. A
	 * refusal shows the server's message and the screen stays.
	 */
	private void login() {
		// The id is trimmed but the password is sent as typed, so spaces in a password are kept.
		// An id made only of spaces counts as empty and is refused.
		String id = idEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (id.isEmpty() || password.isEmpty()) {
			DialogUtils.showAlert(this, "", "아이디와 비밀번호를 입력해주세요.", null);
			return;
		}

		showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", id);
		params.put("userpw", password);
		postAsync(params, "https://app.example/common/login/login", new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				dismissLoading();
				// Loading is dismissed above, before this check, so it is cleared on both the
				// refused and the accepted path.
				if (AppUtils.isResultSuccess(LoginActivity.this, response) == false) {
					return;
				}
				try {
					// A resultSet that is missing or not an object ends here with no message, and
					// the user stays on this screen.
					UserInfoData.getInstance().setAll(new JSONObject(response).getJSONObject("resultSet"));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// This screen finishes after MainActivity starts, so back from MainActivity does
				// not return to the login form.
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
			}

			@Override
			public void onFailure(int errorCode) {
				LogUtils.logError("error : " + errorCode);
				dismissLoading();
				// Any transport failure is reported to the user as a timeout message.
				showMessage(R.string.network_message_timeout);
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.text_login:
					login();
					break;

				case R.id.text_reservation:
					intent = new Intent(LoginActivity.this,
							NonMemberReservationActivity.class);
					startActivity(intent);

					break;

				case R.id.text_access_terms:
					intent = new Intent(LoginActivity.this, ReservationWebviewActivity.class);

					Bundle extra = new Bundle();
					// The terms page opens in the in-app web view with this url and title passed
					// as extras.
					extra.putString("url", "https://reservation.example/agreement/terms");
					extra.putString("title", "이용약관");

					intent.putExtras(extra);
					startActivity(intent);
					break;


				case R.id.text_login_guide: {
					CommonDialog dialog = new CommonDialog(LoginActivity.this);
					dialog.setTitleText("DEMO 성능장 예약 서비스 장점");
					dialog.setMessage("1) 실시간 성능점검 진행 상황 확인 가능\n" +
							"2) 성능완료 시 성능점검 기록부 확인 가능\n" +
							"3) 샘플카를 통해 차량 등록 시 성능점검 기록부와 성능 사진 자동 등록 가능");
					dialog.show();

				}
				break;

				case R.id.text_normetec: {
					CommonDialog dialog = new CommonDialog(LoginActivity.this);
					dialog.setTitleText("사업자정보");
					dialog.setMessage("샘플카(주)\n" +
							"서울특별시 예시구 예시로 1길 1, 1층\n"
							+ "대표이사 홍길동\n"
							+ "사업자등록번호 000-00-00000\n"
							+ "통신판매업신고번호 0000-서울예시-0000\n"
							+ "고객센터 000-0000-0000");
					dialog.show();
				}
				break;

			}
		}
	};

	@Override
	public void onBackPressed() {
		// Reads the class name of the first entry in ActivityStack. When it is LoginActivity, back
		// shows a confirmation before finishing; otherwise back works as usual.
		String classname = ActivityStack.getInstance().getActivities().get(0).getClass().getSimpleName();


		if ("LoginActivity".equals(classname)) {
			DialogUtils.showConfirm(LoginActivity.this, "", "DEMO 앱을 종료하시겠습니까?",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming finishes this activity, while the other button only
							// closes the dialog.
							finish();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLayoutResId(R.layout.login_activity);
		super.onCreate(savedInstanceState);

		// initViews must run first, because the auto login below writes into the edit fields it
		// binds.
		initViews();

		// Auto login: the id and password stored by SettingActivity's switch sign in by themselves.
		if (UserInfoData.isLoginAuto(this) && UserInfoData.getLoginId(this).isEmpty() == false) {
			idEdit.setText(UserInfoData.getLoginId(this));
			passwordEdit.setText(UserInfoData.getLoginPassword(this));
			// login reads the fields just filled in, so the empty check and the request work
			// exactly as for a manual tap.
			login();
		}
	}
}
