package app.exam.model;

/**
 * 答题统计信息
 */
public class AnswerStats {
    /**
     * All three counts start at zero. Nothing here keeps them consistent with each other.
     */
    public int correctCount = 0;   // 答对题数
    public int wrongCount = 0;     // 答错题数
    public int totalCount = 0;     // 总题数
}
