/*
 * Keeps one shared loading dialog: showWaiting replaces any current one, and dismissWaiting closes
 * and clears it. The Context passed in must be an Activity.
 */
package com.example.chemai.widget;

import android.app.Activity;
import android.content.Context;

import com.example.chemai.R;

/**
 * 提供loading工具类
 */
public class LoadingDialogUtil {

	private static LoadingDialog loadingDialog;

	public static void showWaiting(Context context) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(context, R.style.loading_Dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		// For a finishing Activity the new dialog is kept but never shown, so isShowing() reports
		// false.
		if (!((Activity) context).isFinishing()) {
			loadingDialog.show();
		}
	}

	public static void dismissWaiting() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public static boolean isShowing() {
		return loadingDialog != null ? loadingDialog.isShowing() : false;
	}

}
