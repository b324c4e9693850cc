package app.listener;

import com.android.volley.Response;
import com.example.stk.NewHistoryActivity;

import java.util.List;

import app.exam.model.PaperNode;
import app.exam.model.PaperSection;
import app.net.JsonParser;

/**
 * Parses one paper's module tree and stores its total question count under holder.paperId. It then
 * redraws that paper's row.
 */
public class NewHistoryResponseListener2 implements Response.Listener {
    public final PracticeLoadTask holder;

    public NewHistoryResponseListener2(PracticeLoadTask outer) {
        holder = outer;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;

        try {
            response = JsonParser.removeBom(response);
            // A leading byte-order mark is not valid JSON, which is why it is stripped before
            // parsing.
            List<PaperSection> ms = JsonParser.parsePaperRecord(NewHistoryActivity.getQuestionPlanId(holder.holder.activity), holder.paperId, response).sections;
            // Sums the node counts across all sections. Null sections or empty node lists add 0,
            // so sections with 3, none and 5 nodes give 8.
            int questionCount = 0;
            for (int i = 0; i < ms.size(); i++) {
                PaperSection module = ms.get(i);
                if (module != null) {

                    List<PaperNode> nodes = module.nodes;
                    if (nodes != null && nodes.size() > 0) {
                        List<PaperNode> questions = module.nodes;
                        if (questions != null && questions.size() > 0) {
                            questionCount += questions.size();
                        }
                    }
                }
            }
            // The count is stored even when it is 0, so an empty paper still records a value.
            NewHistoryActivity.getQuestionCounts(holder.holder.activity).put(holder.paperId, questionCount);
            int currentTab = NewHistoryActivity.getCurrentTab(holder.holder.activity);
            // Uses the same tab mapping as HistoryRefreshRunnable; other tab values redraw
            // nothing.
            switch (currentTab) {
                case 0:
                    NewHistoryActivity.getPager(holder.holder.activity).notifyItemChanged(holder.count);
                    break;
                case 1:
                    NewHistoryActivity.getExerciseAdapter(holder.holder.activity).notifyItemChanged(holder.count);
                    break;
                case 2:
                    NewHistoryActivity.getRememberAdapter(holder.holder.activity).notifyItemChanged(holder.count);
                    break;
            }
        } catch (Exception e) {
            // On a parse failure the error is logged, and no count is stored for this paper.
            e.printStackTrace();
        }
    }
}
