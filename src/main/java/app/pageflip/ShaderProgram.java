/*
 * Builds a GL program from a vertex shader and a fragment shader given by resource ids, links it,
 * makes it current, and then calls reset so subclasses can look up their locations. On a failure,
 * the shaders (and, once linking has failed, the program) are released before the ShaderException
 * propagates. programId is -1 before create and after release.
 */
package app.pageflip;

import android.content.Context;
import android.opengl.GLES20;

public class ShaderProgram {

    public int programId;
    public Shader vertexShader;
    public Shader fragmentShader;

    public ShaderProgram() {
        programId = -1;
        vertexShader = new Shader();
        fragmentShader = new Shader();
    }

    public ShaderProgram create(Context context, int vertexId, int fragmentId) throws ShaderException {
        // If either compile fails, both shaders are released before the exception is rethrown.
        try {
            vertexShader.compile(context, GLES20.GL_VERTEX_SHADER, vertexId);
            fragmentShader.compile(context, GLES20.GL_FRAGMENT_SHADER, fragmentId);
        } catch (ShaderException e) {
            vertexShader.release();
            fragmentShader.release();
            throw e;
        }

        // Create texture program
        programId = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when GL cannot create a program.
        if (programId == 0) {
            vertexShader.release();
            fragmentShader.release();
            throw new ShaderException("Can't create texture program");
        }

        // Link program
        GLES20.glAttachShader(programId, vertexShader.shaderId);
        GLES20.glAttachShader(programId, fragmentShader.shaderId);
        GLES20.glLinkProgram(programId);

        // Validate program
        final int[] result = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, result, 0);
        // A link status of 0 means failure; release deletes the program and both shaders.
        if (result[0] == 0) {
            release();
            throw new ShaderException("Can't link program");
        }
        // The program is made current before reset so subclasses can query and set its uniforms.
        GLES20.glUseProgram(programId);

        reset();

        return this;
    }

    public void release() {
        // The -1 check keeps the program from being deleted twice, while the shaders are released
        // whatever programId holds.
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
        vertexShader.release();
        fragmentShader.release();
    }

    /**
     * Runs with the program in use once it is linked; subclasses read their locations here.
     */
    public void reset() {
    }
}
