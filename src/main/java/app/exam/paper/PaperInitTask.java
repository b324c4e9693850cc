/*
 * Builds the presenter's paper from locally cached questions rather than from the network. A
 * single section with blank id, name and type and sort order 0 holds every cached node. Metadata
 * is then copied, answers saved and states reset before the callback receives the paper.
 */
package app.exam.paper;

import app.exam.model.PaperSection;
import app.common.TaskStep;
import app.reader.ui.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class PaperInitTask implements TaskStep {
	
	public final PaperCallback.ResultCallback callback;
	public final BasePaperPresenter paper;

    public PaperInitTask(final BasePaperPresenter paper,
                         final PaperCallback.ResultCallback callback) {
		this.paper = paper;
		this.callback = callback;
	}

	@Override
	public void execute() {

		List<PaperSection> sections = new ArrayList<>();
		PaperSection section = new PaperSection();
		final String parentPaper = paper.paperId;
		final String parentPaperType = paper.paperType;
		section.paperId = "";
		section.paperName = "";
		section.paperType = "";
		section.sortOrder = 0;
		section.nodes = PrefsStore.loadQuestionCache(paper.context);

		sections.add(section);

		// Sections are assigned first so the three calls below work on the cached nodes.
		paper.paper.sections = sections;
		paper.copyMetaTo(paper.paper);

		paper.saveAnswers(paper.paper);
		paper.resetAnswerStates(paper.paper);

		if (callback != null) {
			callback.onPaperLoaded(paper.paper);
		}
	}

	/**
	 * Progress is not reported.
	 */
	@Override
	public void onProgress(int percent) {}
	
}
