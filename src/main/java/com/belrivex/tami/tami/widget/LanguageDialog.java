/*
 * Asks for a language from the list PhoneInfoUtils.getIndianLanguages returns and reports the
 * choice through CallBack. The list and the marked index are fields shared by the adapter and the
 * start button. A row tap moves the index and redraws the list; start passes the item at that
 * index, then dismisses. setCancelable(false) stops back presses and outside taps from closing the
 * dialog, so start is the only way out.
 */
package com.belrivex.tami.tami.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.bean.LanguageBean;

import app.ui.binding.LanguageItemBinding;
import app.ui.binding.TamiLanguageDialogBinding;
import app.util.PhoneInfoUtils;

import java.util.List;

/**
 * First-run language picker. A tap marks a language; "start" hands the marked one to the
 * callback and closes. The dialog cannot be dismissed without a choice.
 */
public class LanguageDialog extends Dialog {

    public interface CallBack {
        void selected(LanguageBean bean);
    }

    /**
     * Read once per dialog. It must not be empty, because start reads the marked index from it.
     */
    private final List<LanguageBean> languages = PhoneInfoUtils.getIndianLanguages();
    /**
     * Index into languages. It starts at 0, so pressing start without tapping a row picks the
     * first entry.
     */
    private int selected = 0;

    public LanguageDialog(@NonNull Context context, final CallBack callBack) {
        super(context);
        final TamiLanguageDialogBinding binding = TamiLanguageDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.rv1.setLayoutManager(new LinearLayoutManager(context));
        binding.rv1.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LanguageItemBinding item = LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                LanguageItemBinding item = LanguageItemBinding.bind(holder.itemView);
                LanguageBean bean = languages.get(position);
                item.titleView.setText(bean.getTitle());
                item.descView.setText(bean.getDesc());
                // Recycled rows are reset on every bind: the marked row is light grey and all
                // others are transparent.
                holder.itemView.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time,
                        // because the holder may have moved since it was bound.
                        selected = holder.getAdapterPosition();
                        // Rebinds every row so the previous highlight is cleared.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return languages.size();
            }
        });
        binding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is handed over before dismiss, so the callback runs while the dialog
                // is still showing.
                callBack.selected(languages.get(selected));
                dismiss();
            }
        });
    }
}
