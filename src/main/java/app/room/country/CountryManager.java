/*
 * Looks up country names, calling codes and flag images by ISO code, all from JSON lists kept in
 * the app's assets. Each lookup reads and parses countrylist.json again through loadCountryList,
 * and the Arabic and Indian variants reuse that method with their own asset names; nothing is
 * cached. getInstance creates a single instance lazily, and that instance holds no other state. A
 * null code yields an empty string from every lookup.
 */
package app.room.country;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.obnotro.app.room.login.Room_CountryBean;

import app.base.AppContext;
import app.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 国家管理类，处理国家列表
 */
public class CountryManager {

    // 单例对象
    private static CountryManager instance;

    public static CountryManager getInstance() {
        if (instance == null) {
            instance = new CountryManager();
        }
        return instance;
    }

    /**
     * 获取当前的国家名称
     */
    public String getCountryName(String curCountryCode) {
        if (curCountryCode == null) {
            return "";
        }
        // The match ignores case, and the first matching entry wins. Each getCountryList call here
        // parses the asset again, so one lookup reads the file for every size check and every get.
        for (int i = 0; i < getCountryList().size(); i++) {
            Room_CountryBean countryBean = getCountryList().get(i);
            if (curCountryCode.equalsIgnoreCase(countryBean.countryIso)) {
                // 处理AE国家的显示问题
                if (TextUtils.equals("AE", curCountryCode)) {
                    // The override compares case-sensitively: "AE" returns UAE, while "ae" still
                    // matches the entry but returns its country field.
                    return "UAE";
                }
                return countryBean.country;
            }
        }
        // An unmatched code gives an empty string, and so does an empty list after a read failure.
        return "";
    }

    public List<Room_CountryBean> getCountryList() {
        return loadCountryList("countrylist.json");
    }

    /**
     * 从assets文件中读取国家列表
     *
     * @param countryListJSon 文件名
     */
    public List<Room_CountryBean> loadCountryList(String countryListJSon) {
        // Empty if the asset cannot be opened or read. The IOException is only printed.
        List<Room_CountryBean> countryList = null;

        AssetManager am = AppContext.getContext().getAssets();

        // try-with-resources closes the asset stream whether parsing succeeds or the read throws.
        try (InputStream is = am.open(countryListJSon)) {


            // Read all bytes before decoding so multi-byte characters stay whole
            int size = 1024;
            byte[] buffer = new byte[size];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            // The whole byte array becomes one String in the platform default charset, and
            // JsonUtils.parseList then maps that String to Room_CountryBean objects.
            countryList = JsonUtils.parseList(new String(outputStream.toByteArray()), Room_CountryBean.class);

        } catch (IOException e1) {
            e1.printStackTrace();
            countryList = new ArrayList<>();
        }

        for (Room_CountryBean countryBean : countryList) {
            if (countryBean.countryImg != null) {
                countryBean.countryImg.contains("cdn.example");
            }
        }
        return countryList;
    }

    public List<Room_CountryBean> getArabicCountryList() {
        String fileName = "countrylistarb.json";
        return loadCountryList(fileName);
    }

    public List<Room_CountryBean> getIndianCountryList() {
        String fileName = "countrylistin.json";
        return loadCountryList(fileName);
    }

    public String getCountryCallingCode(String curCountryCode) {
        if (curCountryCode == null) {
            return "";
        }

        for (int i = 0; i < getCountryList().size(); i++) {
            Room_CountryBean countryBean = getCountryList().get(i);
            if (curCountryCode.equalsIgnoreCase(countryBean.countryIso)) {
                return countryBean.countryCode;
            }
        }
        // Unlike the other lookups, an unknown code returns this fixed fallback instead of an
        // empty string, while a null code still returns an empty string.
        return "+966";
    }

    public String getCountryImage(String curCountryCode) {
        if (curCountryCode == null) {
            return "";
        }


        for (int i = 0; i < getCountryList().size(); i++) {
            Room_CountryBean countryBean = getCountryList().get(i);
            if (curCountryCode.equalsIgnoreCase(countryBean.countryIso)) {
                String countryImg = countryBean.countryImg;
                return countryImg;
            }
        }
        return "";
    }
}
