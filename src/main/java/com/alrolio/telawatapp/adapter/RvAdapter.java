/*
 * Shows the song list as rows of names and highlights the song whose playing flag is set. The
 * owner hands in a list through setAllSong, which redraws every row. Each bind reads the name and
 * flag from that list and attaches a click handler that reports the row's position back to the
 * listener.
 */
package com.alrolio.telawatapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrolio.telawatapp.Model.Song;
import com.alrolio.telawatapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per song with its name; the song flagged as playing is marked. A tap on a row is
 * passed on to the OnRecyclerClicked given at construction.
 */
public class RvAdapter extends RecyclerView.Adapter<RvAdapter.SongHolder> {

    public interface OnRecyclerClicked {
        void onRecyclerClicked(int index);
    }

    private final OnRecyclerClicked mListener;
    private List<Song> mSongs = new ArrayList<>();

    public RvAdapter(OnRecyclerClicked listener) {
        mListener = listener;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show only after another
     * redraw.
     */
    public void setAllSong(List<Song> songs) {
        mSongs = songs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SongHolder holder, int position) {
        Song song = mSongs.get(position);
        holder.tvName.setText(song.getName());
        // The playing song's row is highlighted.
        holder.tvName.setBackgroundColor(song.isSongPlay() ? 0xFFFFE082 : 0x00000000);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it follows the row if
                // items have moved; it is -1 if the row has left the adapter.
                mListener.onRecyclerClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        SongHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must be a TextView, or this cast fails.
            tvName = (TextView) itemView;
        }
    }
}
