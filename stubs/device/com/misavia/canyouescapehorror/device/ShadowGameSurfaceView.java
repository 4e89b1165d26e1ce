// Stand-in for the device's GPU and GL render thread: a Robolectric shadow of android.opengl.GLSurfaceView.
// It keeps the renderer and, while the view is attached to a window, drives it on the main looper:
// onSurfaceCreated on attach, then every 16 ms onSurfaceChanged (when the view size changed) and onDrawFrame,
// with a GL10/GL11 that hands out ids from glGen* and answers 0 / false / null otherwise.
package com.misavia.canyouescapehorror.device;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGameSurfaceView extends ShadowGLSurfaceView {

	static int nextId = 1;

	static final GL10 GL = (GL10) Proxy.newProxyInstance(ShadowGameSurfaceView.class.getClassLoader(),
			new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> {
				if (method.getName().startsWith("glGen")) {
					int n = (Integer) args[0];
					for (int i = 0; i < n; i++) {
						if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2] + i] = nextId++;
						else ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextId++);
					}
					return null;
				}
				if (method.getName().equals("toString")) return "GL stand-in";
				if (method.getName().equals("equals")) return proxy == args[0];
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});

	@RealObject GLSurfaceView view;
	GLSurfaceView.Renderer renderer;
	Handler handler;
	int width, height;

	final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				if (view.getWidth() != width || view.getHeight() != height) {
					width = view.getWidth();
					height = view.getHeight();
					renderer.onSurfaceChanged(GL, width, height);
				}
				renderer.onDrawFrame(GL);
			}
			handler.postDelayed(this, 16);
		}
	};

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer r) {
		renderer = r;
		handler = new Handler(Looper.getMainLooper());
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				renderer.onSurfaceCreated(GL, (EGLConfig) null);
				width = height = 0;
				handler.post(frame);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(frame);
			}
		});
	}

	@Implementation
	protected void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
	}

	@Implementation
	protected void setEGLConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
	}

	/**
	 * Ignored: frames keep coming every 16 ms, even in the mode where GLSurfaceView draws only on
	 * requestRender, and requestRender below adds no frame.
	 */
	@Implementation
	protected void setRenderMode(int mode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		handler.post(r);
	}

	/**
	 * GLSurfaceView pauses its render thread here, but these leave the frame loop running; only
	 * detaching the view stops it.
	 */
	@Implementation
	@Override
	protected void onPause() {
	}

	@Implementation
	@Override
	protected void onResume() {
	}
}
