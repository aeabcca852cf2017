/*
 * A GLSurfaceView fixed to an OpenGL ES 2 context that forwards each touch to the native game as
 * its masked action and x and y. setNativeInterface has to be called before the first touch, since
 * onTouchEvent uses the field unchecked.
 */
package com.solleza.android.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.solleza.android.motoxmayhemnative.NativeInterfaceImpl;

/**
 * The GLES2 view the game draws in. Touches on it go to the native game.
 */
public class GameGLSurfaceView extends GLSurfaceView
{
    private NativeInterfaceImpl m_NativeInterface;

    public GameGLSurfaceView(Context context)
    {
        super(context);
        setEGLContextClientVersion(2);
    }

    public void setAbstractRender(Renderer renderer)
    {
        setRenderer(renderer);
    }

    public void setNativeInterface(NativeInterfaceImpl nativeInterface)
    {
        m_NativeInterface = nativeInterface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        m_NativeInterface.IInputTouch(event.getActionMasked(), event.getX(), event.getY());
        return true;
    }
}
