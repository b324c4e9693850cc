/*
 * Turns paper-screen actions into calls on the session, view callbacks, PrefsStore reads and
 * writes, and screen launches. The shared state is the session's paper record and questions list,
 * which nearly every method reads by index. Screens opened for a result use request codes 18, 38,
 * 39, 40 and 41. The answer card and exam report screens get their node and question data through
 * PrefsStore, written just before they start. Most methods catch every Exception and only print
 * it, so a failure leaves the screen as it was.
 */
package app.exam.paper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.reader.ui.AppConfig;
import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;
import app.reader.util.DateUtil;
import com.example.stk.ExamReportActivity;
import com.example.stk.OffErrorsPaperActivity;
import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnErrorsPaperActivity;
import com.example.stk.OnLinePaperActivity;
import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.PaperAnswerCardActivity;
import com.example.stk.PaperFeedbackActivity;
import com.example.stk.PayActivity;
import com.example.stk.SetPageActivity;
import com.example.stk.UpdateAnswerActivity;
import com.tools.bean.BookBean;

/**
 * Presenter for a paper screen. The context is cast to Activity to finish it and to start screens
 * for results, so it must be an Activity. Most methods cast session to BasePaperPresenter, so session must
 * be set to one before they run.
 */
public abstract class BasePaperPresenter2 implements PaperCallbackRegistrar {

    /**
     * Receives the outcomes: the question list, page switches, scores, messages, notes, timed
     * events and load-start signals.
     */
    public PaperEvents view;
    public Context context;
    /**
     * The constructor does not set this; it stays null until a caller assigns it.
     */
    public PaperCallback session;

    public BasePaperPresenter2(Context mContext, PaperEvents callback) {
        this.view = callback;
        this.context = mContext;
    }

    /**
     * Copies six strings from the Bundle back into the session. The Bundle must not be null,
     * because it is read without a check. A key that is absent leaves its field null, since
     * Bundle.getString returns null. The menu button id is read under the key MenuManageButtonID.
     */
    public void restoreState(Bundle savedInstanceState) {

        ((BasePaperPresenter) session).questionName = savedInstanceState.getString("questionName");
        ((BasePaperPresenter) session).menuButtonId = savedInstanceState.getString("MenuManageButtonID");
        ((BasePaperPresenter) session).pic = savedInstanceState.getString("pic");
        ((BasePaperPresenter) session).questionCount = savedInstanceState.getString("questionCount");
        ((BasePaperPresenter) session).questionCharge = savedInstanceState.getString("questionCharge");
        ((BasePaperPresenter) session).chapterName = savedInstanceState.getString("chapterName");

    }


