/*
 * Transfer-log page with two modes: today, which shows recent records loaded locally, and range,
 * which queries the server page by page between two picked dates. Blocking work runs on new
 * threads, and the results come back as messages to WorkNoteHandler, which updates lists, adapters
 * and visibility on its own thread. A mode change sets currentMode and posts a slide, and the
 * slide animation's end listener posts currentMode itself to switch the title bar and adapter. The
 * package-private fields are shared state read and written by the tasks, handler, adapters and
 * scroll listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 传输日志查询类
 * 
 */
public class WorkNoteView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Message codes must stay distinct from MODE_TODAY and MODE_RANGE, which the handler's switch
	 * matches too.
	 */
	static final int MSG_BASE = 0x50001;
	static final int MSG_SHOW_TODAY_NOTES = 0x50002;
	static final int MSG_SLIDE_AND_SWITCH = 0x50003;
	static final int MSG_SLIDE = 0x50004; 
	static final int MSG_SEARCH_OK = 0x50005;
	static final int MSG_SEARCH_EMPTY = 0x50006;
	
	/**
	 * Modes share the message code space: MODE_TODAY and MODE_RANGE are also the handler's
	 * switch-to-today and switch-to-range cases, so the slide listeners send currentMode directly
	 * as a message.
	 */
	static final int MODE_TODAY = 0x50007;//今天模式
	static final int MODE_RANGE = 0x50008;//时间模式
	static final int MSG_LOAD_MORE_OK = 0x50009;
	static final int MSG_LOAD_MORE_EMPTY = 0x5000A;
	static final int MSG_NETWORK_ERROR = 0x5000B;
	
	static final int MSG_SET_NOTES = 0x5000C;
	
	//滑块滚动效果动画效果开始 X
	private float slideX;
	
	private ImageView slideIv;
	
	private Button todayBtn;
	private Button rangeBtn;
	
	//“今天”模式显示的部分
	LinearLayout todayTitleLayout;
	private TextView todayTimeTv;
	private TextView todayTipsTv;
	
	//"时间"模式显示部分
	LinearLayout rangeTitleLayout;
	private Button beginBtn;
	private Button endBtn;
	private Button searchBtn;
	
	//日志列表
	ListView noteListView;
	
	//装载"今天"传输日志数据的集合对象
	List notes;
	
	//"时间"模式下装载传输日志的集合对象
	List searchResults;
	
	NoteAdapter noteAdapter;
	
	NoteListAdapter searchAdapter;
	
	Calendar startDate;
	Calendar endDate;
	/**
	 * The page last requested: search resets it to 1, and each load-more adds 1 before querying.
	 */
	int pageIndex = 1;
	/**
	 * True while a load-more request is outstanding; the scroll listener sets it, and the handler
	 * clears it on any load-more or network result.
	 */
	Boolean loadingMore = false;
	/**
	 * Position of the last visible row, updated on scroll; the scroll listener compares it with
	 * the result count, which is the footer row's position.
	 */
	int lastVisibleIndex;
	View footerView;
	/**
	 * Holds MODE_TODAY or MODE_RANGE; a click sets it before the slide starts, so the end listener
	 * reads the new value.
	 */
	int currentMode;
	private AlertDialog loadingDialog;
	
	private ActionListener host;
	
	/**
	 * Created in a field initializer, which runs before the constructor body calls initViews, so
	 * it exists before initViews starts threads that post to it. The no-argument Handler
	 * constructor binds it to the Looper of the constructing thread.
	 */
	Handler handler = new WorkNoteHandler(this);
	
	/**
	 * 滑块移动到指定模式对应的按钮下，notifyEnd 为 true 时动画结束后切换模式
	 */
	private void slideTo(int mode, boolean notifyEnd) {
		if (mode == MODE_TODAY) {
			AnalyticsReporter.getInstance(getContext()).reportClick("5", "00023", null);
			int left = todayBtn.getLeft();
			// Starts at slideX, the previous target's left edge, and ends at this button's left
			// edge; fillAfter keeps the image there after the 200 ms accelerating move.
			TranslateAnimation trans1 = new TranslateAnimation(slideX, left, 0, 0);
			trans1.setInterpolator(new AccelerateInterpolator());
			trans1.setDuration(200);
			trans1.setFillEnabled(true);
			trans1.setFillAfter(true);
			// Only when notifyEnd is true does the end of the slide post a mode switch; MSG_SLIDE
			// passes false.
			if (notifyEnd) {
				trans1.setAnimationListener(new SlideToTodayListener(WorkNoteView.this));
			}
			// The slide image takes the target button's size; getLeft, getWidth and getHeight stay
			// zero until layout has run.
			ViewGroup.LayoutParams lp1 = slideIv.getLayoutParams();
			lp1.width = todayBtn.getWidth();
			lp1.height = todayBtn.getHeight();
			slideIv.setLayoutParams(lp1);
			// Remembered as the start point of the next slide.
			slideX = todayBtn.getLeft();
			slideIv.clearAnimation();
			slideIv.startAnimation(trans1);
		} else {
			AnalyticsReporter.getInstance(getContext()).reportClick("5", "00024", null);
			int left = rangeBtn.getLeft();
			TranslateAnimation trans2 = new TranslateAnimation(slideX, left, 0, 0);
			if (notifyEnd) {
				trans2.setAnimationListener(new SlideToRangeListener(WorkNoteView.this));
			}
			trans2.setInterpolator(new AccelerateInterpolator());
			trans2.setDuration(200);
			trans2.setFillEnabled(true);
			trans2.setFillAfter(true);
			ViewGroup.LayoutParams lp2 = slideIv.getLayoutParams();
			lp2.width = rangeBtn.getWidth();
			lp2.height = rangeBtn.getHeight();
			slideIv.setLayoutParams(lp2);
			slideX = rangeBtn.getLeft();
			slideIv.clearAnimation();
			slideIv.startAnimation(trans2);
		}
	}
	
	private void showDatePicker(Button btn, Calendar calendar) {
		// The dialog opens on the Calendar's current date, and DateSetListener writes the choice
		// back into that same Calendar.
		DatePickerDialog dialog = new DatePickerDialog(getContext(), new DateSetListener(WorkNoteView.this, btn, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	/**
	 * Static entry the handler uses to reach the private slideTo.
	 */
	static void startSlide(WorkNoteView view, int mode, boolean notifyEnd) {
		view.slideTo(mode, notifyEnd);
	}
	
	private void showLoading(String cancelTip) {
		// The dialog is built once and reused; a call while it is showing does nothing.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(getContext()).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && ! loadingDialog.isShowing()) {
			loadingDialog.show();
			View contentView = View.inflate(getContext(), R.layout.view_dialog_loading, null);
			// A null or empty tip leaves the tip text view as the layout defines it; search passes
			// an empty tip.
			if (cancelTip != null && !"".equals(cancelTip)) {
				TextView contentTipTv = (TextView) contentView.findViewById(R.id.dialog_loading_content_tv);
				contentTipTv.setText(cancelTip);
				contentTipTv.setVisibility(View.VISIBLE);
			}
			// Set after show(), because AlertDialog installs its own layout when it is created
			// during the first show, which would replace content set earlier.
			loadingDialog.getWindow().setContentView(contentView);
		}
	}
	
	final void dismissLoading() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Loads the next search page off the UI thread. The result comes back as message
	 * MSG_LOAD_MORE_OK, MSG_LOAD_MORE_EMPTY or MSG_NETWORK_ERROR.
	 */
	final void loadNotes() {
		new Thread(new LoadNotesTask(WorkNoteView.this)).start();
	}
	
	private View contentView;

	private Runnable refreshRunnable = new NotifyRefreshTask(WorkNoteView.this);

	/**
	 * 带参构造方法
	 * @param context
	 */
	public WorkNoteView(Context context, ActionListener host) {
		super(context);
		this.host = host;
		initViews();
		// Broadcast asking the home page receiver to set the title text to this page's title, with
		// a fixed change_back_state value.
		context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("action_type", "change_title_tv").putExtra("change_back_state", 513).putExtra("action_value", this.getResources().getString(R.string.title_worknote)));
	}
	
	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		// Both lists start empty, so the adapters show no rows until data arrives.
		notes = new ArrayList(); 
		searchResults = new ArrayList();
		noteAdapter = new NoteAdapter(WorkNoteView.this);
		searchAdapter = new NoteListAdapter(WorkNoteView.this);
		startDate = Calendar.getInstance();
		// Start defaults to yesterday at 00:00 and end to yesterday at 23:59; the lenient Calendar
		// rolls day 0 back, so on the 1st of a month both fall on the last day of the previous
		// month.
		startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH) - 1, 0, 0);
		endDate = Calendar.getInstance();
		endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH) - 1, 23, 59);
		
		contentView = View.inflate(getContext(), R.layout.pageview_setting_worknote, null);
		slideIv = (ImageView) contentView.findViewById(R.id.worknote_slide_iv);
		todayBtn = (Button) contentView.findViewById(R.id.worknote_today_btn);
		rangeBtn = (Button) contentView.findViewById(R.id.worknote_time_btn);
		//“今天”模式的标题bar
		todayTitleLayout = (LinearLayout) contentView.findViewById(R.id.worknote_today_title_layout);
		todayTimeTv = (TextView) contentView.findViewById(R.id.worknote_today_time_tv);
		todayTipsTv = (TextView) contentView.findViewById(R.id.worknote_today_tips_tv);
		//"时间"模式的标题bar
		rangeTitleLayout = (LinearLayout) contentView.findViewById(R.id.worknote_time_title_layout);
		beginBtn = (Button) contentView.findViewById(R.id.worknote_time_begin_btn);
		endBtn = (Button) contentView.findViewById(R.id.worknote_time_end_btn);
		searchBtn = (Button) contentView.findViewById(R.id.worknote_time_search_btn);
		noteListView = (ListView) contentView.findViewById(R.id.worknote_note_lv);

		/** 给“今天”模式title bar上textview重新设置文本内容 */
		String todayString = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(ServerTime.getInstance().getCurrentTimeMillis()));
		// The date shown comes from ServerTime, not the device clock.
		todayTimeTv.setText(todayString);
		/** 将“查询中”的加载界面定义被滑动显示到整个listView列表的最下方 */
		footerView = View.inflate(getContext(), R.layout.view_list_foot, null);
		// The footer stays hidden until the scroll listener starts a load-more.
		footerView.setVisibility(View.GONE);
		slideIv.setBackgroundResource(R.drawable.res_btn_topcontrol_nor);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The button labels show the default dates in yyyy-MM-dd, the same format DateSetListener
		// writes.
		beginBtn.setText(sdf.format(startDate.getTime()));
		endBtn.setText(sdf.format(endDate.getTime()));
		
		/** 设置控制滑块滑动到“今天”按钮下，为它设置监听器*/
		todayBtn.setOnClickListener(this);
		/** 设置控制滑块滑动到“时间”按钮下，为它设置监听器*/
		rangeBtn.setOnClickListener(this);
		/** 设置“起始日期”选择按钮，为它设置监听器*/
		beginBtn.setOnClickListener(this);
		/** 设置“结束日期”选择按钮，为它设置监听器*/
		endBtn.setOnClickListener(this);
		/** 设置“查询”按钮，为它设置监听器*/
		searchBtn.setOnClickListener(this);
		
		LayoutParams clp =new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		clp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(contentView, clp);
		
		// Today mode is set before the threads start, so the first slide goes to the today button
		// and its end listener switches to today mode.
		currentMode = MODE_TODAY;//默认进入“今天”模式
		
		/** 启动滑块动画并加载“今天”的日志*/
		new Thread(new DelayedRefreshTask(WorkNoteView.this)).start();
		// The two threads run independently: the slide thread waits 200 ms first, while this one
		// posts the loaded notes and then a show-today request.
		new Thread(new LoadInitialNotesTask(WorkNoteView.this)).start();
	}
	
	/**
	 * 页面刷新方法
	 */
	public void refresh() {
		/** 设置顶部导航栏返回键的图片和判定返回事件ID，以及标题*/
		getContext().sendBroadcast(new Intent(
				"com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
				.putExtra("action_type", "change_title_tv").putExtra("action_value", this.getResources().getString(R.string.title_worknote)));
		// Reloads today's notes when in today mode, then re-slides without switching mode.
		new Thread(new RefreshTask(WorkNoteView.this)).start();
	}
	
	@Override
	public void onClick(View v) {
		if (v == todayBtn) {
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "00023", null);
			// Clicking the button of the mode already shown only reports the click.
			if (currentMode != MODE_TODAY) {
				currentMode = MODE_TODAY;
				// refreshRunnable posts MSG_SLIDE_AND_SWITCH; when the slide ends, its listener
				// posts currentMode, and the handler shows the matching title bar and adapter.
				new Thread(refreshRunnable).start();
			}
		} else if (v == rangeBtn) {
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "00024", null);
			if (currentMode != MODE_RANGE) {
				currentMode = MODE_RANGE;
				new Thread(refreshRunnable).start();
			}
		} else if (v == beginBtn) {
			showDatePicker(beginBtn, startDate);
		} else if (v == endBtn) {
			showDatePicker(endBtn, endDate);
		} else if (v == searchBtn) {
			// The start must be strictly before the end; picking the same day for both still
			// passes, because start keeps 00:00 and end keeps 23:59.
			if (startDate.before(endDate)) {
				// A new search restarts paging at page 1, which SearchNotesTask queries without
				// incrementing.
				pageIndex = 1;
				showLoading("");
				new Thread(new SearchNotesTask(WorkNoteView.this)).start();
			} else {
				Toast.makeText(getContext(), getContext().getString(R.string.tips_date_erro), Toast.LENGTH_LONG).show();
			}
		}
	}
}
