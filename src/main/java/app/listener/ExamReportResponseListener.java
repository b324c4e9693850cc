/*
 * Turns an exam report response into PaperNode answers and passes them to ExamReportActivity,
 * which then merges them. The answers are read from a JSON array carried as a string in
 * model._Json.
 */
package app.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.example.stk.ExamReportActivity;

import app.exam.model.PaperNode;
import app.net.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamReportResponseListener implements Response.Listener {
  public final ExamReportActivity activity;

  public ExamReportResponseListener(ExamReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    // Strips a leading BOM so JSONObject can parse the text.
    String result = JsonParser.removeBom((String)response);

    ExamReportActivity activityParam = activity;
    // Filled as the loop runs, so if parsing fails midway the nodes already built are still handed
    // on.
    List answerList = new ArrayList();
    try {
      JSONObject json = new JSONObject(result);
      if (json.has("model")) {
        JSONObject jsonObject = json.getJSONObject("model");
        if (jsonObject.has("_Json")) {
          // _Json holds the array as a string, so it is parsed a second time.
          JSONArray array = new JSONArray(jsonObject.getString("_Json"));
          for (int i = 0; i < array.length(); i++) {
            jsonObject = array.getJSONObject(i);
            PaperNode answerNode = new PaperNode();
            answerNode.questionId = jsonObject.getString("questionID");
            String answerText = jsonObject.getString("answer");
            // "isRight" comes either as 1 or as true
            Object correctObj = jsonObject.get("isRight");
            boolean correct = false;
            if ((correctObj instanceof Integer)) {
              if (((Integer)correctObj).intValue() == 1)
                correct = true;
            }
            else if (((correctObj instanceof Boolean)) && 
              (((Boolean)correctObj).booleanValue())) {
              correct = true;
            }

            // getBoolean throws when isMark is missing, which ends the loop at that item.
            boolean markFlag = jsonObject.getBoolean("isMark");
            answerNode.userAnswer = answerText;
            // Answered items get result "1" or "-1" and state "3" if marked, else "1"; unanswered
            // items keep result unset and get state "2" if marked, else "0". For example, answer
            // "A", isRight true, isMark false gives result "1", state "1".
            if (!TextUtils.isEmpty(answerText)) {
              if (correct)
                answerNode.result = "1";
              else
                answerNode.result = "-1";
              if (markFlag)
                answerNode.state = "3";
              else
                answerNode.state = "1";
            }
            else {
              answerNode.state = (markFlag ? "2" : "0");
            }

            answerList.add(answerNode);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even after a parse error, possibly with an empty or partial list; mergeAnswers must
    // come after setAnswers.
    ExamReportActivity.setAnswers(activityParam, answerList);
    ExamReportActivity.mergeAnswers(activity);
  }
}
