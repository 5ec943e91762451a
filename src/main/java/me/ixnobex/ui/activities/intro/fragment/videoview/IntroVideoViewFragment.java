/*
 * Shows the intro screen's background: it inflates the layout, binds the arrow and logo images
 * through ButterKnife, starts the arrow animations, plays a raw resource video on loop and fades
 * the logo in. The lifecycle callbacks drive playback through the VideoPlaybackControl methods.
 * onPause stores the current position in playbackPosition and pauses, and onResume seeks back to
 * that position and restarts.
 */
package me.ixnobex.ui.activities.intro.fragment.videoview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.Logger;

public class IntroVideoViewFragment extends Fragment  implements VideoPlaybackControl {
    @BindView(R.id.imageViewArrow)
    ImageView imageViewArrow;
    @BindView(R.id.imageViewLogo)
    ImageView imageViewLogo;
    private Unbinder unbinder;
    /**
     * Looked up with findViewById rather than bound, so unbind in onDestroyView does not clear it.
     */
    VideoView videoView;
    /**
     * Milliseconds into the video. It starts at 0 and only pauseVideo updates it; pausing at 4200
     * makes the next resume seek to 4200.
     */
    int playbackPosition = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_intro_video_view, container, false);
        // Binding fills imageViewArrow and imageViewLogo, so it has to come before the animation
        // calls below use them.
        unbinder = ButterKnife.bind(this, v);

        imageViewArrow.startAnimation(AnimationUtil.getRightToLeftAlfaAnimation());
        AnimationUtil animationUtil = new AnimationUtil();
        imageViewArrow.startAnimation(animationUtil.getLeftToRightAlfaAnimation(NotiOneApp.appContext.getResources().getInteger(R.integer.max_arrow_x_translate), 0, 0, 1));
        videoView = (VideoView) v.findViewById(R.id.videoView);

        playVideo("android.resource://" + NotiOneApp.appContext.getPackageName() + "/" + R.raw.vip);
        animateLogo();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fades the app logo in.
     */
    private void animateLogo(){
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1500);
        imageViewLogo.setAlpha(1.0f);
        fadeIn.setFillAfter(true);
        imageViewLogo.startAnimation(fadeIn);
    }

    /**
     * Plays the background video from the given uri and loops it.
     */
    private void playVideo(String url) {
        try {
            Uri video = Uri.parse(url);
            videoView.setVideoURI(video);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set here because the MediaPlayer is only handed over once it is
                    // prepared.
                    mp.setLooping(true);
                }
            });
            videoView.start();
        } catch (Exception e) {
            // Any failure is only logged; the fragment still shows its views without the video.
            Logger.logException(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void resumeVideo() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.seekTo(playbackPosition);
            videoView.start();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            playbackPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
}
