package com.alrolio.telawatapp.Model;

import com.alrolio.telawatapp.R;

import java.util.ArrayList;

/**
 * A song that ships with the app: its name (a string resource), its image (a drawable) and its
 * audio (a raw resource), and whether it is the one playing.
 */
public class Song {
    private int name;
    private int imageId;
    private int songId;
    private boolean songPlay;

    public Song() {
    }

    public Song(int name, int imageId, int songId) {
        this.name = name;
        this.imageId = imageId;
        this.songId = songId;
    }

    public ArrayList<Song> getAllSong() {
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(new Song(R.string.song_a, R.drawable.song_a, R.raw.song_a));
        songs.add(new Song(R.string.song_c, R.drawable.song_c, R.raw.song_c));
        songs.add(new Song(R.string.song_e, R.drawable.song_e, R.raw.song_e));
        return songs;
    }

    public int getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getSongId() {
        return songId;
    }

    public boolean isSongPlay() {
        return songPlay;
    }

    public void setSongPlay(boolean songPlay) {
        this.songPlay = songPlay;
    }
}
