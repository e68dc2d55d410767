/*
 * Binds the room's song list into rows from SongViews. SongHolder is shared with AddSongAdapter.
 * setData swaps the list and redraws it. Each bind adds a play mark from isPlay and wires a click
 * and a long-click to listeners that may still be unset when the row is bound.
 */
package com.app.activitylib.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.music.bean.NativeSong;

import java.util.ArrayList;
import java.util.List;

import app.activity.lib.music.listener.OnSongClickListener;
import app.activity.lib.music.listener.OnSongDeleteListener;

/**
 * The room's songs: a tap plays or pauses the song, a long press asks to delete it. The playing
 * song is marked.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {
    private final Context context;
    /**
     * Starts empty, so the list shows zero rows before setData; a later null list is also handled
     * by getItemCount.
     */
    private List<NativeSong> songs = new ArrayList<>();
    private OnSongClickListener clickListener;
    private OnSongDeleteListener deleteListener;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NativeSong> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSongClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnDeleteListener(OnSongDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(SongViews.row(context));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        final NativeSong song = songs.get(position);
        // A song with isPlay true gets a play-arrow prefix before its title; other songs show the
        // bare title.
        holder.nameView.setText((song.isPlay ? "\u25B6 " : "") + song.song);
        // Singer and songtime are joined by two spaces; a null field shows as the text "null"
        // through string concatenation.
        holder.infoView.setText(song.singer + "  " + song.songtime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSongClick(song);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onSongDelete(song);
                }
                // Returning true consumes the long press even when no delete listener is set, so
                // it is not also treated as a tap.
                return true;
            }
        });
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView infoView;

        /**
         * Relies on the child order from SongViews.row: index 0 is the title, index 1 the info
         * line; reordering or inserting a view breaks these casts.
         */
        SongHolder(LinearLayout row) {
            super(row);
            nameView = (TextView) row.getChildAt(0);
            infoView = (TextView) row.getChildAt(1);
        }
    }
}
