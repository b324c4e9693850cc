/*
 * Single-method hook through which a PaperCallback is handed over for registration.
 */
package app.exam.paper;

/**
 * 功能：试卷回调接口注册器
 */
public interface PaperCallbackRegistrar {
    void register(PaperCallback callback);
}
