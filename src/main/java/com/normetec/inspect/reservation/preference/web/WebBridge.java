/*
 * Gives a WebView page two JavaScript-callable methods that close the hosting activity or tell it
 * a payment is done. Both post their work to a Handler created on the constructing thread, because
 * JavaScript interface calls arrive on a background thread.
 */
package com.normetec.inspect.reservation.preference.web;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

public class WebBridge
{
	private BaseDrawerActivity activity;
	private Handler handler;

	public WebBridge(BaseDrawerActivity activity, WebView webView)
	{
		this.activity = activity;
		handler = new Handler();
	}


	@JavascriptInterface
	public void closeWeb()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				activity.finish();
			}
		});
	}

	@JavascriptInterface
	public void paymentComplete()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				activity.onSetupComplete();
			}
		});
	}
}
