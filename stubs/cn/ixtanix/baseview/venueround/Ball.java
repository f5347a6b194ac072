// Plain stand-in for the venue's 360° sphere renderer (an OpenGL renderer, not rebuilt here): it
// keeps the picture and the view angles the screen turns, and clears each frame without drawing
// the textured sphere.
package cn.ixtanix.baseview.venueround;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Ball implements GLSurfaceView.Renderer {
    public float xAngle;
    public float yAngle;
    public float zAngle;
    final Bitmap bitmap;

    public Ball(Context context) {
        this(context, null);
    }

    public Ball(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
