/*
 * Shows a clip whose file path comes in the "path" extra. The clip loops on a square TextureView
 * as wide as the screen. A MediaPlayer is created in onCreate but prepared only once the view's
 * SurfaceTexture is ready, and that Surface is released when the texture is destroyed. Tapping the
 * play icon starts playback and tapping the video pauses it. "Use" returns the path with
 * RESULT_OK, while cancel and back open FFmpegRecorderActivity and close this screen. onStop
 * pauses the player and onDestroy releases it, so the player is not used after destruction.
 */
package com.qd.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.R;

public class FFmpegPreviewActivity extends Activity implements MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener, View.OnClickListener {
    protected String path;
    protected MediaPlayer mediaPlayer;
    private TextureView surfaceView;
    private ImageView imagePlay;
    private Button cancelBtn;
    private Button useBtn;
    private Surface playSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffmpeg_preview);
        cancelBtn = (Button) findViewById(R.id.play_cancel);
        cancelBtn.setOnClickListener(this);
        useBtn = (Button) findViewById(R.id.play_next);
        useBtn.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        surfaceView = (TextureView) findViewById(R.id.preview_video);
        RelativeLayout preview = (RelativeLayout) findViewById(R.id.preview_video_parent);
        // The parent is made square using the screen width for both sides, for example 1080 x 1080
        // on a screen 1080 px wide.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = dm.widthPixels;
        preview.setLayoutParams(params);

        surfaceView.setSurfaceTextureListener(this);
        surfaceView.setOnClickListener(this);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        imagePlay = (ImageView) findViewById(R.id.previre_play);
        imagePlay.setOnClickListener(this);
        // The player is only created here; the data source is set in prepare once a surface
        // exists.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    protected void onStop() {
        // Pausing shows the play icon again, so the user can resume after returning.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            imagePlay.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After release the player cannot be used again, so this must stay the last use.
        mediaPlayer.release();
        super.onDestroy();
    }

    private void prepare(Surface surface) {
        try {
            // reset() comes first so the player can be prepared again each time a new surface
            // arrives. A failure leaves the player unprepared and is reported to the user.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
            mediaPlayer.reset();
            // The play icon is hidden so an unprepared player is not started from it.
            imagePlay.setVisibility(View.GONE);
            Toast.makeText(this, "Unable to play the clip", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The wrapping Surface is kept in a field so that onSurfaceTextureDestroyed can release
        // it.
        playSurface = new Surface(surface);
        prepare(playSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (playSurface != null) {
            playSurface.release();
            playSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onClick(View v) {
        // Resource ids here are not compile-time constants, so no switch
        int id = v.getId();
        if (id == R.id.play_cancel) {
            stop();
        } else if (id == R.id.play_next) {
            // Playback stops before the path is handed back to the caller.
            mediaPlayer.stop();
            setResult(RESULT_OK, new Intent().putExtra("path", path));
            finish();
        } else if (id == R.id.previre_play) {
            // start is skipped if the player is already playing, and the icon is hidden either
            // way.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            imagePlay.setVisibility(View.GONE);
        } else if (id == R.id.preview_video) {
            // Tapping the video only pauses; resuming goes through the play icon.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imagePlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No result is set; the recorder screen is started again and this one closes.
     */
    protected void stop() {
        mediaPlayer.stop();
        startActivity(new Intent(this, FFmpegRecorderActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel instead of just finishing.
        stop();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the play icon when playback reports completion.
        imagePlay.setVisibility(View.VISIBLE);
    }

}
