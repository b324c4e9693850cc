/*
 * Two answer callbacks: one takes an item id with its correctness, the other a result with a
 * message.
 */
package app.exam.paper;

/**
 * 做题监听接口
 */
public interface AnswerCallback {

	void onAnswerSynced(String itemId, String isCorrect);

	void onAnswerChanged(String result, String message);

}
