/*
 * Binds a list of user posts (FriendSpeakBean) to ListView rows. Each row shows an avatar and
 * name, a type badge, HTML content, an optional quote or question excerpt, a picture block and a
 * nested list of replies. The outer getView inflates and fills a row, then hands the nested data
 * to the inner ReplyAdapter, QuestionAdapter and AnswerAdapter. These share the outer adapter's
 * activity, display metrics, image loader and image options. Heights of nested lists are set by
 * hand: setListViewHeight, bindAnswers and measureQuestions inflate throwaway rows, measure them
 * at a fixed width and write the sum into the list's layout height. measureHeight and adjustHeight
 * correct that total after a reply is removed.
 */
package app.speak.adapter;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.DrawableSpan;
import app.reader.ui.FaceEmojiMap;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.stk.SCApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.QuestionBean;
import com.tools.bean.ReplyBean;
import com.tools.custom_view.CircleImageView;
import com.tools.custom_view.NoScrollListView;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row count follows friendSpeaks, which setFriendSpeaks can swap at any time. Callers must still
 * call notifyDataSetChanged (or re-run setListViewHeight) themselves.
 */
public class FriendSpeakAdapter extends BaseAdapter{  

	public LayoutInflater inflater;  
	public Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();  
    /**
     * The three image getters are shared slots. Each bind of a question, standard answer or answer
     * row overwrites them with a new getter for that row's HTML.
     */
    public Html.ImageGetter questionImageGetter;
    public Html.ImageGetter standardAnswerImageGetter;
    public Html.ImageGetter answerImageGetter;
	/**
	 * This is the outer list whose layout height adjustHeight rewrites when a reply is deleted. It
	 * is not necessarily the parent passed to getView.
	 */
	public ListView listView;
	public Dialog dialog ;
	
	/**
	 * Holds an EXACTLY spec of the full screen width, built once in the constructor.
	 * measureHeight, adjustHeight and setListViewHeight measure rows against it.
	 */
	public int widthMeasureSpec;
	
	/**
	 * Decoded once from R.drawable.empty_photo. createBitmapDrawable compares bitmaps to it by
	 * identity (==), so only this exact instance gets the fixed 64x64 bounds.
	 */
	public Bitmap emptyBitmap;
	/**
	 * Set from the stored friend id, or to a fixed default when that is empty. getView compares
	 * post owners against PrefsStore.getFriendId directly, not against this field.
	 */
	public String userId;

	
	/**
	 * Replaces the backing list reference without copying it and without notifying observers.
	 */
	public void setFriendSpeaks(List<FriendSpeakBean> friendspeaks){
		friendSpeaks=friendspeaks;
	}
	public List<FriendSpeakBean> friendSpeaks; 
	/**
	 * The four bounds form the box, in pixels, that loadImage clamps a single picture into: 60x90
	 * dp minimum and 120x180 dp maximum. The constructor converts them with DisplayUtil.dipToPx.
	 */
	public int minWidth;
	public int minHeight;
	public int maxWidth;
	public int maxHeight;
	
