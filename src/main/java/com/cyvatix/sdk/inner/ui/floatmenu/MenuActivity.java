/*
 * Shows a left-docked menu screen with the user's points, a level title and a paged list of games
 * that can be downloaded and installed. onCreate shows a spinner, then sends a user-info request
 * and a first game-list request. Their callbacks post messages to the main-thread handler, which
 * fills the point and level views (what 1) or binds the adapter (what 3). Scrolling to the bottom
 * while isEnd is set fetches the next page, and pager holds the page number to request. A download
 * button checks permissions and enqueues the APK with the system DownloadManager, and a per-item
 * Timer polls it each second until success opens the installer or failure stops the polling.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatix.sdk.R;
import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;
import com.cyvatix.sdk.core.ui.dialog.IntegralDialog;
import com.cyvatix.sdk.core.ui.dialog.LevelDetailsDialog;
import com.cyvatix.sdk.inner.bean.Counter;
import com.cyvatix.sdk.inner.bean.FileBean;
import com.cyvatix.sdk.inner.permission.PermissionListener;
import com.cyvatix.sdk.inner.permission.PermissionRequest;
import com.cyvatix.sdk.inner.ui.adapter.RecycleAdapter;
import com.cyvatix.sdk.inner.ui.widget.VideoHelper;
import com.cyvatix.sdk.inner.utils.DeviceInfo;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.PrefsUtils;
import com.cyvatix.sdk.inner.utils.ResourceUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends Activity implements View.OnClickListener {
    private ImageView iv_levelDetail;
    private ImageView iv_integralDetail;
    private Button bt_goMoney;
    /**
     * Whole epoch seconds of the last tap on the level icon, stored as int; starting at 0 means
     * the first tap always opens the dialog.
     */
    private int lastLevelClickSeconds = 0;
    private int lastIntegralClickSeconds = 0;
    private TextView tv_integral_num;
    private TextView tv_game_num;
    private TextView tv_level_name;
    private RecyclerView recyclerView;
    private RecycleAdapter adapter;
    /**
     * Items of the page being parsed; both loadGameList and loadMoreGames replace it with a new
     * list before their request, so it never holds more than one response's items.
     */
    private List<FileBean> fileList;
    /**
     * Resource id read from the theme's window animation style in onCreate and used as the enter
     * animation in finish().
     */
    protected int windowCloseAnimRes;
    /**
     * Scratch reference reused by both parsers while they build each item; it holds no state
     * between calls.
     */
    private FileBean fileBean;
    private VideoHelper helper;
    /**
     * Page number sent as "page" in every game-list request; it is incremented only after a
     * response has been parsed.
     */
    private Counter pager = new Counter();
    private ProgressDialog pd;
    /**
     * Per-item maps keyed by adapter position: the polling Timer, the DownloadManager id cast to
     * int, and the FileBean being downloaded.
     */
    private Map<Integer, Timer> timerMap = new HashMap<>();
    private Map<Integer, Integer> downloadIdMap = new HashMap<>();
    private Map<Integer, FileBean> beanMap = new HashMap<>();
    /**
     * Set to true only when the last page came back with exactly 10 items (the page size
     * requested), which is the condition for loading more on scroll.
     */
    private boolean isEnd;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage can touch views even when messages are sent from
     * network or worker threads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The "point" string must be a whole number; a non-numeric value throws from
                    // parseInt here before any view is updated.
                    int point = Integer.parseInt(msg.getData().getString("point"));
                    tv_integral_num.setText(msg.getData().getString("point"));
                    tv_game_num.setText(msg.getData().getString("xp_game_num"));
                    // Maps the point total to a level title. The bounds are checked in order: 20
                    // still falls in the second branch because its upper bound is inclusive, 21
                    // goes to the third. For example, point 150 passes every earlier test and
                    // stops at the 140 to 230 branch.
                    if (point < 10) {
                        tv_level_name.setText("包身工");
                    } else if (10 <= point && point <= 20) {
                        tv_level_name.setText("短工");
                    } else if (20 < point && point < 40) {
                        tv_level_name.setText("长工");
                    } else if (40 <= point && point < 80) {
                        tv_level_name.setText("佃户");
                    } else if (80 <= point && point < 140) {
                        tv_level_name.setText("贫农");
                    } else if (140 <= point && point < 230) {
                        tv_level_name.setText("渔夫");
                    } else if (230 <= point && point < 365) {
                        tv_level_name.setText("猎人");
                    } else if (365 <= point && point < 500) {
                        tv_level_name.setText("中农");
                    } else if (500 <= point && point < 700) {
                        tv_level_name.setText("富农");
                    } else if (700 <= point && point < 1000) {
                        tv_level_name.setText("掌柜");
                    } else if (1000 <= point && point < 1500) {
                        tv_level_name.setText("商人");
                    } else if (1500 <= point && point < 2200) {
                        tv_level_name.setText("衙役");
                    } else if (2200 <= point && point < 3000) {
                        tv_level_name.setText("小财主");
                    } else if (3000 <= point && point < 4000) {
                        tv_level_name.setText("大财主");
                    } else if (4000 <= point && point < 5500) {
                        tv_level_name.setText("小地主");
                    } else if (5500 <= point && point < 7700) {
                        tv_level_name.setText("大地主");
                    } else if (7700 <= point && point < 10000) {
                        tv_level_name.setText("知县");
                    } else if (10000 <= point && point < 14000) {
                        tv_level_name.setText("通判");
                    } else if (14000 <= point && point < 20000) {
                        tv_level_name.setText("总督");
                    } else if (20000 <= point && point < 30000) {
                        tv_level_name.setText("巡抚");
                    } else if (30000 <= point && point < 45000) {
                        tv_level_name.setText("丞相");
                    } else if (45000 <= point) {
                        tv_level_name.setText("帝王");
                    }

                    break;
                }
                case 3: {

                    // Sent by parseGameList after the first page is parsed, so the adapter is
                    // created on the main thread.
                    bindAdapter();
                    break;

                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up is in place before the activity's
        // base setup.
        ActivityInitializer.init(this);
        super.onCreate(savedInstanceState);

        // Reads the theme's window animation style resource; the close animations are then looked
        // up inside that style.
        TypedArray themeAttrs = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = themeAttrs.getResourceId(0, 0);
        themeAttrs.recycle();

        // Entry order sets the index passed to getResourceId below; a missing attribute yields the
        // default 0.
        TypedArray animationAttrs= getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation,//...........0
                android.R.attr.activityCloseExitAnimation,//............1
        });

        windowCloseAnimRes = animationAttrs.getResourceId(0, 0);

        int activityCloseExitAnimation = animationAttrs.getResourceId(0, 0);
        // TypedArrays must be recycled after use; both are released as soon as their values are
        // read.
        animationAttrs.recycle();
        View view = View.inflate(this, ResourceUtils.getLayoutId(this,"activity_menu"), null);
        setContentView(view);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        Window window = this.getWindow();
        // Docks the window on the left with 100 px of top and bottom padding, and dimAmount 0
        // leaves the screen behind it undimmed.
        window.setGravity(Gravity.LEFT);
        window.getDecorView().setPadding(0, 100, 0, 100);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        iv_levelDetail = (ImageView) findViewByName(view,"iv_level_details");
        iv_integralDetail = (ImageView) findViewByName(view,"iv_integral_details");
        bt_goMoney = (Button) findViewByName(view,"bt_go_money");
        tv_integral_num = (TextView) findViewByName(view,"tv_integral_num");
        tv_game_num = (TextView) findViewByName(view,"tv_game_num");
        tv_level_name = (TextView) findViewByName(view,"tv_level_name");
        recyclerView = (RecyclerView) findViewByName(view,"recyclerView");
        RelativeLayout relativeLayout = (RelativeLayout) findViewByName(view,"relative");
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        iv_levelDetail.setOnClickListener(this);
        iv_integralDetail.setOnClickListener(this);
        bt_goMoney.setOnClickListener(this);
        // The spinner is moved 150 px along x and stays up until the first game-list request
        // reports success or failure.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.getWindow().setGravity(Gravity.LEFT);
        WindowManager.LayoutParams progressParams = pd.getWindow().getAttributes();
        progressParams.x = 150;
        pd.getWindow().setAttributes(progressParams);
        pd.show();
        // Recycler and scroll listener are set up before the requests go out, so the helper exists
        // before any page can arrive.
        setupRecyclerView();
        loadUserInfo();
        loadGameList();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(windowCloseAnimRes, R.anim.dialog_left_out);
        FloatMenu.getInstance().handler.sendEmptyMessage(2);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Looks up views by resource name through ResourceUtils instead of generated ids, so the
     * layout is resolved at run time.
     */
    protected View findViewByName(View view,String resName) {
        int viewId = ResourceUtils.getViewId(this,resName);
        return view.findViewById(viewId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses, resumes and finally releases the video player together with the activity's
        // lifecycle.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_levelDetail) {
            // Debounces in whole seconds: with the last tap at second 100, a tap at 101 gives 1,
            // which is not above 1, so no dialog opens; a tap at 102 opens it. The timestamp is
            // updated on every tap, so steady tapping keeps suppressing the dialog.
            if (System.currentTimeMillis() / 1000 - lastLevelClickSeconds > 1) {
                LevelDetailsDialog dialog = new LevelDetailsDialog(this);
                dialog.show();
            }
            lastLevelClickSeconds = (int) (System.currentTimeMillis() / 1000);
        } else if (v == iv_integralDetail) {
            if (System.currentTimeMillis() / 1000 - lastIntegralClickSeconds > 1) {
                IntegralDialog dialog = new IntegralDialog(this);
                dialog.show();
            }
            lastIntegralClickSeconds = (int) (System.currentTimeMillis() / 1000);
        } else if (v == bt_goMoney) {
            // Shows the toast layout as inflated; unlike showToast, no text is set on it.
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(ResourceUtils.getLayoutId(MenuActivity.this,"toast_layout"), null);
            Toast toast = new Toast(this);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void loadGameList()  {
        // Starts a fresh list for the first page; parseGameList fills it and bindAdapter later
        // hands it to the adapter.
        fileList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("page",pager.getCount());
            // Ten items per page; the parsers compare the returned count with this same 10 to
            // decide whether more may follow.
            jsonObject.put("num",10);
            SignedRequestClient.sendRequest(this, "buoy/data/gameList/", jsonObject, new HttpCallback() {
                @Override
                public void onSuccess(String requestUrl, String data) {
                    super.onSuccess(requestUrl, data);
                    // The spinner is cancelled on both success and failure, so it never stays up
                    // after the request ends.
                    pd.cancel();
                   parseGameList(data);

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    pd.cancel();
                    // The toast is posted with runOnUiThread so it is shown on the main thread
                    // whatever thread the callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接服务器失败，请检查网络连接！");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The auto-play band is centred on one third of the screen height, 180 dp either side.
        // With a 1920 px screen and density 3, 180 dp is 540 px, giving 640 - 540 = 100 and 640 +
        // 540 = 1180.
        int secondItemPos = CommonUtil.getScreenHeight(this) / 3 - CommonUtil.dip2px(this, 180);
        int lastItemPos = CommonUtil.getScreenHeight(this) / 3 + CommonUtil.dip2px(this, 180);
        //视频自动播放器
        helper = new VideoHelper(R.id.video_item_player, secondItemPos, lastItemPos);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on each onScrolled call and read when scrolling stops.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only once scrolling has stopped with the last adapter item in
                    // view and the last page was full. isEnd is cleared first, so further idle
                    // events cannot start a second request while this one is in flight.
                    if (isEnd && lastVisibleItem == layoutManager.getItemCount() - 1) {
                        isEnd = false;
                        loadMoreGames();
                    }
                    helper.onScrollStateChanged(recyclerView, newState);
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The last argument is the count of visible items minus one, for example 5 - 2 = 3
                // when positions 2 to 5 are visible.
                helper.onScrolled(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);

            }
        });

    }

    private void loadMoreGames() {
        // The new list holds only this page's items, and refreshList passes it to the adapter as
        // is.
        fileList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // pager already points at the next page, because the previous parse incremented it.
            jsonObject.put("page",pager.getCount());
            jsonObject.put("num",10);
            SignedRequestClient.sendRequest(this, "buoy/data/gameList/", jsonObject, new HttpCallback() {
                @Override
                public void onSuccess(String requestUrl, String data) {
                    super.onSuccess(requestUrl, data);
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            ResponseWrapper responseWrapper = new ResponseWrapper();
                            JSONObject jsonObject = null;
                            // The response body is Base64 text holding JSON with "state" and
                            // "data" objects; the page's games are in data.list.
                            String resultStr = new String(Base64.decode(data, Base64.DEFAULT));
                            jsonObject = new JSONObject(resultStr);
                            responseWrapper.state = jsonObject.optJSONObject("state");
                            responseWrapper.data = jsonObject.optJSONObject("data");
                            Logger.debug("data==========:" + responseWrapper.data);
                            int code = responseWrapper.state.optInt("code");
                            JSONArray jsonArray = responseWrapper.data.getJSONArray("list");
                            // A full page of 10 sets isEnd so scrolling to the bottom can fetch
                            // again; a shorter page leaves it false and stops further loads.
                            if(jsonArray.length()==10){
                                isEnd=true;
                            }else {
                                isEnd=false;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject game = jsonArray.getJSONObject(i);
                                String gsId = game.getString("gsId");
                                String name = game.getString("gameName");
                                String img = game.getString("img");
                                String url = game.getString("url");
                                String intergral = game.getString("integral");
                                String appId = game.getString("appId");
                                String isActive = game.getString("isActive");
                                String title = game.getString("title");
                                String video = game.getString("video");
                                fileBean = new FileBean();
                                // The id is the index within this page, so it starts again at 0 on
                                // every page.
                                fileBean.setId(i);
                                fileBean.setAppId(appId);
                                fileBean.setImgUrl(img);
                                fileBean.setDownLoadUrl(url);
                                fileBean.setGameName(name);
                                fileBean.setGsId(gsId);
                                fileBean.setIntergral(intergral);
                                fileBean.setIsActive(isActive);
                                fileBean.setProgressStatus(0);
                                fileBean.setTitle(title);
                                fileBean.setVideoUrl(video);
                                fileList.add(fileBean);
                            }
                            // The adapter must already exist: it is created by bindAdapter after
                            // the first page, and this path is reached only when that page set
                            // isEnd.
                            refreshList();
                            pager.increment();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // Restores isEnd after a failed request, so the next scroll to the bottom
                    // retries the same page.
                    isEnd = true;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAdapter() {
        //填充数据
        adapter = new RecycleAdapter(MenuActivity.this, fileList,isEnd);
        recyclerView.setAdapter(adapter);
        adapter.buttonSetOnclick(new RecycleAdapter.ButtonClickListener() {
            @Override
            public void onButtonClick(Button button, List<FileBean> list, int position) {
                // Downloading needs both permissions. If they are already held the download starts
                // at once; otherwise it starts only from onGranted, and denial shows a toast.
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (DeviceInfo.hasAllPermissions(MenuActivity.this, permissions)) {
                    handleDownloadRequest(list, position);
                } else {
                    new PermissionRequest(MenuActivity.this)
                            .permissions(permissions)
                            .request(new PermissionListener() {
                                @Override
                                public void onNeverAskAgain() {
                                    Toast.makeText(MenuActivity.this, "请允许权限再点击下载！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onGranted() {
                                    handleDownloadRequest(list, position);
                                }

                                @Override
                                public void onDenied() {
                                    Toast.makeText(MenuActivity.this, "请允许权限再点击下载！", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });

    }

    private void refreshList() {
        adapter.updateList(fileList,isEnd);
    }

    /**
     * Sends an empty JSON body; on success with state code 1 it hands point and xp_game_num to the
     * handler as strings, and other codes leave the views unchanged.
     */
    public void loadUserInfo()  {
        JSONObject json = null;
        try {
            json = new JSONObject();
            SignedRequestClient.sendRequest(this, "buoy/data/userInfo/", json, new HttpCallback() {
                @Override
                public void onSuccess(String requestUrl, String data) {
                    super.onSuccess(requestUrl, data);
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            ResponseWrapper responseWrapper = new ResponseWrapper();
                            JSONObject jsonObject = null;
                            String resultStr = new String(Base64.decode(data, Base64.DEFAULT));
                            jsonObject = new JSONObject(resultStr);
                            responseWrapper.state = jsonObject.optJSONObject("state");
                            responseWrapper.data = jsonObject.optJSONObject("data");
                            // point and xp_game_num are read before the code check, so a missing
                            // key throws JSONException and is only logged, even when code is not
                            // 1.
                            int code = responseWrapper.state.optInt("code");
                            String point = responseWrapper.data.getString("point");
                            String xpGameNum=responseWrapper.data.getString("xp_game_num");
                            Logger.debug(" httpResultData.data:" + responseWrapper.data);
                            if(code==1){
                                Message message=new Message();
                                Bundle bundle=new Bundle();
                                message.what=1;
                                bundle.putString("point",point);
                                bundle.putString("xp_game_num",xpGameNum);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }




                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from loadGameList's success callback. It decodes the Base64 JSON, sets isEnd from the
     * page size, appends FileBeans to fileList and advances pager.
     */
    private void parseGameList(String data) {
        try {
            if(!TextUtils.isEmpty(data)){
                ResponseWrapper responseWrapper =new ResponseWrapper();
                JSONObject jsonObject = null;
                String resultStr = new String(Base64.decode(data, Base64.DEFAULT));
                Logger.debug("resuleStr:"+resultStr);
                jsonObject = new JSONObject(resultStr);
                responseWrapper.state=jsonObject.optJSONObject("state");
                responseWrapper.data=jsonObject.optJSONObject("data");
                JSONArray jsonArray =responseWrapper.data.getJSONArray("list");
                if(jsonArray.length()==10){
                    isEnd=true;
                }else {
                    isEnd=false;
                }
                // Each item must carry all nine string keys; a missing key throws and abandons the
                // rest of the page, so pager is not advanced and no adapter is bound.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject game=jsonArray.getJSONObject(i);
                    String gsId = game.getString("gsId");
                    String name = game.getString("gameName");
                    String img = game.getString("img");
                    String url = game.getString("url");
                    String intergral = game.getString("integral");
                    String appId = game.getString("appId");
                    String isActive=game.getString("isActive");
                    String title = game.getString("title");
                    String video = game.getString("video");
                    fileBean=new FileBean();
                    fileBean.setId(i);
                    fileBean.setAppId(appId);
                    fileBean.setImgUrl(img);
                    fileBean.setDownLoadUrl(url);
                    fileBean.setGameName(name);
                    fileBean.setGsId(gsId);
                    fileBean.setIntergral(intergral);
                    fileBean.setIsActive(isActive);
                    fileBean.setProgressStatus(0);
                    fileBean.setTitle(title);
                    fileBean.setVideoUrl(video);
                    fileList.add(fileBean);

                }
                pager.increment();
                //通知主线程填充列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendEmptyMessage(3);
                    }
                }).start();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleDownloadRequest(List<FileBean> list, int position) {

        // The first download shows the points hint; the flag is then stored as true, so every
        // later download shows the waiting message instead.
        boolean isShow = PrefsUtils.getBoolean("isShow");
        if (!isShow) {
            showToast("下载完成后后打开游戏体验即可获得积分");

        }else {
            showToast("下载中 请稍后...");
        }
        PrefsUtils.putBoolean("isShow", true);
        FileBean fileBean = list.get(position);
        // Records the bean by list position and reports the download with the handler before
        // enqueueing it.
        beanMap.put(position,fileBean);
        SdkManager.getInstance().getBuoyEvents().reportDownload(this,fileBean, handler);
        startDownload(fileBean, position);
    }

    //创建下载请求
    public void startDownload(FileBean fileBean, int position){


        DownloadManager dm = null;
        //初始化系统的downloadManager对象
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        new DownloadManager.Request(Uri.parse(fileBean.getDownLoadUrl()));
    //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileBean.getDownLoadUrl()));
        // The notification is visible while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//通知栏样式
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Logger.debug("fileName:"+fileBean.getGameName());
        //设置下载信息
        request.setTitle(fileBean.getGameName());
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
      // 设置下载后保存路径 以及文件位置和名称

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileBean.getGameName()+".apk");

        // Marking the file as an APK lets the installer intent in installApk open it with the same
        // type.
        request.setMimeType("application/vnd.android.package-archive");//设置为apk文件下载
        //开始下载并获取下载ID
        int downloadId = (int) manager.enqueue(request);
        fileBean.setDownLoadId(downloadId);
        downloadIdMap.put(position,downloadId);


        startProgressTimer(manager, fileBean, position, downloadId);


    }

    /**
     * Starts polling one download: the query is filtered to this id, and a new Timer, stored under
     * the position, runs the check at once and then every 1000 ms on the Timer's own background
     * thread.
     */
    private void startProgressTimer(DownloadManager downloadManager, FileBean fileBean, int position, int id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Timer timer = new Timer();
        timerMap.put(position, timer);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollDownloadStatus(query, timer, downloadManager, fileBean, position, id);
            }
        }, 0, 1000);

    }

    // 轮询请求下载进度
    private void pollDownloadStatus(DownloadManager.Query query, Timer timer, DownloadManager downloadManager, FileBean fileBean, int position, int id) {
        // Runs on the Timer thread for every poll until the timer is cancelled; the cursor is
        // released in the finally block on every path.
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // 已经下载的字节数
                    long downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // 总需下载的字节数
                    long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Integer percentage: 5,000,000 of 20,000,000 bytes gives 500,000,000 /
                    // 20,000,000 = 25.
                    long progress = downloadedBytes * 100 / totalBytes;
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        //下载暂停
                            Logger.error("下载暂停:"+fileBean.getGameName());
                            break;
                        case DownloadManager.STATUS_PENDING:
                        //下载延迟
                            Logger.error("下载延迟:"+fileBean.getGameName());
                            break;
                        case DownloadManager.STATUS_RUNNING:
                         //正在下载
                            Logger.error("正在下载:"+fileBean.getGameName());
                            break;
                        // On success the download's content URI is fetched and the installer is
                        // opened, and the timer is cancelled from a separate thread.
                        case DownloadManager.STATUS_SUCCESSFUL:
                           //下载完成
                            Logger.error("下载完成:"+fileBean.getGameName()+position);
                            Uri downIdUri = downloadManager.getUriForDownloadedFile(id);
                            Logger.debug("downIdUri:" + downIdUri);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                }
                            }).start();
                            String url = fileBean.getDownLoadUrl();
                            String sourceFileName = url.substring(url.lastIndexOf("/") + 1);
                            installApk(downIdUri);
                            break;
                        case DownloadManager.STATUS_FAILED:
                          //下载失败
                            Logger.error("下载失败:"+fileBean.getGameName());
                            // Cancels the timer after a 3 second sleep on another thread; until
                            // then the timer keeps polling and logging the failure each second.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                       timer.cancel();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            break;
                        default:
                            break;
                    }
                    cursor.close();
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Opens the package installer with the downloaded file's URI and the APK type.
     */
    public void installApk(Uri uri) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);

        // From Android N on, the read-URI grant lets the installer open the content URI; older
        // versions set NEW_TASK instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        install.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(install);
    }

    /**
     * Shows msg in the custom toast layout's toast_text view, centred and with the long duration.
     */
    private void showToast(String msg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(ResourceUtils.getLayoutId(MenuActivity.this,"toast_layout"), null);
        TextView text = (TextView) layout.findViewById(ResourceUtils.getViewId(MenuActivity.this,"toast_text"));
        text.setText(msg);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
