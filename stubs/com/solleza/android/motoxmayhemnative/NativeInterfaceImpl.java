/*
 * Stand-in for the native game library, the compiled C++ game that runs the physics, draws each
 * frame and plays its sounds through MotoXMayhemAudio. This Java face of it keeps what it is told
 * (created or not, running or stopped, keys held, surface size, frames stepped, last touch) and
 * draws nothing.
 */
package com.solleza.android.motoxmayhemnative;

import android.app.Activity;

import com.solleza.android.motoxmayhem1.MotoXMayhemAudio;
import com.solleza.android.opengl.GameGLSurfaceView;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NativeInterfaceImpl {
    public volatile MotoXMayhemAudio sound;
    public volatile boolean created, running;
    public volatile int width, height, lastTouchAction = -1;
    public volatile long frames;
    public final Set<Integer> keysHeld = ConcurrentHashMap.newKeySet();

    public NativeInterfaceImpl(Activity activity, GameGLSurfaceView view) {
    }

    public void SetSound(MotoXMayhemAudio sound) {
        this.sound = sound;
    }

    public void ISystemCreate() {
        created = true;
    }

    public void ISystemResume() {
        running = created;
    }

    public void ISystemStop() {
        running = false;
    }

    public void ISystemDestroy() {
        created = false;
        running = false;
    }

    public void ISurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void IStep() {
        if (running) {
            frames++;
        }
    }

    public void IDraw() {
    }

    public void IInputKeyDown(int keyCode) {
        keysHeld.add(keyCode);
    }

    public void IInputKeyUp(int keyCode) {
        keysHeld.remove(keyCode);
    }

    public void IInputTouch(int action, float x, float y) {
        lastTouchAction = action;
    }
}
