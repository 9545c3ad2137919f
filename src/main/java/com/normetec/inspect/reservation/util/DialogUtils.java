package com.normetec.inspect.reservation.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * DialogUtils.java
 *
 */
public class DialogUtils {

	public DialogUtils() {

	}

	/**
	 * 
	 * Confirm 띄울떄
	 * 
	 * @param context				Activity
	 * @param title				Dialog 제목
	 * @param msg					message
	 * @param okListener
	 * @param cancelListener
	 */
	public static void showConfirm(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		// Passes true, so the back key and a touch outside the dialog both dismiss it.
		showConfirmCancelable(context, title, msg, okListener, cancelListener, true);
	}

	/**
	 * Confirm
	 * 
	 * @param context				Activity
	 * @param title
	 * @param msg
	 * @param okListener
	 * @param cancelListener
	 * @param isCancelable
	 */
	public static void showConfirmCancelable(Context context, String title,
			String msg, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener, boolean isCancelable) {
		// Any exception while building or showing the dialog is swallowed; the caller gets no
		// signal that nothing appeared.
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			// A null or empty title or message is left unset, so the dialog has no title bar or no
			// message text.
			if (!TextUtils.isEmpty(title))
				dialog.setTitle(title);
			if (!TextUtils.isEmpty(msg))
				dialog.setMessage(msg);

			dialog.setNegativeButton("확인", okListener);
			dialog.setPositiveButton("취소", cancelListener);
			Dialog d = dialog.create();
			// One flag controls both the back key and outside touch together.
			d.setCancelable(isCancelable);
			d.setCanceledOnTouchOutside(isCancelable);
			if (d != null)
				d.show();
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Alert
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param okListener
	 */
	public static void showAlert(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener) {
		showAlertCancelable(context, title, msg, okListener, true);
	}

	/**
	 * Alert
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param okListener
	 * @param isCancelable
	 */
	public static void showAlertCancelable(Context context, String title,
			String msg, DialogInterface.OnClickListener okListener,
			boolean isCancelable) {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);

			if (!TextUtils.isEmpty(title))
				dialog.setTitle(title);
			if (!TextUtils.isEmpty(msg))
				dialog.setMessage(msg);
			dialog.setNegativeButton("확인", okListener);
			Dialog d = dialog.create();

			d.setCanceledOnTouchOutside(isCancelable);
			d.setCancelable(isCancelable);

			if (d != null)
				d.show();
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Single Choice
	 * 
	 */
	public static void showSingleChoice(Context context, String title,
			String[] str_items, int checkedItemIdx,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener cancelClickListener
			) {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			if (!TextUtils.isEmpty(title))
				dialog.setTitle(title);
			// The listener receives the tapped item's index. An index of -1 leaves no item
			// checked.
			dialog.setSingleChoiceItems(str_items, checkedItemIdx, listener);
			dialog.setPositiveButton("취소", cancelClickListener);
			Dialog d = dialog.create();
			if (d != null)
				d.show();
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

}
