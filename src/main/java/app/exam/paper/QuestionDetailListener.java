/*
 * Fills one PaperNode in place from a question-detail response, then hands that same node to the
 * callback. Parsing happens only when the body is non-empty, has a result field and result is 1.
 * Required fields are read with getString, so a missing one throws, stops the filling partway, and
 * the exception is printed.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.net.JsonParser;
import app.reader.ui.ResultCodes;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionDetailListener implements Response.Listener {

	public final PaperNode question;
	public final PaperCallback.QuestionCallback callback;

    public QuestionDetailListener(final OnlinePracticePaper paper, final PaperNode question,
                                  final PaperCallback.QuestionCallback callback) {
		this.question = question;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		final String json = JsonParser.removeBom((String) response);
		// Every path, including an empty body or a parse failure, falls through to the callback
		// below.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject rootJson = new JSONObject(json);
				if (rootJson.has("result")) {
					int result = rootJson.getInt("result");
					// errMsg is read before result is checked, so a successful response without
					// errMsg also skips filling.
					final String errMsg = rootJson.getString("errMsg");
					if (result == 1) {
						final JSONObject dataJson = rootJson.getJSONObject("data");
						if (dataJson != null) {
							question.questionNo = dataJson.getString("qNO");
							question.selectAnswer = dataJson.getString("selectAnswer");
							question.rightAnswer = dataJson.getString("answer");
							question.content = dataJson.getString("QuestionContent");
							question.analysis = dataJson.getString("QuestionAnalysis");
							question.videoUrl = dataJson.getString("videoURL");
							// videoImageUrl, KPQueryUrl, Knowledge, QuestionContentParent and
							// typeNameSon are optional; when absent, the node's field or local
							// default is left as it was.
							if (dataJson.has("videoImageUrl")) {
								question.videoPoster = dataJson.getString("videoImageUrl");
							}
							question.score = dataJson.getString("QuestionScore");
							if (dataJson.has("KPQueryUrl")) {
								question.knowledgeUrl = dataJson.getString("KPQueryUrl");
							}
							if (dataJson.has("Knowledge")) {
								final JSONArray knowJson = dataJson.getJSONArray("Knowledge");
								String knowledgeStr = "";
								// Joins non-empty entries with ";": for ["a","","c"], i=0 adds
								// "a;", i=1 is skipped and i=2 adds "c", giving "a;c".
								for (int i = 0; i < knowJson.length(); i++) {
									if (knowJson.getString (i) != null && !"".equals(knowJson.getString(i))) {
										knowledgeStr += knowJson.getString(i);
										if (i < knowJson.length() - 1) {
											knowledgeStr += ";";
										}
									}
								}
								question.knowledge = knowledgeStr;
							}
							String questionContentParent = "";
							if (dataJson.has("QuestionContentParent")) {
								questionContentParent = dataJson.getString("QuestionContentParent");
							}
							String typeNameSon = "";
							if (dataJson.has("typeNameSon")) {
								typeNameSon = dataJson.getString("typeNameSon");
							}
							String typeName = dataJson.getString("typeName");
							// Compose counts as compound only with non-empty parent content; its
							// type then comes from typeNameSon, which is empty if absent. Compose
							// without parent content takes the plain branch and keeps typeName
							// "compose".
							if ("compose".equals(typeName) && !TextUtils.isEmpty(questionContentParent)) { // 该题是复合题
								question.isCompose = true;
								question.typeName = typeNameSon;
								question.parentContent = questionContentParent;
							} else {
								question.isCompose = false;
								question.typeName = typeName;
							}
						}
					} else {
						String msg = "getQuestionJson: " + errMsg;
						try {
							int codeA = ResultCodes.CODE_10;
							int codeF = ResultCodes.CODE_11;
						} catch (Exception ex) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 请求成功
		if (callback != null) {
			callback.onItemSelected(question);
		}
	}

}
