/*
 * Handles a failed Volley request by rolling the node back to not collected and persisting that on
 * the device.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SaveErrorListener implements Response.ErrorListener
{
	public final Context context;
	public final PaperNode paper;
	public final String paperId;
	public final String userId;
	public final String paperName;

	public SaveErrorListener(PaperNode paper, Context context, String userId, String paperId, String paperName)
	{
		this.paper = paper;
		this.context = context;
		this.userId = userId;
		this.paperId = paperId;
		this.paperName = paperName;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// The node gets collectFlag "0" and an empty collectId. The record is then written to the
		// user's OfflineTikuDb for this paper, the database is closed, and the paper name is
		// stored through PrefsStore.saveCollectionPaper.
		paper.collectFlag = "0";
		paper.collectId = "";
		final OfflineTikuDb db = OfflineTikuDb.createForUser(context, userId, paperId);
		db.updateCardRecordSafe(paperId, paper, false);
		db.close();
		PrefsStore.saveCollectionPaper(context, paperId, userId, paperName);
	}
}
