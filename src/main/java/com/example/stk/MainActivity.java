/*
 * Hosts a three-page bottom-tab screen (practice, classify, mine) whose top bar shows the current
 * course and can open a full-screen course picker. onCreate builds the pages, then fills them from
 * the course list cached under ApiConstants.appCourseListUrl, or requests that list over the
 * network when the cache is empty. applyCourses picks the current course, sets the title and
 * reloads the first two pages. Tab clicks and page selection go through PageChangeListener into
 * updateTab, which switches the top bar's visibility and the status bar colour. Static accessors
 * expose fields and actions to listener classes that receive this activity.
 */
package com.example.stk;

import app.common.fragment.ClassifyFragment;
import app.exam.sync.ExitConfirmFragment;
import app.exam.sync.MineFragment;
import app.exam.sync.PracticeFragment;
import app.common.DisplayUtil;
import app.listener.CourseItemClickListener;
import app.listener.MainButtonListener;
import app.ui.listener.MainCourseListener;
import app.listener.MainCourseResponse;
import app.listener.MainDismissClickListener;
import app.listener.MainErrorListener;
import app.listener.MainErrorListener2;
import app.listener.PopupDismissListener3;
import app.ui.listener.ServiceClickListener;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.AppCourse;
import com.tools.custom_view.CustomViewPager;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    public CustomViewPager viewPager;
    public int selectedTextColor;
    public int unselectedTextColor;
    /**
     * Tab to jump to on the next onNewIntent, with -1 meaning none; onNewIntent resets it to -1
     * after a successful jump. Being static, it is shared by every instance.
     */
    public static int pendingTabIndex = -1;
    public PopupWindow coursePopup;
    /**
     * Set to this in onCreate and onNewIntent, so the static getActivity accessor returns null
     * until onCreate has run.
     */
    public Activity activity = null ;
    public CourseAdapter courseAdapter;
    public RecyclerView courseList;
    /**
     * Chosen by PrefsStore.getCurrentCourse in applyCourses; onActivityResult compares its
     * courseId to decide whether to rebuild.
     */
    public AppCourse currentCourse;
    public Drawable down;
    public LoadingDialog progressDialog;
    /**
     * Created lazily by showCoursePopup together with the popup views, so it is null until the
     * popup has been opened once.
     */
    public Drawable up;
    public MainPagerAdapter pagerAdapter;
    public View topBar;
    public TextView top_title;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1 the cached course list is read again, and the pages are rebuilt only when
        // the stored current course has changed or no current course has been set yet.
        if (requestCode == 1) {
            ArrayList<AppCourse> allCourses = JsonParser.parseAppCourses(PrefsStore.getLocalJson((Context) activity, ApiConstants.appCourseListUrl));
            AppCourse newCourse = PrefsStore.getCurrentCourse(activity, allCourses);

            // Example: current courseId 3 and stored 5 calls applyCourses; both 3 leaves the pages
            // alone; a null newCourse never rebuilds.
            if (newCourse != null && (currentCourse == null || newCourse.courseId != currentCourse.courseId)) {
               applyCourses(allCourses);
            }
        }
        // forwarded to the page currently shown
        if (requestCode == 33){
            ((ExitConfirmFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        try {
            // onStateNotSaved runs before the current page shows its exit confirmation. Any
            // exception, including a current page that is not an ExitConfirmFragment, is only
            // printed, and super.onBackPressed is never called, so back alone does not close the
            // activity.
            onStateNotSaved() ;
            ((ExitConfirmFragment) this.pagerAdapter.getItem(this.viewPager.getCurrentItem())).showExitConfirm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom tabs map to pages in the order onCreate added them: recommend to 0
     * (PracticeFragment), classify to 1 (ClassifyFragment), my to 2 (MineFragment). The highlight
     * and top bar changes then come from PageChangeListener.
     */
    public void onClick(View view) {
        //底部菜单栏
        switch (view.getId()) {
            case R.id.main_layout_classify:
                viewPager.setCurrentItem(1);
                return;
            case R.id.main_layout_my:
                viewPager.setCurrentItem(2);
                return;
            case R.id.main_layout_recommend:
                viewPager.setCurrentItem(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this ;
        progressDialog = new LoadingDialog(activity);
        down = this.activity.getResources().getDrawable(R.drawable.video_down);
        // setCompoundDrawables draws a drawable at its own bounds, so the 16 dp square is fixed
        // here before applyCourses attaches the arrow to the title.
        down.setBounds(0, 0, DisplayUtil.dp2px(this.activity, 16.0f), DisplayUtil.dp2px(this.activity, 16.0f));

        //沉浸式设置
        ToolsUtil.setStatusBarColorCompat(activity, Color.WHITE);
        setContentView(R.layout.activity_main);

        this.selectedTextColor = getResources().getColor(R.color.text_select);
        this.unselectedTextColor = getResources().getColor(R.color.text_unselect);


        //标题栏
        topBar = findViewById(R.id.main_top);
        ToolsUtil.applyStatusBarPadding(activity,topBar,true);
        ImageView service = (ImageView) topBar.findViewById(R.id.iv_top_right);
        service.setVisibility(View.VISIBLE);

        service.setPadding(DisplayUtil.dp2px(activity,13),0,DisplayUtil.dp2px(activity,13),0);
        service.setImageResource(R.drawable.ic_service_grey);
        service.setOnClickListener(new ServiceClickListener(this));

        this.viewPager = (CustomViewPager) findViewById(R.id.theme_main_viewpager);
        //禁止滑动
        this.viewPager.setCanScroll(false);
        // A limit of 3 with only three pages keeps every page alive, because no page is ever more
        // than two away from the shown one.
        this.viewPager.setOffscreenPageLimit(3);
        ArrayList fragments = new ArrayList();
        Fragment practiceFragment = new PracticeFragment();
        Fragment classifyFragment = new ClassifyFragment();
        Fragment meFragment = new MineFragment();
        fragments.add(practiceFragment);
        fragments.add(classifyFragment);
        fragments.add(meFragment);

        // The adapter constructor ignores its third argument.
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, null);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The listener is added after setAdapter and ignores its constructor argument, so the
        // first page's tab is highlighted by hand on the next lines.
        this.viewPager.addOnPageChangeListener(new PageChangeListener(null));
        ((TextView) findViewById(R.id.tv_recommend)).setTextColor(this.selectedTextColor);
        ((ImageView) findViewById(R.id.img_recommend)).setImageResource(R.drawable.ic_scebook);
        findViewById(R.id.main_layout_recommend).setOnClickListener(this);
        findViewById(R.id.main_layout_classify).setOnClickListener(this);
        findViewById(R.id.main_layout_my).setOnClickListener(this);

        String responseString = PrefsStore.getLocalJson((Context) activity, ApiConstants.appCourseListUrl);
        // Empty cache: the loading dialog is shown unless it is already showing, and create's
        // return value replaces the field. The list is then requested, and the method returns
        // before applyCourses, leaving the pages to the response listeners, which get this
        // activity.
        if (TextUtils.isEmpty(responseString)) {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog = this.progressDialog.create(activity, "正在初始化科目信息...", true, null);
            }
            SCApplication.requestQueue.add(new FormStringRequest(new HashMap(), 1, ApiConstants.appCourseListUrl + "&appTab=kqyx", new MainCourseListener(this), new MainErrorListener(this)));
            return;
        }
        // Cached path: the list is parsed and applied at once, with no network request.
        ArrayList<AppCourse> courses = JsonParser.parseAppCourses(responseString);
        applyCourses(courses);
    }

    @Override
    public void onNewIntent(Intent intent) {
        activity = this;
        super.onNewIntent(intent);
        try {
            // setIntent makes later getIntent calls return this intent instead of the one that
            // first started the activity.
            setIntent(intent);
            // The pending tab is consumed once. If setCurrentItem throws, the index stays set and
            // is tried again on the next intent.
            if (pendingTabIndex >= 0) {
                try {
                    viewPager.setCurrentItem(pendingTabIndex);
                    pendingTabIndex = -1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // isCancelled is checked first, so an intent carrying both extras takes this branch.
            // NEW_TASK with CLEAR_TASK starts OneKeyRegisterActivity in a cleared task, finish
            // ends this activity, and only the mobile extra is forwarded.
            if (intent.hasExtra("isCancelled")) {
                Intent intent1 = new Intent(activity, OneKeyRegisterActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("isCancelled", true);
                intent1.putExtra("mobile", intent.getStringExtra("mobile"));
                activity.startActivity(intent1);
                activity.finish();
            } else if (intent.hasExtra("isoffLine")) {
                Intent intent1 = new Intent(activity, OneKeyRegisterActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("isoffLine", true);
                intent1.putExtra("device", intent.getStringExtra("device"));
                intent1.putExtra("time", intent.getStringExtra("time"));
                intent1.putExtra("mobile", intent.getStringExtra("mobile"));
                activity.startActivity(intent1);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate, onActivityResult and setCoursesOf. If getCurrentCourse returns null,
     * the setText dereference throws into the catch, so neither fragment reloads.
     */
    public final void applyCourses(final ArrayList<AppCourse> courses) {
        try {
            this.currentCourse = PrefsStore.getCurrentCourse(activity, courses);
            TextView titleView = (TextView)topBar.findViewById(R.id.top_title);
            ((TextView) topBar.findViewById(R.id.top_title)).setText(this.currentCourse.courseName);

            // The dropdown arrow and the title click handler are attached only when there is a
            // choice, for example two courses. With one course the title stays plain text, and
            // nothing here removes them if a later list has a single course.
            if (courses.size() > 1) {
                titleView.setCompoundDrawables(null, null, this.down, null);
               titleView.setOnClickListener(new MainButtonListener(this ));
            }
            ((PracticeFragment) this.pagerAdapter.getItem(0)).loadCourse();
            ((ClassifyFragment) this.pagerAdapter.getItem(1)).refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each check is a separate if, so the branch follows the fragment's runtime type. Pages 0 and
     * 1 show the top bar with a white status bar and reload. The mine page hides the top bar, uses
     * rgb(255, 62, 62) and calls its own status bar and attach hooks.
     */
    public final void updateTab(ExitConfirmFragment f)
    {
        if ((f instanceof PracticeFragment))
        {
            topBar.setVisibility(View.VISIBLE);
            ToolsUtil.setStatusBarLightMode(activity, Color.WHITE);
            ((PracticeFragment)f).loadCourse();
        }
        if ((f instanceof ClassifyFragment))
        {
            topBar.setVisibility(View.VISIBLE);
            ToolsUtil.setStatusBarLightMode(activity, Color.WHITE);
            ((ClassifyFragment)f).refresh();
        }
        if ((f instanceof MineFragment))
        {
            topBar.setVisibility(View.GONE);
            ToolsUtil.setStatusBarLightMode(activity, Color.rgb(255, 62, 62));
            ((MineFragment)f).updateStatusBarColor();
            ((MineFragment)f).onAttachActivity();
        }
    }

    /**
     * Adapter over a fixed list of pages. destroyItem does not call super, so pages are only
     * hidden and never removed from the fragment manager. show and hide are recorded on the one
     * FragmentTransaction begun in the constructor.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public List<ExitConfirmFragment> fragments;
        public FragmentTransaction transaction;

        public MainPagerAdapter(FragmentManager fragmentManager, ArrayList<ExitConfirmFragment> arrayList, ServiceClickListener serviceClickListener) {
            super(fragmentManager);
            this.fragments = arrayList;
            this.transaction = fragmentManager.beginTransaction();
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            this.transaction.hide((Fragment) this.fragments.get(i));
        }

        public int getCount() {
            return this.fragments.size();
        }

        public Fragment getItem(int i) {
            // Returns the stored instance rather than a new one, which lets the activity call page
            // methods through getItem.
            return (Fragment) this.fragments.get(i);
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            this.transaction.show((Fragment) this.fragments.get(i));
            return super.instantiateItem(viewGroup, i);
        }

        public int getItemPosition(Object obj) {
            // -1 equals PagerAdapter.POSITION_UNCHANGED, so notifyDataSetChanged keeps every page
            // in its slot.
            return -1;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener(ServiceClickListener custormerServiceClickListener) {
        }

        public void onPageScrollStateChanged(int i) {
        }

        public void onPageScrolled(int i, float v, int i1) {
        }

        /**
         * All three tabs are first reset to unselected icons and colour, then only position i is
         * highlighted.
         */
        public void onPageSelected(int i) {
            ((ImageView) MainActivity.this.findViewById(R.id.img_recommend)).setImageResource(R.drawable.ic_scebook_null);
            ((ImageView) MainActivity.this.findViewById(R.id.img_classify)).setImageResource(R.drawable.ic_interaction_null);
            ((ImageView) MainActivity.this.findViewById(R.id.img_my)).setImageResource(R.drawable.ic_myebook_null);
            ((TextView) MainActivity.this.findViewById(R.id.tv_recommend)).setTextColor(MainActivity.this.unselectedTextColor);
            ((TextView) MainActivity.this.findViewById(R.id.tv_classify)).setTextColor(MainActivity.this.unselectedTextColor);
            ((TextView) MainActivity.this.findViewById(R.id.tv_my)).setTextColor(MainActivity.this.unselectedTextColor);
            switch (i) {
                case 0:
                    ((TextView) MainActivity.this.findViewById(R.id.tv_recommend)).setTextColor(MainActivity.this.selectedTextColor);
                    ((ImageView) MainActivity.this.findViewById(R.id.img_recommend)).setImageResource(R.drawable.ic_scebook);
                    break;
                case 1:
                    ((TextView) MainActivity.this.findViewById(R.id.tv_classify)).setTextColor(MainActivity.this.selectedTextColor);
                    ((ImageView) MainActivity.this.findViewById(R.id.img_classify)).setImageResource(R.drawable.ic_interaction);
                    break;
                case 2:
                    ((TextView) MainActivity.this.findViewById(R.id.tv_my)).setTextColor(MainActivity.this.selectedTextColor);
                    ((ImageView) MainActivity.this.findViewById(R.id.img_my)).setImageResource(R.drawable.ic_myebook);
                    break;
            }
            // The selected page is passed to updateTab through the static updateTabOf.
            ExitConfirmFragment f = MainActivity.this.pagerAdapter.fragments.get(i);
            updateTabOf(MainActivity.this, f);
        }
    }

    /**
     * Rows for the course picker. selectedCourseId is 0 until updateCourses sets it, and a row
     * shows its check mark only when its courseId matches. INVISIBLE keeps the mark's space so the
     * names stay aligned.
     */
    public class CourseAdapter extends RecyclerView.Adapter {
        public final MainActivity activity = MainActivity.this;
        public int selectedCourseId;
        public ArrayList<AppCourse> courses;

        private class CourseViewHolder extends RecyclerView.ViewHolder {
            public View checkedView;
            public TextView nameView;

            public CourseViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tv_course_name);
                checkedView = view.findViewById(R.id.iv_chosed);
            }
        }

        public CourseAdapter(ArrayList<AppCourse> courses) {
            this.courses = courses;
        }

        public void updateCourses(ArrayList<AppCourse> courses, int selectedId) {
            this.courses = courses;
            this.selectedCourseId = selectedId;
            // Replaces the list reference and forces a full rebind, which redraws the check marks.
            notifyDataSetChanged();
        }
        public int getItemCount() {
            // A null list counts as empty.
            return courses == null ? 0 : courses.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CourseViewHolder courseViewHolder = (CourseViewHolder) viewHolder;
            final AppCourse course = courses.get(position);
            courseViewHolder.nameView.setText(course.courseName);
            if (course.courseId == selectedCourseId) {
                courseViewHolder.checkedView.setVisibility(View.VISIBLE);
            } else {
                courseViewHolder.checkedView.setVisibility(View.INVISIBLE);
            }
            // Each bind creates a click listener that captures this adapter and the row's course.
            viewHolder.itemView.setOnClickListener(new CourseItemClickListener(this,course));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflates against the parent with attachToRoot false, as RecyclerView requires,
            // because RecyclerView attaches the row view itself.
            return new CourseViewHolder(LayoutInflater.from(getActivity(MainActivity.this)).inflate(R.layout.item_course, viewGroup, false));
        }

    }
    /**
     * Static accessors give outside listener classes the activity's fields; each returns the
     * field's current value, null for objects not yet created.
     */
    public static Activity getActivity(MainActivity mainActivity
    ) {
        return mainActivity.activity;
    }

    public static AppCourse getCurrentCourse(MainActivity mainActivity
    ) {
        return mainActivity.currentCourse;
    }

    public static int getUnselectedTextColor(MainActivity mainActivity
    ) {
        return mainActivity.unselectedTextColor;
    }

    public static int getSelectedTextColor(MainActivity mainActivity
    ) {
        return mainActivity.selectedTextColor;
    }

    public static LoadingDialog getProgressDialog(MainActivity mainActivity
    ) {
        return mainActivity.progressDialog;
    }

    /**
     * Lets listeners run updateTab for a given page.
     */
    public static void updateTabOf(MainActivity mainActivity,ExitConfirmFragment  f)
    {
        mainActivity.updateTab(f);

    }

    /**
     * Builds the popup only on the first call and reuses its views, adapter and up arrow
     * afterwards. Every call reloads the course list from the cache, or requests it when the cache
     * is empty, and then shows the popup.
     */
    public static void showCoursePopup(final MainActivity mainActivity
    ) {
            if (mainActivity.coursePopup == null) {
            View popupView = ((LayoutInflater) mainActivity.getSystemService("layout_inflater")).inflate(R.layout.activity_course, null);

            // The popup fills the screen. Passing true makes it focusable.
            mainActivity.coursePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mainActivity.coursePopup.setFocusable(true);
            View titleView = popupView.findViewById(R.id.top_view);
            titleView.setOnClickListener(new MainDismissClickListener(mainActivity));
            titleView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.root_View).setBackgroundColor(mainActivity.activity.getResources().getColor(R.color.half_transparent));
            mainActivity.top_title = (TextView) titleView.findViewById(R.id.top_title);
            mainActivity.up = mainActivity.activity.getResources().getDrawable(R.drawable.video_up);
            // Bounds are set for setCompoundDrawables and match the 16 dp down arrow.
            mainActivity.up.setBounds(0, 0, DisplayUtil.dp2px(mainActivity.activity, 16.0f), DisplayUtil.dp2px(mainActivity.activity, 16.0f));
            mainActivity.courseList = (RecyclerView) popupView.findViewById(R.id.rv_list);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity.activity);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            mainActivity.courseList.setLayoutManager(linearLayoutManager);
            // Starts empty; updateCourses below fills it from the cache.
            mainActivity.courseAdapter = mainActivity.new CourseAdapter(new ArrayList());
            mainActivity.courseList.setAdapter(mainActivity.courseAdapter);
        }
        try {
            String responseString = PrefsStore.getLocalJson((Context) mainActivity.activity,ApiConstants.appCourseListUrl);
            // With an empty cache the popup still opens, with an empty list, while the request
            // runs. Its listeners (MainCourseResponse and MainErrorListener2) differ from the ones
            // onCreate uses.
            if (TextUtils.isEmpty(responseString)) {
                if (mainActivity.progressDialog != null && !mainActivity.progressDialog.isShowing()) {
                    mainActivity.progressDialog = mainActivity.progressDialog.create(mainActivity.activity, "正在初始化科目信息...", true, null);
                }
                SCApplication.requestQueue.add(new FormStringRequest(new HashMap(), 1, ApiConstants.appCourseListUrl + "&appTab=kqyx", new MainCourseResponse(mainActivity), new MainErrorListener2(mainActivity)));
            } else {
                ArrayList<AppCourse> courses = JsonParser.parseAppCourses(responseString);
                // A null current course throws at setText and is only printed, which leaves the
                // previous title and list in place.
                AppCourse currentCourse = PrefsStore.getCurrentCourse(mainActivity.activity,courses);
                //科目名称
                mainActivity.top_title.setText(currentCourse.courseName);
                mainActivity.top_title.setCompoundDrawables(null,
                        null, mainActivity.up, null);
                // The selected id decides which row shows its check mark.
                mainActivity.courseAdapter.updateCourses(courses, currentCourse.courseId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A background drawable is set so that touches outside the popup dismiss it on older
        // platform versions, where setOutsideTouchable has no effect without one.
        mainActivity.coursePopup.setBackgroundDrawable(new BitmapDrawable());
        mainActivity.coursePopup.setOutsideTouchable(true);
        //消失时的监听
        mainActivity.coursePopup.setOnDismissListener(new PopupDismissListener3(mainActivity));
        int offsetX = 0;
        // showAsDropDown places the popup under the anchor's bottom edge, and the negative offset
        // lifts it by 48 dp, for example -144 px when dp2px maps 48 dp to 144 px.
        int offsetY = -DisplayUtil.dp2px(mainActivity.activity,48f)-0;
        mainActivity.coursePopup.showAsDropDown(mainActivity.topBar, offsetX, offsetY);

    }

    public static PopupWindow getCoursePopup(MainActivity mainActivity
    ) {
        return mainActivity.coursePopup;
    }

    public static TextView getTitleView(MainActivity mainActivity
    ) {
        return mainActivity.top_title;
    }

    public static Drawable getArrowUpDrawable(MainActivity mainActivity
    ) {
        return mainActivity.up;
    }

    public static CourseAdapter getCourseAdapter(MainActivity mainActivity
    ) {
        return mainActivity.courseAdapter;
    }

    /**
     * Entry point for callers outside the activity to run applyCourses with a list.
     */
    public static void setCoursesOf(MainActivity mainActivity,ArrayList<AppCourse> arr) {
        mainActivity.applyCourses(arr);

    }
}
