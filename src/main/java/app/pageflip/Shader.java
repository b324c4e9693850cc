package app.pageflip;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One GLSL shader, compiled from a raw resource.
 */
public class Shader {

    public int shaderId;

    public Shader() {
        shaderId = 0;
    }

    public Shader compile(Context context, int type, int resId) throws ShaderException {
        String source;
        try {
            InputStream in = context.getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            source = out.toString("UTF-8");
        } catch (IOException e) {
            throw new ShaderException("Can't read shader source", e);
        }

        shaderId = GLES20.glCreateShader(type);
        if (shaderId == 0) {
            throw new ShaderException("Can't create shader");
        }
        GLES20.glShaderSource(shaderId, source);
        GLES20.glCompileShader(shaderId);

        final int[] result = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, result, 0);
        if (result[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shaderId);
            release();
            throw new ShaderException("Can't compile shader: " + log);
        }
        return this;
    }

    public void release() {
        if (shaderId != 0) {
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
        }
    }
}
