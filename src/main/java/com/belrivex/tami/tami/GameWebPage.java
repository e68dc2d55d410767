/*
 * Full-screen dialog fragment that shows a game page in a WebView. The url travels in the
 * arguments bundle and is read in onCreateView, which also sizes the status bar spacer, makes back
 * dismiss the dialog and installs the same JavaScript bridge as CommonWebPage. onStart stretches
 * the window, and onDestroyView destroys the WebView.
 */
package com.belrivex.tami.tami;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.WebviewGame2Binding;
import app.util.ScreenUtils;

/**
 * A game page (H5) over the whole current screen. The second constructor's direction is taken
 * but this page lays out the same way for every value.
 */
public class GameWebPage extends DialogFragment {
    private String url;
    private WebviewGame2Binding binding;

    /**
     * A fragment built only through this constructor has no arguments, so anything shown directly
     * must come from a url constructor.
     */
    public GameWebPage() {
    }

    public GameWebPage(String url) {
        this(url, null);
    }

    /**
     * The url is kept in the fragment arguments, so a page the system re-creates still has it.
     */
    public GameWebPage(String url, String paramsConfig) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle is restored when the fragment is re-created, so the url survives
        // it.
        url = getArguments().getString("url");
        binding = WebviewGame2Binding.inflate(inflater, container, false);
        // The spacer's height matches the status bar, so page content starts below it.
        binding.statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(requireContext());
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the tap still dismiss after state has been saved.
                dismissAllowingStateLoss();
            }
        });
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.addJavascriptInterface(new MobileJsInterface(binding.webview, requireActivity()), "android");
        binding.webview.loadUrl(url);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown, hence the onStart timing and the null
        // checks; MATCH_PARENT both ways fills the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super, while the binding still holds the WebView.
        binding.webview.destroy();
        super.onDestroyView();
    }
}
