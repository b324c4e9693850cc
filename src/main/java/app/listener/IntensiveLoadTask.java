/*
 * Task step that builds an intensive practice paper. It picks the question source from the two
 * switches on the IntensiveActivity, draws random questions for the given paper index, caches them
 * through PrefsStore, and then posts OpenIntensivePaperTask to the UI thread to open the paper.
 * OpenIntensivePaperTask reaches the activity through this task's holder. onProgress does nothing.
 */
package app.listener;

import app.common.TaskStep;
import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import com.example.stk.IntensiveActivity;

import java.util.ArrayList;

public class IntensiveLoadTask implements TaskStep {

    public final IntensiveHolder holder;
    public final int index;

    public IntensiveLoadTask(IntensiveHolder intensiveHolder, int paperIndex) {
        this.holder = intensiveHolder;
        this.index = paperIndex;
    }

    @Override
    public void execute() {
        ArrayList<PaperNode> selectedQuestions = null;
        try {
            // the last matching source wins: wrong, then favorite, then both merged
            boolean hasWrongOn = IntensiveActivity.getWiperSwitch1(holder.activity).isChecked();
            if (hasWrongOn && IntensiveActivity.getWrongQuestions(holder.activity).size() > 0) {
                int wrongCount = IntensiveActivity.getWrongQuestions(holder.activity).size();
                selectedQuestions = IntensiveActivity.getWrongQuestions(holder.activity);
            }
            boolean hasFavOn = IntensiveActivity.getWiperSwitch2(holder.activity).isChecked();
            if (hasFavOn && IntensiveActivity.getFavoriteQuestions(holder.activity).size() > 0) {
                int favCount = IntensiveActivity.getFavoriteQuestions(holder.activity).size();
                selectedQuestions = IntensiveActivity.getFavoriteQuestions(holder.activity);
            }
            // An empty merged list keeps the earlier choice; e.g. both switches on, wrong and
            // favorite lists non-empty, merged empty, gives the favorite list.
            if (hasWrongOn && hasFavOn && IntensiveActivity.getMergedQuestions(holder.activity).size() > 0) {
                int mergedCount = IntensiveActivity.getMergedQuestions(holder.activity).size();
                selectedQuestions = IntensiveActivity.getMergedQuestions(holder.activity);
            }
            // With both switches off, or every chosen list empty, nothing is cached and no paper
            // is opened.
            if (selectedQuestions == null) {
                return;
            }
            // The questions are cached before the post, so they are stored by the time the paper
            // screen starts.
            ArrayList<PaperNode> paperQuestions = IntensiveActivity.pickRandomQuestionsOf(holder.activity, selectedQuestions, index);
            PrefsStore.saveQuestionCache(IntensiveActivity.getActivity(holder.activity), paperQuestions);
            IntensiveActivity.getActivity(holder.activity).runOnUiThread(new OpenIntensivePaperTask(this));
        } catch (Exception e) {
            // Any failure, such as from the random pick or the cache write, is printed and the
            // paper is not opened.
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int step) {
    }
}
