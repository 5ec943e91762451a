package me.ixnobex.ui.activities.intro.fragment.videoview;

/**
 * Fragment interface for controll video play in background view of intro.
 */
public interface VideoPlaybackControl {

    /**
     * Resumes video playback from the saved position if it is not playing.
     */
    void resumeVideo();

    /**
     * Pauses video playback and saves the current position if it is playing.
     */
    void pauseVideo();
}
