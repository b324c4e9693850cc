/*
 * A background thread that builds OffPaperAnalysisActivity's per-node report data. For each paper
 * node it appends the node name to array_list and an AnswerStats holding three counts to
 * array_list2. After the loop it posts PaperNodeUiRunnable to the UI thread.
 */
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

    @Override
    public void run()
    {
        super.run();

        // Each map is one node row for the activity's paperID; its "PaperNodeID" and
        // "PaperNodeName" entries drive the queries below.
        ArrayList<Map<String, String>> paperNodes = activity.dbHelper.loadPaperNodes(activity.paperID);

        for (int i = 0; i < paperNodes.size(); i++)
        {
            AnswerStats stats = new AnswerStats();
            Map<String, String> nodeData = paperNodes.get(i);
            String nodeId = nodeData.get("PaperNodeID");
            String nodeName = nodeData.get("PaperNodeName");
            // array_list and array_list2 grow in step, so index i in both refers to the same node.
            activity.array_list.add(nodeName);

            // countQuestionsInNode is keyed by node id, while aA_Wrong and aA_Right take the node
            // name, so both map entries are needed.
            int correct = activity.dbHelper.countQuestionsInNode(activity.paperID, nodeId);
            int wrong = activity.aA_Wrong(activity.questionID, activity.paperID, nodeName);
            int total = activity.aA_Right(activity.questionID, activity.paperID, nodeName);

            stats.correctCount = correct;
            stats.totalCount = total;
            stats.wrongCount = wrong;
            activity.array_list2.add(stats);
        }

        // The UI runnable is posted once, after every node has been appended. It is still posted
        // when there are no nodes and nothing was added.
        activity.runOnUiThread(new PaperNodeUiRunnable(this));
    }
}
