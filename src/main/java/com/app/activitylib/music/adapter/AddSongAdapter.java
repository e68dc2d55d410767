/*
 * Shows device songs as rows built by SongViews and held in SongListAdapter's SongHolder, so both
 * song lists share one row layout. setData swaps the list and redraws it. Each bind writes an
 * added/not-added prefix and forwards taps to the listener given to setOnItemClickListener.
 */
package com.app.activitylib.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.music.bean.NativeSong;

import java.util.List;

import app.activity.lib.music.listener.OnSongClickListener;

/**
 * The songs found on the device; a tap adds one to the room list. Songs already added are marked.
 */
public class AddSongAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows, so setData(null) shows an empty list.
     */
    private List<NativeSong> songs;
    private OnSongClickListener clickListener;

    public AddSongAdapter(List<NativeSong> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    public void setData(List<NativeSong> songs) {
        // The list reference is kept as given, so flags changed later on the same list show only
        // after setData or another notify call.
        this.songs = songs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSongClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @NonNull
    @Override
    public SongListAdapter.SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongListAdapter.SongHolder(SongViews.row(context));
    }

    @Override
    public void onBindViewHolder(@NonNull SongListAdapter.SongHolder holder, int position) {
        final NativeSong song = songs.get(position);
        // A song with isAdd true gets a check-mark prefix and otherwise a "+ " prefix, so the mark
        // follows the flag at each rebind.
        holder.nameView.setText((song.isAdd ? "\u2713 " : "+ ") + song.song);
        holder.infoView.setText(song.singer + "  " + song.songtime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps; with
                // none set, taps do nothing.
                if (clickListener != null) {
                    clickListener.onSongClick(song);
                }
            }
        });
    }
}
