/*
 * Drives text-to-speech reading of a queue of chapters through a bound remote TTS service, and
 * owns the bottom panel for speed, voice, volume and cancel. startReading or speakNext splits a
 * chapter's chapterTitle string into chunks of up to 60 characters and sends one chunk at a time
 * to the service. A finished broadcast advances segmentIndex and calls speakNext, which moves to
 * the next queued chapter when chunks run out and calls the reader's ScrollCallback when few
 * chapters remain. When no service is bound, reading calls connectService instead, and
 * onServiceConnected starts reading if chapters are queued. closePanel ends a session but keeps
 * the receivers and binding; release also unbinds and unregisters what the constructor registered.
 */
package app.reader.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import app.common.DisplayUtil;
import app.model.ChapterRef;
import app.net.HttpUtil;
import app.reader.service.ITtsService;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

import java.util.ArrayList;
import java.util.Iterator;

public class TtsController {
   public boolean nightMode;
   public TextView femaleButton;
   public TextView maleButton;
   /**
    * Chapters queued for reading; chapterIndex is a position in this list, while each ChapterRef
    * carries its own book chapter and page. closePanel and release set it to null.
    */
   public ArrayList<ChapterRef> chapters = new ArrayList<>();
   public NetworkReceiver networkReceiver;
   /**
    * Chunks of the current chapter from splitText; segmentIndex is the chunk being spoken or next
    * to speak.
    */
   public String[] segments;
   public int chapterIndex;
   public int segmentIndex;
   /**
    * Only while true does a finished broadcast advance to the next chunk; closePanel and release
    * clear it.
    */
   public boolean running;
   /**
    * Static, so every instance shares it and the latest constructor call sets it.
    */
   public static Activity activity;
   /**
    * When set and the queue is exhausted, reading ends with a message and closePanel instead of
    * handing the last chapter to onPageSelected.
    */
   public boolean isLastChapter;
   public LinearLayout cancelLayout;
   public TextView cancelButton;
   /**
    * Count of retry broadcasts since the last finished, stop or boot-error broadcast; above 20
    * reading is abandoned.
    */
   public int retryCount;
   /**
    * Every use in this class casts it to ScrollCallback, so the object passed to the constructor
    * must be one.
    */
   public TtsController.TtsCallback callback;
   public SeekBar volumeSeekBar;
   public ITtsService ttsService;
   public View panelView;
   public View touchOutView;
   public View animalView;
   public TextView fastButton;
   public TextView slowButton;
   public AlphaAnimation fadeOutAnimation;
   public AlphaAnimation fadeInAnimation;
   public AlphaAnimation fadeOutPanelAnimation;
   public boolean paused;
   /**
    * selectedTextColor is the muted text colour for unselected controls at night; the rest are the
    * day and night backgrounds and divider colours setNightMode applies.
    */
   public int selectedTextColor = Color.parseColor("#6e7275");
   public int whiteColor = Color.parseColor("#ffffff");
   public int darkTextColor = Color.parseColor("#333333");
   public int nightLineColor = Color.parseColor("#343434");
   public int nightBackgroundColor = Color.parseColor("#101418");
   public int dayLineColor = Color.parseColor("#eeeeee");
   public TtsController.TtsServiceConnection serviceConnection;
   public TtsController.TtsMessageReceiver messageReceiver;

