/*
 * Shows a centered custom toast layout for a chosen time by showing it again every 3000 ms and
 * hiding it when a countdown ends. show() sets the text and, only when nothing is showing, starts
 * a TimeCount and the repeat loop. TimeCount.onFinish calls hide(), which cancels the toast and
 * sets canceled, and that flag stops the loop on its next pass. The canceled flag is the state
 * that show, hide and the loop share.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.project.my.study.student.R;

public class ToastCustom {
	private Toast toast;
	private TextView toast_content;
	private boolean canceled = true;
	private TimeCount time;
	private Handler handler;
	private static ToastCustom instance;

	public ToastCustom(Context context) {
		this(context, new Handler());
	}

	/**
	 * The application context of the first caller's context builds the shared instance; contexts
	 * passed on later calls are ignored.
	 */
	public static ToastCustom getInstance(Context context) {
		if (instance == null) {
			instance = new ToastCustom(context.getApplicationContext());
		}

		return instance;
	}

	public ToastCustom(Context context, Handler handler) {
		this.handler = handler;

		View root = LayoutInflater.from(context).inflate(R.layout.toast_center, null, false);
		toast_content = (TextView) root.findViewById(R.id.toast_msg);

		if (toast == null) {
			toast = new Toast(context);
		}

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(root);
	}

	public void show(String msg,int duration) {
		// If a message is already showing, this timer is created but not started, so only the text
		// changes and the earlier countdown still decides when the toast hides.
		time = new TimeCount(duration, 1000); // 设置最多显示毫秒数及其间隔
		toast_content.setText(msg);
		if (canceled) {
			time.start();
			canceled = false;
			showUntilCancel();
		}
	}

	public void hide() {
		if (toast != null)
			toast.cancel();
		canceled = true;
	}

	private void showUntilCancel() {
		if (canceled)
			return;

		toast.show();
		handler.postDelayed(new Runnable() {
			public void run() {
				showUntilCancel();
			}
		}, 3000);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			hide();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
