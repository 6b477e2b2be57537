/*
 * Every constructor passes its context through getFixedContext before handing it to WebView. On
 * Android 5.0 and 5.1 the view is built on a derived context, and on other versions on the
 * caller's own.
 */
package com.lanvatra.ddhb.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * webview的横竖屏加载bug
 * 修复包括5.0/5.1在内的bug
 */
public class LollipopFixedWebView extends WebView
{
    public LollipopFixedWebView(Context context)
    {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs)
    {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(getFixedContext(context), attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(getFixedContext(context), attrs, defStyle, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing)
    {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

    /**
     * Chooses by SDK level. From LOLLIPOP up to but excluding M it returns a context made by
     * createConfigurationContext from a new, default Configuration, and any other level gets the
     * given context back unchanged.
     */
    public static Context getFixedContext(Context context)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
        {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }
}
