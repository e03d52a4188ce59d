/*
 * Opens a mobile Naver cafe search results page in an embedded WebView, with Typekit fonts, and
 * closes when any button bound to onButtonClick is pressed.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tsengvn.typekit.TypekitContextWrapper;

public class NaverCafeActivity extends Activity {
    // Naver cafes about Guam
    private static final String NAVER_CAFE_URL = "https://m.search.naver.com/search.naver?where=m_cafe&query=%EA%B4%8C";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_cafe);

        WebView webView = (WebView) findViewById(R.id.webview_naver_cafe);
        // WebView keeps JavaScript off by default, so it is switched on before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave for an external browser; this one
        // keeps navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NAVER_CAFE_URL);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public void onButtonClick(View v) {
        finish();
    }
}
