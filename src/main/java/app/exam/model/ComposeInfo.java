/*
 * Serializable holder for a combined paper's settings: its type, total question count, name, test
 * duration and sequence index.
 */
package app.exam.model;

import java.io.Serializable;

/**
 * 组合卷信息
 */
@SuppressWarnings("serial")
public class ComposeInfo implements Serializable {

    public int composeType;      // 组合卷类型
    public int composeCount;     // 组合总试题数量
    public String composeName;   // 组合卷名称
    public int composeDuration;  // 组合卷测试用时
    public int composeIndex;     // 组合卷序号
}