    /**
     * The steps run in a fixed order: onReady, then the paper is read, then the list is built with
     * collectQuestions. Only after that is the view reset, with switch -1 and score 0. If any step
     * throws, none of the three view calls happen.
     */
    public void refreshView() {
        try {
            session.onReady();

            PaperRecord record = ((BasePaperPresenter) session).paper;

            view.onQuestionsLoaded(((BasePaperPresenter) session).collectQuestions(record));
            view.onSwitch(-1);
            view.onScoreChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the index straight to session.getTitleAt. The JS bridge's getISBuy makes the same
     * call.
     */
    public String getPurchaseState(int index) {
        return session.getTitleAt(index);
    }

    public void markQuestion(int questionIndex) {

        try {
            session.onPageSelected(questionIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the label and the milliseconds to the view unchanged.
     */
    public void recordTime(String cardTime, long ms) {

        try {
            view.onTimedEvent(cardTime, ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openQuestion(int index) {

        try {
            // The session index is set before the question lookup. For an index out of range, that
            // set has already run while currentId and the pair event are skipped.
            session.setCurrentIndex(index);
            ((BasePaperPresenter) session).paper.currentId = ((BasePaperPresenter) session).questions
                    .get(index).questionId;

            // The question id sent here is the one just stored in currentId. It is paired with the
            // session's questionName.
            view.onPairEvent(((BasePaperPresenter) session).questions.get(index).questionId,
                    ((BasePaperPresenter) session).questionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentIndex() {
        return ((BasePaperPresenter) session).freeCount;
    }

    public String getChapterName() {
        return ((BasePaperPresenter) session).chapterName;
    }

    /**
     * First clears the saved paper record by writing five empty strings. A null paper then only
     * closes the screen. Otherwise progress is saved according to the activity type, and the
     * activity finishes.
     */
    public void finishPaper() {
        try {
            PrefsStore.savePaperRecord(context, "", "", "", "", "");
            PaperRecord record = ((BasePaperPresenter) session).paper;
            if (null == record) {
                ((Activity) context).finish();
                return;
            }

            // Only the two paper activities save results. The mode, read from PrefsStore by
            // question id and paper id, chooses how they are saved.
            if (context instanceof OffLinePaperActivity || context instanceof OnLinePaperActivity) {
                String mode = PrefsStore.getModeValue(context, record.questionId, record.paperId);
                // The mode must not be null. A switch on a null String throws, the outer catch
                // prints it, and the activity is not finished.
                switch (mode) {
                    case "remember":
                        PrefsStore.saveExamRecord(context, record);
                        break;
                    case "exam":
                        // The load-start signal goes out before the exam record item is written.
                        view.onLoadStart();
                        PrefsStore.saveExamRecordItem(context, record);
                        break;
                    default:
                        // startTime must match yyyy/MM/dd HH:mm:ss. For example, a startTime 330
                        // seconds ago adds 330000 ms to the record, which is then saved and its
                        // stats reported.
                        long initTime = DateUtil.parseDateMillis(record.startTime, "yyyy/MM/dd HH:mm:ss");
                        long usedTime = System.currentTimeMillis() - initTime;
                        record.addElapsed(usedTime);
                        ((BasePaperPresenter) session).savePaper();
                        ((BasePaperPresenter) session).reportPaperStats();
                        break;
                }
                ((BasePaperPresenter) session).updateHistoryStats();
            }

            // The error-review screens sync pending data on the shared executor, off the calling
            // thread. The task gets the friend id, the question id and the paper id.
            if (context instanceof OffErrorsPaperActivity
                    || context instanceof OnErrorsPaperActivity) {
                Context activityContext = context;
                String mobile = PrefsStore.getFriendId(context);
                String paperId = record.paperId;
                String questionId = record.questionId;
                DisplayUtil.getExecutor().execute(new SyncPendingTask(activityContext, questionId, mobile, paperId));
            }
            ((Activity) context).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of this screen comes back under request code 40.
     */
    public void openSetPage() {
        try {
            Intent intent = new Intent(context, SetPageActivity.class);
            ((Activity) context).startActivityForResult(intent, 40);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the paper mode to the card screen. It also sends the stored purchase flag for this
     * question set and user, read under the key isTkBuy_<questionId>_<friendId>, for example
     * isTkBuy_12_34. The card opens with request code 38.
     */
    public void openAnswerCard() {

        try {
            Intent intent = new Intent();
            intent.setClass(context, PaperAnswerCardActivity.class);
            intent.putExtra("mode", PrefsStore.getModeValue(context, ((BasePaperPresenter) session).paper.questionId,
                    ((BasePaperPresenter) session).paper.paperId));

            String isTkBuy = PrefsStore.getLocalJson(context, "isTkBuy_" + ((BasePaperPresenter) session).paper.questionId
                    + "_" + PrefsStore.getFriendId(context));
            intent.putExtra("isTkBuy", isTkBuy);

            // Card data and the question list go through PrefsStore, not the intent. They are
            // saved before the card screen starts.
            PrefsStore.savePaperNodes(context, ((BasePaperPresenter) session).paper.sections);
            PrefsStore.savePaperQuestions(context, ((BasePaperPresenter) session).questions);

            ((Activity) context).startActivityForResult(intent, 38);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking a question whose collectFlag is "0" adds it to the favourites. Unchecking one at "1"
     * cancels the favourite if collectId has text, and otherwise looks the favourite up first. Every
     * other case does nothing.
     */
    public void onAnswerChecked(int index, CheckBox view) {

        try {
            PaperNode data = ((BasePaperPresenter) session).questions.get(index);
            String statusText = data.collectFlag;
            String statusDetail = data.collectId;
            if (view.isChecked()) {
                if ("0".equals(statusText)) {
                    ((BasePaperPresenter) session).markQuestionDone(index);
                }
            } else if ("1".equals(statusText)) {
                if (!TextUtils.isEmpty(statusDetail)) {
                    ((BasePaperPresenter) session).recordQuestion(index);
                } else {
                    ((BasePaperPresenter) session).showQuestionDetail(index, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole PaperNode as CardBean, along with its questionNo. Unlike most screens here,
     * this one is started without a result.
     */
    public void openFeedback(int index) {
        try {
            PaperNode data = ((BasePaperPresenter) session).questions.get(index);
            Intent intent = new Intent(context, PaperFeedbackActivity.class);
            intent.putExtra("Q_NUM", data.questionNo);
            intent.putExtra("CardBean", data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty failText is sent as "0", so the view receives "0" when there is no note.
     */
    public void showNote(int index) {
        try {
            String failText = ((BasePaperPresenter) session).questions.get(index).failText;
            if (TextUtils.isEmpty(failText)) {
                view.onFailure("0");
            } else {
                view.onFailure(failText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the question's collectFlag through onMessage. A null or empty flag becomes "0".
     */
    public void showAnswer(int index) {

        try {
            String statusText = ((BasePaperPresenter) session).questions.get(index).collectFlag;
            if (TextUtils.isEmpty(statusText)) {
                view.onMessage("0");
            } else {
                view.onMessage(statusText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQuestion(int count) {
        try {
            view.onIndexChanged(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a cached book bean exists for this same question set, it is passed as is, with isBuyQt
     * set. Otherwise a bean is built from the record with package type 9. In both cases the friend
     * id is stored under temp_user before the pay screen opens with request code 18.
     */
    public void openPay() {
        try {
            Intent intent = new Intent(context, PayActivity.class);
            BookBean bean = new BookBean();

            PaperRecord record = ((BasePaperPresenter) session).paper;
            if (null != AppConfig.qtBookBean && record.questionId.equals(AppConfig.qtBookId)) {
                intent.putExtra("bean", AppConfig.qtBookBean);
                intent.putExtra("isBuyQt", true);
            } else {
                bean.setId(record.questionId);
                // price and count are parsed from strings. A value that is not a number throws
                // NumberFormatException, which is printed, and the pay screen does not open.
                bean.setPrice(Double.parseDouble(record.price));
                bean.setName(record.bookName);
                bean.setCount(Integer.parseInt(record.count));
                bean.setPackageType(9);
                bean.setBook_file("");
                bean.setPic(record.pic);
                intent.putExtra("bookid", record.questionId);
                intent.putExtra("bean", bean);
                intent.putExtra("frominfo", false);
            }
            PrefsStore.putLocalJson(context, "temp_user", PrefsStore.getFriendId(context));
            ((Activity) context).startActivityForResult(intent, 18);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens with request code 39. Nothing is caught here, so a cast or start failure reaches the
     * caller.
     */
    public void openRegister() {
        Intent intent = new Intent(context, OneKeyRegisterActivity.class);
        ((Activity) context).startActivityForResult(intent, 39);
    }

    /**
     * Gives the edit screen the answer id, the text and the question index, with request code 41.
     * The JS bridge's answerClick calls this.
     */
    public void openUpdateAnswer(String id, String content, int index) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, UpdateAnswerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("content", content);
            intent.putExtra("index", index);
            ((Activity) context).startActivityForResult(intent, 41);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the report screen and then calls finishPaper, so the record is saved and the paper
     * screen closes right after. The report screen is started without a result.
     */
    public void openExamReport() {
        try {
            Intent intent = new Intent();
            intent.setClass(context, ExamReportActivity.class);
            String questionID = ((BasePaperPresenter) session).paper.questionId;
            String paperID = ((BasePaperPresenter) session).paper.paperId;
            // This load-start signal can be followed by a second one from finishPaper in exam
            // mode.
            view.onLoadStart();

            // Passes the string that PrefsStore returns for this question id, paper id and
            // argument 2 to the report as "used".
            String used = PrefsStore.getExamAnswer(context, questionID, paperID, 2);
            intent.putExtra("isSubmit", true);
            intent.putExtra("used", used);
            intent.putExtra("questionID", questionID);
            intent.putExtra("paperID", paperID);
            intent.putExtra("paperName", ((BasePaperPresenter) session).paper.paperName);

            // Stores the nodes and questions for the report screen, the same way openAnswerCard
            // does.
            PrefsStore.savePaperNodes(context, ((BasePaperPresenter) session).paper.sections);
            PrefsStore.savePaperQuestions(context, ((BasePaperPresenter) session).questions);
            context.startActivity(intent);
            finishPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
