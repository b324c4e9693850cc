/*
 * Pushes the pending wrong-question changes for the current plan and user to the server. It opens
 * the per-user offline database for the plan and reads two lists of error records. For each record
 * it shows a progress message and may call addWrongQuestion or deleteWrongQuestion. A finally
 * block closes the database and posts message 8 to the fragment's handler, after success or
 * failure.
 */
package app.exam.sync;

import app.exam.util.ExamHelper;
import app.common.TaskStep;
import app.reader.ui.PrefsStore;
import app.exam.model.PaperNode;
import app.exam.paper.OfflineTikuDb;

import android.text.TextUtils;

import java.util.ArrayList;

public class WrongQuestionUploadTask implements TaskStep {
	public final PracticeFragment activity;

	public WrongQuestionUploadTask(PracticeFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void execute() {
		String bookId = PracticeFragment.getQuestionPlan(activity).questionID;
		String userId = PrefsStore.getFriendId(PracticeFragment
				.getHostActivity(activity));
		OfflineTikuDb db = OfflineTikuDb.createForUser(PracticeFragment
				.getHostActivity(activity), bookId, userId);

		try {
			ArrayList<PaperNode> unReviewedErrors = db.getUnreviewedErrors(userId,
					bookId, null);
			ArrayList<PaperNode> unAddedErrors = db.getPendingErrors(userId,
					bookId, null);
			// Progress counts both lists together. With 3 records in the first list and 2 in the
			// second, messages run 1/5 to 3/5, then 4/5 and 5/5.
			int total = unReviewedErrors.size() + unAddedErrors.size();
			for (int i = 0; i < unReviewedErrors.size(); i++) {
				PracticeFragment.runShowSyncMessage(activity, "正在上传错题到云端("
						+ (i + 1) + "/" + total + ")");
				// Only records with markFlag "1" are added, but every record still counts toward
				// progress and waits.
				if ("1".equals(unReviewedErrors.get(i).markFlag)) {
					ExamHelper.addWrongQuestion(PracticeFragment
							.getHostActivity(activity), userId, unReviewedErrors.get(i));
				}
				// Pauses one second per record, so five records take at least five seconds.
				Thread.sleep(1000);
			}
			for (int i = 0; i < unAddedErrors.size(); i++) {
				PracticeFragment.runShowSyncMessage(activity, "正在上传错题到云端("
						+ (i + 1 + unReviewedErrors.size()) + "/" + total + ")");
				String serverId = unAddedErrors.get(i).ugId;
				// Deletes only records whose server id is neither empty nor "-1".
				if (!TextUtils.isEmpty(serverId) && !"-1".equals(serverId)) {
					ExamHelper.deleteWrongQuestion(PracticeFragment
							.getHostActivity(activity), userId, unAddedErrors.get(i));
				}
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();

			PracticeFragment.getHandler(activity).sendEmptyMessage(8);
		}
	}

}
