/*
 * Confirm-button handler for deleting every wrong answer of one paper. It closes the dialog,
 * deletes the paper's errors from the user's offline question database and through ExamHelper,
 * removes the paper's entry from the activity's list, and refreshes both adapters. Once the list
 * is empty it shows the empty view. The user id is the friend id from PrefsStore, and the question
 * bank id comes from the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

import app.exam.paper.OfflineTikuDb;
import app.exam.util.ExamHelper;
import app.reader.ui.PrefsStore;

public class ErrorRedoDeleteClickListener2 implements View.OnClickListener {

        public ErrorRedoDeleteClickListener2(ErrorRedoCallback a, String id) {
            this.holder = a;
            this.paperId = id;
        }

        @Override
        public void onClick(View v) {
            try {
                // The dialog is dismissed first, so it closes even if a later step throws.
                ErrorRedoNewActivity.getDialog(holder.activity).dismiss();
                String friendId = PrefsStore.getFriendId(ErrorRedoNewActivity.getActivity(holder.activity));
                OfflineTikuDb tikuDb = OfflineTikuDb.createForUser(ErrorRedoNewActivity.getActivity(holder.activity), ErrorRedoNewActivity.getQuestionId(holder.activity), friendId);
                tikuDb.deleteErrorsByPaper(friendId, ErrorRedoNewActivity.getQuestionId(holder.activity), paperId);
                // The database is closed right after its delete and before the ExamHelper call.
                tikuDb.close();
                ExamHelper.deleteWrongPaper(friendId,
                        ErrorRedoNewActivity.getQuestionId(holder.activity), paperId);
                ErrorRedoNewActivity.getQuestionList(holder.activity).remove(ErrorRedoNewActivity.findChapterByTitle(holder.activity, paperId));
                // Both the group and the child adapter are notified after the removal so the
                // expandable list redraws.
                ErrorRedoNewActivity.getGroupAdapter(holder.activity).notifyDataSetChanged();
                ErrorRedoNewActivity.getChildAdapter(holder.activity).notifyDataSetChanged();
                // The empty view is only ever made visible here, never hidden.
                if (ErrorRedoNewActivity.getQuestionList(holder.activity).size() == 0) {
                    ErrorRedoNewActivity.getEmptyView(holder.activity).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure is printed, and the steps after it are skipped.
                e.printStackTrace();
            }
        }

        public final ErrorRedoCallback holder;
        public final String paperId;
    }
