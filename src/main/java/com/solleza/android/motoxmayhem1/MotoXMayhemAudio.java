package com.solleza.android.motoxmayhem1;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.prilarix.gl.myAd;
import com.solleza.android.motoxmayhemnative.NativeInterfaceImpl;

/**
 * Short effects use a SoundPool with 20 slots indexed by sound ID. Music uses two MediaPlayer
 * slots. initSounds registers this object with the native interface.
 */
public class MotoXMayhemAudio
{
    /** Our Sound pool */
    private SoundPool mSoundPool;
    
    /** The android audio manager for this activity */
    private AudioManager mAudioManager;
    
    /** Stream ID for the sounds so we can stop them */
    protected int mStreamId[] = new int[20];
    
    /** Music players for the streamed audio */
    protected MediaPlayer mMusic[] = new MediaPlayer[2];
    
    /** The activities context (parent context) */
    private Context mContext;
    
    protected NativeInterfaceImpl m_NativeInterface;
    
    public MotoXMayhemAudio()
    {
       mMusic[0]=null;
       mMusic[1]=null;
       //Set up the stream IDs - they start at -1 which is an error id code
       for( int i = 0; i < mStreamId.length; i++ )
       {
    	   mStreamId[i] = -1;
       }
    }
    
    public void CON(String message) {    // logging is disabled
    }
    
    
    /**
     * _SoundID must be 0 to 19 to index mStreamId; an out-of-range value throws and is caught
     * below. IDs 4 and 5 also call myAd.ShowAd before playing.
     */
    public void PlaySound( int _SoundID, int _Loop )
    {
    	Log.i("ads1", "1111111111111:::"+_SoundID);
    	setshow(_SoundID);
       try
       {
    	   float fStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	   
    	   // The stream ID is kept for the stop, volume, rate and pause calls. A loop of -1
    	   // repeats until stopped.
    	   mStreamId[_SoundID] = mSoundPool.play( _SoundID, //sound
	    		   						fStreamVolume, //left volume
	    		   						fStreamVolume, //right volume
	    		   						1, //priority
	    		   						(_Loop != 0 ? -1 : 0), //The loop? var -- which is a boolean as an int
	    		   						1.0f ); //Playback rate
       }
       catch(Exception ex)
       {
    	   ex.printStackTrace();
       }
    }
    
    /**
     * Set up the sound pool and audio manager
     */
    public void initSounds( Context theContext, NativeInterfaceImpl _Interface)
    {
    		// Must be called before any other method, because mSoundPool and mAudioManager are
    		// null until then.
    		m_NativeInterface = _Interface;
    	    m_NativeInterface.SetSound(this);
    	    
            /* Store the context for later use */
            mContext = theContext;

            /* 
             * Construct the sound pool - one stream per sound slot
             * on the music stream and no sound quality generation
             */
            mSoundPool = new SoundPool( mStreamId.length, 
            					        AudioManager.STREAM_MUSIC, 
            					        0 );
            
            /* 
             * Set up the audio manager for the input activity
             */
            mAudioManager = (AudioManager) mContext.getSystemService( Context.AUDIO_SERVICE );
    }
    private void setshow(int _SoundID){
    	switch (_SoundID) {
		case 4:
			myAd.ShowAd();
			break;
		case 5:
			myAd.ShowAd();
			break;
		default:
			break;
		}
    }
    /**
     * Stop the sounds
     */
    public void termSounds()
    {		
    	for(int i=0; i<mMusic.length; i++) {
    		if(mMusic[i]!=null) {
    			mMusic[i].stop();
    			mMusic[i].release();
    			mMusic[i]= null;
    		}
    	}
    	
        for( int i = 0; i < mStreamId.length; i++ )
        {
        	if( mStreamId[i] != -1 )
        	{
        		mSoundPool.stop( mStreamId[i] );

        	
        		mStreamId[i]=-1;
        	}
        }
        
        // After release, the pool cannot play again until initSounds runs again.
        mSoundPool.release();
    }
    
    public int GetResourceID(String _Filename)
    {
    	return( mContext.getResources().getIdentifier( _Filename, "raw", "com.motocross.lis.apps.extreme"));
    }
    
    /**
     * Returns the first free music slot (0 or 1), or -1 if both are taken.
     */
    public int CreateStream( int _ResourceID )
	{
    	int nret=-1;
		try 
		{
			for( int i = 0; i < mMusic.length; i++ )
			{
				if(mMusic[i]==null )
				{
					nret =i;
					break;
				}
			}
			
			if(nret != -1)mMusic[nret] = MediaPlayer.create(mContext, _ResourceID );
			
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}    

		return(nret); 
	}

	public void DestroyStream( int _StreamID )
	{
		// -1 is ignored. Clearing the slot lets CreateStream reuse it.
		if( _StreamID != -1 )
		{
			try
			{
				mMusic[_StreamID].release();
				mMusic[_StreamID] = null;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void StopStream( int _StreamID )
	{
		if( _StreamID != -1 )
		{
			try
			{
				mMusic[_StreamID].stop();
				// A stopped player must be prepared again before PlayStream can start it.
				mMusic[_StreamID].prepare();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	public void PlayStream( int _StreamID, int _Loop )
	{
		if( _StreamID != -1 )
		{
			try
			{
				mMusic[_StreamID].start();
				// Looping is applied after start; any nonzero _Loop means loop.
				mMusic[_StreamID].setLooping(_Loop != 0);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void SetStreamVolume( int _StreamID, float _Volume )
	{
		mMusic[_StreamID].setVolume(_Volume, _Volume);
	}
	
    public int CreateSound( int _ResourceID )
	{
    	int SoundID=-1;
    	
		try 
		{
			SoundID = mSoundPool.load( mContext, _ResourceID, 1 );
		} 
		catch ( Exception ex ) 
		{
			ex.printStackTrace();
		}    

		return( SoundID ); 
	}

	public void DestroySound( int _SoundID )
	{
		try
		{
			mSoundPool.unload(_SoundID);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void StopSound( int _SoundID )
	{
		try
		{
			mSoundPool.stop( mStreamId[_SoundID] );
			// -1 marks the slot empty, so OnPause and termSounds skip it.
			mStreamId[_SoundID]=-1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void SetSoundVolume( int _SoundID, float _Volume )
	{
		mSoundPool.setVolume( mStreamId[_SoundID], _Volume, _Volume );
	}
	
	public void SetSoundRate( int _SoundID, float _Rate )
	{
		mSoundPool.setRate( mStreamId[_SoundID], _Rate );
	}
	
    /**
     * Call this to pause audio
     */
    public void OnPause()
    {
		// Mute all playing sounds and music
        for( int i = 0; i < mStreamId.length; i++ )
        {   
        	if( mStreamId[i] != -1 )
        	{
        		mSoundPool.setVolume(mStreamId[i], 0.0f, 0.0f);
        	}
        }
       
        for( int i=0; i< mMusic.length; i++)
        	if(mMusic[i]!=null)
        		mMusic[i].setVolume(0.0f, 0.0f);
    }
    
    /**
     * Call this to Recover the previous paused audio
     */
    public void OnResume()
    {
    	// Music comes back at a fixed half volume, not its pre-pause level. Effect streams muted
    	// in OnPause are not restored here.
    	float fVolume = 0.5f;
  
       for( int i=0; i< mMusic.length; i++)
        	if(mMusic[i]!=null)
        		mMusic[i].setVolume(fVolume, fVolume);
    }
}
