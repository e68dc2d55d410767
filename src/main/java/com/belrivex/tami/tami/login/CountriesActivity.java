/*
 * Lets the user pick a country from a fixed list of 22 entries, each with a flag, name and dialing
 * code, and returns the tapped code to the caller. initData sizes a spacer to the status bar
 * height and wires the back icon. It then builds the list in display order and binds it through a
 * BaseListAdapter, whose row click sets the result and finishes. Leaving with the back icon sets
 * no result, so callers should read the code only when the result code is 999.
 */
package com.belrivex.tami.tami.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.base.BaseActivity;

import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.util.ScreenUtils;
import app.core.module.main.R;

import java.util.ArrayList;
import java.util.List;

public class CountriesActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_contries;
    }

    @Override
    public void initData() {
        super.initData();
        // The spacer is stretched to full width and exactly the status bar height, which pushes
        // the list below it down by that height. These new params replace the view's layout
        // params.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        findViewById(R.id.statusBarHeight).setLayoutParams(layoutParams);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of the add calls is the display order. Adding a country takes a flag drawable,
        // a name, a code string and one more add.
        List<CountryBean> list = new ArrayList<>();
        CountryBean contries1 = new CountryBean(R.drawable.icon_country_india,"India","+91");
        CountryBean contries2 = new CountryBean(R.drawable.icon_country_philippines,"Philippines","+63");
        CountryBean contries3 = new CountryBean(R.drawable.icon_country_pakistan,"Pakistan","+92");
        CountryBean contries4 = new CountryBean(R.drawable.icon_country_mengjialaguo,"Bangladesh","+880");
        CountryBean contries5 = new CountryBean(R.drawable.icon_country_morocco,"Morocco","+212");
        CountryBean contries6 = new CountryBean(R.drawable.icon_country_egypt,"Egypt","+20");
        CountryBean contries7 = new CountryBean(R.drawable.iv_country_turkey,"Turkey","+90");
        CountryBean contries8 = new CountryBean(R.drawable.iv_country_syria,"Syria","+963");
        CountryBean contries9 = new CountryBean(R.drawable.iv_country_jordan,"Jordan","+962");
        CountryBean contries10 = new CountryBean(R.drawable.icon_country_bahrain,"Bahrain","+973");
        CountryBean contries11 = new CountryBean(R.drawable.icon_country_kuwait,"Kuwait","+965");
        CountryBean contries12 = new CountryBean(R.drawable.icon_country_oman,"Oman","+968");
        CountryBean contries13 = new CountryBean(R.drawable.icon_country_qatar,"Qatar","+974");
        CountryBean contries14 = new CountryBean(R.drawable.icon_country_saudi,"Saudi","+966");
        CountryBean contries15 = new CountryBean(R.drawable.icon_country_unit_arab,"The United Arab Emirates","+971");
        CountryBean contries16 = new CountryBean(R.drawable.icon_country_iraq,"Iraq","+964");
        CountryBean contries17 = new CountryBean(R.drawable.icon_country_lebanon,"Lebanon","+961");
        CountryBean contries18 = new CountryBean(R.drawable.icon_country_tunisia,"Tunisia","+216");
        CountryBean contries19 = new CountryBean(R.drawable.icon_country_algeria,"Algeria","+213");
        CountryBean contries20 = new CountryBean(R.drawable.icon_country_libye,"Libya","+218");
        CountryBean contries21 = new CountryBean(R.drawable.icon_country_yemen,"Yemen","+967");
        CountryBean contries22 = new CountryBean(R.drawable.icon_country_palestine,"Palestine","+970");

        list.add(contries1);
        list.add(contries2);
        list.add(contries3);
        list.add(contries4);
        list.add(contries5);
        list.add(contries6);
        list.add(contries7);
        list.add(contries8);
        list.add(contries9);
        list.add(contries10);
        list.add(contries11);
        list.add(contries12);
        list.add(contries13);
        list.add(contries14);
        list.add(contries15);
        list.add(contries16);
        list.add(contries17);
        list.add(contries18);
        list.add(contries19);
        list.add(contries20);
        list.add(contries21);
        list.add(contries22);
        // Vertical and not reversed, so India shows first and Palestine last.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(new BaseListAdapter<CountryBean>(this, R.layout.layout_item_contry, list) {
            @Override
            public void convert(ViewHolder holder, int position, final CountryBean bean) {
                ((ImageView) holder.getView(R.id.iv)).setImageResource(bean.iv_contry);
                // Name and code are shown as stored, e.g. "Bangladesh" and "+880". The flag is set
                // from the drawable id in iv_contry.
                holder.setText(R.id.tv_name, bean.contryName);
                holder.setText(R.id.tv_num, bean.contryNum);
                // The listener is attached again on each bind, so a recycled row always returns
                // the code of the bean it currently shows.
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 把选中的区号返回给调用方
                        Intent intent = new Intent();
                        // Callers must read the code under the key "contryNum", spelled exactly
                        // so. The India row, for example, returns "+91".
                        intent.putExtra("contryNum", bean.contryNum);
                        // 999 is the result code the caller must match. Finishing right away
                        // delivers it to the caller's result callback.
                        CountriesActivity.this.setResult(999, intent);
                        CountriesActivity.this.finish();
                    }
                });
            }
        });
    }
}
