/*
 * Supplies one page per song, each a new ImageView showing the song's drawable; pages are built on
 * demand and removed when the pager drops them.
 */
package com.alrolio.telawatapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alrolio.telawatapp.Model.Song;

import java.util.ArrayList;

/**
 * One page per song, showing its image.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<Song> mSongs;

    public ViewPagerAdapter(ArrayList<Song> songs) {
        mSongs = songs;
    }

    @Override
    public int getCount() {
        return mSongs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so identity tells
        // whether they match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setImageResource(mSongs.get(position).getImageId());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView in instantiateItem so the container does not keep dropped pages.
        container.removeView((View) object);
    }
}
