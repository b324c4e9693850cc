package app.exam.model;

import java.io.Serializable;

/**
 * 试题错误统计
 */
@SuppressWarnings("serial")
public class ErrorStatistics implements Serializable {

    public String errorMost;                 // 易错项
    public int totalCount;                   // 总作答次数
    public int totalCountSelf;               // 本人作答次数
    public int errorCount;                   // 总错误次数
    public int errorCountSelf;               // 本人错误次数
}
