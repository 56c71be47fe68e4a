/*
 * Wraps one MediaPlayer and gives it an integer volume from 0 to maxVolume, which is mapped to
 * player gain on a logarithmic curve. setDataSource accepts asset URLs, file URIs or plain paths;
 * startMusic, stopMusic, adjustVolume and setVolume do nothing while player is null. The fields
 * are public, and the owner sets player, volume, released and timer directly. maxVolume and
 * maxFloatVolume are static, so every instance shares them, and constructing an instance with a
 * volume changes them for all instances.
 */
package co.sylavik.tts.library.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;

public class MusicHandler implements MediaPlayer.OnErrorListener
{
    public Surface       surface;
    public boolean       released;
    public int           volume     = 100;
    public int           streamType = AudioManager.STREAM_MUSIC;
    public MediaPlayer   player;
    /**
     * Created when the instance is built, so it posts to the looper of the constructing thread,
     * which must have one.
     */
    public Handler       handler    = new Handler();

    /**
     * Shared by all instances and rewritten by the float constructor.
     */
    public static int    maxVolume  = 100;

    private static float maxFloatVolume = 1.0f;
    public Timer         timer;

    private OnProgressListener progressListener;

    protected MusicHandler( float volume )
    {
        streamType = AudioManager.STREAM_MUSIC;
        // Only values of at most 1 are applied; for example, 0.5 gives maxVolume 50 and
        // maxFloatVolume 0.5. Larger values leave both unchanged.
        if ( volume <= 1.0f )
        {
            maxVolume = (int) ( 100.0f * volume );
            maxFloatVolume = volume;
        }
    }

    public MusicHandler( )
    {
        // Passes the current shared maxFloatVolume, so the limits stay as they are, which is 100
        // and 1.0 by default.
        this( maxFloatVolume );
    }

    public static void setDataSource( final Context context, MediaPlayer player, String streamUrl ) throws IOException
    {
        if ( streamUrl.startsWith( "file:///android_asset/" ) )
        {
            AssetFileDescriptor afd = context.getAssets().openFd( streamUrl.replace( "file:///android_asset/", "" ) );
            if ( afd != null )
            {
                player.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
                afd.close();
            }
        }
        else if ( streamUrl.startsWith( "file://" ) )
        {
            Uri uri = Uri.parse( streamUrl );
            FileInputStream stream = new FileInputStream( uri.getPath() );
            player.setDataSource( stream.getFD() );
            stream.close();
        }
        else
        {
            FileInputStream stream = new FileInputStream( streamUrl );
            player.setDataSource( stream.getFD() );
            stream.close();
        }
    }

    public final boolean isPlaying()
    {
        try
        {
            // A released player throws IllegalStateException from isPlaying; here that is reported
            // as not playing.
            return player != null && player.isPlaying();
        }
        catch ( Exception e )
        {
            return false;
        }
    }

    public final void startMusic( int startVolume )
    {
        if ( player == null )
        {
            return;
        }

        cancelTimer();

        // The volume is stored and then applied through adjustVolume(0), so it goes through the
        // same clamping and curve as every other change.
        volume = startVolume;
        adjustVolume( 0 );

        if ( !player.isPlaying() )
        {
            player.start();
        }

        // Progress polling only starts when a listener is set.
        if ( progressListener != null )
        {
            handler.postDelayed( progressUpdater, 100 );
        }
    }

    public final void cancelTimer()
    {
        if ( timer != null )
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public final void stopMusic()
    {
        if ( player == null )
        {
            return;
        }

        cancelTimer();

        // A player that is not playing is left as it is and its volume is not touched. A playing
        // one is silenced before it is stopped.
        if ( !player.isPlaying() )
        {
            return;
        }

        volume = 0;
        adjustVolume( 0 );

        if ( player.isPlaying() )
        {
            player.stop();
        }
    }

    public final void adjustVolume( int by )
    {
        if ( player == null )
        {
            return;
        }

        // This is a relative change; clamping to 0..maxVolume happens in setVolume.
        int newVolume = volume + by;
        setVolume( newVolume );
    }

    public final void setVolume( int value )
    {
        try
        {
            if ( player == null )
            {
                return;
            }

            if ( value < 0 )
            {
                value = 0;
            }
            else if ( value > maxVolume )
            {
                value = maxVolume;
            }

            // logarithmic volume curve
            float volume = 1 - (float) Math.log( maxVolume - value ) / (float) Math.log( maxVolume );

            if ( volume < 0.0f )
            {
                volume = 0.0f;
            }
            else if ( volume > maxFloatVolume )
            {
                volume = maxFloatVolume;
            }

            // The clamped integer level is stored, not the float gain.
            this.volume = value;
            player.setVolume( volume, volume );
        }
        catch ( Exception e )
        {
            // player errors are ignored
        }
    }

    @Override
    public boolean onError( MediaPlayer mediaPlayer, int what, int extra )
    {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        stopMusic();
        return true;
    }

    public interface OnLoadListener
    {
        void onLoaded();
    }

    public interface OnProgressListener
    {

    }

    /**
     * Posts itself again every 100 ms while the player plays. It stops once released is set, the
     * player is gone or not playing, or no progress listener exists.
     */
    public Runnable progressUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            if ( released || player == null || !player.isPlaying() || progressListener == null )
            {
                return;
            }
            player.getCurrentPosition();
            player.getDuration();

            handler.postDelayed( this, 100 );
        }
    };
}