    /**
     * Callers bump segmentIndex first, as the finished broadcast does, so this speaks that chunk
     * if it exists. Otherwise it moves to the next queued chapter, splits it, speaks chunk 0 and
     * posts a jump so the reader scrolls to its page.
     */
    public final void speakNext(){
        try{
            if(this.ttsService == null){
                this.connectService();
                return;
            }
            //先播段落
            if(segments!=null && segments.length>segmentIndex){
                this.speak(this.segments[this.segmentIndex]);//播下一个段落
                return;
            }
            ChapterRef chapter = null;
            // Incremented even when it runs past the end; startReading reads the chapter at this
            // position, so it picks up there if the list later grows.
            this.chapterIndex++;
            // 还有章节可以播
            if(chapters != null && chapters.size() > this.chapterIndex){
                chapter = this.chapters.get(this.chapterIndex);//获取章节
                this.segments = this.splitText(chapter.chapterTitle);// 章节分段
                segmentIndex = 0;
                this.speak(this.segments[0]);
                ScrollCallback scrollCallback = (ScrollCallback)callback;
                scrollCallback.chapter.post(new ChapterJumpRunnable(scrollCallback, chapter.chapterIndex, chapter.pageIndex));
                // Counts remaining chapters including this one: size 5 and index 3 gives 2, below
                // 3, so onPageSelected gets the last queued chapter; with 3 or more left nothing
                // else happens.
                if (this.chapters.size() - this.chapterIndex >= 3) {
                    return;
                }
                chapter = this.chapters.get(this.chapters.size() - 1);// 最后一个章节
                ((ScrollCallback)callback).onPageSelected(chapter.chapterIndex, chapter.pageIndex);
                return;
            }
            //最后一章
            if(this.isLastChapter){
                DialogHelper.showMessage(this.activity, "全书朗读完毕");
                this.closePanel();
                return;
            }

            if (this.chapters != null && this.chapters.size() != 0) {
                chapter = this.chapters.get(this.chapters.size() - 1);// 最后一个章节
                ((ScrollCallback)callback).onPageSelected(chapter.chapterIndex, chapter.pageIndex);
                return;
            }
            ((ScrollCallback)callback).onHidden();

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

   public void connectService() {
      DisplayUtil.getExecutor().execute(new TtsServiceBinder(this));
   }

   /**
    * Linear scan for a ref matching both chapter and page index; an empty queue returns false.
    */
   public final boolean containsChapter(int chapterIndex, int pageIndex) {
      Iterator iterator = this.chapters.iterator();

      ChapterRef ref;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         ref = (ChapterRef)iterator.next();
      } while(ref.chapterIndex != chapterIndex || ref.pageIndex != pageIndex);

      return true;
   }

   /**
    * Stops current speech only when bound; remote errors are printed, not thrown.
    */
   public final void stopSpeech() {
      try {
         int level = ResultCodes.level;
         int traceLevel = ResultCodes.traceLevel;
      } catch (Exception ignore) {
      }

      try{
         if (this.ttsService != null) {
            this.ttsService.stopSpeaking();
         }
      }catch(Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Builds the hidden panel, wires its controls and animations, and registers two broadcast
    * receivers on the activity; release undoes the registrations and the binding.
    */
   public TtsController(Activity activity, float[] fontSizes, boolean nightMode, TtsController.TtsCallback callback) {
      this.activity = activity;
      this.nightMode = nightMode;
      this.callback = callback;
      this.serviceConnection = new TtsController.TtsServiceConnection(null);
      LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
      this.panelView = inflater.inflate(R.layout.epub_bottom_tts, null);
      // The panel stays hidden until showPanel.
      this.panelView.setVisibility(View.GONE);
      this.panelView.setOnTouchListener(new SwipePageTouchListener(this));
      this.fastButton = (TextView)this.panelView.findViewById(R.id.tv_speed_fast);
      this.slowButton = (TextView)this.panelView.findViewById(R.id.tv_speed_slow);
      this.cancelButton = (TextView)this.panelView.findViewById(R.id.tv_tts_cancel);
      this.touchOutView = this.panelView.findViewById(R.id.v_tts_touchout);
      this.touchOutView.setOnClickListener(new ShowPanelClickListener(this));
      this.animalView = this.panelView.findViewById(R.id.v_tts_animal);
      this.animalView.setOnClickListener(new NoopClickListener(this));
      this.volumeSeekBar = (SeekBar)this.panelView.findViewById(R.id.sb_volume_adjust);
      // Ten volume steps, 0 to 9; VolumeRefreshRunnable sets the progress from the service's
      // reported volume after binding.
      this.volumeSeekBar.setMax(9);
      this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

      this.cancelLayout = (LinearLayout)this.panelView.findViewById(R.id.cancel_tts);
      this.cancelLayout.setOnClickListener(new PopupCloseListener(this));
      this.femaleButton = (TextView)this.panelView.findViewById(R.id.tv_sex_adjust_female);
      this.maleButton = (TextView)this.panelView.findViewById(R.id.tv_sex_adjust_male);
      this.femaleButton.setOnClickListener(new FirstTabClickListener(this));
      this.maleButton.setOnClickListener(new SecondTabClickListener(this));
      // All three fades last 300 ms; both fade-outs leave the hiding to their listeners when they
      // end, while the fade-in has no listener.
      this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
      this.fadeOutAnimation.setDuration(300L);
      this.fadeOutAnimation.setAnimationListener(new PanelHideAnimationListener(this));
      this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
      this.fadeInAnimation.setDuration(300L);
      this.fadeOutPanelAnimation = new AlphaAnimation(1.0F, 0.0F);
      this.fadeOutPanelAnimation.setDuration(300L);
      this.fadeOutPanelAnimation.setAnimationListener(new OverlayHideAnimationListener(this));
      this.messageReceiver = this.new TtsMessageReceiver();
      // Service status arrives as broadcasts with this action, with the status code in an extra
      // that TtsMessageReceiver reads.
      activity.registerReceiver(this.messageReceiver, new IntentFilter("com.shengcai.hashmisc"));
      IntentFilter filter = new IntentFilter();
      // Connectivity changes show or hide the voice section via NetworkReceiver.
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.networkReceiver = this.new NetworkReceiver();
      activity.registerReceiver(this.networkReceiver, filter);

   }

   /**
    * Teardown order: stop speech, unbind, drop the service, unregister both receivers, then reset
    * the reading state.
    */
   public void release() {
      try{
         this.stopSpeech();
         try {
            // unbindService throws IllegalArgumentException when the connection isn't bound;
            // catching it here lets the receivers still be unregistered.
            this.activity.unbindService(this.serviceConnection);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
         this.ttsService = null;

         this.activity.unregisterReceiver(this.messageReceiver);
         this.messageReceiver = null;
         this.activity.unregisterReceiver(this.networkReceiver);
         this.networkReceiver = null;
         this.chapters = null;
         this.segments = null;
         this.chapterIndex = 0;
         this.segmentIndex = 0;
         this.running = false;
         this.isLastChapter = false;
      }catch(Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Pauses only when bound; resume reverses it only if the service reports itself paused.
    */
   public void pause() {
      try {
         if(this.ttsService != null) {
            try {
               int level = ResultCodes.level;
               int statusLevel = ResultCodes.statusLevel;
            } catch (Exception ignore) {
            }

            this.ttsService.pauseSpeaking();
         }
      } catch (RemoteException e) {
         e.printStackTrace();
      }

   }

   /**
    * Starts or restarts reading. Unlike speakNext it doesn't advance chapterIndex first, so it
    * speaks the chapter at the current position.
    */
   public final void startReading() {
      // Points hardware volume keys at audio stream 3 while reading.
      this.activity.setVolumeControlStream(3);
      try {
         if (this.ttsService == null) {
            this.connectService();
            return;
         }

         // Existing chunks mean a chapter is in progress, so reading restarts it from chunk 0, not
         // from where it stopped.
         if (this.segments != null && this.segments.length != 0) {
            this.segmentIndex = 0;
            this.speak(this.segments[0]);
            return;
         }
         ChapterRef chapter = null;
         if (this.chapters != null && this.chapters.size() > chapterIndex) {
            chapter = this.chapters.get(this.chapterIndex);//获取章节
            this.segments = this.splitText(chapter.chapterTitle);// 章节分段
            this.segmentIndex = 0;
            this.speak(this.segments[0]);

            ScrollCallback scrollCallback = (ScrollCallback)callback;
            scrollCallback.chapter.post(new ChapterJumpRunnable(scrollCallback, chapter.chapterIndex, chapter.pageIndex));
            return;
         }

         // Same fallbacks as speakNext when the position is past the queue.
         if(this.isLastChapter) {
            DialogHelper.showMessage(this.activity, "全书朗读完毕");
            this.closePanel();
            return;
         } else {
            if (this.chapters != null && this.chapters.size() != 0) {
               chapter = this.chapters.get(this.chapters.size() - 1);// 最后一个章节
               ((ScrollCallback)callback).onPageSelected(chapter.chapterIndex, chapter.pageIndex);
               return;
            }
            ((ScrollCallback)callback).onHidden();

         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void resume() {
      try {
         if (this.ttsService != null && this.ttsService.isPaused()) {
            this.ttsService.resumeSpeaking();
         }
      } catch (RemoteException e) {
         e.printStackTrace();
      }

   }

   public void resetPaused() {
      if (this.paused) {
         this.paused = false;
      }

   }

   /**
    * All three views are made visible before the fade starts, since a fade on a GONE view isn't
    * seen.
    */
   public void showPanel() {
      this.touchOutView.setVisibility(View.VISIBLE);
      this.animalView.setVisibility(View.VISIBLE);
      this.panelView.setVisibility(View.VISIBLE);
      this.panelView.startAnimation(this.fadeInAnimation);
   }

   /**
    * Posts HideViewRunnable to the panel, stops speech, posts ReaderStopRunnable to the reader,
    * then clears the queue, chunks and counters. The service stays bound and the receivers stay
    * registered, so a later session can start without setup.
    */
   public void closePanel() {
      try{
         this.panelView.post(new HideViewRunnable(this));
         this.stopSpeech();
         ScrollCallback scrollCallback = (ScrollCallback)this.callback;
         scrollCallback.chapter.post(new ReaderStopRunnable(scrollCallback));
         this.chapters = null;
         this.segments = null;
         this.chapterIndex = 0;
         this.segmentIndex = 0;
         this.running = false;
         this.isLastChapter = false;
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * Strips newlines before handing text to the service, so "a\nb" is spoken as "ab"; does nothing
    * when unbound.
    */
   public void speak(String text) {
      try {
         if(this.ttsService != null) {
            String msg = "startSpeaking\n" + text;

            try {
               int level = ResultCodes.level;
               int traceLevel = ResultCodes.traceLevel;
            } catch (Exception ignore) {
            }

            this.ttsService.startSpeaking(text.replace("\n", ""));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Breaks text into chunks of at most 60 characters. Each chunk ends just after the last ASCII
    * or full-width punctuation mark or space within its 60-character window, or is cut at 60 when
    * there is none. Null or empty input gives one empty string, so callers can always read index
    * 0.
    */
   public final String[] splitText(String text) {
      try {
         if (TextUtils.isEmpty(text) || text.length() <= 0) {
            return new String[]{""};
         }

         ArrayList<String> list = new ArrayList();
         int length;
         int nextIndex;
         for(int startIndex = 0; startIndex < text.length(); startIndex = nextIndex) {
            // A tail of 60 or fewer is kept whole: 100 characters whose only break is at index 40
            // give a 41-character chunk, then the remaining 59 as one.
            if (text.length() - startIndex <= 60) {
               list.add(text.substring(startIndex));// 剩余长度不超过60
               break;
            }

            length = -1;
            // 60> 中查找标点
            for(nextIndex = startIndex; nextIndex < startIndex + 60; ++nextIndex) {
               try {
                  // The scan keeps going after a match, so length ends just after the last break
                  // in the window, not the first.
                  if (",.!?:; ，。！？：；、 ".indexOf(text.substring(nextIndex, nextIndex + 1)) >= 0) {
                     length = nextIndex + 1;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  break;
               }
            }

            if (length < 0) {
               // The chunk always holds at least one character, so startIndex moves forward every
               // pass and the loop ends.
               length = Math.min(startIndex + 60, text.length());
            }

            list.add(text.substring(startIndex, length));
            nextIndex = length;
         }

         return list.toArray(new String[list.size()]);
      } catch (Exception e) {
         e.printStackTrace();
         return new String[]{""};
      }
   }

   /**
    * Voice "0", no service or a failed read counts as the female button selected. The selected
    * button gets a filled corner background and white text, the other an outline and muted text;
    * backgrounds are blue at night and red or grey by day.
    */
   public void setNightMode(boolean nightMode) {
      this.nightMode = nightMode;
      String sex = "0";
      if(this.ttsService != null){
         try{
            sex = this.ttsService.getVoice();
         }catch (Exception e){
            sex = "0";
         }
      }
      boolean isFemale = "0".equalsIgnoreCase(sex);
      if (isFemale) {
         if (this.nightMode) {
            this.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_corner);
            this.maleButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
            this.maleButton.setTextColor(this.selectedTextColor);
         } else {
            this.femaleButton.setBackgroundResource(R.drawable.bg_red_right_corner);
            this.maleButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
            this.maleButton.setTextColor(this.darkTextColor);
         }

         this.femaleButton.setTextColor(this.whiteColor);
      } else {
         if (this.nightMode) {
            this.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_stroke);
            this.femaleButton.setTextColor(this.selectedTextColor);
            this.maleButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
         } else {
            this.femaleButton.setBackgroundResource(R.drawable.bg_grey_right_stroke);
            this.femaleButton.setTextColor(this.darkTextColor);
            this.maleButton.setBackgroundResource(R.drawable.bg_red_left_corner);
         }

         this.maleButton.setTextColor(this.whiteColor);
      }

      if (this.nightMode) {
         this.panelView.findViewById(R.id.v_tts_line1).setBackgroundColor(this.nightLineColor);
         this.panelView.findViewById(R.id.v_tts_line2).setBackgroundColor(this.nightLineColor);
         this.panelView.findViewById(R.id.v_tts_line3).setBackgroundColor(this.nightLineColor);
         this.panelView.findViewById(R.id.v_tts_speed).setBackgroundColor(this.nightBackgroundColor);
         this.panelView.findViewById(R.id.v_tts_sex).setBackgroundColor(this.nightBackgroundColor);
         this.cancelLayout.setBackgroundColor(this.nightBackgroundColor);
         this.fastButton.setTextColor(this.selectedTextColor);
         this.slowButton.setTextColor(this.selectedTextColor);
         this.cancelButton.setTextColor(this.selectedTextColor);
         Drawable drawable = this.activity.getResources().getDrawable(R.drawable.cancel_tts_night);
         // Compound drawables need explicit bounds; 24 dp is converted to pixels for this screen.
         drawable.setBounds(0, 0, DisplayUtil.dip2px(this.activity, 24.0F), DisplayUtil.dip2px(this.activity, 24.0F));
         this.cancelButton.setCompoundDrawables(drawable, null, null, null);
         this.volumeSeekBar.setThumb(this.activity.getResources().getDrawable(R.drawable.seeek_bar_thum_b_new_night));
         // The new progress drawable gets the old one's bounds so the track keeps its size and
         // position.
         Rect r = this.volumeSeekBar.getProgressDrawable().getBounds();
         Drawable drawable1 = this.activity.getResources().getDrawable(R.drawable.thumbar_new_night);
         this.volumeSeekBar.setProgressDrawable(drawable1);
         this.volumeSeekBar.getProgressDrawable().setBounds(r);
      } else {
         this.panelView.findViewById(R.id.v_tts_line1).setBackgroundColor(this.dayLineColor);
         this.panelView.findViewById(R.id.v_tts_line2).setBackgroundColor(this.dayLineColor);
         this.panelView.findViewById(R.id.v_tts_line3).setBackgroundColor(this.dayLineColor);
         this.panelView.findViewById(R.id.v_tts_speed).setBackgroundColor(this.whiteColor);
         this.panelView.findViewById(R.id.v_tts_sex).setBackgroundColor(this.whiteColor);
         this.cancelLayout.setBackgroundColor(this.whiteColor);
         this.fastButton.setTextColor(this.darkTextColor);
         this.slowButton.setTextColor(this.darkTextColor);
         this.cancelButton.setTextColor(this.darkTextColor);
         Drawable drawable = this.activity.getResources().getDrawable(R.drawable.cancel_tts);
         drawable.setBounds(0, 0, DisplayUtil.dip2px(this.activity, 24.0F), DisplayUtil.dip2px(this.activity, 24.0F));
         this.cancelButton.setCompoundDrawables(drawable, null, null, null);
         this.volumeSeekBar.setThumb(this.activity.getResources().getDrawable(R.drawable.thumb_red_round));
         Rect r = this.volumeSeekBar.getProgressDrawable().getBounds();
         Drawable drawable1 = this.activity.getResources().getDrawable(R.drawable.thumbar_new);
         this.volumeSeekBar.setProgressDrawable(drawable1);
         this.volumeSeekBar.getProgressDrawable().setBounds(r);
      }

   }

   /**
    * Declares no methods; callers pass a ScrollCallback, which the controller casts to when it
    * uses it.
    */
   public  interface TtsCallback {

   }

   class NetworkReceiver extends BroadcastReceiver {
      public NetworkReceiver() {
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         // The voice section (v_tts_sex) is shown only while a network is available and removed
         // from layout otherwise.
         if (HttpUtil.isNetworkAvailable(context)) {
            TtsController.this.panelView.findViewById(R.id.v_tts_sex).setVisibility(View.VISIBLE);
         } else {
            TtsController.this.panelView.findViewById(R.id.v_tts_sex).setVisibility(View.GONE);
         }

      }
   }

   /**
    * Dispatches on the status code in the hashmisc extra. Boot error and stop close the panel,
    * finished advances a running session, and a retry stops current speech and tries again after
    * 200 ms. Every branch but retry resets retryCount.
    */
   public class TtsMessageReceiver extends BroadcastReceiver {
      // owning controller, read by DelegatingRunnable
      final TtsController controller = TtsController.this;

      @Override
      public void onReceive(Context context, Intent intent) {
         String code = intent.getStringExtra("hashmisc");
         if (code.equalsIgnoreCase("action_code_tts_boot_error")) {
            try {
               String msg = "" + intent.getIntExtra("hashmisc_data2", 0) + intent.getStringExtra("hashmisc_data");
               int level = ResultCodes.level;
               int statusLevel = ResultCodes.statusLevel;
            } catch (Exception ignore) {
            }

            TtsController.this.closePanel();
            TtsController.this.retryCount = 0;
         } else if (code.equalsIgnoreCase("action_code_tts_again")) {
            try {
               int level = ResultCodes.level;
               int statusLevel = ResultCodes.statusLevel;
            } catch (Exception ignore) {
            }

            TtsController.this.retryCount++;
            try{
               if (TtsController.this.ttsService != null && TtsController.this.ttsService.isSpeaking()) {
                  TtsController.this.ttsService.stopSpeaking();
               }
            }catch(Exception e){
               e.printStackTrace();
            }


            // With no finished broadcast between them, the 21st retry pushes the count past 20,
            // which ends reading with a message.
            if (TtsController.this.retryCount > 20) {
               DialogHelper.showMessage(TtsController.this.activity, "网络不稳定，退出朗读模式.");
               TtsController.this.closePanel();
            } else {
               // Posted to the panel so the retry runs on its thread 200 ms later.
               TtsController.this.panelView.postDelayed(new DelegatingRunnable(this), 200L);
            }
         } else if (code.equalsIgnoreCase("action_code_tts_finished")) {
            try {
               int level = ResultCodes.level;
               int traceLevel = ResultCodes.traceLevel;
            } catch (Exception ignore) {
            }

            if (TtsController.this.running) {
               // Incremented before speakNext, which speaks segments[segmentIndex] if that chunk
               // exists.
               ++TtsController.this.segmentIndex;
               TtsController.this.speakNext();
            }

            TtsController.this.retryCount = 0;
         } else if (code.equalsIgnoreCase("action_code_tts_stop")) {
            TtsController.this.closePanel();
            TtsController.this.retryCount = 0;
         }
      }
   }

   class TtsServiceConnection implements ServiceConnection {
      // owning controller, read by VolumeRefreshRunnable
      final TtsController controller = TtsController.this;

      public TtsServiceConnection(SwipePageTouchListener listener) {
      }

      @Override
      public void onServiceConnected(ComponentName className, IBinder service) {
         // From here on speak, pause and the rest reach the service. Reading starts only if
         // chapters were queued while binding; otherwise the reader's onHidden runs.
         TtsController.this.ttsService = ITtsService.ServiceStub.asInterface(service);

         try {
            int level = ResultCodes.level;
            int statusLevel = ResultCodes.statusLevel;
         } catch (Exception ignore) {
         }

         if(TtsController.this.chapters != null && TtsController.this.chapters.size()>0){
            TtsController.this.startReading();
         }else{
            ((ScrollCallback)TtsController.this.callback).onHidden();
         }

         // Syncs the volume bar and voice buttons with the service on the panel's thread.
         TtsController.this.panelView.post(new VolumeRefreshRunnable(this));
      }

      @Override
      public void onServiceDisconnected(ComponentName className) {
         try {
            int level = ResultCodes.level;
            int statusLevel = ResultCodes.statusLevel;
         } catch (Exception ignore) {
         }

      }
   }

}
