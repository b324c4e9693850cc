package app.listener;

import com.example.stk.OffPaperAnalysisActivity;

import app.exam.model.AnswerStats;

import java.util.ArrayList;
import java.util.Map;

public class PaperNodeLoader extends Thread
{
    public PaperNodeLoader(OffPaperAnalysisActivity activity)
    {
        this.activity = activity;
    }

    public final OffPaperAnalysisActivity activity;

    /**
     * Appends one name and one AnswerStats per paper node to the activity lists. It then posts
     * PaperNodeUiRunnable to the UI thread once every node is done.
     */
    @Override
    public void run()
    {
        super.run();

        ArrayList<Map<String, String>> paperNodes = activity.searcher.getPaperNodes(activity.paperId);

        for (int i = 0; i < paperNodes.size(); i++)
        {
            AnswerStats stats = new AnswerStats();
            Map<String, String> nodeData = paperNodes.get(i);
            String nodeId = nodeData.get("PaperNodeID");
            String nodeName = nodeData.get("PaperNodeName");
            // paperNames and statsList grow in step, so index i in both refers to the same node.
            activity.paperNames.add(nodeName);

            int correct = activity.searcher.countCorrect(activity.paperId, nodeId);
            int wrong = activity.countRightAnswers(activity.questionId, activity.paperId, nodeName);
            int total = activity.countWrongAnswers(activity.questionId, activity.paperId, nodeName);

            stats.correctCount = correct;
            stats.totalCount = total;
            stats.wrongCount = wrong;
            activity.statsList.add(stats);
        }

        activity.runOnUiThread(new PaperNodeUiRunnable(this));
    }
}
