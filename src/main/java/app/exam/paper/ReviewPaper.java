/*
 * Appends questions to a SearchPaper session's first section after restoring each question's saved
 * mark from the offline database and clearing its answer; other sessions are ignored.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class ReviewPaper extends BasePaperPresenter2 {

	public ReviewPaper(final Context context, final PaperEvents events,
					   final String paperId, final String parentPaperId) {
		super(context, events);
	}

	@Override
	public void register(PaperCallback session) {
		this.session = session;
	}

	public void appendQuestions(final ArrayList<PaperNode> questions) {
		if (session instanceof SearchPaper) {
			BasePaperPresenter paper = (SearchPaper) session;
			final String studentId = PrefsStore.getFriendId(paper.context);
			final OfflineTikuDb db = OfflineTikuDb.createForUser(paper.context, paper.paperId, studentId);
			try {
				// The early return still runs finally, so the opened database is always closed.
				if (paper.paper == null) return;
				for (final PaperNode question : questions) {
					db.loadCardState(question, studentId);

					String answerState = question.state;
					// Saved "3" or "2" becomes "2"; anything else, empty included, becomes "0", so
					// "1" resets to unanswered.
					if (!TextUtils.isEmpty(answerState) && (answerState.equals("3") || answerState.equals("2"))) {
						question.state = "2";
					} else {
						question.state = "0";
					}

					question.userAnswer = null;
					question.result = null;
				}
				// If any step throws, questions already changed stay changed, but none are
				// appended.
				paper.paper.sections.get(0).nodes.addAll(questions);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
}
