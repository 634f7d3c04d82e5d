/*
 * Hosts a schedule fragment inside an activity whose layout is chosen by subclasses. On create, it
 * reads the target match id from the "mid" extra and shows an error toast and finishes when the id
 * is empty. It then finds the title bar, attaches the fragment to the schedule container, and
 * wires the back and refresh handlers. The fragment does the data loading: the activity's own
 * request hook is empty, and refresh asks the fragment to begin and load. The fragment's start and
 * finish callbacks switch the title bar between the spinner and the refresh button.
 */
package com.tencent.reading.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.view.TitleBar;

/**
 * 赛程（赛事列表）
 * 包含一个fragment，这个fragment展现赛程；
 */
public abstract class BaseScheduleActivity extends SportBaseActivity implements BaseScheduleFragment.Callback {
    private static final String logTag = BaseScheduleActivity.class.getSimpleName();

    protected Context context;

    /**
     * Description : 指定初始化的matchId <br>
     */
    private String matchId;

    private BaseScheduleFragment scheduleFragment;


    protected abstract int getLayoutResId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must run before initViews, because the fragment is given the match id read here.
        loadMidFromIntent();
        initViews();
    }

    private void loadMidFromIntent() {
        matchId = getIntent().getStringExtra("mid");
        if (TextUtils.isEmpty(matchId)) {
            SportsVerticalLog.debug(logTag, "mid is empty");
            DLTipsToast.showTipsError("mid is empty");
            // finish() does not end this method or onCreate, so the log below runs and the views
            // and fragment are still set up with the empty id.
            finish();
        }
        SportsVerticalLog.info(logTag, "getDataFromIntent(), mid=" + matchId);
    }

    protected void initViews() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        initScheduleFragment();
        bindTitleBarListeners();
    }

    private void initScheduleFragment() {
        // The guard stops a second call from creating and attaching another fragment.
        if (scheduleFragment == null) {
            scheduleFragment = createScheduleFragment();
            scheduleFragment.setCallback(this);
            scheduleFragment.setTargetMid(matchId);
            // replace removes whatever already occupies the container. Committing with state loss
            // allowed avoids an exception if state was already saved, but the transaction may then
            // be lost when state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.schedule_container, scheduleFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Subclasses may override this to supply another fragment; the default is a hot schedule
     * fragment bound to this activity.
     */
    protected BaseScheduleFragment createScheduleFragment() {
        HotScheduleFragment hotScheduleFragment = new HotScheduleFragment();
        hotScheduleFragment.setHostActivity(this);
        return hotScheduleFragment;
    }


    // 设置titleBar的返回和刷新监听器
    protected void bindTitleBarListeners() {
        if (titleBar != null) {
            titleBar.setOnBackBtnPressListener(this); // 返回监听器

            titleBar.setOnRefreshBtnClickListener(new TitleBar.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    public void refresh() {
        SportsVerticalLog.info(logTag, "-->refresh()");
        // The fragment is null until initViews attaches one, and in that case refresh does
        // nothing.
        if (scheduleFragment != null) {
            scheduleFragment.beginRequest();
            scheduleFragment.loadData();
        }
    }

    protected boolean isFragmentLoading() {
        // Reads the fragment's in-flight flag directly and returns false when no fragment exists.
        return scheduleFragment != null && scheduleFragment.requestInFlight;
    }


    /**
     * 重载基类的方法，不执行数据请求；
     * 因为包含的FRAGMENT会请求数据
     */
    @Override
    protected void requestData() {

    }

    public void onHttpRecvOK(DLHttpDataRequest request, String rsp) {
        // do nothing
    }


    //Fragment接口回调
    @Override
    public void onRequestStart() {
        if (titleBar != null) {
            titleBar.showRefreshing();
        }
    }

    @Override
    public void onLoadFinished(boolean success) {
        if (titleBar != null) {
            //无论加载是否成功，均显示刷新按钮；
            titleBar.showRefreshButton();
        }
    }

    /**
     * Empty here, so match data changes are ignored unless a subclass overrides this.
     */
    @Override
    public void onMatchDataChanged(CompetitionMatchList.CompetitionMatchListData data) {

    }
}
