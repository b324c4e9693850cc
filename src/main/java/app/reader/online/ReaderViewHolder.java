/*
 * Builds and drives a panel of highlight notes: a RecyclerView list, a vertical chapter index bar
 * beside it, and buttons whose clicks go to separate listener classes that receive this holder.
 * setNotes sorts the notes and hands them to NoteAdapter, whose rebuildIndex maps each chapter to
 * its first note's position and fills the bar with one 30 dp label per chapter.
 * syncIndexWithScroll turns a position on the bar into a chapter and jumps the list there.
 * highlightCurrentChapter marks the chapter of the top visible note. Both use the bar's tag as the
 * selected chapter number, and chapter titles are fetched once per chapter and cached.
 */
package app.reader.online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.stk.SCApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;
import com.tools.util.MyLinearLayoutManager;

import app.reader.anim.TextUtils2;
import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;
import app.model.Highlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReaderViewHolder {
    // 笔记列表
    public RecyclerView noteList;
    
    // 笔记适配器
    public NoteAdapter adapter;
    
    public Activity activity;
    public View root;
    
    // 图片加载配置
    public DisplayImageOptions imageOptions;
    
    // 无数据布局
    public View emptyView;
    
    /**
     * Shown by showNoteAt and hidden by hidePanel, always the opposite state of bookNoteLayout in
     * those two methods.
     */
    public View touchOutside;
    public Dialog dialog1;
    
    /**
     * These three icons are the only views applyNightMode changes.
     */
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView backButton;
    
    /**
     * Height in pixels of one index-bar label, converted from 30 dp. syncIndexWithScroll divides
     * bar offsets by it and highlightCurrentChapter multiplies by it, so it has to match the 30 dp
     * size rebuildIndex gives each label.
     */
    public int itemHeight;
    
    // 当前选中项索引
    public int position;
    
    // 监听回调
    public BookNoteListener listener;
    
    // 章节索引
    public SparseArray<int[]> chapterIndex;
    
    /**
     * Scroll container of indexBar; its scrollY and height are the frame the index arithmetic is
     * measured against.
     */
    public ScrollView indexScroll;
    
    /**
     * Holds one TextView per chapterIndex entry in the same order, so child i describes
     * chapterIndex.valueAt(i). Its tag stores the chapter number currently drawn as selected, or
     * null right after a rebuild.
     */
    public LinearLayout indexBar;
    // 章节索引标题
    public SparseArray<String[]> chapterTitles;
    public View bookNoteLayout;
    
    /**
     * Made visible by syncIndexWithScroll to show the two titles of the chapter picked on the bar.
     */
    public View chapInfo;
    public TextView chapTitle1;
    public TextView chapTitle2;
    
    /**
     * Text color for the selected chapter's label; normalColor below is used for every other
     * label.
     */
    public int selectedColor = Color.parseColor("#db3434");
    public int normalColor = Color.parseColor("#555555");
    
    // 未使用
    public int reserved;
    
    public ImageView notePic;
    
    /**
     * @description： 	构造函数
     */
    public ReaderViewHolder(final Activity activity, String title, BookNoteListener listener) {
        // The listener passed here is later cast to SubChapterListener by hidePanel and
        // getChapterTitles, so it must be of that type for those calls to work.
        this.activity = activity;
        
        // 工具类，从XML创建View
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        
        // 加载XML
        root = inflater.inflate(R.layout.read_my_booknote, null);
        
        // 监听回调
        this.listener = listener;
        
        // 章节索引标题
        this.chapterTitles = new SparseArray<>();
        
        // 章节索引
        this.chapterIndex = new SparseArray<>();
        
        // 章节索引项高度
        this.itemHeight = DisplayUtil.dpToPx(activity, 30);
        
        // 图片加载配置
        this.imageOptions = TextUtils2.buildImageOptions(
                new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
                        .considerExifParams(true));
        
        // The panel starts hidden; setNotes makes it visible and hidePanel hides it again.
        root.setVisibility(View.GONE);
        
        root.findViewById(R.id.tv_top_left)
                .setOnClickListener(new MenuDismissClickListener(this));
        
        root.findViewById(R.id.ll_all_booknote).setOnClickListener(new EmptyClickListener2(this));
        
        // Must be looked up before the adapter is created below, because the adapter's constructor
        // runs rebuildIndex, which hides this view for the empty starting list.
        this.indexScroll = (ScrollView) root.findViewById(R.id.sl_indexbar);
        
        // 索引区触摸监听
        this.indexScroll.setOnTouchListener(new ScrollTouchListener2(this));
        
        // 笔记列表
        this.noteList = (RecyclerView) root.findViewById(R.id.rv_booknote);
        
        // 自定义线性布局管理器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        
        // 竖向布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        
        // 设置布局管理器
        this.noteList.setLayoutManager(layoutManager);
        
        // 笔记滚动监听
        this.noteList.addOnScrollListener(new ReaderScrollListener(this));
        
        // 笔记适配器
        this.adapter = new NoteAdapter(new ArrayList<Highlight>(), null);
        
        // 设置适配器
        this.noteList.setAdapter(adapter);
        
        // 右上角按钮
        View syncButton = root.findViewById(R.id.tv_top_right);
        
        // 右上角按钮点击事件
        syncButton.setOnClickListener(new SyncClickListener(this));
        
        // 无数据布局
        this.emptyView = root.findViewById(R.id.tv_books_none);
        
        // 外触区
        this.touchOutside = root.findViewById(R.id.rl_touch_out);
        
        // 外触区点击事件
        this.touchOutside.setOnClickListener(new ToggleClickListener(this));
        
        // 左侧按钮
        this.leftButton = (ImageView) root.findViewById(R.id.note_left);
        
        // 左侧按钮点击事件
        this.leftButton.setOnClickListener(new PreviousPageClickListener(this));
        
        // 右侧按钮
        this.rightButton = (ImageView) root.findViewById(R.id.note_right);
        
        // 右侧按钮点击事件
        this.rightButton.setOnClickListener(new RightClickListener(this));
        
        // 返回按钮
        this.backButton = (ImageView) root.findViewById(R.id.note_back);
        
        // 返回按钮点击事件
        this.backButton.setOnClickListener(new BackClickListener(this));
        
        // 笔记布局
        this.bookNoteLayout = root.findViewById(R.id.rl_book_note);
        
        this.bookNoteLayout.setOnClickListener(new EmptyClickListenerA(this));
        
        // 图片
        this.notePic = (ImageView) root.findViewById(R.id.iv_note_pic);
        
        // 图片点击事件
        this.notePic.setOnClickListener(new EmptyClickListenerB(this));
        
        // 章节索引栏
        this.indexBar = (LinearLayout) root.findViewById(R.id.ll_index_bar);
        
        // 章节信息
        this.chapInfo = root.findViewById(R.id.ll_chap_info);
        
        // 章节信息标题
        this.chapTitle1 = (TextView) root.findViewById(R.id.tv_chap_title1);
        
        // 章节信息标题2
        this.chapTitle2 = (TextView) root.findViewById(R.id.tv_chap_title2);
    }
    
    /**
     * @description： 	设置笔记列表，并刷新笔记列表
     * @return			void
     */
    public void setNotes(ArrayList<Highlight> notes) {
        // 笔记列表可见
        this.root.setVisibility(View.VISIBLE);
        
        // 笔记无数据
        if (notes == null || notes.size() == 0) {
            // 无数据可见
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            // 无数据隐藏
            this.emptyView.setVisibility(View.GONE);
            // Sorting works on the caller's list itself, so the caller sees the new order too. The
            // order ResourceOrderComparator gives is what rebuildIndex reads as each chapter's
            // first note.
            ArrayList<Highlight> list = notes;
            
            // 对笔记排序
            Collections.sort(list, new ResourceOrderComparator(this));
        }
        // Null or empty notes still reach the adapter. getItemCount then reports 0 and
        // rebuildIndex hides the index bar, while the empty view above is shown.
        if (adapter == null) {
            adapter = new NoteAdapter(notes, null);
        } else {
            adapter.notes = notes;
            // Rebuilding before the notify keeps the positions stored in chapterIndex in step with
            // the list the adapter is about to draw.
            adapter.rebuildIndex();
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * @description： 	获取笔记布局
     * @return			View
     */
    public View getView() {
        return root;
    }
    
    /**
     * @description： 	在UI线程执行 LoadingHideTask
     * @return			void
     */
    public void refreshOnUi() {
        // Lets code running off the main thread update the views through LoadingHideTask.
        activity.runOnUiThread(new LoadingHideTask(this));
    }
    
    /**
     * @description： 	显示笔记
     * @param			moveTo 笔记索引
     * @return			void
     */
    public void showNoteAt(int moveTo) {
        // Switches the panel into list mode: bookNoteLayout and the picture hide, the
        // outside-touch area shows, and the list jumps to moveTo, which is also stored in
        // position. Any exception is printed and not rethrown.
        try {
            this.position = moveTo;
        
            this.bookNoteLayout.setVisibility(View.GONE);
            
            this.touchOutside.setVisibility(View.VISIBLE);
            
            this.notePic.setVisibility(View.GONE);
            
            this.noteList.scrollToPosition(moveTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @description： 	删除笔记
     * @param			bookMark 笔记
     * @return			void
     */
    public void deleteNote(Highlight bookMark) {
        // A null note sends nothing. Otherwise the form carries the note's talkId, the user id
        // from PrefsStore and a token. The token is the MD5 hex of "DeleteTalk_", the user id, the
        // talkId and a fixed suffix joined by underscores, so the same inputs always give the same
        // token.
        if (bookMark != null) {
            // 表单Map
            Map<String, String> params = new HashMap<String, String>();
            
            String prefix = "";
            // 笔记ID
            params.put("talkId", TextUtils2.newBuilderFrom(prefix).append(bookMark.talkId).toString());
            
            // 用户ID
            params.put("userId", PrefsStore.getFriendId(activity));
            
            // 令牌
            params.put(
                    "token",
                    Md5Utils.md5Hex("DeleteTalk_" + PrefsStore.getFriendId(activity) + "_"
                            + bookMark.talkId + "_" + "TOKEN_SALT_PLACEHOLDER"));
            
            // Replies go to DeleteNoteResponseListener, which receives this holder. Adding the
            // request to the shared queue only schedules it; this method itself changes no list
            // entry or view.
            FormStringRequest formDeleteRequest = new FormStringRequest(params, 1,
                    ApiConstants.deleteTalkUrl, new DeleteNoteResponseListener(this), null);
            
            SCApplication.requestQueue.add(formDeleteRequest);
        }
    }
    
    /**
     * @description： 	在UI线程处理消息
     * @param			message 消息内容
     * @return			void
     */
    public void showMessage(String message) {
        // Posts CoverImageUpdater with the message to the UI thread, so the method can be called
        // from any thread.
        activity.runOnUiThread(new CoverImageUpdater(this, message));
    }
    
    /**
     * @description： 	改为夜间模式
     * @param			night 是否是夜间模式
     * @return			void
     */
    public void applyNightMode(boolean night) {
        // Only the three navigation icons change; the list rows and index labels keep their
        // colors.
        if (night) {
            // 夜间模式图标
            this.leftButton.setImageResource(R.drawable.search_left_night);
            this.backButton.setImageResource(R.drawable.note_back_night);
            this.rightButton.setImageResource(R.drawable.search_right_night);
        } else {
            // 正常模式图标
            this.leftButton.setImageResource(R.drawable.search_left);
            this.backButton.setImageResource(R.drawable.note_back);
            this.rightButton.setImageResource(R.drawable.search_right);
        }
    }
    
    /**
     * @description： 	隐藏界面
     * @return			void
     */
    public void hidePanel() {
        ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(((SubChapterListener) listener).chapter)).updateReadProgress();
        
        // The read progress is refreshed first through the page listener of the
        // SubChapterListener's chapter. These visibility changes then undo what showNoteAt set,
        // and the root is hidden until setNotes shows it again.
        this.touchOutside.setVisibility(View.GONE);
        
        this.bookNoteLayout.setVisibility(View.VISIBLE);
        
        this.root.setVisibility(View.GONE);
        
        this.notePic.setVisibility(View.GONE);
    }
    
    /**
     * @description： 	滚动索引
     * @param			offsetY 索引栏内的纵向位置
     * @return			void
     */
    public final void syncIndexWithScroll(float offsetY) {
        // offsetY is measured from the top of the visible bar, so adding scrollY gives the offset
        // within the full label column, and dividing by itemHeight picks the label. Example:
        // itemHeight 90 px, scrollY 100 and offsetY 200 give (100 + 200) / 90 = 3, the fourth
        // label.
        try {
            // 对应的索引项
            int indexPos = (int) ((indexScroll.getScrollY() + offsetY) / itemHeight);
            
            // Offsets above or below the column are clamped to the first or last chapter, so
            // moving past either end keeps the end label selected.
            if (indexPos < 0) {
                indexPos = 0;
            } else if (indexPos >= chapterIndex.size()) {
                indexPos = chapterIndex.size() - 1;
            }
            
            Object tag = indexBar.getTag();
            
            int[] entry = chapterIndex.valueAt(indexPos);
            
            // Labels are recolored and the list jumps only when the picked chapter differs from
            // the tagged one. scrollToPositionWithOffset with 0 then puts the chapter's first note
            // at the top of the list. The titles below are refreshed on every call.
            if (tag == null || (Integer) tag != entry[0]) {
                // 章节位置重置
                indexBar.setTag(entry[0]);
                // Child i and chapterIndex.valueAt(i) describe the same chapter, so comparing
                // chapter numbers colors only the picked label.
                for (int i = 0; i < indexBar.getChildCount(); i++) {
                    // 遍历索引列表item
                    TextView tv = (TextView) indexBar.getChildAt(i);
                    
                    // 是否是当前选中节点
                    if (chapterIndex.valueAt(i)[0] == entry[0]) {
                        tv.setTextColor(selectedColor);
                    } else {
                        tv.setTextColor(normalColor);
                    }
                }
                
                // 滚动定位到当前节点
                noteList.scrollToPosition(entry[1]);
                ((LinearLayoutManager) noteList.getLayoutManager()).scrollToPositionWithOffset(
                        entry[1], 0);
            }
            
            // 显示章节信息
            chapInfo.setVisibility(View.VISIBLE);
            
            // 获取章节标题
            String[] chapterTitle = getChapterTitles(entry[0]);
            
            // Each title line is hidden when empty, so chapInfo shows only the parts
            // getChapterTitles returned.
            if (TextUtils.isEmpty(chapterTitle[0])) {
                // 第一个标题为空
                chapTitle1.setVisibility(View.GONE);
            } else {
                // 第一个标题不为空
                chapTitle1.setVisibility(View.VISIBLE);
                chapTitle1.setText(chapterTitle[0]);
            }
    
            if (TextUtils.isEmpty(chapterTitle[1])) {
                // 第二个标题为空
                chapTitle2.setVisibility(View.GONE);
            } else {
                // 第二个标题不为空
                chapTitle2.setVisibility(View.VISIBLE);
                chapTitle2.setText(chapterTitle[1]);
            }

            // 接近底部，且后面还有索引项
            if (this.indexScroll.getHeight() - offsetY < itemHeight
                    && indexPos + 1 < chapterIndex.size()) {
                // Within one label of the bottom edge the bar scrolls itself. When the
                // second-to-last label is picked it moves a whole label so the last one comes
                // fully into view. Otherwise it moves 10 px per call, which keeps it moving while
                // the position stays in that zone.
                if (indexPos == this.chapterIndex.size() - 2) {
                    // 滚动一项的高度
                    this.indexScroll.smoothScrollBy(0, itemHeight);
                } else {
                    // 滚动10像素
                    this.indexScroll.smoothScrollBy(0, 10);
                }
            }

            // 接近顶部，且前面还有索引项
            if (offsetY < itemHeight
                    && indexPos > 0) {
                // Mirrors the bottom edge: a whole label upward when label 1 is picked so label 0
                // is revealed, otherwise 10 px upward.
                if (indexPos == 1) {
                    // 反向滚动一项的高度
                    this.indexScroll.smoothScrollBy(0, -itemHeight);
                } else {
                    // 反向滚动10像素
                    this.indexScroll.smoothScrollBy(0, -10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @description： 	显示当前笔记所在章节
     * @return			void
     */
    public final void highlightCurrentChapter() {
        // Works from the first visible row, so the selected chapter is the one whose note sits at
        // the top of the list.
        try {
            // 笔记布局
            LinearLayoutManager layoutManager = (LinearLayoutManager) noteList.getLayoutManager();
            
            // 第一个可见笔记的位置
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            
            // 没有可见项
            if (firstPosition < 0) {
                // findFirstVisibleItemPosition gives a negative value when no row is visible, as
                // with an empty list, and the bar is then left unchanged.
                return;
            }
            
            // 笔记所属章节索引
            int chapterNo = adapter.notes.get(firstPosition).startChapter;
            
            Object tag = indexBar.getTag();
            
            // 索引栏标签
            if (tag == null || (Integer) tag != chapterNo) {
                // 重置索引栏当前位置
                indexBar.setTag(chapterNo);
                
                // 索引栏要滚动的位置
                int targetY = 0;
                
                // 遍历TextIndex
                for (int i = 0; i < indexBar.getChildCount(); i++) {
                    
                    // 索引栏item
                    TextView tv = (TextView) indexBar.getChildAt(i);
                    
                    // targetY becomes the top of the matching label in bar coordinates. If no
                    // label matches, it stays 0 and the bar scrolls back to the top.
                    if (chapterIndex.valueAt(i)[0] == chapterNo) {
                        targetY = itemHeight * i;
                        
                        tv.setTextColor(selectedColor);
                    } else {
                        tv.setTextColor(normalColor);
                    }
                }
                // 已经滚动的距离
                int scrolledY = indexScroll.getScrollY();
                
                // The label lies above the visible part, so the bar scrolls up by the gap until
                // its top meets the bar's top.
                if (targetY < scrolledY) {
                    this.indexScroll.smoothScrollBy(0, targetY - scrolledY);
                }
                // The label lies below the visible part, so the bar scrolls down until the label's
                // bottom meets the bar's bottom. Example: with itemHeight 90, height 450 and
                // scrollY 0, label 6 has targetY 540 > 360. The bar scrolls 540 - 0 - 450 + 90 =
                // 180 and now shows 180 to 630, where the label ends.
                if (targetY > indexScroll.getHeight() - itemHeight + scrolledY) {
                    this.indexScroll.smoothScrollBy(0, targetY - scrolledY - indexScroll.getHeight()
                            + itemHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @description： 	获取章节标题(目录)
     * @return			字符串数组，[标题(大项), 目录(小项)]
     */
    public final String[] getChapterTitles(int index) {
        // 章节标题
        String[] cTitles = chapterTitles.get(index);
        
        // On a miss the names are fetched through the SubChapterListener's chapter and stored.
        // Nothing in this class removes entries, so later calls for that chapter reuse the stored
        // array.
        if (cTitles == null) {
            cTitles = EpubReaderOnlineSubChapter.getChapterNames(((SubChapterListener) listener).chapter,
                    index);
            
            // 缓存章节标题
            chapterTitles.put(index, cTitles);
        }
        
        return cTitles;
    }
    
    /**
     * Inner adapter that reads and writes the outer holder's chapterIndex, indexBar and
     * indexScroll, so it only works once the holder has looked those views up.
     */
    class NoteAdapter extends RecyclerView.Adapter {
        // owning panel, read by the row listeners
        final ReaderViewHolder holder = ReaderViewHolder.this;
        
        // 笔记列表
        public ArrayList<Highlight> notes;
        
        /**
         * @description： 	构造函数
         */
        public NoteAdapter(ArrayList notes, MenuDismissClickListener onItemClickListener) {
            super();
            this.notes = notes;
            
            // 重建索引
            rebuildIndex();
        }
        
        /**
         * @description： 	重建索引
         * @return			void
         */
        public final void rebuildIndex() {
            try {
                // A null or empty list only hides the index bar and leaves chapterIndex and the
                // labels from the previous build as they were.
                if (notes != null && notes.size() != 0) {
                    indexScroll.setVisibility(View.VISIBLE);
        
                    chapterIndex.clear();
            
                    // Maps each chapter number to its first note position. Example: startChapter
                    // values 3, 3, 5 give {3: [3, 0], 5: [5, 2]}. The second note of chapter 3 is
                    // not stored because 0 is not greater than 1.
                    for (int i = 0; i < notes.size(); i++) {
                        // 遍历笔记，当前笔记所在的章节
                        int chapterNo = notes.get(i).startChapter;
                        
                        int[] entry = chapterIndex.get(chapterNo);
                        
                        if (entry == null || entry[1] > i) {
                            // 写入章节索引
                            chapterIndex.put(chapterNo, new int[]{chapterNo, i});
                        }
                    }
            
                    indexBar.removeAllViews();
                    // Clearing the tag makes the highlightCurrentChapter call below recolor and
                    // scroll even if the chapter is unchanged, since the new labels carry no
                    // selection color yet.
                    indexBar.setTag(null);
            
                    // SparseArray keeps keys ascending, so labels appear in chapter-number order.
                    // Each label shows its position i, not the chapter number, and carries its
                    // [chapter, position] entry as tag.
                    for (int i = 0; i < chapterIndex.size(); i++) {
                        // 填充章节索引
                        TextView tv = (TextView) LayoutInflater.from(activity).inflate(
                                R.layout.item_text_index, null);
                
                        // 索引序号
                        tv.setText(String.valueOf(i));
                
                        // 标签中保存了章节、位置
                        tv.setTag(chapterIndex.valueAt(i));
                
                        // 将TextView加入到指定Layout
                        indexBar.addView(tv, DisplayUtil.dpToPx(activity, 30),
                                DisplayUtil.dpToPx(activity, 30));
                    }
            
                    // 显示当前笔记所在章节
                    highlightCurrentChapter();
                } else {
                    indexScroll.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * @description： 	获取笔记数量
         * @return			int
         */
        @Override
        public int getItemCount() {
            // A null list counts as no notes, which is what setNotes passes through for null
            // input.
            return notes == null ? 0 : notes.size();
        }
        
        /**
         * @description： 	绑定布局
         * @return			void
         */
        @Override
        @SuppressLint("RecyclerView")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            // A row shows the chapter's two titles, the highlighted text, the note content when
            // present, the creation time, a color bar and a divider. An exception is printed and
            // leaves the row partly bound.
            try {
                // 布局
                NoteViewHolder holder = (NoteViewHolder) viewHolder;
        
                // 笔记
                Highlight note = notes.get(index);

                // Titles come from the per-chapter cache, so binding many rows of one chapter
                // fetches its names only once.
                String[] chapterTitle = getChapterTitles(note.startChapter);

                NoteViewHolder.getChapNameView(holder).setText(
                        TextUtils.isEmpty(chapterTitle[0]) ? "" : chapterTitle[0]);

                NoteViewHolder.getSectionNameView(holder).setText(
                        TextUtils.isEmpty(chapterTitle[1]) ? "" : chapterTitle[1]);

                NoteViewHolder.getContentView(holder).setText(note.text);

                // 笔记为空
                if (TextUtils.isEmpty(note.content)) {
                    // With null or empty content the whole note block is hidden, leaving only the
                    // highlighted text.
                    NoteViewHolder.getBookmarkLayout(holder).setVisibility(View.GONE);
                } else {
                    NoteViewHolder.getBookmarkLayout(holder).setVisibility(View.VISIBLE);
            
                    NoteViewHolder.getBookmarkText(holder).setText(note.content);
                }
        
                // Every "id" substring is removed and the rest is parsed as the creation time, so
                // "id123" gives 123. A non-numeric rest throws, and the fields set after this line
                // keep the values from the row view's previous use.
                long createTime = Long.parseLong(note.id.replace("id", ""));
                
                String createTimeText = DisplayUtil.formatTime(createTime, "yyyy-MM-dd HH:mm:ss");
                
                NoteViewHolder.getCreateTimeView(holder).setText(createTimeText);
                
                // colorType 2 to 5 each pick their own bar color; any other value, 0 and 1
                // included, uses the default.
                switch (note.colorType) {
                    case 2:
                        // 颜色2
                        NoteViewHolder.getColorBar(holder).setBackgroundColor(Color.parseColor("#FFCF3E"));
                        break;
                    case 3:
                        // 颜色3
                        NoteViewHolder.getColorBar(holder).setBackgroundColor(Color.parseColor("#00D37C"));
                        break;
                    case 4:
                        // 颜色4
                        NoteViewHolder.getColorBar(holder).setBackgroundColor(Color.parseColor("#3EA6FF"));
                        break;
                    case 5:
                        // 颜色5
                        NoteViewHolder.getColorBar(holder).setBackgroundColor(Color.parseColor("#A313FF"));
                        break;
                    default:
                        // 默认颜色
                        NoteViewHolder.getColorBar(holder).setBackgroundColor(Color.parseColor("#E25656"));
                }
                
                // INVISIBLE, not GONE, hides the divider under the last row while keeping its
                // space, so that row keeps the same height as the others.
                if (index + 1 < getItemCount()) {
                    // 不是最后一个元素
                    NoteViewHolder.getBottomLine(holder).setVisibility(View.VISIBLE);
                } else {
                    // 最后一个元素
                    NoteViewHolder.getBottomLine(holder).setVisibility(View.INVISIBLE);
                }

                // Both listeners are created anew on every bind because a recycled row view now
                // stands for a different note and index.
                NoteViewHolder.getDeleteButton(holder).setOnClickListener(
                        new ItemTextClickListener(this, note, index));
                holder.itemView
                        .setOnClickListener(new ItemClickListener(this, note, index));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Rows are inflated against the parent for layout parameters but not attached, because
         * RecyclerView attaches them itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 工具类，从XML创建View
            LayoutInflater inflater = LayoutInflater.from(activity);
            
            // 加载XML
            View itemView = inflater.inflate(R.layout.item_booknote_info, parent, false);
            
            return new NoteViewHolder(itemView);
        }
        
        /**
         * Looks up a row's child views once when the row is created; the static getters only hand
         * those references to onBindViewHolder.
         */
        private class NoteViewHolder extends RecyclerView.ViewHolder {
            
            public View bottomLine;
            
            public View bookmarkLayout;
            
            public TextView bookmarkText;
            
            public View colorBar;
            
            public TextView chapNameView;
            
            public TextView contentView;
            
            public TextView createTimeView;
            
            public View deleteButton;
            
            public TextView sectionNameView;

            public NoteViewHolder(View view) {
                super(view);
                
                this.chapNameView = (TextView) view.findViewById(R.id.tv_orig_chapname);

                this.sectionNameView = (TextView) view.findViewById(R.id.tv_orig_sectionname);

                this.contentView = (TextView) view.findViewById(R.id.tv_orig_content);
                
                this.bookmarkText = (TextView) view.findViewById(R.id.bookmark_item_text);
                
                this.createTimeView = (TextView) view.findViewById(R.id.bookmark_item_createtime);

                this.deleteButton = view.findViewById(R.id.iv_delete_item);
                
                this.colorBar = view.findViewById(R.id.v_orig_color);
                
                this.bottomLine = view.findViewById(R.id.v_bottom_line);
                
                this.bookmarkLayout = view.findViewById(R.id.ll_bookmark_text);
            }
            
            public static View getDeleteButton(NoteViewHolder holder) {
                return holder.deleteButton;
            }

            public static TextView getContentView(NoteViewHolder holder) {
                return holder.contentView;
            }

            public static TextView getCreateTimeView(NoteViewHolder holder) {
                return holder.createTimeView;
            }

            public static TextView getChapNameView(NoteViewHolder holder) {
                return holder.chapNameView;
            }

            public static TextView getSectionNameView(NoteViewHolder holder) {
                return holder.sectionNameView;
            }

            public static TextView getBookmarkText(NoteViewHolder holder) {
                return holder.bookmarkText;
            }
            
            public static View getColorBar(NoteViewHolder holder) {
                return holder.colorBar;
            }
            
            public static View getBottomLine(NoteViewHolder holder) {
                return holder.bottomLine;
            }
            
            public static View getBookmarkLayout(NoteViewHolder holder) {
                return holder.bookmarkLayout;
            }
        }
        
    }
    
    /**
     * Declares no methods; the instance passed in is cast to SubChapterListener wherever a reading
     * chapter is needed.
     */
    public interface BookNoteListener {

    }
}
