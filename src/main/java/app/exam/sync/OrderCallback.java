package app.exam.sync;

/**
 * 中文注释：空接口，不声明任何方法
 */
public interface OrderCallback {
}
