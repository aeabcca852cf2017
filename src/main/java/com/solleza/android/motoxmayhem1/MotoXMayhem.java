/*
 * Runs the game as an Android Activity. It starts a Market license check, then builds a GL surface
 * view inside an absolute layout and ties a native game interface, a renderer and a sound manager
 * together. A timer drives rendering by asking the GL view for frames, and the view only draws
 * when asked. Lifecycle calls are passed on: stop cancels the timer and stops the native side,
 * pause and resume mute and restore audio, and a resume flag makes the next surface creation queue
 * a renderer resume. The m_Finish flag decides whether destroy tears everything down and kills the
 * process.
 */
package com.solleza.android.motoxmayhem1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.prilarix.gl.myAd;
import com.solleza.android.motoxmayhemnative.NativeInterfaceImpl;
import com.solleza.android.opengl.GameGLSurfaceView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MotoXMayhem extends Activity 
{
    private static final String TAG = "MotoXMayhem";

	/** The renderer for this class */
    private MotoXMayhemRenderer     m_Renderer;
    
    /** manage sounds for this class */
    private MotoXMayhemAudio		m_SoundManager;
    
    /** The GLES2 render surface view */
    private GameGLSurfaceView       m_GLView;
    
    /**
     * Root content view; its only child is the GL view.
     */
    private AbsoluteLayout			m_Layout;
    
    /** The interface to our game logic code */
    private NativeInterfaceImpl     m_NativeInterface;

    /** Timer used for the render loop */
    private Timer                   m_Timer;                    
    
    /** Are we finishing and want to clean up? */
    private boolean	m_Finish = false; 
    
    /** Don't re-start Renderer if we aren't ready */
    boolean m_NeedResume = false;
    
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };  // placeholder salt
    
   
    
    /**
     * Dialog id that dontAllow passes to showDialog and that onCreateDialog matches to build the
     * failure dialog.
     */
    private static final int DIALOG_LICENCE_CHECK_NOT_ALLOWED = 1; //licensing--controlling dialog boxes during licensing
    
    /**
     * Picks the message from mLicensingError: null means the check ran and refused the license,
     * while a non-null value was set by applicationError. Both dialogs are non-cancelable, so the
     * user must choose between opening the Market page for this package and exiting.
     */
    public Dialog createLicenceCheckFailDialog() {
    	Dialog dialog;
		if (mLicensingError == null) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("Application Not Licensed").setCancelable(false)
			.setMessage("Unable to verify application license. Please purchase the application from the Android Market")
        		.setPositiveButton("Buy App", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				Intent marketIntent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=" +
                                MotoXMayhem.this.getPackageName()));
           		// The Activity finishes right after launching the Market page, so returning from
           		// the store does not reopen the game.
           		MotoXMayhem.this.startActivity(marketIntent);
           		MotoXMayhem.this.finish();
        			}
        		})
        		.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				//Don't allow more licence attempts
        				MotoXMayhem.this.finish();
        			}
        		})
        		.create();
		} else {
			dialog =  new AlertDialog.Builder(this)
    		.setTitle("License Verification Failed")
    		.setCancelable(false)
    		.setMessage("Unable to verify application license. If you already " +
    		"purchased the application please enable network connection, otherwise purchase it from the Android Market")
    		.setPositiveButton("Buy App", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {    				
    				Intent marketIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" +
                            MotoXMayhem.this.getPackageName()));
                    startActivity(marketIntent);
                    finish();
    			}
    		})
    		.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				//Don't allow more licence attempts
    				MotoXMayhem.this.finish();
    			}
    		})
    	    .create();
		}

		return dialog;	
    }
    
    /**
     * Released in onDestroy.
     */
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
	/**
	 * Created in onCreate on the UI thread, so the runnables posted by displayResult run on that
	 * thread.
	 */
	private Handler mHandler;
    private static final String BASE64_PUBLIC_KEY = "REPLACE_WITH_BASE64_PUBLIC_KEY";
    /**
     * Stays null unless applicationError fills it with the error code name, which selects the
     * second dialog text.
     */
    private String mLicensingError;
    //licensing end
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	CON("LIFECYCLE >ONCREATE()");
    	
    
        super.onCreate(savedInstanceState);
        
        //licensing
        mLicensingError =null;
        mHandler = new Handler();
        
        // Construct the LicenseCheckerCallback. The library calls this when done.
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        
     // Construct the LicenseChecker with a Policy.
        mChecker = new LicenseChecker(
            this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), GetDeviceID())),
                BASE64_PUBLIC_KEY  // Your public licensing key.
        );
        // Only starts the check; the outcome comes back through mLicenseCheckerCallback, so the
        // rest of onCreate runs without waiting.
        doCheck();

        //licensing end
        
        setTitle ("Moto X Mayhem");
        
        // Create an OpenGL view.
        m_GLView = new GameGLSurfaceView(this);
        m_Layout = new AbsoluteLayout(this);
        // The native interface needs the GL view, and the renderer needs the native interface, so
        // this creation order matters.
        m_NativeInterface = new NativeInterfaceImpl(this, m_GLView);
    	m_Renderer = new MotoXMayhemRenderer(this, m_NativeInterface);
    	m_SoundManager = new MotoXMayhemAudio();
    	  
    	m_Layout.addView(m_GLView);
        
    	
    	// Runs only after the renderer and native interface exist, because the view calls into
    	// both once its surface is created.
    	m_GLView.setAbstractRender(m_Renderer); // Now that everything is created tie up the objects together
        m_GLView.setNativeInterface(m_NativeInterface);
        setContentView(m_Layout);
        
        //init the sounds
        m_SoundManager.initSounds(this, m_NativeInterface);
        
        // Volume keys then adjust the music stream, the stream SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Stays null until onStart creates the render timer.
        m_Timer = null;
        CON("LIFECYCLE <ONCREATE()");
        
        myAd.InitCount(this);
        
        myAd.setShow(true);
    }

    
    @Override
    protected Dialog onCreateDialog(int id) {
	   Dialog dialog;

	  // Any id other than the license dialog yields null, so no dialog is shown for it.
	  switch(id) {
	   case DIALOG_LICENCE_CHECK_NOT_ALLOWED:
		  dialog = createLicenceCheckFailDialog();
		  break;
	   default:
		  dialog = null;
	  }
	  return dialog;
	 }
    //licensing helper
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

   }
    /**
     * Hands the text to CON on the handler's thread; CON is empty, so this has no visible effect.
     */
    private void displayResult(final String result) {
        mHandler.post(new Runnable() {
            public void run() {
                CON(result);
            }
        });
    }
    /**
     * For example, "help_%lang%_%region%" under a default locale of en_US becomes "help_en_us"; a
     * string with neither token is returned unchanged.
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
    /**
     * Every lifecycle trace in this class goes through this empty method.
     */
    public void CON(String message) {    // logging is disabled
    }
    /**
     * allow only logs, dontAllow shows the blocking dialog, and applicationError routes into
     * dontAllow after recording the error.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    	public void allow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // Should allow user access.
            displayResult("allow");
        }

        public void dontAllow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("dont allow");
            // Should not allow access. Show a dialog that takes the user to Market.
            showDialog(DIALOG_LICENCE_CHECK_NOT_ALLOWED);
        }

        public void applicationError(ApplicationErrorCode errorCode) {
            // Must be set before dontAllow, because the dialog is built from this value when
            // showDialog first creates it.
            mLicensingError = errorCode.name();
            dontAllow();
        }
    }   
    private void doCheck() {
    	setProgressBarIndeterminateVisibility(true);
    	mChecker.checkAccess(mLicenseCheckerCallback);
    }
    /**
     * Inverts each byte, prints it as signed decimal and drops the first character. For 'A' (65),
     * ~65 is -66, "-66" becomes "66". A byte of -1 inverts to 0, and "0" loses its only character,
     * adding nothing.
     */
    public static String getHexStringMangled(byte[] bytes) throws Exception {
		String hexString = "";
		for (int i = 0; i < bytes.length; i++) {
		    byte bite = (byte) ~bytes[i];  //...twiddle bits!
		    hexString += Integer.toString(bite).substring(1);
		}
		return hexString;
	}  
    public String GetDeviceID() { 
		String deviceID="";
	    try{
	        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE ); 
	        String deviceID_string = null;
	        if (mTelephonyMgr != null) {
	        	deviceID_string = mTelephonyMgr.getDeviceId();
	        }
	        if(deviceID_string == null) {
	      	    // Used when there is no telephony service or no device id, so every such device
	      	    // gets the same identifier.
	      	    deviceID_string = "BADOLD_android_id";
	        }
	        byte[] devIDbyte = deviceID_string.getBytes();
			final String deviceID_Hex = getHexStringMangled(devIDbyte);
			deviceID += deviceID_Hex;
	    }
	    catch(Exception e)
	    {
	    	// Any failure collapses the id to "0" instead of propagating.
	    	deviceID = "0";
	    }
      return deviceID;
    } 
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }
    
    public void SurfaceCreatedCB() 
    {
    	// With this mode the view draws only when requestRender is called, here by the timer
    	// started in onStart.
    	m_GLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    	
    	// m_NeedResume is set in onResume, so a surface recreated after a resume queues
    	// SystemResume on the GL thread.
    	if( m_NeedResume == true )
    	{
	    	m_GLView.queueEvent( new Runnable() 
	    	{
		        public void run()
		        {
			        m_Renderer.SystemResume();
		        } 
	    	} );
    	}
    	
    }
    
    @Override
    protected void onStart()
    {
    	CON("LIFECYCLE >ONSTART()");
    	 
    	super.onStart();
    	    	
    	// Render loop: request a frame every 32 ms after a one second delay
    	m_Timer = new Timer();
    	m_Timer.schedule( new TimerTask() 
			{
				@Override
				public void run() 
				{
					m_GLView.requestRender();
	
				}
			},
			1000,
			32 );
    	
    	
    	CON("LIFECYCLE <ONSTART()");
    }
    
    @Override
    protected void onStop()
    {
    	CON("LIFECYCLE >ONSTOP()");
        super.onStop();
        
    	// A cancelled Timer cannot be rescheduled, so onStart always builds a new one.
    	m_Timer.cancel();
    	m_Timer = null;
    	    	    	
    	m_NativeInterface.ISystemStop();
    	
    	CON("LIFECYCLE <ONSTOP()");
    }



    @Override
    protected void onPause()
    {
        CON("LIFECYCLE >ONPAUSE()");
    	super.onPause();
    	
        // Pauses the GL view's rendering thread, which may also drop the surface, leading to
        // SurfaceCreatedCB again on resume.
        m_GLView.onPause();
        
        // Audio is muted only once the native side exists, which skips a pause that comes before
        // startup completes.
        if (m_Renderer != null && m_Renderer.IsNativeCreated())
        {
        	m_SoundManager.OnPause();
        }
        
        CON("LIFECYCLE <ONPAUSE()");
    }

    @Override
    protected void onResume()
    {
    	myAd.InitAd(this);
    	CON("LIFECYCLE >ONRESUME()");
    	//Don't AUTO resume if we are finishing
    	if (!m_Finish && m_Renderer != null) 
    		m_NeedResume = true;
        super.onResume();
        m_GLView.onResume();
        if (!m_Finish && m_Renderer != null)
        {
           CON("LIFECYCLE >m_SoundManager.OnResume()");
           m_SoundManager.OnResume();
           CON("LIFECYCLE <m_SoundManager.OnResume()");
        }       
        // A back-key release only sets m_Finish, so the Activity actually finishes here on its
        // next resume.
        if (m_Finish) 
        	this.finish();
        
        CON("LIFECYCLE <ONRESUME()");
    }

    /**
     * Setting m_Finish before finish makes onDestroy run the full teardown and kill the process.
     */
    public void SetWantToExit()
    {
    	m_Finish=true;
    	this.finish();
    }
    
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
          boolean eventHandled = false;

          // Volume keys go to the default handler. Every other key is consumed, and all but back
          // are forwarded to the native interface.
          if(( keyCode == KeyEvent.KEYCODE_VOLUME_UP )  || ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ))
          {
                eventHandled = super.onKeyDown( keyCode, event );
          }
          else
          {
        	  if( keyCode != KeyEvent.KEYCODE_BACK )	  
        		  	m_NativeInterface.IInputKeyDown( keyCode );
        	  eventHandled = true;
          }

     	return eventHandled;
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event )
    {
        boolean eventHandled = false;
        
        if(( keyCode == KeyEvent.KEYCODE_VOLUME_UP ) || ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ))
        {
             // volume events pass through to default handler
              eventHandled = super.onKeyUp( keyCode, event );
        }
        else if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
        	// The Activity is not finished here; the flag takes effect in onResume or onDestroy.
        	m_Finish = true;
        	eventHandled = true;
        }
        else
        {
        	   m_NativeInterface.IInputKeyUp( keyCode );
        	   eventHandled = true;
        }
        
    	return eventHandled;
    }
    
    @Override
    protected void onDestroy()
    {
    	CON("LIFECYCLE >ONDESTROY()");
        super.onDestroy();
        // Releases the license checker created in onCreate.
        mChecker.onDestroy();
        
        // Runs on every destroy, while the GL-side destroy below runs only when exiting.
        m_Renderer.Cleanup();
         
        if(m_Finish)
        {       	
        	m_GLView.queueEvent( new Runnable() 
	    	{
		        public void run()
		        {
		        	m_Renderer.SystemDestroy();
		        } 
	    	}
        	);
        	
        	// Give the GL thread time to run the destroy event
        	try 
        	{
        		// Waits 500 ms so the queued SystemDestroy can run before the sounds are released
        		// and the process is killed.
        		Thread.sleep(500);
        	}
        	catch(Exception e){}
        	
	        m_SoundManager.termSounds();
	
	        // Kill the process so that the next launch starts clean
	        android.os.Process.killProcess(android.os.Process.myPid() );
    	}
        
        CON("LIFECYCLE <ONDESTROY()");
    }
    
    /**
     * Results from started activities, such as the Market page, are ignored.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data)
    {       
    	
    }
     
    /**
     * Same effect as SetWantToExit.
     */
    public void RequestFinish()
    {
    	m_Finish = true;
 	   	this.finish();
    }
}
