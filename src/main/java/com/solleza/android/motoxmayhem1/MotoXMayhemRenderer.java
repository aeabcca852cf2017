package com.solleza.android.motoxmayhem1;

import android.opengl.GLSurfaceView;

import com.solleza.android.motoxmayhemnative.NativeInterfaceImpl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the native game on the GL thread: creates it with the first surface, passes the surface
 * size, and steps and draws it each frame.
 */
public class MotoXMayhemRenderer implements GLSurfaceView.Renderer
{
    private MotoXMayhem m_Activity;

    private NativeInterfaceImpl m_NativeInterface;

    /** Set on the GL thread, read by the activity on the UI thread */
    private volatile boolean m_NativeCreated = false;

    public MotoXMayhemRenderer(MotoXMayhem activity, NativeInterfaceImpl nativeInterface)
    {
        m_Activity = activity;
        m_NativeInterface = nativeInterface;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        if (!m_NativeCreated)
        {
            m_NativeInterface.ISystemCreate();
            m_NativeCreated = true;
        }
        m_Activity.SurfaceCreatedCB();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        m_NativeInterface.ISurfaceChanged(width, height);
    }

    public void onDrawFrame(GL10 gl)
    {
        m_NativeInterface.IStep();
        m_NativeInterface.IDraw();
    }

    public void SystemResume()
    {
        m_NativeInterface.ISystemResume();
    }

    public void SystemDestroy()
    {
        m_NativeInterface.ISystemDestroy();
        m_NativeCreated = false;
    }

    public boolean IsNativeCreated()
    {
        return m_NativeCreated;
    }

    /**
     * Lets go of the activity; the native interface stays for the SystemDestroy queued after this.
     */
    public void Cleanup()
    {
        m_Activity = null;
    }
}
