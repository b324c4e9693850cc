package app.exam.paper;

/**
 * What the question pages' JS bridge asks of the paper; the bridge casts every host to PaperBridge before use.
 */
public interface PaperJsHost {
	void showAudioPanel(String audioId, String left, String top, String right, String bottom, String index);

	String getCurrentLabel();

	void refreshPaper();

	String getItemText(int index);

	void openWebPage(String url);

	void openImagePreview(String item);

	String getItemAnswer(int index);

	String getItemType(int index);

	void playAudio(long time);

	String saveAnswer(String answer);

	String recordItemAttempt(int index);

	String getPaperUrl();

	void saveItemResponse(String answer, int index);
}