	public Activity	activity;
	/**
	 * Filled in the constructor from the window's default display. Every width-based size in this
	 * class (grid cells, measure widths, drawable caps) derives from widthPixels.
	 */
	public DisplayMetrics	displayMetrics;
	
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Avatar options use R.drawable.head_women for the loading, empty-URI and failure states, with
	 * RGB_565 bitmaps, power-of-two sampling and no memory cache. The TextUtils2 wrappers then
	 * finish the builder.
	 */
	public DisplayImageOptions avatarOptions = TextUtils2.buildImageOptions(TextUtils2.applyImageOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.head_women).showImageForEmptyUri(R.drawable.head_women)
            .showImageOnFail(R.drawable.head_women).cacheInMemory(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2), ImageScaleType.IN_SAMPLE_POWER_OF_2,
            true, true));

	/**
	 * Content picture options have no placeholders. They use RGB_565 and integer sampling on the
	 * builder; TextUtils2.applyImageOptions is also passed IN_SAMPLE_POWER_OF_2.
	 */
	public DisplayImageOptions contentImageOptions = TextUtils2.buildImageOptions(TextUtils2.applyImageOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false), ImageScaleType.IN_SAMPLE_POWER_OF_2,
            true, true));
	
	/**
	 * Reads display metrics and converts all dp bounds up front, so the activity must already have
	 * a window when the adapter is created.
	 */
	public FriendSpeakAdapter(Activity activity, List<FriendSpeakBean> friendSpeaks,ListView listView) {
		this.activity = activity;
		this.friendSpeaks = friendSpeaks;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		displayMetrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		// An EXACTLY spec is used so that measured heights reflect text wrapping at the full
		// screen width. For example, a 1080 px wide screen gives every measured row a width of
		// 1080.
		this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY);
		userId = PrefsStore.getFriendId(activity);
		// An empty or null stored id is replaced by a fixed fallback string, so userId is never
		// empty after construction.
		if(TextUtils.isEmpty(userId)){
			userId = "10009";
		}
		emptyBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.empty_photo);
		// Example: if dipToPx scales by a density of 3, the bounds become 180x270 px minimum and
		// 360x540 px maximum.
		minWidth = DisplayUtil.dipToPx(activity, 60);
		minHeight = DisplayUtil.dipToPx(activity, 90);
		maxWidth = DisplayUtil.dipToPx(activity, 120);
		maxHeight = DisplayUtil.dipToPx(activity, 180);
	}

	/**
	 * These static helpers expose adapter state, or forward to instance methods, for code that
	 * holds only an adapter reference. measureAnswers forwards to bindAnswers, resizeImage to
	 * loadImage and toDrawable to createBitmapDrawable.
	 */
	public static Activity getActivity(FriendSpeakAdapter adapter) {
		return adapter.activity;
	}

	public static List getFriendSpeaks(FriendSpeakAdapter adapter) {
		return adapter.friendSpeaks;
	}

	public static DisplayMetrics getDisplayMetrics(FriendSpeakAdapter adapter) {
		return adapter.displayMetrics;
	}

	public static Drawable toDrawable(FriendSpeakAdapter adapter, Bitmap bitmap) {
		return adapter.createBitmapDrawable(bitmap);
	}

	public static void measureAnswers(FriendSpeakAdapter adapter, ListView listView, AnswerAdapter answerAdapter) {
		adapter.bindAnswers(listView, answerAdapter);
	}

	public static void resizeImage(FriendSpeakAdapter adapter, String url, ImageView imageview) {
		adapter.loadImage(url, imageview);
	}
	
	@Override 
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before data arrives.
		return (friendSpeaks == null) ? 0 : friendSpeaks.size(); 
	} 
	    	
	    @Override 	
    public Object getItem(int position) { 
    	// No null check here: callers must only ask for positions below getCount.
    	return friendSpeaks.get(position); 
	} 
	    
    @Override 
	public long getItemId(int position) { 
	    // The id is the position itself, so ids are not stable when posts are inserted or removed.
	    return position; 
	} 

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
    	View view = convertView;
    	FriendSpeakHolder holder;
    	
    	try {
    		// A recycled row keeps its first binding, so a row reused for another position shows
    		// the old post. Changing this requires moving the binding below out of the create-only
    		// path.
    		if (view != null) {
    			holder = (FriendSpeakHolder) view.getTag();
    			//已创建的条目不再重新绑定
    			return view;
    		}
    		// Each view lookup is stored on a FriendSpeakHolder, through either the static setters
    		// or direct field writes. Later code reads only through the holder.
    		holder = new FriendSpeakHolder();
    		view = inflater.inflate(R.layout.book_info_comment, null);
    		//与顶部信息有关
    		FriendSpeakHolder.setUserHead(holder, (CircleImageView) view.findViewById(R.id.user_head));
    		FriendSpeakHolder.setNickNameText(holder, (TextView)view.findViewById(R.id.tv_friendname));
    		FriendSpeakHolder.setTalkTimeText(holder, (TextView)view.findViewById(R.id.tv_talkTime));
    		// Time and device texts are hidden here, and their shared container is hidden further
    		// down as well.
    		FriendSpeakHolder.getTalkTimeText(holder).setVisibility(View.GONE);
    		FriendSpeakHolder.setDeviceText(holder, (TextView)view.findViewById(R.id.tv_device));
    		FriendSpeakHolder.getDeviceText(holder).setVisibility(View.GONE);
    		//与删除有关
    		holder.deleteImage = (ImageView)view.findViewById(R.id.iv_delete);
    		//与文章有关
    		FriendSpeakHolder.setArticleLayout(holder, (LinearLayout)view.findViewById(R.id.ll_wenzhang));//仿原文
    		// setBookMsgText writes the talkTypeText field, so the tv_book_msg view is the one
    		// later read through getTalkTypeText and styled as the type badge.
    		FriendSpeakHolder.setBookMsgText(holder, (TextView)view.findViewById(R.id.tv_book_msg));
    		
    		//与内容有关
    		FriendSpeakHolder.setContentText(holder, (TextView)view.findViewById(R.id.tv_content));
    		// Content is capped at 13 lines with a trailing ellipsis. LineCountPreDrawListener and
    		// ExpandToggleListener later work from this collapsed state.
    		FriendSpeakHolder.getContentText(holder).setMaxLines(13);
    		FriendSpeakHolder.getContentText(holder).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    		FriendSpeakHolder.setArticleImage(holder, (ImageView)view.findViewById(R.id.iv_wenzhang));//仿原文
    		FriendSpeakHolder.setArticleText(holder, (TextView)view.findViewById(R.id.tv_wenzhang));//仿原文
    		//与图片有关
    		holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_rootView);
    		FriendSpeakHolder.setSinglePicView(holder, (ImageView)view.findViewById(R.id.iv_pic_single));
    		FriendSpeakHolder.setPicScrollLayout(holder, (FrameLayout)view.findViewById(R.id.hs_pics));
    		//与赞有关
    		holder.buttonImage = (ImageView)view.findViewById(R.id.iv_button);
    		holder.buttonImage.setVisibility(View.GONE);
    		holder.loveUsersLayout =(LinearLayout)view.findViewById(R.id.ll_love_users);
    		TextView nameText = (TextView)view.findViewById(R.id.tv_love_users);
    		holder.loveImage = (ImageView)view.findViewById(R.id.iv_love);
    		holder.loveImage.setVisibility(View.GONE);
    		//与更多有关
    		FriendSpeakHolder.setCutOffText(holder, (TextView)view.findViewById(R.id.tv_cutoff));
    		FriendSpeakHolder.setPicGrid(holder, (GridView)view.findViewById(R.id.tablegrid));
			FriendSpeakHolder.setPicGridLayout(holder, (LinearLayout)view.findViewById(R.id.linearLayout_gridtableLayout));
    		//与时间有关
    		view.findViewById(R.id.ll_timeanddevice).setVisibility(View.GONE);
    		//评论有关
    		holder.upDownText = (TextView)view.findViewById(R.id.tv_up_down);
    		holder.middleLine = view.findViewById(R.id.middle_line);
    		holder.loveReplayLayout = (LinearLayout)view.findViewById(R.id.ll_love_replay);
    		//回复有关
    		holder.replyList = (NoScrollListView)view.findViewById(R.id.lv_replay_list);
    		// An empty footer view is added to the reply list with its divider disabled. This adds
    		// no visible separator under the last reply.
    		View footerView = new View(activity);
    		holder.replyList.addFooterView(footerView, null, true);
    		holder.replyList.setFooterDividersEnabled(false);
    		//题目有关
    		holder.quoteLayout = (RelativeLayout)view.findViewById(R.id.ll_quote);
    		holder.switchQuotesImage=(ImageView)view.findViewById(R.id.iv_switch_quotes);
    		holder.switchQuotesLayout=(RelativeLayout)view.findViewById(R.id.ll_switch_quotes);
    		FriendSpeakHolder.setQuestionContentText(holder, (TextView)view.findViewById(R.id.tv_question_content));
    		FriendSpeakHolder.setQuestionList(holder, (ListView)view.findViewById(R.id.lv_questionlist));
    		holder.errorOrigLayout = (RelativeLayout)view.findViewById(R.id.error_orig_layout);
    		TextView errorCapterText = (TextView)view.findViewById(R.id.tv_orig_chapname);
    		TextView errorContentText = (TextView)view.findViewById(R.id.tv_orig_content);
    		ImageView errorCaptureImage = (ImageView)view.findViewById(R.id.iv_capture);
    		ImageView captureBigImage = (ImageView)view.findViewById(R.id.iv_big);
    		
    		// The tag is set before binding so listeners created below can read the holder back
    		// from the view.
    		view.setTag(holder);

    		// Any null field touched below (user id, talk type, cut-out) raises an exception that
    		// the outer catch absorbs.
    		FriendSpeakBean friendspeak = friendSpeaks.get(position);
    		if(friendspeak!=null){
    			// User id "0" gets the launcher icon and a fixed display name instead of a loaded
    			// avatar.
    			if(friendspeak.getUserID().equals("0")){  //官方账号
    				FriendSpeakHolder.getUserHead(holder).setImageResource(R.mipmap.ic_launcher);
    				FriendSpeakHolder.getNickNameText(holder).setText("示例学院");
    			}else{
    				this.imageLoader.displayImage(friendspeak.getUserHead(), FriendSpeakHolder.getUserHead(holder), this.avatarOptions);
    				FriendSpeakHolder.getNickNameText(holder).setText(friendspeak.getNickName());
    				// Posts owned by the stored friend id show the delete icon and the fixed self
    				// label instead of the nickname.
    				if(friendspeak.getUserID().equals(PrefsStore.getFriendId(activity))){
    					holder.deleteImage.setVisibility(View.VISIBLE);
    					FriendSpeakHolder.getNickNameText(holder).setText("我");
    				}
    			}
				// Long-pressing the content text is handled by ItemLongClickListener with this
				// row's holder.
				FriendSpeakHolder.getContentText(holder).setOnLongClickListener(new ItemLongClickListener(this, holder));
				
				// A nested ReplyAdapter is created per row and receives the row position. Its
				// removeReply later rebuilds the adapter with that same position.
				if(friendspeak.getReplies()!=null&&friendspeak.getReplies().size()>0){
					holder.replyList.setVisibility(View.VISIBLE);
					ReplyAdapter replyAdapter = new ReplyAdapter(activity, friendspeak.getReplies(), holder, friendspeak, position);
					holder.replyList.setAdapter(replyAdapter);
				}else{
					holder.replyList.setVisibility(View.GONE);
				}
				
				// This runs after the reply list's visibility is final, because
				// updateReplyVisibility decides the divider and wrapper state from it.
				updateReplyVisibility(holder);
				
				// The talk type picks one of five layouts. In each branch the badge text is the
				// type itself, and the badge background is orange for "纠错" and "求助", blue for "评论"
				// and green for "笔记" and "说说". A type matching none of them leaves the inflated
				// defaults.
				holder.errorOrigLayout.setVisibility(View.GONE);
    			if (friendspeak.getTalkType().equals("纠错")) {//处理纠错
    				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
    				
    				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
    				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_orange_corner_2);
    				// Within "纠错", product platform "1" quotes the cut-out text when it is
    				// present. Platform "3" shows the attached question list through
    				// showQuestionQuote.
    				if (friendspeak.getProductPlat().equals("1")) {//处理题目
    					String cutOut = friendspeak.getCutOut();
    					if (TextUtils.isEmpty(cutOut)) {
    						FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    						holder.quoteLayout.setVisibility(View.GONE);
    					} else {
    						FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    						holder.quoteLayout.setVisibility(View.VISIBLE);
    						FriendSpeakHolder.getQuestionContentText(holder).setText(cutOut);
    					}

    				} else if (friendspeak.getProductPlat().equals("3")) {//处理好题
    					// holder.questions must be set before showQuestionQuote, which reads it
    					// from the holder. An empty or null list leaves the quote block as
    					// inflated.
    					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    					holder.questions = friendspeak.getQuestionList();

    					if (holder.questions != null && holder.questions.size() > 0) {
    						holder.quoteLayout.setVisibility(View.VISIBLE);

    						this.showQuestionQuote(holder);
    					}

    				}

    			} else if (friendspeak.getTalkType().equals("评论")) {
    				// "评论" hides the article block and both picture views first, then bindImages
    				// re-shows the single picture or the grid based on the image count.
    				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);

    				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
    				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_blue_corner_2);
    				// A non-empty cut-out is shown as a quote in the question text view, while the
    				// separate cut-off text stays hidden in every case.
    				if (friendspeak.getCutOut() != null && !friendspeak.getCutOut().equals("")) {
    					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    					holder.quoteLayout.setVisibility(View.VISIBLE);
    					FriendSpeakHolder.getQuestionContentText(holder).setText(friendspeak.getCutOut());
    				} else {
    					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    					holder.quoteLayout.setVisibility(View.GONE);
    				}
					// bindImages must come after the hide calls above so its visibility choice
					// wins.
					bindImages(holder, friendspeak);
    			} else if (friendspeak.getTalkType().equals("笔记")) {
    				// "笔记" never shows pictures. Both picture views stay hidden and only the quote
    				// block may appear.
    				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
    				if (friendspeak.getCutOut() != null && !friendspeak.getCutOut().equals("")) {
    					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    					holder.quoteLayout.setVisibility(View.VISIBLE);
    					FriendSpeakHolder.getQuestionContentText(holder).setText(friendspeak.getCutOut());
    				} else {
    					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    					holder.quoteLayout.setVisibility(View.GONE);
    				}
    				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
    				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_green_corner_2);
    			} else if (friendspeak.getTalkType().equals("求助")) {
    				// "求助" does not touch quoteLayout, so the quote keeps its inflated visibility.
    				// Pictures come from bindImages.
    				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
    				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
    				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_orange_corner_2);
    				bindImages(holder, friendspeak);

    			} else if (friendspeak.getTalkType().equals("说说")) {
    				// For "说说", a non-empty cut-out turns the post into an article card with a
    				// thumbnail and title. Otherwise it shows the normal picture block.
    				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);

    				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
    				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_green_corner_2);

    				if (!friendspeak.getCutOut().equals("")) {
    					FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.VISIBLE);
    					FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
    					FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);

    					if(null!=friendspeak.getImages() && friendspeak.getImages().size() >0){
    						// Each image entry is a comma-separated string. The article thumbnail
    						// uses field 0, while bindImages and the reply pictures use field 1.
    						String[] images = friendspeak.getImages().get(0).split(",");
    						imageLoader.displayImage(images[0], FriendSpeakHolder.getArticleImage(holder), this.contentImageOptions);
    					}
    					// The product name becomes the article title. An empty or null name writes
    					// an empty string so no stale text remains.
    					String chapterName = friendspeak.getProductName();   
    					if (chapterName != null && !chapterName.equals("")) {
    						FriendSpeakHolder.getArticleText(holder).setText(chapterName);
    					} else {
    						FriendSpeakHolder.getArticleText(holder).setText("");
    					}
    				} else {
    					FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
    					bindImages(holder, friendspeak);
    				}
    			}
    			
    			
    			// Content is parsed as HTML with links by ToolsUtil, for every talk type, after
    			// the branch above.
    			SpannableString ss = ToolsUtil.fromHtmlWithLinks(activity,friendspeak.getContent());
    			FriendSpeakHolder.getContentText(holder).setText(ss);
    			FriendSpeakHolder.getContentText(holder).setVisibility(View.VISIBLE);
    			
    			// Both arrow drawables get 12 dp square bounds. They are needed because
    			// compound-drawable style use requires explicit bounds.
    			Drawable drawable_up = activity.getResources().getDrawable(R.drawable.ic_comment_up);
    			Drawable drawable_down = activity.getResources().getDrawable(R.drawable.ic_comment_down);
    			drawable_up.setBounds(0, 0, DisplayUtil.dipToPx(activity, 12),DisplayUtil.dipToPx(activity, 12));
    			drawable_down.setBounds(0, 0,DisplayUtil.dipToPx(activity, 12), DisplayUtil.dipToPx(activity, 12));
    			// The pre-draw listener receives the post, holder, both arrows and position. Line
    			// counts are only known once layout has run.
    			view.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(this, friendspeak, holder, drawable_down, drawable_up, position));
    			// The expand toggle receives the up and down arrows in the opposite order from the
    			// pre-draw listener.
    			holder.upDownText.setOnClickListener(new ExpandToggleListener(this, holder, drawable_up, drawable_down));
    			FriendSpeakHolder.getQuestionContentText(holder).setOnClickListener(new CommentToggleListener(this, holder));
    			holder.switchQuotesLayout.setOnClickListener(new ProxyClickListener(this, holder));
    		
    			// Grid item taps and single-picture taps each get a listener bound to this post,
    			// so they open the post's own images.
    			FriendSpeakHolder.getPicGrid(holder).setOnItemClickListener(new ImageItemClickListener(this, friendspeak));
    			FriendSpeakHolder.getSinglePicView(holder).setOnClickListener(new FirstImageClickListener(this, friendspeak));
    			
    			// The post is marked with setIsreflesh(true) after a complete bind.
    			// setListViewHeight does the same for its throwaway rows.
    			friendspeak.setIsreflesh(true);
    		}
    	} catch (Exception e) {
    		// Exceptions are only printed, so a malformed post yields a partly filled row instead
    		// of a crash.
    		e.printStackTrace();
    	}
    	return view; 
    }

    /**
     * FriendSpeakHolder caches one row's views. Most fields have static get/set pairs that the
     * outer adapter uses, and the setters return the view they store.
     */
    public class FriendSpeakHolder {
    	public CircleImageView userHead;
    	public static CircleImageView getUserHead(FriendSpeakHolder holder){
    		return holder.userHead;
    	}
    	public  static CircleImageView setUserHead(FriendSpeakHolder holder,CircleImageView userHead){
    		holder.userHead = userHead;
    		return userHead;
    	}
    	public TextView nickNameText;
    	public static TextView getNickNameText(FriendSpeakHolder holder){
    		return holder.nickNameText;
    	}
    	public static TextView setNickNameText(FriendSpeakHolder holder,TextView nickNameText){
    		holder.nickNameText = nickNameText;
    		return nickNameText;
    	}
    	/**
    	 * The question list of the bound post, set only for "纠错" posts on platform "3";
    	 * showQuestionQuote reads it.
    	 */
    	public ArrayList<QuestionBean> questions;
    	
    	public TextView questionContentText;
    	public static TextView getQuestionContentText(FriendSpeakHolder holder){
    		return holder.questionContentText;
    	}
    	public static TextView setQuestionContentText(FriendSpeakHolder holder,TextView questionContentText){
    		holder.questionContentText = questionContentText;
    		return questionContentText;
    	}
    	
    	public TextView talkTimeText;
    	public static TextView getTalkTimeText(FriendSpeakHolder holder){
    		return holder.talkTimeText;
    	}
    	public static TextView setTalkTimeText(FriendSpeakHolder holder,TextView talkTimeText){
    		holder.talkTimeText = talkTimeText;
    		return talkTimeText;
    	}
    	public TextView deviceText;
    	public static TextView getDeviceText(FriendSpeakHolder holder){
    		return holder.deviceText;
    	}
    	public static TextView setDeviceText(FriendSpeakHolder holder,TextView deviceText){
    		holder.deviceText = deviceText;
    		return deviceText;
    	}
    	public ImageView deleteImage;
    	
    	/**
    	 * Filled through setBookMsgText, so this field holds the tv_book_msg view.
    	 */
    	public TextView talkTypeText;
    	public static TextView getTalkTypeText(FriendSpeakHolder holder){
    		return holder.talkTypeText;
    	}
    	public static TextView setBookMsgText(FriendSpeakHolder holder,TextView talkTypeText){
    		holder.talkTypeText = talkTypeText;
    		return talkTypeText;
    	}
    	
    	public TextView contentText;
    	public static TextView getContentText(FriendSpeakHolder holder){
    		return holder.contentText;
    	}
    	public static TextView setContentText(FriendSpeakHolder holder,TextView contentText){
    		holder.contentText = contentText;
    		return contentText;
    	}
    	public LinearLayout articleLayout;
    	public static LinearLayout getArticleLayout(FriendSpeakHolder holder){
    		return holder.articleLayout;
    	}
    	public static LinearLayout setArticleLayout(FriendSpeakHolder holder,LinearLayout articleLayout){
    		holder.articleLayout = articleLayout;
    		return articleLayout;
    	}
    	public ImageView articleImage;
    	public static ImageView getArticleImage(FriendSpeakHolder holder){
    		return holder.articleImage;
    	}
    	public static ImageView setArticleImage(FriendSpeakHolder holder,ImageView articleImage){
    		holder.articleImage = articleImage;
    		return articleImage;
    	}
    	public TextView articleText;
    	public static TextView getArticleText(FriendSpeakHolder holder){
    		return holder.articleText;
    	}
    	public static TextView setArticleText(FriendSpeakHolder holder,TextView articleText){
    		holder.articleText = articleText;
    		return articleText;
    	}
    	public LinearLayout loveUsersLayout;
    	/**
    	 * Shows a lone picture; its size is set by loadImage from numbers in the URL.
    	 */
    	public ImageView singlePicView;
    	public static ImageView getSinglePicView(FriendSpeakHolder holder){
    		return holder.singlePicView;
    	}
    	public static ImageView setSinglePicView(FriendSpeakHolder holder,ImageView singlePicView){
    		holder.singlePicView = singlePicView;
    		return singlePicView;
    	}
    	public FrameLayout picScrollLayout;
    	public static FrameLayout getPicScrollLayout(FriendSpeakHolder holder){
    		return holder.picScrollLayout;
    	}
    	public static FrameLayout setPicScrollLayout(FriendSpeakHolder holder,FrameLayout picScrollLayout){
    		holder.picScrollLayout = picScrollLayout;
    		return picScrollLayout;
    	}
    	
    	public ImageView buttonImage;
    	public ImageView loveImage;
    	public TextView upDownText;
    	/**
    	 * The nested reply list. Its visibility, together with loveUsersLayout's, drives
    	 * updateReplyVisibility.
    	 */
    	public NoScrollListView replyList;
    	public LinearLayout rootLayout;
    	public RelativeLayout errorOrigLayout;
    	public LinearLayout loveReplayLayout;
    	/**
    	 * The quote block. Its text view shows either a cut-out string or an image-free question
    	 * excerpt.
    	 */
    	public RelativeLayout quoteLayout;
    	public ImageView switchQuotesImage;
    	public RelativeLayout switchQuotesLayout;
    	public ListView questionList;
    	public View middleLine;

        public TextView cutOffText;
        public static TextView getCutOffText(FriendSpeakHolder holder){
        	return holder.cutOffText;
        }
        public static TextView setCutOffText(FriendSpeakHolder holder,TextView cutOffText){
        	holder.cutOffText = cutOffText;
        	return cutOffText;
        }
        public GridView picGrid;
        public static GridView getPicGrid(FriendSpeakHolder holder){
        	return holder.picGrid;
        }
        public static GridView setPicGrid(FriendSpeakHolder holder,GridView picGrid){
        	holder.picGrid = picGrid;
        	return picGrid;
        }
        
        public LinearLayout picGridLayout;
        public static LinearLayout setPicGridLayout(FriendSpeakHolder holder,LinearLayout picGridLayout){
   		 	holder.picGridLayout = picGridLayout;
        	return picGridLayout;
        }

        public static ListView setQuestionList(FriendSpeakHolder holder,ListView questionList){
        	holder.questionList = questionList;
        	return questionList;
        }
     
    } 

	/**
	 * Puts one question's HTML, with its img tags removed, into the quote text, and shows the
	 * switch control. It needs holder.questions to be non-null and non-empty.
	 */
	public void showQuestionQuote(FriendSpeakHolder holder) {
		holder.switchQuotesImage.setVisibility(View.VISIBLE);
		holder.switchQuotesLayout.setVisibility(View.VISIBLE);
		//只有一个题目的时候，直接显示题目内容，并去掉其中的图片
		if(holder.questions.size() == 1){
			// With one question, its content is always used.
			String content = holder.questions.get(0).getQuestionContent();
			StringBuilder sb = new StringBuilder(content);
			// Each pass deletes from "<img" through the next "/>". For example, "a<img src=x/>b"
			// becomes "ab". Images are dropped because the quote is a plain text preview.
			while(sb.indexOf("<img")!=-1){
				int index = sb.indexOf("<img");
				int lastIndex = sb.indexOf("/>",index);
				sb.delete(index, lastIndex+2);
			}
			holder.questionContentText.setText(Html.fromHtml(sb.toString()));
		}
		//多个题目时显示被反馈的题目
		if(holder.questions.size() >1){
			// With several questions, every flagged one is written in turn, so the last flagged
			// question wins. If none is flagged, the text is left as it was.
			for(QuestionBean bean:holder.questions){
				if(bean.isIsFeedback()){
					String content = bean.getQuestionContent();
					StringBuilder sb = new StringBuilder(content);
					while(sb.indexOf("<img")!=-1){
						int index = sb.indexOf("<img");
						int lastIndex = sb.indexOf("/>",index);
						sb.delete(index, lastIndex+2);
					}
					holder.questionContentText.setText(Html.fromHtml(sb.toString()));
				}
			}
		}
	}
    
    /**
     * ReplyAdapter renders a post's replies as "name：text" or "name回复target：text" lines with emoji
     * images, an official badge, a clickable name and up to nine-cell picture grids. It also
     * performs reply deletion.
     */
    public class ReplyAdapter extends BaseAdapter{
    	/**
    	 * Gives the inner adapter an explicit handle on the enclosing adapter. Its methods also
    	 * reach outer fields (activity, displayMetrics, imageLoader) implicitly.
    	 */
    	public final FriendSpeakAdapter outer = FriendSpeakAdapter.this;
    	public LayoutInflater inflater;   
    	public ArrayList<ReplyBean> replies;  
    	/**
    	 * The position of the parent post row, not of a reply. removeReply passes it on to the
    	 * rebuilt adapter.
    	 */
    	public int position;

    	/**
    	 * Only the inflater, the reply list and the row position are kept. The color lookups have
    	 * no stored result.
    	 */
    	public ReplyAdapter(Context context, ArrayList<ReplyBean> replies, FriendSpeakHolder holder, FriendSpeakBean friendspeak, int position){  
    		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    		this.replies = replies;
    		context.getResources().getColor(R.color.white);
    		context.getResources().getColor(R.color.yellow_reply);
    		this.position = position;
    	}

    	public static int getPosition(ReplyAdapter adapter) {
    		return adapter.position;
    	}
    	
    	@Override 
    	public int getCount() {
    		return (replies == null) ? 0 : replies.size(); 
    	} 
    		    	
    	@Override 	
    	public Object getItem(int position) { 
    		return replies.get(position); 
    	} 
    	    
    	@Override 
    	public long getItemId(int position) { 
    		return position; 
    	} 

    	@Override	
    	public View getView(final int position, View convertView, ViewGroup parent) { 
    		View view;  
    		ReplyHolder holder;  
    		if (convertView == null) {  
    			holder = new ReplyHolder();  
    			view = inflater.inflate(R.layout.reply_info_test, null);
    			holder.userHead = (ImageView)view.findViewById(R.id.user_head);
    			holder.nameText = (TextView)view.findViewById(R.id.tv_friendname);
    			holder.timeText = (TextView)view.findViewById(R.id.tv_talkTime);
    			holder.contentText = (TextView)view.findViewById(R.id.tv_content);
    			holder.sysMsg1Text = (TextView)view.findViewById(R.id.tv_sc_msg1);
    			holder.sysMsg2Text =  (TextView)view.findViewById(R.id.tv_sc_msg2);
    			holder.singlePicView = (ImageView)view.findViewById(R.id.iv_pic_single);
    			holder.gridLayout = (LinearLayout)view.findViewById(R.id.linearLayout_gridtableLayout);
    			holder.picGrid = (GridView)view.findViewById(R.id.tablegrid);
    			holder.picListLayout = (FrameLayout)view.findViewById(R.id.fl_pic_list);
    			holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_rootView);
    			view.setTag(holder);
    		} else {  
    			holder = (ReplyHolder) convertView.getTag();  
    			view = convertView;
    		}  
    		
    		// Each reply builds a plain string (ss) and an HTML string (htmlss) with the same
    		// visible prefix. ss is used to find character offsets inside the rendered span.
    		ReplyBean reply = replies.get(position);
    		if(reply!=null&&!reply.equals("")){
    			// The long-click listener is attached before any text is set, and it receives the
    			// reply holder.
    			holder.contentText.setOnLongClickListener(new ReplyLongClickListener(this, holder));
    			String ss = "";
    			String htmlss;
    			// Reply type "0" is a direct reply: "name：". Type "1" addresses another user:
    			// "name回复toName：". Any other type gets no prefix, and ss stays empty.
    			if(reply.getReplyType().equals("0")){
    				ss = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("：").toString();
    				htmlss = TextUtils2.newBuilderFrom("<font color=#ce8d8d>").append(reply.getNickName())
    						.append("</font><font color=#ce8d8d>：</font>").toString();
    			}else if(reply.getReplyType().equals("1")){
    				//纯文本
    				ss = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("回复")
    						.append(reply.getToNickName()).append("：").toString();
    				//html
    				htmlss = TextUtils2.newBuilderFrom("<font color=#ce8d8d>").append(reply.getNickName())
    						.append("</font><font color=#333333>回复</font><font color=#ce8d8d>")
    						.append(reply.getToNickName()).append("</font><font color=#ce8d8d>：</font>")
    						.toString();
    			}else{
    				htmlss = "";
    			}
    			
    			// Reply user type "1" swaps the sender's name for the official label in both
    			// strings. Both system message views are hidden for types "0" and "1".
    			if(reply.getReplyUserType().equals("0")){
    				holder.sysMsg1Text.setVisibility(View.GONE);
        			holder.sysMsg2Text.setVisibility(View.GONE);
    			}else if(reply.getReplyUserType().equals("1")){
    				ss = ss.replace(reply.getNickName(), "示例官方 ");
    				// The HTML replace targets the exact sender font run, so the label is red
    				// while a matching target name in its own font run is left unchanged.
    				htmlss = htmlss.replace(TextUtils2.newBuilderFrom("<font color=#ce8d8d>").append(reply.getNickName())
    						.append("</font>").toString(), "<font color=#ff3e3e>示例官方 </font>");
    				holder.sysMsg1Text.setVisibility(View.GONE);
    				holder.sysMsg2Text.setVisibility(View.GONE);
    				
    			}
    			
    			// The reply text is appended in dark grey after the prefix. The whole string is
    			// then rendered by Html.fromHtml into a mutable SpannableString so image spans can
    			// be added.
    			String html = TextUtils2.concatTwo(htmlss,
    					TextUtils2.newBuilderFrom("<font color=#333333>").append(reply.getReplyContent()).append("</font>")
    					.toString());
    			SpannableString span = new SpannableString(Html.fromHtml(html));
    			//把表情文字替换成表情图片
    			for(Map.Entry<Pattern, Integer> entry : FaceEmojiMap.faceMap.entrySet()) {    
    			    // Each face pattern is matched against the rendered text. Existing
    			    // DrawableSpans lying entirely inside a match are removed and replaced by one
    			    // span for the whole match. If any existing span reaches outside the match,
    			    // the new one is skipped, so image spans never overlap.
    			    Matcher localMatcher = entry.getKey().matcher(span); 
    			    while (localMatcher.find()) {    
    			    	DrawableSpan[] existDrawableSpans = span.getSpans(localMatcher.start(), localMatcher.end(), DrawableSpan.class);
    			    	boolean canCreate = true;
    			    	for(DrawableSpan existDrawable: existDrawableSpans){
    			    		int start = span.getSpanStart(existDrawable);
    			    		int end = span.getSpanEnd(existDrawable);
    			    		if(start>=localMatcher.start()&&end<=localMatcher.end()){
    			    			span.removeSpan(existDrawable);
    			    		}else{
    			    			canCreate = false;
    			    			break;
    			    		}
    			    	}
    			    	if(canCreate){
    			    		// Emoji spans come from FaceEmojiMap resource ids and are built with a
    			    		// size argument of 13.
    			    		span.setSpan(new DrawableSpan(activity, entry.getValue(), Integer.valueOf(13)), localMatcher.start(), localMatcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			    	}
    			    } 
    			}
    			
    			// Index 4 is the trailing space of the four-character official label at the start
    			// of the text. The badge drawable, 26x14 dp, replaces that space.
    			if(reply.getReplyUserType().equals("1") && ss.contains("示例官方 ")){
    				Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_official);
    				drawable.setBounds(0, 0, DisplayUtil.dipToPx(activity, 26), DisplayUtil.dipToPx(activity, 14));
    				span.setSpan(new DrawableSpan(drawable), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}
    			
    			// The clickable name span uses the first occurrence of the nickname in ss. For
    			// example, "Ann：hi" gives range 0 to 3. Once the official label has replaced the
    			// name, no span is added unless the name still occurs elsewhere in ss.
    			if(ss.contains(reply.getNickName())){
    				NickNameSpan clickableSpan = new NickNameSpan(this, reply);
					int i = ss.indexOf(reply.getNickName());
					span.setSpan(clickableSpan, i, i+reply.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
    			
    			holder.contentText.setText(span);
    			// LinkMovementMethod lets the name span receive taps inside the TextView.
    			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    			
    			holder.timeText.setText(reply.getReplyTimeString());
    			
    			// The cell width is a third of the screen minus 117 dp. If dipToPx scales by 3, a
    			// 1080 px screen gives (1080-306-45)/3 = 243 px.
    			int width = (displayMetrics.widthPixels
    					-DisplayUtil.dipToPx(activity, 102)
						-DisplayUtil.dipToPx(activity, 15))/3;
    			
    			// A count of zero hides both picture views. One picture uses the single view. Four
    			// use a square 2x2 grid. Any other count uses three columns.
    			int imageCount = reply.getImages().size();
    			if(imageCount == 0){
    				holder.singlePicView.setVisibility(View.GONE);
					holder.picListLayout.setVisibility(View.GONE);
					
    			}else if(imageCount == 1){
    				holder.singlePicView.setVisibility(View.VISIBLE);
					holder.picListLayout.setVisibility(View.GONE);

					String[] images = reply.getImages().get(0).split(",");
					// Field 1 of the comma-separated entry is the picture URL. loadImage sizes the
					// view from that URL before the loader fills it.
					String imgUrl = images[1];
					loadImage(imgUrl, holder.singlePicView);
					imageLoader.displayImage(imgUrl, holder.singlePicView, contentImageOptions);
    			}else if(imageCount == 4){
					holder.singlePicView.setVisibility(View.GONE);
					holder.picListLayout.setVisibility(View.VISIBLE);

					// The 2x2 grid is two cells plus one 5 dp gap on each side, so 243 px cells
					// give 486 px plus the gap.
					int gridWidth = 2*width+DisplayUtil.dipToPx(activity, 5);
					FrameLayout.LayoutParams frameParams =  new FrameLayout.LayoutParams(gridWidth, gridWidth);
					holder.gridLayout.setLayoutParams(frameParams);

					holder.picGrid.setNumColumns(2);
					holder.picGrid.setColumnWidth(width);

					PhotoAdapter adapter = new PhotoAdapter(activity, reply.getImages(), width);
					holder.picGrid.setAdapter(adapter);
				}else{
					holder.singlePicView.setVisibility(View.GONE);
					holder.picListLayout.setVisibility(View.VISIBLE);

					// Rows round up: 2 pictures give 1 row, 5 give 2, and 9 give 3.
					int row = (imageCount-1)/3+1;
					// Width always allows three columns. Two gaps are added for more than two
					// pictures, one otherwise.
					int gridWidth = 3*width + (imageCount>2 ? 2 : 1)*DisplayUtil.dipToPx(activity, 5);
					
					// Height adds five raw pixels per row boundary, not converted by dipToPx. With
					// 243 px cells and 2 rows this is 486 + 15 = 501.
					int gridHeight = row*width + (row + 1)*5;
			        FrameLayout.LayoutParams frameParams =  new FrameLayout.LayoutParams(gridWidth, gridHeight);  
			        holder.gridLayout.setLayoutParams(frameParams);

					holder.picGrid.setNumColumns(3);
					holder.picGrid.setColumnWidth(width);
					
					PhotoAdapter adapter = new PhotoAdapter(activity, reply.getImages(), width);
					holder.picGrid.setAdapter(adapter);
				}
    			
    			// All tap handlers are replaced on every bind, so a recycled row never keeps
    			// another reply's listeners.
    			holder.picGrid.setOnItemClickListener(new NavigationCallback(this, reply));
    			holder.singlePicView.setOnClickListener(new ReplyPicClickListener(this, reply));
    			
    			holder.userHead.setOnClickListener(new UserHeadClickListener(this, reply));
    			holder.nameText.setOnClickListener(new UserNameClickListener(this, reply));
    			holder.contentText.setOnClickListener(new ContentClickListener(this, holder));
    			
    			// Row taps get the reply and its index within this post's reply list.
    			holder.rootLayout.setOnClickListener(new ItemClickListener(this, reply, position));
    		}
    		return view; 
    	}

    	/**
    	 * Static entry point that forwards to removeReply.
    	 */
    	public static void deleteReply(ReplyAdapter adapter, FriendSpeakHolder holder, FriendSpeakBean friendspeak, int position) {
    		adapter.removeReply(holder, friendspeak, position);
    	}
    	
    	public class ReplyHolder{
    		public ImageView userHead;
    		public TextView nameText;
    		public TextView timeText;
    		public TextView contentText;
    		public TextView sysMsg1Text;
    		public TextView sysMsg2Text;
    		public ImageView singlePicView;
    		public LinearLayout gridLayout;
    		public LinearLayout rootLayout;
    		public GridView picGrid;
    		public FrameLayout picListLayout;
    		}
    	
    	/**
    	 * Sends the delete request, then removes the reply locally and resizes the outer list by
    	 * the row's change in height. The local removal does not wait for the server reply.
    	 */
    	public final void removeReply(FriendSpeakHolder holder, FriendSpeakBean friendspeak,int position){
    		Map params = new HashMap<>();
    		params.put("replyID", replies.get(position).getID());
    		params.put("userID", replies.get(position).getUserID());
			// The token is the uppercase MD5 hex of a fixed prefix, the reply owner's user id and
			// a fixed suffix. It is computed from the same reply as the other parameters.
			String token = Md5Utils.md5Hex("DeleteReply_" + replies.get(position).getUserID() + "_YOUR_TOKEN_SALT").toUpperCase();
            params.put("token", token);
            
            FormStringRequest.logParams("接口",  ApiConstants.deleteReplyUrl, params, "删除回复");
			// The response is handled by DeleteReplyListener and no error listener is passed. The
			// request runs on the shared application queue.
			FormStringRequest deleteReplyRequest = new FormStringRequest(params
					, 1, ApiConstants.deleteReplyUrl, new DeleteReplyListener(this), null);
			SCApplication.requestQueue.add(deleteReplyRequest);
			
			// The row is measured before the list changes, so adjustHeight can add only the
			// difference afterwards.
			int height = measureHeight(holder.rootLayout);
			
			// This local list shadows the field and is the post's own reply list. The removal
			// changes the post bean itself.
			ArrayList<ReplyBean> replies = friendspeak.getReplies();
			replies.remove(position);
			if(replies.size()>0){
				holder.replyList.setVisibility(View.VISIBLE);
				// A fresh adapter is set rather than notifying the old one. It keeps the parent
				// row position, not the index of the removed reply.
				ReplyAdapter replyAdapter = new ReplyAdapter(activity, replies, holder, friendspeak, this.position);
				holder.replyList.setAdapter(replyAdapter);
			}else{
				holder.replyList.setVisibility(View.GONE);
			}
			
			// Visibility is refreshed before remeasuring, because a now-empty reply list changes
			// the divider and wrapper state.
			updateReplyVisibility(holder);
			adjustHeight(holder.rootLayout,height);
			DialogHelper.showMessage(activity,"已删除");
    	}
    }
    
    /**
     * AnswerAdapter renders a question's choices as "label.text" HTML lines. bindAnswers repeats
     * the same inflate-and-fill steps to measure them.
     */
    public class AnswerAdapter extends BaseAdapter{
    	public final FriendSpeakAdapter outer = FriendSpeakAdapter.this;

    	public LayoutInflater inflater;  
		public ArrayList<String[]> answers;  
    	public View parentView;
    	
    	/**
    	 * rootLayout is kept only as the parent view, exposed through getParentView.
    	 */
    	public AnswerAdapter(Context context, ArrayList<String[]> answers, LinearLayout rootLayout){
    		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    		this.answers = answers;
    		parentView = rootLayout;
	 	} 	

    	public static View getParentView(AnswerAdapter adapter) {
    		return adapter.parentView;
    	}
    	
    	@Override 
    	public int getCount() {
    		return (answers == null) ? 0 : answers.size(); 
    	} 
    		    	
    	@Override 	
    	public Object getItem(int position) { 
    		return answers.get(position); 
    	} 
    	    
    	@Override 
    	public long getItemId(int position) { 
    		return position; 
    	} 
  
    	/**
    	 * Only newly inflated rows are filled. A recycled convertView is returned with its old
    	 * content.
    	 */
    	@Override	
    	public View getView(int position, View convertView, ViewGroup parent) { 
    		if (convertView == null) {  
    			AnswerHolder holder = new AnswerHolder();  
    			View view = inflater.inflate(R.layout.answer_info, null);
    			holder.answerText = (TextView)view.findViewById(R.id.tv_answer);
    			view.setTag(holder);  
    			
    			String[] answer = answers.get(position);
    			if(answer!=null){
    				// Entry 0 is the label and entry 1 the text. For example, {"A","Paris"}
    				// becomes "A.Paris".
    				String content = new StringBuilder().append(answer[0]).append(".").append(answer[1]).toString();
    				// The getter is stored in the outer shared field and handed this row's holder
    				// and content.
    				answerImageGetter = new FeedImageGetter(this, holder, content);
    				holder.answerText.setText(Html.fromHtml(content, answerImageGetter, null));
    			}
    			return view;
    		}
    		AnswerHolder holder = (AnswerHolder) convertView.getTag();  
    		return convertView; 
    	}
    	
    	public class AnswerHolder{
	    	public TextView answerText;

	    	public static TextView getAnswerText(AnswerHolder holder){
	    		return holder.answerText;
	    	}
    	}
    }
    
    /**
     * QuestionAdapter renders questions with numbering, a standard answer, optional choice lists
     * and a highlight for the flagged question. measureQuestions repeats the same steps for
     * sizing.
     */
    public class QuestionAdapter extends BaseAdapter{
    	public final FriendSpeakAdapter outer = FriendSpeakAdapter.this;

    	public LayoutInflater inflater;  
    	public ArrayList<QuestionBean> questions;  
    	public View parentView;
    	public int normalColor;
    	public int feedbackColor;

    	
    	/**
    	 * The two row colors are read once here and reused on every bind.
    	 */
    	public QuestionAdapter(Context context, ArrayList<QuestionBean> questions, LinearLayout rootLayout){  
    		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    		this.questions = questions;
    		this.parentView = rootLayout;
    		normalColor = context.getResources().getColor(R.color.pdf_list_item_bg);
    		feedbackColor = context.getResources().getColor(R.color.question_reply);
    	} 	

    	public static View getParentView(QuestionAdapter adapter) {
    		return adapter.parentView;
    	}
    	
    	@Override 
    	public int getCount() {
    		return (questions == null) ? 0 : questions.size();
    	} 
    		    	
    	@Override
    	public Object getItem(int position) { 
    		return questions.get(position); 
    	} 
    	    
    	@Override 
    	public long getItemId(int position) { 
    		return position; 
    	} 
  
    	@Override	
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// Like AnswerAdapter, only freshly inflated rows are bound.
    		if (convertView == null) {  
    			QuestionHolder holder = new QuestionHolder();  
    			View view = inflater.inflate(R.layout.question_info_book_info, null);
    			
    			holder.contentText = (TextView)view.findViewById(R.id.tv_content);
    			holder.answerList = (ListView)view.findViewById(R.id.lv_answer_list);
    			holder.answerLayout = (LinearLayout)view.findViewById(R.id.ll_answer);
    			holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_rootView);
    			holder.answerText = (TextView)view.findViewById(R.id.tv_answer);
    			holder.analysisText = (TextView)view.findViewById(R.id.tv_analysis);
    			holder.analysisTopText = (TextView)view.findViewById(R.id.tv_analysis_top);
    			holder.feedbackIcon = (ImageView)view.findViewById(R.id.iv_feedback_answer);
    			holder.questionReplyText = (TextView)view.findViewById(R.id.tv_question_reply);
    			view.setTag(holder);
    		
    			QuestionBean question = questions.get(position);
    			if(question!=null){
    				holder.analysisTopText.setVisibility(View.GONE);
    				holder.analysisText.setVisibility(View.GONE);
   		    	
    				// The first question has no number. Later ones are prefixed with their
    				// position, so position 2 reads "2.content".
    				String content = new StringBuilder().append(position==0 ? "" : position+".").append(question.getQuestionContent()).toString();
    				questionImageGetter = new CommentImageGetter(this, holder, content);
    				holder.contentText.setText(Html.fromHtml(content, questionImageGetter, null));
    				holder.contentText.setFocusable(false);
   		 	
    				// An empty or null standard answer hides the answer block. Otherwise it is
    				// shown with the correct-answer prefix and its own image getter.
    				String standardAnswer = question.getStandardAnswer();
   		 	
    				if(TextUtils.isEmpty(standardAnswer)){
    					holder.answerLayout.setVisibility(View.GONE);
    				}else{
    					holder.answerLayout.setVisibility(View.VISIBLE);
    					standardAnswerImageGetter = new ReplyImageGetter(this, holder, standardAnswer);
    					holder.answerText.setText(Html.fromHtml(TextUtils2.concatTwo("正确答案：", standardAnswer), standardAnswerImageGetter, null));
    				}
		   		
    				// Choice lists are nested ListViews, so bindAnswers sets their height right
    				// after the adapter is attached.
    				if(question.isHasSelectAnswer()){
    					holder.answerList.setVisibility(View.VISIBLE);
    					AnswerAdapter answerAdapter = new AnswerAdapter(activity, question.getSelectAnswer(), holder.rootLayout);
    					holder.answerList.setAdapter(answerAdapter);
    					bindAnswers(holder.answerList, answerAdapter);
    				}else{
    					holder.answerList.setVisibility(View.GONE);
    				}
    				// The feedback color and icon mark the flagged question only when there are at
    				// least two questions. A single question always gets the normal style.
    				if(question.isIsFeedback() && questions.size()>1){
    					holder.rootLayout.setBackgroundColor(feedbackColor);
    					holder.feedbackIcon.setVisibility(View.VISIBLE);
    					holder.questionReplyText.setVisibility(View.GONE);
    				}else{
    					holder.rootLayout.setBackgroundColor(normalColor);
    					holder.feedbackIcon.setVisibility(View.GONE);
    					holder.feedbackIcon.setVisibility(View.GONE);
    					holder.questionReplyText.setVisibility(View.GONE);
    				}
    			}
    			return view;
    		}
    		QuestionHolder holder = (QuestionHolder) convertView.getTag();  
    		return convertView; 
    	}
    	
    	class QuestionHolder{
    		public ImageView feedbackIcon;
	    	public TextView contentText;
	    	public TextView answerText;
	    	public TextView analysisText;
	    	public TextView analysisTopText;
	    	public TextView questionReplyText;
	    	public ListView answerList;
	    	public LinearLayout answerLayout;
	    	public LinearLayout rootLayout;

	    	public QuestionHolder() {}
	    	
	    	public static LinearLayout getAnswerLayout(QuestionHolder holder){
	    		return holder.answerLayout;
	    	} 
	    	public static TextView getAnswerText(QuestionHolder holder){
	    		return holder.answerText;
	    	}
	    	public static TextView getQuestionReplyText(QuestionHolder holder){
	    		return holder.questionReplyText;
	    	}
    	}
    }
    
    /**
     * Chooses the picture layout for a post from its image count. The rules match the reply
     * pictures, but cells are a third of the screen minus 110 dp.
     */
    public final void bindImages(FriendSpeakHolder holder, FriendSpeakBean friendspeak){ 
    	// Example: a 1080 px screen with dipToPx(110) = 330 gives 250 px cells.
    	int W=(displayMetrics.widthPixels
				-DisplayUtil.dipToPx(activity, 110))/3;
    	
    	// getImages must be non-null here. In getView, a null list throws and is absorbed by the
    	// outer catch.
    	int imageCount = friendspeak.getImages().size();
		if(imageCount == 0){
			holder.singlePicView.setVisibility(View.GONE);
			holder.picScrollLayout.setVisibility(View.GONE);
		}else if(imageCount == 1){
			holder.singlePicView.setVisibility(View.VISIBLE);
			holder.picScrollLayout.setVisibility(View.GONE);
			
			// Field 1 of the first comma-separated entry is the picture URL. Its embedded size
			// sets the view size first.
			String[] images = friendspeak.getImages().get(0).split(",");
			loadImage(images[1], holder.singlePicView);
			imageLoader.displayImage(images[1], holder.singlePicView, this.contentImageOptions);
		}else if(imageCount == 4){
			holder.singlePicView.setVisibility(View.GONE);
			holder.picScrollLayout.setVisibility(View.VISIBLE);
			
			// The 2x2 grid is square: 2*250 px plus one 5 dp gap for both width and height.
			int gridWidth = 2*W+DisplayUtil.dipToPx(activity, 5);
			FrameLayout.LayoutParams frameParams =  new FrameLayout.LayoutParams(gridWidth, gridWidth);
			holder.picGridLayout.setLayoutParams(frameParams);
			
			holder.picGrid.setNumColumns(2);
			holder.picGrid.setColumnWidth(W);
			
			PhotoAdapter adapter = new PhotoAdapter(activity, friendspeak.getImages(), W);
			holder.picGrid.setAdapter(adapter);
		}else{
			holder.singlePicView.setVisibility(View.GONE);
			holder.picScrollLayout.setVisibility(View.VISIBLE);
			
			// Five pictures give 2 rows, a 3*250 px width plus two 5 dp gaps, and a 2*250 + 3*5 =
			// 515 px height.
			int row = (imageCount-1)/3+1;
			int gridWidth = 3*W + (imageCount>2 ? 2 : 1)*DisplayUtil.dipToPx(activity, 5);
			int gridHeight = row*W + (row + 1)*5;
			FrameLayout.LayoutParams frameParams =  new FrameLayout.LayoutParams(gridWidth, gridHeight);  
	        holder.picGridLayout.setLayoutParams(frameParams);
	        
			holder.picGrid.setNumColumns(3);
			holder.picGrid.setColumnWidth(W);

			PhotoAdapter adapter = new PhotoAdapter(activity, friendspeak.getImages(), W);
			holder.picGrid.setAdapter(adapter);
		}
    }
    
    /**
     * Wraps a bitmap for Html image getters. The placeholder gets a fixed 64x64 box; other bitmaps
     * are sized from their intrinsic size and limited to the discussion area's width.
     */
    public final Drawable createBitmapDrawable(Bitmap bitmap){
		BitmapDrawable temp_drawable = new BitmapDrawable(bitmap);

		// Identity comparison: only the decoded emptyBitmap instance takes this branch.
		if(bitmap == emptyBitmap){
            temp_drawable.setBounds(0, 0, 64, 64);  
		}else{
			// Setting the target density first makes the intrinsic sizes read below match the
			// screen density.
			temp_drawable.setTargetDensity(activity.getResources().getDisplayMetrics());  

            // The intrinsic pixel size is passed through dipToPx again, so images grow by the
            // density factor before the width cap.
            int rWidth = DisplayUtil.dipToPx(activity, (float)temp_drawable.getIntrinsicWidth());
            int rHeight = DisplayUtil.dipToPx(activity, (float)temp_drawable.getIntrinsicHeight());

            //设置边界，让图片显示出来 
            //最大就是讨论区区域，inner和答案是一样的最大
            if(rWidth>displayMetrics.widthPixels - DisplayUtil.dipToPx(activity, 122)){
            	// The height is scaled before the width is overwritten, because it divides by the
            	// old width. Example: a 714 px limit with a 900x600 image gives a height of
            	// 714*600/900 = 476 and then a width of 714.
            	rHeight = (displayMetrics.widthPixels - DisplayUtil.dipToPx(activity, 122))*rHeight/rWidth;
            	rWidth = displayMetrics.widthPixels - DisplayUtil.dipToPx(activity, 122);
            }
            
            temp_drawable.setBounds(0, 0,rWidth, 
            		rHeight);  
		}
	    
		return temp_drawable;
	}
    
    //根据图片地址中的宽高限制单张图片的显示尺寸
    public final void loadImage(String url, ImageView imageview){
    	// Any parse failure, such as a missing "." in the height part or non-numeric parts, is
    	// printed, and the view keeps its previous size.
    	try{
    		// A URL without "_" carries no size, so the view keeps its layout size.
    		if(!url.contains("_")){
    			return;
    		}
    		
    		// Parts 1 and 2 after splitting on "_" are the width and the height with its
    		// extension. For "..._300_400.jpg" this gives width 300 and height 400.
    		String[] params = url.split("_");
        	String width = params[1];
        	String height = params[2];
        	String _height = height.substring(0, height.indexOf("."));
        	
        	float w = Float.parseFloat(width);
        	float h = Float.parseFloat(_height);
        	float W = (float) DisplayUtil.dipToPx(activity, w);
        	float H = (float) DisplayUtil.dipToPx(activity,h);
        	// The ratio is fixed from the URL size, so every clamp below keeps the aspect.
        	float ratio = W/H;
        	// The clamps run in a fixed order: raise the width, raise the height, cap the width,
        	// cap the height. A later step can undo an earlier one. Example with density d:
        	// 300x400 becomes 300d by 400d, the width cap makes it 120d by 160d, and 160d is under
        	// the 180d height cap.
        	if(W < minWidth){
        		W = minWidth;
        		H = W/ratio;
        	}

        	if(H < minHeight){
        		H = minHeight;
        		W = H*ratio;
        	}
        	
        	if(W > maxWidth){
        		W = maxWidth;
        		H = W/ratio;
        	}
        	
        	if(H > maxHeight){
        		H = maxHeight;
        		W = H*ratio;
        	}
        	// The view's existing LayoutParams are changed in place. The view must already have
        	// params, or the null access is caught above.
        	ViewGroup.LayoutParams lp = imageview.getLayoutParams();
        	lp.width = (int) W;
        	lp.height = (int) H;
        	imageview.setLayoutParams(lp);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    }

    /**
     * A null observer is ignored, because BaseAdapter's observable throws on null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
    
    /**
     * Shows a copy dialog for the given text and keeps it in the dialog field. Failures are only
     * printed.
     */
    public void showCopyDialog(TextView titleText){
    	try{
            this.dialog = DialogHelper.showTextDialog(activity, "复 制", new CopyTextClickListener(this, titleText));
    	}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public void checkUserId(String userId, String extra){
    	if(userId != null){
    		try{
    			userId.equals("0");
    		}catch (Exception e) {
    		}
    	}
    }
    
    /**
     * Sets a nested answer list's height to the sum of its rows. Each row is inflated and filled
     * like AnswerAdapter.getView, then measured at the screen width minus 122 dp with no height
     * limit.
     */
    public final void bindAnswers(ListView listView, AnswerAdapter adapter){
    	
    	// Stays 0 for a null adapter or no answers, so the list collapses to zero height.
    	int totalHidth = 0; 
    	
    	if(adapter != null){
    		for(int i = 0; i < (adapter.answers==null?0:adapter.answers.size()); i++){  
    			// The row is built fresh, with a new holder and getter, because it is only
    			// measured and never displayed.
    			AnswerAdapter.AnswerHolder holder = adapter.new AnswerHolder();
    			View view = adapter.inflater.inflate(R.layout.answer_info, null);
    			holder.answerText = (TextView)view.findViewById(R.id.tv_answer);
    			
    			view.setTag(holder);
    			
    			String[] answer = adapter.answers.get(i);
   		 		if(answer!=null){
   		 			String content = new StringBuilder().append(answer[0]).append(".").append(answer[1]).toString();
   		 			answerImageGetter = new FeedImageGetter(adapter, holder, content);
   		 			AnswerAdapter.AnswerHolder.getAnswerText(holder).setText(Html.fromHtml(content, answerImageGetter, null));
   		 		}
    			
    			// A height spec of 0 means UNSPECIFIED, so each row reports its full wrapped
    			// height. For example, rows of 60 and 90 px give a list height of 150.
    			view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels - DisplayUtil.dipToPx(activity, 122), View.MeasureSpec.EXACTLY), 0);	
            	totalHidth += view.getMeasuredHeight();
    		}  
        }
    	
    	// The list must already have LayoutParams, since only their height is replaced.
    	ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHidth;
		listView.setLayoutParams(params);
    }
    
    /**
     * Same approach as bindAnswers for question rows, measured at the screen width minus 115 dp.
     * Nested choice lists are sized during the pass.
     */
    public int measureQuestions(ListView listView,QuestionAdapter adapter){
    	
    	int totalHidth = 0; 
    	
    	if(adapter != null){
    		// Each throwaway row repeats the QuestionAdapter binding, so its measured height
    		// includes the answer block and nested choices.
    		for(int i = 0; i < (adapter.questions==null?0:adapter.questions.size()); i++){  
    			QuestionAdapter.QuestionHolder holder = adapter.new QuestionHolder();
    			View view = adapter.inflater.inflate(R.layout.question_info_book_info, null);
    			
    			holder.contentText = (TextView)view.findViewById(R.id.tv_content);
    			holder.answerList = (ListView)view.findViewById(R.id.lv_answer_list);
    			holder.answerLayout = (LinearLayout)view.findViewById(R.id.ll_answer);
    			holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_rootView);
    			holder.answerText = (TextView)view.findViewById(R.id.tv_answer);
    			holder.analysisText = (TextView)view.findViewById(R.id.tv_analysis);
    			holder.analysisTopText = (TextView)view.findViewById(R.id.tv_analysis_top);
    			holder.feedbackIcon = (ImageView)view.findViewById(R.id.iv_feedback_answer);
    			holder.questionReplyText = (TextView)view.findViewById(R.id.tv_question_reply);
    			view.setTag(holder);
    			
    			QuestionBean question = adapter.questions.get(i);
    			if(question!=null){
    				holder.analysisTopText.setVisibility(View.GONE);
    		    	holder.analysisText.setVisibility(View.GONE);
    		    	
    		    	String content = new StringBuilder().append(i==0 ? "" : i+".").append(question.getQuestionContent()).toString();
    		    	questionImageGetter = new CommentImageGetter(adapter, holder, content);
    		    	holder.contentText.setText(Html.fromHtml(content, questionImageGetter, null));
    		    	holder.contentText.setFocusable(false);
    		    	
    		    	String standardAnswer = question.getStandardAnswer();
    		    	
			   		if(TextUtils.isEmpty(standardAnswer)){
			   			QuestionAdapter.QuestionHolder.getAnswerLayout(holder).setVisibility(View.GONE);
			   		}else{
			   			QuestionAdapter.QuestionHolder.getAnswerLayout(holder).setVisibility(View.VISIBLE);
			   			standardAnswerImageGetter = new ReplyImageGetter(adapter, holder, standardAnswer);
			   			QuestionAdapter.QuestionHolder.getAnswerText(holder).setText(Html.fromHtml(TextUtils2.concatTwo("正确答案：", standardAnswer), standardAnswerImageGetter, null));
			   		}
			   		
			   		if(question.isHasSelectAnswer()){
			   			holder.answerList.setVisibility(View.VISIBLE);
			   			AnswerAdapter answerAdapter = new AnswerAdapter(activity, question.getSelectAnswer(), holder.rootLayout);
				   		holder.answerList.setAdapter(answerAdapter);
			   			bindAnswers(holder.answerList, answerAdapter);
			   		}else{
			   			holder.answerList.setVisibility(View.GONE);
			   		}
			   		
			   		if(question.isIsFeedback() && adapter.questions.size()>1){
			   			holder.rootLayout.setBackgroundColor(adapter.feedbackColor);
			   			holder.feedbackIcon.setVisibility(View.VISIBLE);
			   			QuestionAdapter.QuestionHolder.getQuestionReplyText(holder).setVisibility(View.GONE);
			   		}else{
			   			holder.rootLayout.setBackgroundColor(adapter.normalColor);
			   			holder.feedbackIcon.setVisibility(View.GONE);
			   			holder.feedbackIcon.setVisibility(View.GONE);
			   			QuestionAdapter.QuestionHolder.getQuestionReplyText(holder).setVisibility(View.GONE);
			   		}
    			}
    			
    			// Nested answer lists were already given fixed heights by bindAnswers above, so
    			// this measurement includes them.
    			view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels - DisplayUtil.dipToPx(activity, 115), View.MeasureSpec.EXACTLY), 0);	
            	totalHidth += view.getMeasuredHeight();	
    		}  
        }
    	
    	ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The list gets 14 dp of extra space, but the return value is the bare sum of row heights.
		params.height = DisplayUtil.dipToPx(activity, 14)+totalHidth;
		listView.setLayoutParams(params);
		return totalHidth;
    }
    
    /**
     * Measures any view at the full screen width with no height limit and returns the height it
     * wants.
     */
    public int measureHeight(View v) {
    	v.measure(widthMeasureSpec, 0);
		return v.getMeasuredHeight(); 
	}
    
    /**
     * Remeasures the view and shifts the outer list's height by the change. Example: a row going
     * from 400 to 250 px shrinks a 2000 px list to 1850.
     */
    public void adjustHeight(View view, int originHeight){
    	view.measure(widthMeasureSpec, 0);
		int changeHeight = view.getMeasuredHeight(); 
		// If nothing changed, the layout is left alone.
		if(changeHeight!=originHeight){
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = params.height-originHeight+changeHeight;
			listView.setLayoutParams(params);
			int height = params.height;
		}
    	
    }
    
    /**
     * Sets the divider and the wrapper around likes and replies from two visibilities. The divider
     * shows only when both likes and replies are visible, and the wrapper hides only when both are
     * gone. States other than VISIBLE and GONE match no case.
     */
    public void updateReplyVisibility(FriendSpeakHolder holder){
    	if(holder.loveUsersLayout.getVisibility()==View.VISIBLE&&holder.replyList.getVisibility()==View.VISIBLE){
    		holder.middleLine.setVisibility(View.VISIBLE);
			holder.loveReplayLayout.setVisibility(View.VISIBLE);
			holder.replyList.setPadding(0, 0, 0, 0);
    	}
    	
    	if(holder.loveUsersLayout.getVisibility()==View.VISIBLE&&holder.replyList.getVisibility()==View.GONE){
    		holder.middleLine.setVisibility(View.GONE);
			holder.loveReplayLayout.setVisibility(View.VISIBLE);
			holder.replyList.setPadding(0, 0, 0, 0);
    	}
    	
    	if(holder.loveUsersLayout.getVisibility()==View.GONE&&holder.replyList.getVisibility()==View.VISIBLE){
    		holder.loveReplayLayout.setVisibility(View.VISIBLE);
			holder.middleLine.setVisibility(View.GONE);
			holder.replyList.setPadding(0, 0, 0, 0);
    	}
    	
    	if(holder.loveUsersLayout.getVisibility()==View.GONE&&holder.replyList.getVisibility()==View.GONE){
    		holder.middleLine.setVisibility(View.GONE);
			holder.loveReplayLayout.setVisibility(View.GONE);
			holder.replyList.setPadding(0, 0, 0, 0);
    	}
    }
    
    //逐个创建并测量所有条目，以此设置ListView的高度
    public void setListViewHeight(ListView listView) {
        // Rows are built and bound with the same steps as getView, but fresh for every position
        // and never added to the list. Only their measured heights are used.
        int totalHeight = 0;
        // Each pass bound a complete row, including image loads and listeners, so cost grows with
        // the number of posts.
        for (int i = 0; i < this.getCount(); i++) {
        	
        	View view = null;
        	FriendSpeakHolder holder;
        	try {
        		// A new holder and view each pass mean no state is shared between measured rows.
        		holder = new FriendSpeakHolder();
        		view = inflater.inflate(R.layout.book_info_comment, null);
        		//与顶部信息有关
        		FriendSpeakHolder.setUserHead(holder, (CircleImageView) view.findViewById(R.id.user_head));
        		FriendSpeakHolder.setNickNameText(holder, (TextView)view.findViewById(R.id.tv_friendname));
        		FriendSpeakHolder.setTalkTimeText(holder, (TextView)view.findViewById(R.id.tv_talkTime));
        		FriendSpeakHolder.getTalkTimeText(holder).setVisibility(View.GONE);
        		FriendSpeakHolder.setDeviceText(holder, (TextView)view.findViewById(R.id.tv_device));
        		FriendSpeakHolder.getDeviceText(holder).setVisibility(View.GONE);
        		//与删除有关
        		holder.deleteImage = (ImageView)view.findViewById(R.id.iv_delete);
        		//与文章有关
        		FriendSpeakHolder.setArticleLayout(holder, (LinearLayout)view.findViewById(R.id.ll_wenzhang));//仿原文
        		FriendSpeakHolder.setBookMsgText(holder, (TextView)view.findViewById(R.id.tv_book_msg));
        		
        		//与内容有关
        		FriendSpeakHolder.setContentText(holder, (TextView)view.findViewById(R.id.tv_content));
        		FriendSpeakHolder.getContentText(holder).setMaxLines(13);
        		FriendSpeakHolder.getContentText(holder).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        		FriendSpeakHolder.setArticleImage(holder, (ImageView)view.findViewById(R.id.iv_wenzhang));//仿原文
        		FriendSpeakHolder.setArticleText(holder, (TextView)view.findViewById(R.id.tv_wenzhang));//仿原文
        		//与图片有关
        		holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_rootView);
        		FriendSpeakHolder.setSinglePicView(holder, (ImageView)view.findViewById(R.id.iv_pic_single));
        		FriendSpeakHolder.setPicScrollLayout(holder, (FrameLayout)view.findViewById(R.id.hs_pics));
        		//与赞有关
        		holder.buttonImage = (ImageView)view.findViewById(R.id.iv_button);
        		holder.buttonImage.setVisibility(View.GONE);
        		holder.loveUsersLayout =(LinearLayout)view.findViewById(R.id.ll_love_users);
        		TextView nameText = (TextView)view.findViewById(R.id.tv_love_users);
        		holder.loveImage = (ImageView)view.findViewById(R.id.iv_love);
        		holder.loveImage.setVisibility(View.GONE);
        		//与更多有关
        		FriendSpeakHolder.setCutOffText(holder, (TextView)view.findViewById(R.id.tv_cutoff));
        		FriendSpeakHolder.setPicGrid(holder, (GridView)view.findViewById(R.id.tablegrid));
				FriendSpeakHolder.setPicGridLayout(holder, (LinearLayout)view.findViewById(R.id.linearLayout_gridtableLayout));
        		//与时间有关
        		view.findViewById(R.id.ll_timeanddevice).setVisibility(View.GONE);
        		//评论有关
        		holder.upDownText = (TextView)view.findViewById(R.id.tv_up_down);
        		holder.middleLine = view.findViewById(R.id.middle_line);
        		holder.loveReplayLayout = (LinearLayout)view.findViewById(R.id.ll_love_replay);
        		//回复有关
        		holder.replyList = (NoScrollListView)view.findViewById(R.id.lv_replay_list);
        		View footerView = new View(activity);
        		holder.replyList.addFooterView(footerView, null, true);
        		holder.replyList.setFooterDividersEnabled(false);
        		//题目有关
        		holder.quoteLayout = (RelativeLayout)view.findViewById(R.id.ll_quote);
        		holder.switchQuotesImage=(ImageView)view.findViewById(R.id.iv_switch_quotes);
        		holder.switchQuotesLayout=(RelativeLayout)view.findViewById(R.id.ll_switch_quotes);
        		FriendSpeakHolder.setQuestionContentText(holder, (TextView)view.findViewById(R.id.tv_question_content));
        		FriendSpeakHolder.setQuestionList(holder, (ListView)view.findViewById(R.id.lv_questionlist));
        		holder.errorOrigLayout = (RelativeLayout)view.findViewById(R.id.error_orig_layout);
        		TextView errorCapterText = (TextView)view.findViewById(R.id.tv_orig_chapname);
        		TextView errorContentText = (TextView)view.findViewById(R.id.tv_orig_content);
        		ImageView errorCaptureImage = (ImageView)view.findViewById(R.id.iv_capture);
        		ImageView captureBigImage = (ImageView)view.findViewById(R.id.iv_big);
        		
        		view.setTag(holder);

        		// Binding errors are caught per item, so one bad post still contributes a partly
        		// bound height.
        		FriendSpeakBean friendspeak = friendSpeaks.get(i);
        		if(friendspeak!=null){
        			if(friendspeak.getUserID().equals("0")){  //官方账号
        				FriendSpeakHolder.getUserHead(holder).setImageResource(R.mipmap.ic_launcher);
        				FriendSpeakHolder.getNickNameText(holder).setText("示例学院");
        			}else{
        				this.imageLoader.displayImage(friendspeak.getUserHead(), FriendSpeakHolder.getUserHead(holder), this.avatarOptions);
        				FriendSpeakHolder.getNickNameText(holder).setText(friendspeak.getNickName());
        				if(friendspeak.getUserID().equals(PrefsStore.getFriendId(activity))){
        					holder.deleteImage.setVisibility(View.VISIBLE);
        					FriendSpeakHolder.getNickNameText(holder).setText("我");
        				}
        			}
    				// Listeners registered on these throwaway views only matter to the measurement
    				// pass. They are never attached to the list.
    				FriendSpeakHolder.getContentText(holder).setOnLongClickListener(new ItemLongClickListener(this, holder));
    				
    				if(friendspeak.getReplies()!=null&&friendspeak.getReplies().size()>0){
    					holder.replyList.setVisibility(View.VISIBLE);
    					ReplyAdapter replyAdapter = new ReplyAdapter(activity, friendspeak.getReplies(), holder, friendspeak, i);
    					holder.replyList.setAdapter(replyAdapter);
    				}else{
    					holder.replyList.setVisibility(View.GONE);
    				}
    				
    				updateReplyVisibility(holder);
    				
    				holder.errorOrigLayout.setVisibility(View.GONE);
        			if (friendspeak.getTalkType().equals("纠错")) {//处理纠错
        				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
        				
        				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
        				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_orange_corner_2);
        				if (friendspeak.getProductPlat().equals("1")) {//处理题目
        					String cutOut = friendspeak.getCutOut();
        					if (TextUtils.isEmpty(cutOut)) {
        						FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        						holder.quoteLayout.setVisibility(View.GONE);
        					} else {
        						FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        						holder.quoteLayout.setVisibility(View.VISIBLE);
        						FriendSpeakHolder.getQuestionContentText(holder).setText(cutOut);
        					}

        				} else if (friendspeak.getProductPlat().equals("3")) {//处理好题
        					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        					holder.questions = friendspeak.getQuestionList();

        					if (holder.questions != null && holder.questions.size() > 0) {
        						holder.quoteLayout.setVisibility(View.VISIBLE);

        						this.showQuestionQuote(holder);
        					}

        				}

        			} else if (friendspeak.getTalkType().equals("评论")) {
        				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);

        				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
        				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_blue_corner_2);
        				if (friendspeak.getCutOut() != null && !friendspeak.getCutOut().equals("")) {
        					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        					holder.quoteLayout.setVisibility(View.VISIBLE);
        					FriendSpeakHolder.getQuestionContentText(holder).setText(friendspeak.getCutOut());
        				} else {
        					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        					holder.quoteLayout.setVisibility(View.GONE);
        				}
    					bindImages(holder, friendspeak);
        			} else if (friendspeak.getTalkType().equals("笔记")) {
        				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);
        				if (friendspeak.getCutOut() != null && !friendspeak.getCutOut().equals("")) {
        					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        					holder.quoteLayout.setVisibility(View.VISIBLE);
        					FriendSpeakHolder.getQuestionContentText(holder).setText(friendspeak.getCutOut());
        				} else {
        					FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        					holder.quoteLayout.setVisibility(View.GONE);
        				}
        				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
        				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_green_corner_2);
        			} else if (friendspeak.getTalkType().equals("求助")) {
        				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
        				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
        				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_orange_corner_2);
        				bindImages(holder, friendspeak);

        			} else if (friendspeak.getTalkType().equals("说说")) {
        				FriendSpeakHolder.getCutOffText(holder).setVisibility(View.GONE);

        				FriendSpeakHolder.getTalkTypeText(holder).setText(friendspeak.getTalkType());
        				FriendSpeakHolder.getTalkTypeText(holder).setBackgroundResource(R.drawable.bg_green_corner_2);

        				if (!friendspeak.getCutOut().equals("")) {
        					FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.VISIBLE);
        					FriendSpeakHolder.getSinglePicView(holder).setVisibility(View.GONE);
        					FriendSpeakHolder.getPicScrollLayout(holder).setVisibility(View.GONE);

        					if(null!=friendspeak.getImages() && friendspeak.getImages().size() >0){
        						String[] images = friendspeak.getImages().get(0).split(",");
        						imageLoader.displayImage(images[0], FriendSpeakHolder.getArticleImage(holder), this.contentImageOptions);
        					}
        					String chapterName = friendspeak.getProductName();   
        					if (chapterName != null && !chapterName.equals("")) {
        						FriendSpeakHolder.getArticleText(holder).setText(chapterName);
        					} else {
        						FriendSpeakHolder.getArticleText(holder).setText("");
        					}
        				} else {
        					FriendSpeakHolder.getArticleLayout(holder).setVisibility(View.GONE);
        					bindImages(holder, friendspeak);
        				}
        			}
        			
        			
        			SpannableString ss = ToolsUtil.fromHtmlWithLinks(activity,friendspeak.getContent());
        			FriendSpeakHolder.getContentText(holder).setText(ss);
        			FriendSpeakHolder.getContentText(holder).setVisibility(View.VISIBLE);
        			
        			Drawable drawable_up = activity.getResources().getDrawable(R.drawable.ic_comment_up);
        			Drawable drawable_down = activity.getResources().getDrawable(R.drawable.ic_comment_down);
        			drawable_up.setBounds(0, 0, DisplayUtil.dipToPx(activity, 12),DisplayUtil.dipToPx(activity, 12));
        			drawable_down.setBounds(0, 0,DisplayUtil.dipToPx(activity, 12), DisplayUtil.dipToPx(activity, 12));
        			view.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(this, friendspeak, holder, drawable_down, drawable_up, i));
        			holder.upDownText.setOnClickListener(new ExpandToggleListener(this, holder, drawable_up, drawable_down));
        			FriendSpeakHolder.getQuestionContentText(holder).setOnClickListener(new CommentToggleListener(this, holder));
        			holder.switchQuotesLayout.setOnClickListener(new ProxyClickListener(this, holder));
        		
        			FriendSpeakHolder.getPicGrid(holder).setOnItemClickListener(new ImageItemClickListener(this, friendspeak));
        			FriendSpeakHolder.getSinglePicView(holder).setOnClickListener(new FirstImageClickListener(this, friendspeak));
        			
        			// Marking the post here means every post is flagged after a height pass, even
        			// though no displayed row was bound.
        			friendspeak.setIsreflesh(true);
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	// A view exists whenever inflation succeeded, so partly bound rows are still measured.
        	if (null != view) {
    			// Measured at the full screen width, like measureHeight, with no height limit.
    			view.measure(widthMeasureSpec, 0);
    			totalHeight += view.getMeasuredHeight();
    		}
        }
 
        // The list must already have LayoutParams; only the height is written.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // One divider is added per row. For example, 3 rows of 300 px with 2 px dividers give 906.
        params.height = getCount()*dividerHeight + totalHeight;
        listView.setLayoutParams(params);
        int height = params.height;
    }
}
