/*
 * Adjusts WebView behaviour for the whole process: upgradeToHttps rewrites http links to https
 * outside QA builds. hookWebView builds the WebView provider by reflection and stores it in
 * WebViewFactory's static cache when that cache is empty. Once a provider is cached, later calls
 * return at the first check.
 */
package app.util;

import android.os.Build;

import app.user.AppConfig;

import com.belrivex.tami.common.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewHook {

	public static String upgradeToHttps(String strUrl){
		//for test and qa use http, for product use https
		if(AppConfig.isQaBuild()||strUrl==null) {
			return  strUrl;
		}

		if(strUrl.startsWith("http://")) {
			strUrl = "https://" + strUrl.substring("http://".length());
		}

		return strUrl;
	}

	// Fills WebViewFactory.sProviderInstance by reflection when it is still empty.
	public static void hookWebView() {
		int sdkInt = Build.VERSION.SDK_INT;
		try {
			Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
			Field field = factoryClass.getDeclaredField("sProviderInstance");
			field.setAccessible(true);
			Object sProviderInstance = field.get(null);
			if (sProviderInstance != null) {
				Logger.D("11", "sProviderInstance isn't null");
				return;
			}

			Method getProviderClassMethod = null;
			// API 23 and above expose getProviderClass and API 22 exposes getFactoryClass; below
			// 22 the method returns without making any change.
			if (sdkInt > 22) {
				getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
			} else if (sdkInt == 22) {
				getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
			} else {
				Logger.D("", "Don't need to Hook WebView");
				return;
			}
			getProviderClassMethod.setAccessible(true);
			// The looked-up method is static, so the factory class passed as the receiver is
			// ignored.
			Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);

			Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
			Constructor<?> delegeteConstructor = delegateClass.getDeclaredConstructor();
			delegeteConstructor.setAccessible(true);

			// Before API 26 the provider is built through its public constructor that takes a
			// WebViewDelegate. From 26 on, the static factory method named in
			// CHROMIUM_WEBVIEW_FACTORY_METHOD is called instead, falling back to "create" when
			// that field is null.
			if(sdkInt < 26){
				Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
				if (providerConstructor != null) {
					providerConstructor.setAccessible(true);
					sProviderInstance = providerConstructor.newInstance(delegeteConstructor.newInstance());
				}
			} else {//Chromium.
				Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
				chromiumMethodName.setAccessible(true);
				String chromiumMethodNameStr = (String)chromiumMethodName.get(null);
				if (chromiumMethodNameStr == null) {
					chromiumMethodNameStr = "create";//default method
				}
				Method staticFactory = providerClass.getMethod(chromiumMethodNameStr,delegateClass);
				if (staticFactory != null) {
					sProviderInstance = staticFactory.invoke(null,delegeteConstructor.newInstance());
				}
			}

			if (sProviderInstance != null) {
				// The field is static, so the object argument to set is ignored and the provider
				// is written into WebViewFactory's static field.
				field.set("sProviderInstance", sProviderInstance);
				Logger.D("11", "Hook success!");
			} else {
				Logger.D("11", "Hook failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
