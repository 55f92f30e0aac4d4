// Stands in for Android's native EGL context handle (com.google.android.gles_jni.EGLContextImpl) on the test class path.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    /** No OpenGL ES here, so there is no GL to hand out. */
    public GL getGL() {
        return null;
    }
}
