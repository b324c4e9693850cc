/*
 * Adds paging to a JSON-backed RecyclerView list of downloadable products. A footer row (view type
 * -98) or an end row (-99) is kept at the bottom, and scrolling near that bottom asks the owning
 * download screen for the next page. setData restarts at page 1 and appendData adds a later page;
 * both end in checkLoadMore, which appends the footer and decides whether to fetch more. isLoading
 * stays true from that request until the LoadCheckTask posted by appendData runs. Item rows are
 * bound through bindContent, and their buttons delete, open, inspect, start or pause downloads of
 * books (PlatNum 1) or OffLineTikuBean records (PlatNum 3).
 */
package app.speak.adapter;

import app.reader.anim.TextUtils2;
import app.listener.DownloadActivityCallback;
import app.listener.EmptyCallback2;
import app.exam.model.OffLineTikuBean;
import app.common.DisplayUtil;
import app.download.StoppableThread;
import app.reader.ui.ApiConstants;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.exam.util.ExamHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.example.stk.DownloadActivity_V2;
import com.example.stk.DownloadActivity_V2.BookListAdapter;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.QTDetailEntity;
import com.tools.donwload.DownLoadService;
import com.tools.util.ToolsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LoadMoreAdapter extends JsonAdapter {
	
	public RecyclerView recyclerView;
	
	/**
	 * isLoading blocks new page requests while one is pending; isEnd means no further pages exist,
	 * so the footer becomes the end row and no requests are made.
	 */
	public boolean isLoading, isEnd;
	
	public int footLayout = R.layout.item_tool_foot;
	
	public int endLayout = R.layout.item_tool_end;
	
	/**
	 * Number of the last page shown: setData sets it to 1, each appendData adds one, and
	 * checkLoadMore requests page + 1.
	 */
	public int page;
	
	/**
	 * A page is requested when less than this much scroll remains, in the RecyclerView's
	 * scroll-range units; 240 * 16 = 3840.
	 */
	public int preloadDistance = 240 * 16;
	
	public LoadMoreAdapter(Context c, RecyclerView recyclerView, JSONArray items) {
		super(c, items);
		this.recyclerView = recyclerView;
		this.recyclerView.addOnScrollListener(new LoadMoreScrollBinder(this));
	}
	
	/**
	 * Binds item rows, meaning every view type other than -98 and -99; bindItem calls it inside
	 * its try block, so its exceptions are printed rather than thrown.
	 */
	abstract public void bindContent(DownloadTaskInfo vh, JSONObject jo, int viewType);

	@Override
	public abstract int getItemViewType(int position);
	
	// -99 is the end row, -98 the loading footer
	@Override
	public int getLayoutRes(int viewType) {
		if (viewType == -99) return endLayout;
		if (viewType == -98) return footLayout;
		BookListAdapter owner = (BookListAdapter)this;
		// Any other negative view type gets 0 here; every non-negative type shares the product row
		// layout.
		return viewType >= 0 ? R.layout.item_purchase_product : 0;
	}
	
	@Override
	public void bindItemViews(DownloadTaskInfo vh, View view, int viewType) {
		
		// The end row has no views to look up.
		if (viewType == -99) return;
		
		// The spinner image is cached so that bindItem can animate it by key.
		if (viewType == -98) {
			vh.views.put("iv_reflsh", view.findViewById(R.id.iv_reflsh));
		}
		else {
			BookListAdapter owner = (BookListAdapter)this;
			
			// Views are cached in vh.views under their id names; bindContent and onItemClick read
			// them back by the same keys, for example iv_single_pic when a book is opened.
			if(viewType >= 0){
				vh.views.put("rl_content_change", view.findViewById(R.id.rl_content_change));// 有无此布局	
				vh.views.put("iv_single_pic", view.findViewById(R.id.iv_single_pic));// 单个图片
				vh.views.put("rl_book_download", view.findViewById(R.id.rl_book_download));
				vh.views.put("roundProgressBar", view.findViewById(R.id.roundProgressBar));
				vh.views.put("iv_book_download", view.findViewById(R.id.iv_book_download));
				
				vh.views.put("ll_delete", view.findViewById(R.id.ll_delete));
				vh.views.put("ll_check_detail", view.findViewById(R.id.ll_check_detail));
				vh.views.put("ll_open", view.findViewById(R.id.ll_open));
				vh.views.put("tv_open", view.findViewById(R.id.tv_open));
				vh.views.put("iv_open", view.findViewById(R.id.iv_open));

				vh.views.put("tv_title", view.findViewById(R.id.tv_title));
				vh.views.put("tv_endTime", view.findViewById(R.id.tv_endTime));
				vh.views.put("iv_limit", view.findViewById(R.id.iv_limit));
				vh.views.put("tv_item_limit_time", view.findViewById(R.id.tv_item_limit_time));
			}
		}
	}
	
	@Override
	public void bindItem(DownloadTaskInfo vh, JSONObject jo, int viewType) {
		
		try {
			
			ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
			
			// In a staggered grid, footer and end rows span every column, so they sit below all
			// items instead of inside one column.
			if (viewType == -99) {
				if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
	                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
	                p.setFullSpan(true);
	            }
				return;
			}
			
			if (viewType == -98) {
				if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
	                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
	                p.setFullSpan(true);
	            }
				
				// A new linear rotation is started each time the footer is bound, so the spinner
				// turns at a constant speed.
				Animation rotate = AnimationUtils.loadAnimation(context, R.anim.font_loading_progressbar_anim);
				LinearInterpolator interpolator = new LinearInterpolator();
				rotate.setInterpolator(interpolator);
				
				vh.views.get("iv_reflsh").startAnimation(rotate);
			}
			else {
				
				bindContent(vh, jo, viewType);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void onItemClick(View v, DownloadTaskInfo holder, JSONObject jo, int position) {
		BookListAdapter adapter = (BookListAdapter)this;
		// PlatNum defaults to 1 when absent, so such rows take the book branches; values other
		// than 1 and 3 match no branch.
		int planNum = DisplayUtil.getJsonInt(jo,"PlatNum",1);
		String productId = DisplayUtil.getJsonString(jo,"ProductId","");
		switch(v.getId()){
		case R.id.ll_delete:
			// Before the files are removed, the row is reset to state 3 if PrefsStore.isLimited,
			// otherwise to 0.
			if(planNum==1){
				int isPackage = DisplayUtil.getJsonInt(jo,"isPackage",0);
				String item_id = DisplayUtil.getJsonString(jo, "ProductId","");
				
				if(isPackage==0){
					if(PrefsStore.isLimited(adapter.owner.activity, item_id)){
						adapter.updateDownloadState(holder,3,0);
					}else{
						adapter.updateDownloadState(holder,0,0);
					}
					// The book's file path comes from the item cache under the key "1_" + id, with
					// the stored detail as fallback; Integer.parseInt is not caught here, so a
					// non-numeric id throws out of onItemClick.
					Object cachedBook = DownloadActivity_V2.getItemCache(adapter.owner).get("1_"+item_id);
					if(cachedBook==null){
						cachedBook = PrefsStore.loadBookDetail(adapter.owner.activity, 1, Integer.parseInt(item_id), "1");
					}
					// When no book is found, the path is an empty string, and the task, queue and
					// cache clearing still run with it.
					String cover_url = cachedBook != null ? ((BookBean)cachedBook).getBook_file() : "";
					DownloadActivity_V2.getDownloadStore(adapter.owner).clearTask(cover_url);
					BookHelper.removeFromQueue(adapter.owner.activity, item_id);
					BookHelper.clearBookCache(adapter.owner.activity, item_id, cover_url, DownloadActivity_V2.getLoadingDialog(adapter.owner));
				}else{
					// Package rows show a message when no detail is stored and an already-clean
					// notice when the size is zero or less; otherwise a confirm dialog with the
					// formatted size passes the id and detail to DownloadActivityCallback.
					QTDetailEntity qtDetail = PrefsStore.loadQtDetail(adapter.owner.activity, item_id);
					if(qtDetail==null){
						DialogHelper.showMessage(adapter.owner.activity, "暂无产品缓存");
						break;
					}
					long cacheSize = BookHelper.calcCacheSize(adapter.owner.activity, qtDetail);
					if(cacheSize<=0){
						DialogHelper.showAlertDialog(adapter.owner.activity, "温馨提醒", "已经很干净了，无需清理", "我知道了", "", new EmptyCallback2(adapter));
		                break;
					}
					DialogHelper.showAlertDialog(adapter.owner.activity, "温馨提醒", 
							TextUtils2.newBuilderFrom("确定要删除该套装下的所有产品缓存吗？删除后可节省").append(ToolsUtil.formatFileSize(cacheSize)).append("空间").toString(),
							 "清理", "取消", new DownloadActivityCallback(adapter, item_id, qtDetail));
					
				}
			}else if(planNum==3){
				String productId2 = DisplayUtil.getJsonString(jo,"ProductId","");
				// For PlatNum 3 the row is reset first; the stored record's state and every
				// progress and size field are then set to "0" and saved before the download and
				// local cache are cleared.
				if(PrefsStore.isLocalFlagSet(adapter.owner.activity, productId2)){
					adapter.updateDownloadState(holder,3,0);
				}else{
					adapter.updateDownloadState(holder,0,0);
				}
				String tkUserId = PrefsStore.getTkUserId(adapter.owner.activity);
				// An empty user id is replaced by "0", so the record lookup still has a key.
				if(TextUtils.isEmpty(tkUserId)) tkUserId = "0";
				OffLineTikuBean offline = DownloadActivity_V2.getPaperStore(adapter.owner).findQuestion(productId2, tkUserId);
				if(offline!=null){
					offline.downloadState = String.valueOf(0);
					offline.progress = "0";
					offline.allProgress = "0";
					offline.zipSize = "0";
					offline.downloadSize = "0";
					offline.isUpdate = "0";
					DownloadActivity_V2.getPaperStore(adapter.owner).updateAll(offline);
				}
				DownloadActivity_V2.getProgressStore(adapter.owner).clearDownload(adapter.owner.activity, productId2);
				DownloadActivity_V2.getProgressStore(adapter.owner).deleteLocalCache(adapter.owner.activity, productId2, DownloadActivity_V2.getLoadingDialog(adapter.owner));
			}
			
			break;
		case R.id.ll_check_detail:
			if(planNum==1){
				DisplayUtil.openBookDetail(adapter.owner.activity, productId);
			}
			if(planNum==3){
				DisplayUtil.openQuestionBank(adapter.owner.activity, productId);
			}
			
			break;
		case R.id.ll_open:
			if(planNum==1){
				DownloadActivity_V2.openBook(adapter.owner,holder.views.get("iv_single_pic"),jo);
			}
			if(planNum==3){
				DownloadActivity_V2.openPaper(adapter.owner, jo);
			}
			
			break;
		case R.id.rl_book_download:
			if(planNum==1){
				int isP = DisplayUtil.getJsonInt(jo,"isPackage",0);
				if(isP==0){
					String item_id = DisplayUtil.getJsonString(jo,"ProductId","");
					String htmDirName = PrefsStore.getLocalJson((Context) adapter.owner.activity, item_id+"netDir");
	            	String bookCoverPath = PrefsStore.getLocalJson((Context) adapter.owner.activity, item_id+"netCover");
					// The book counts as ready only when both stored paths are non-empty and
					// prepareEpubCache succeeds; the row then shows state 3 and no download
					// starts.
					if(!TextUtils.isEmpty(htmDirName)&&!TextUtils.isEmpty(bookCoverPath) && BookHelper.prepareEpubCache(adapter.owner.activity, item_id, htmDirName, bookCoverPath)){
						adapter.updateDownloadState(holder,3,0);
					}else{
						// Otherwise the download store is searched: when there is no task, one is
						// added and the row shows state 1; a paused task resumes with state 1, and
						// a running task is paused with state 2.
						int index = DownloadActivity_V2.getDownloadStore(adapter.owner).indexOfEntry(item_id);
                        if (index < 0) {
                            BookHelper.updateRecentList(adapter.owner.activity, false, item_id, adapter.progressListener);
                            adapter.updateDownloadState(holder,1,0);
                        } else {
                            if (DownloadActivity_V2.getDownloadStore(adapter.owner).taskList.get(index).paused) {
                                DownloadActivity_V2.getDownloadStore(adapter.owner).taskList.get(index).paused = false;
                                adapter.updateDownloadState(holder,1,0);
                                BookHelper.notifyRecentChanged(adapter.owner.activity, adapter.progressListener, DownloadActivity_V2.getDownloadStore(adapter.owner));
                            } else {
                                DownloadActivity_V2.getDownloadStore(adapter.owner).taskList.get(index).paused = true;
                                adapter.updateDownloadState(holder,2,0);
                            }
                        }
					}
				}
				
			}
			// leaving this block early still records the item position below
			paperDownload:
			if(planNum==3){
				String item_id = DisplayUtil.getJsonString(jo,"ProductId","");
				
				String tkUserId = PrefsStore.getTkUserId(adapter.owner.activity);
				if(TextUtils.isEmpty(tkUserId)) tkUserId = "0";
				// The record is looked up by product and user id. If it is missing, the cached
				// detail under "3_" + id is tagged with the user, inserted if absent and used
				// instead.
				OffLineTikuBean offline = DownloadActivity_V2.getPaperStore(adapter.owner).findQuestion(item_id, tkUserId);
				if(offline==null){
					offline = (OffLineTikuBean)DownloadActivity_V2.getItemCache(adapter.owner).get("3_"+item_id);
					if(offline==null){
						// When no record exists anywhere, the detail is requested and the row
						// state is not changed.
						DownloadActivity_V2.requestProductDetail(adapter.owner, jo, false);
						break paperDownload;
					}
					offline.userId = tkUserId;
					if (!DownloadActivity_V2.getPaperStore(adapter.owner).hasQuestion(offline, tkUserId)) {
						DownloadActivity_V2.getPaperStore(adapter.owner).insertQuestion(offline);
					}
				}
				// downloadState is stored as a string; a non-numeric value throws here, and values
				// outside 0 to 5 do nothing.
				int downloadState = Integer.parseInt(offline.downloadState);
				switch(downloadState){
				// State 1 pauses. The row shows 2, the thread is told to stop and is removed from
				// the service's thread map and queue, progress for the zip URL is paused, and the
				// new state is saved.
				case 1:
					adapter.updateDownloadState(holder,2,0);
					offline.downloadState = String.valueOf(2);
					StoppableThread thread = DownLoadService.downloadThreads.get(offline.questionID);
		            if (thread != null) thread.stopped = true;
		            DownLoadService.downloadThreads.remove(offline.questionID);
		            DownLoadService.downloadQueue.remove(offline.questionID);
					String filePath2 = TextUtils2.appendTwo(new StringBuilder().append(ApiConstants.mobileTkHost), offline.questionID, "/UpdateFiles._.zip");
					DownloadActivity_V2.getProgressStore(adapter.owner).pause(filePath2);
					DownloadActivity_V2.getPaperStore(adapter.owner).updateDownloadState(offline);
					break;
				// States 0 and 2 start the download: state 1 is saved before startPlanDownload
				// runs, and the start is then recorded.
				case 0:
				case 2:
					adapter.updateDownloadState(holder,1,0);
					offline.downloadState = String.valueOf(1);
					DownloadActivity_V2.getPaperStore(adapter.owner).updateDownloadState(offline);
					DownloadActivity_V2.getProgressStore(adapter.owner).startPlanDownload(adapter.owner.activity,offline,true);
					ExamHelper.recordTrack("3", offline.questionID, "2", adapter.owner.activity);
					break;
				// State 3 only redraws the row; nothing is downloaded.
				case 3:
					adapter.updateDownloadState(holder,3,0);
					break;
				// States 4 and 5 are shown as downloading, but the download is restarted only when
				// the service reports -1 for this id.
				case 4:
				case 5:
					adapter.updateDownloadState(holder,1,0);
					if(DownLoadService.getStatus(offline.questionID)==-1){
						offline.downloadState = String.valueOf(1);
						DownloadActivity_V2.getPaperStore(adapter.owner).updateDownloadState(offline);
						DownloadActivity_V2.getProgressStore(adapter.owner).startPlanDownload(adapter.owner.activity,offline,true);
					}
					break;
				}
				
			}
			// The position is kept under PlatNum_ProductId, for example "3_42" for PlatNum 3 and
			// product 42, after any download click.
			adapter.productIndexMap.put(planNum+"_"+productId,position);
			break;
		case R.id.rl_content_change:
			// A tap on the content area goes through the open button's handler, so both take the
			// same path.
			holder.itemView.findViewById(R.id.ll_open).performClick();
			break;
		}
	}
	
	
	
	public void setData(JSONArray items, boolean end) {
		try{
			// Replaces the whole list and restarts at page 1; clearing isLoading lets
			// checkLoadMore ask for page 2 at once if the list is short.
			this.data = items;
			this.isEnd = end;
			this.page = 1;
			this.isLoading = false;
			
			notifyDataSetChanged();
			
			checkLoadMore();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void appendData(JSONArray items, boolean end) {
		
		try{
			
			// This is the index of the old last row, usually the footer: that row is refreshed and
			// the new rows are announced as inserted after it.
			int position = getItemCount() -1;
			// A trailing footer or end row is removed first, so new items do not land after it;
			// checkLoadMore adds a fresh one afterwards.
			int lastVt = getItemViewType(getItemCount() - 1);
			
			if (lastVt == -99 || lastVt == -98) {
				data.remove(getItemCount() - 1);
			}
			
			if (getItemCount() > 0) {
				// ensure unique against the last 12 items
				for (int i = 0; i < items.length(); i ++) {
					
					JSONObject jo = DisplayUtil.getJsonObject(items, i);
					
					int pos = getItemCount() - 1;//figure out it's 0-based index
					boolean exists = false;
					// j runs back from the last row over at most 12 rows, so with 30 rows it
					// checks 29 down to 18; rows are compared by their full JSON text, and because
					// data is unchanged in this loop, duplicates within the new batch are kept.
					for (int j = pos, k = Math.max(0, pos - 12 + 1); j >= k; j --) {
						JSONObject exej = DisplayUtil.getJsonObject(data, j);
						if (exej != null) {
							if (exej.toString().equals(jo.toString())) {
								exists = true;
								break;
							}
						}
					}
					
					// Removing shifts the later items down, so i steps back to read the same index
					// again.
					if (exists) {
						items.remove(i);
						i --;
					}
				}
			}
			
			try {
				for (int i = 0, len = items.length(); i < len; i ++) {
					JSONObject jo = DisplayUtil.getJsonObject(items, i);
					data.put(jo);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			this.isEnd = end;
			this.page ++;
			
			// Example: 10 items plus the footer give position 10. After the footer is removed and
			// 5 items are added there are 15 rows, so row 10 is refreshed and rows 11 to 14 are
			// announced as inserted.
			notifyItemChanged(position);
			notifyItemRangeInserted(position + 1, getItemCount() - position - 1);
			
			// Posting rather than calling directly runs the flag reset and the next check on a
			// later main-thread pass.
			recyclerView.post(new LoadCheckTask(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public void checkLoadMore() {
		
		try{
			// Nothing happens without a RecyclerView or with an empty list, so an empty list gets
			// no footer.
			if (recyclerView == null)
				return;
			
			if (getItemCount() == 0)
				return;
			
			int viewType = getItemViewType(getItemCount() - 1);
			if (viewType != -99 && viewType != -98) {
				
				JSONObject jo = new JSONObject();
				// The footer is a JSON object holding only "viewType": -99 when no pages remain,
				// otherwise -98; its redraw is posted for a later pass.
				jo.put("viewType", isEnd ? -99 : -98);
				data.put(jo);
				
				recyclerView.post(new FooterRefreshTask(this));
				
			}
			
			// No request is made once the end is reached or while one is pending.
			if (isEnd || isLoading)
				return;
			
			
			if (recyclerView.getLayoutManager().canScrollVertically()) {
				int totalTopDy = recyclerView.computeVerticalScrollOffset();
				int rvHeight = recyclerView.computeVerticalScrollExtent();
				int totalHeight = recyclerView.computeVerticalScrollRange();
				// rest is the content beyond the visible part: a range of 10000, offset of 5000
				// and extent of 1500 leave 3500, which is below 3840, so page + 1 is requested.
				int rest = totalHeight - (totalTopDy + rvHeight);
				
				if (rest < preloadDistance) {
					// The flag is set before the request so that later scrolls do not repeat it;
					// setData or the LoadCheckTask posted by appendData clears it.
					isLoading = true;
					
					int nextPage = page + 1;
					DownloadActivity_V2.loadPage(((BookListAdapter)this).owner, nextPage);
				}
			}
			
			// Horizontal layouts run the same distance test.
			if (recyclerView.getLayoutManager().canScrollHorizontally()) {
				int totalLeftDx = recyclerView.computeHorizontalScrollOffset();
				int rvWidth = recyclerView.computeHorizontalScrollExtent();
				int totalWidth = recyclerView.computeHorizontalScrollRange();
				int rest = totalWidth - (totalLeftDx + rvWidth);
				
				if (rest < preloadDistance) {
					isLoading = true;
					
					int nextPage = page + 1;
					DownloadActivity_V2.loadPage(((BookListAdapter)this).owner, nextPage);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
