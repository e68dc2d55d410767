/*
 * Shows a URL in a WebView inside a dialog whose width and height, in dp, are given to
 * newInstance. newInstance puts the url and the sizes into the arguments. onCreateView loads the
 * page and adds a JavaScript bridge named "android". onStart makes the dialog window transparent
 * and applies the size. onDestroyView destroys the WebView.
 */
package com.belrivex.tami.tami.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrivex.tami.tami.MobileJsInterface;

import app.ui.binding.WebviewDialogBinding;
import app.util.ScreenUtils;

/**
 * An H5 page in a centred dialog of the given width and height (dp), on a transparent window.
 */
public class CommonWebDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The values go into the arguments rather than fields, so they survive the fragment being
         * recreated. For example, width 300 becomes ScreenUtils.dp2px(300) pixels in onStart.
         */
        public CommonWebDialogFragment newInstance(String url, int width, int height) {
            CommonWebDialogFragment fragment = new CommonWebDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", url);
            bundle.putInt("webview_width", width);
            bundle.putInt("webview_height", height);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private WebviewDialogBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WebviewDialogBinding.inflate(inflater, container, false);
        // Together with the transparent window set in onStart, only what the page itself draws is
        // visible.
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps links loading inside this WebView instead of opening
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        // Page scripts reach MobileJsInterface as the global object "android"; it is given this
        // WebView and the hosting activity.
        binding.webView.addJavascriptInterface(new MobileJsInterface(binding.webView, requireActivity()), "android");
        binding.webView.loadUrl(requireArguments().getString("webview_url"));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window may be
        // missing, so both are checked before the size is applied.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ScreenUtils.dp2px(requireArguments().getInt("webview_width")),
                    ScreenUtils.dp2px(requireArguments().getInt("webview_height")));
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view, so a recreated view builds and loads a new WebView.
        binding.webView.destroy();
        super.onDestroyView();
    }
}
