/*
 * Shows a URL in a WebView that fills the fragment, on a background colour given to newInstance,
 * with the same JavaScript bridge named "android". The url and colour travel in the arguments, so
 * they survive recreation. The page loads in onCreateView, and the WebView is destroyed in
 * onDestroyView.
 */
package com.belrivex.tami.tami.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrivex.tami.tami.MobileJsInterface;

import app.ui.binding.WebviewDialogBinding;

/**
 * An H5 page as a fragment (a tab or a panel), on the given background color.
 */
public class CommonWebFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * bgColor is a colour value, not a resource id, because it goes straight to
         * setBackgroundColor.
         */
        public CommonWebFragment newInstance(String url, int bgColor) {
            CommonWebFragment fragment = new CommonWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", url);
            bundle.putInt("webview_bg_color", bgColor);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private WebviewDialogBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WebviewDialogBinding.inflate(inflater, container, false);
        binding.webView.setBackgroundColor(requireArguments().getInt("webview_bg_color"));
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        binding.webView.setWebViewClient(new WebViewClient());
        // Page scripts call MobileJsInterface through the global object "android".
        binding.webView.addJavascriptInterface(new MobileJsInterface(binding.webView, requireActivity()), "android");
        binding.webView.loadUrl(requireArguments().getString("webview_url"));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each recreated view builds a new WebView and loads the url again.
        binding.webView.destroy();
        super.onDestroyView();
    }
}
